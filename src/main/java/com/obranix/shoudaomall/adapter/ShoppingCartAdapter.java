/*
 * Backs a swipe-menu RecyclerView of shopping-cart entries. Each row shows the goods name, price,
 * quantity, store, image and a selection checkbox. SwipeMenuAdapter asks onCreateContentView for
 * the row content and onCompatCreateViewHolder to wrap it, and the holder receives the listener
 * current at that moment. Row taps go through the holder to onItemClick with the adapter position.
 * Checkbox taps write the new state into the item's isSelect field, then call checkBoxClick.
 * remove and getItem work directly on the caller's list and do not notify the RecyclerView, so
 * callers must send the change notification themselves.
 */
package com.obranix.shoudaomall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.bean.ShoppingCartVo;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class ShoppingCartAdapter extends SwipeMenuAdapter<ShoppingCartAdapter.ContentViewHolder> {



    /**
     * Shared image options: one placeholder for loading, empty URI and failure; memory and disk
     * caching; RGB_565 decoding; integer subsampling.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_no_goods)
            .showImageForEmptyUri(R.mipmap.ic_no_goods)
            .showImageOnFail(R.mipmap.ic_no_goods)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();


    private Context mContext;
    private List<ShoppingCartVo> mData;
    /**
     * Each holder copies this listener once, at creation. It must be set before rows are created,
     * because a later setOnItemClickListener call does not reach existing holders.
     */
    private OnItemClickListener mOnItemClickListener;

    public ShoppingCartAdapter(Context context, List<ShoppingCartVo> data ){
        mContext = context;
        mData = data;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_cart_item, parent, false);
    }

    @Override
    public ShoppingCartAdapter.ContentViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ContentViewHolder contentViewHolder = new ContentViewHolder(realContentView);
        // This hands the listener to the holder, which handles taps on the whole row.
        contentViewHolder.setOnItemClickListener(mOnItemClickListener);
        return contentViewHolder;
    }

    @Override
    public void onBindViewHolder(final ContentViewHolder holder, final int position) {

        final ContentViewHolder viewHolder = holder;
        final ShoppingCartVo shoppingCartVo = mData.get(position);

        viewHolder.mTvGoodsName.setText(shoppingCartVo.getGoodName());
        viewHolder.mTvGoodsPrice.setText("￥" + shoppingCartVo.getPrice());
        viewHolder.mTvGoodsNum.setText("x" + shoppingCartVo.getNumber());
        viewHolder.mTvStoreName.setText(shoppingCartVo.getStoreName());
        String url = shoppingCartVo.getImgUrl();
        ImageLoader.getInstance().displayImage(url, viewHolder.mIvGoodsHead, options);

        // Setting the checkbox from isSelect on every bind stops a recycled row from showing the
        // previous item's tick.
        holder.mCbSelect.setChecked(shoppingCartVo.isSelect);

        // An OnClickListener fires only on user taps, so the setChecked call above does not
        // trigger it during binding.
        holder.mCbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keep the item's selection state in sync with the checkbox
                shoppingCartVo.isSelect = holder.mCbSelect.isChecked();
                // This is called without a null check, so a listener must be registered before any
                // checkbox is tapped.
                mOnItemClickListener.checkBoxClick(shoppingCartVo,position);
                Log.i("hxx","点击了 == "+position);


            }
        });





    }

    /**
     * Also acts as the click handler for the whole row, set on itemView in the constructor.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mIvGoodsHead;
        TextView mTvGoodsName;
        TextView mTvGoodsPrice;
        TextView mTvGoodsNum;
        CheckBox mCbSelect;
        TextView mTvStoreName;

        OnItemClickListener mOnItemClickListener;

        public ContentViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            mIvGoodsHead = itemView.findViewById(R.id.iv_goods_head);
            mTvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            mTvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
            mTvGoodsNum = itemView.findViewById(R.id.tv_goods_num);
            mCbSelect = itemView.findViewById(R.id.cb_select);
            mTvStoreName = itemView.findViewById(R.id.tv_store_name);

        }
        public void setOnItemClickListener(ShoppingCartAdapter.OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition reads the position at tap time. It can be
                // RecyclerView.NO_POSITION (-1) while a layout update is pending.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }

    }

    /**
     * Removes the first element equal to itemModel. The RecyclerView is not told about the removal
     * here.
     */
    public void remove(ShoppingCartVo itemModel) {
        mData.remove(itemModel);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size-1.
     */
    public ShoppingCartVo getItem(int pos) {
        return mData.get(pos);
    }


    /**
     * onItemClick reports a row tap. checkBoxClick reports the item after its isSelect has already
     * been updated.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void checkBoxClick(ShoppingCartVo shopcart, int position);
    }

}
