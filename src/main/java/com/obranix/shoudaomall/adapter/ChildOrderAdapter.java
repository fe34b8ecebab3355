/*
 * Shows a list of ChildOrderVo entries in a RecyclerView, one child_order_item row per entry with
 * the goods name, price, quantity, store name and image. RecyclerView asks getItemCount for the
 * row count, then onCreateViewHolder to inflate a row and cache its views in a ContentViewHolder,
 * then onBindViewHolder to fill that holder from the entry at a position. The list from the
 * constructor is kept by reference, so a caller that changes it must notify the adapter itself.
 * Images come from the ImageLoader singleton, which has to be initialised before the first bind.
 */
package com.obranix.shoudaomall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.bean.ChildOrderVo;
import com.obranix.shoudaomall.bean.MallVo;

import java.util.List;

public class ChildOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by every row: ic_no_goods is shown while loading, for an empty URI and on failure.
     * Decoded bitmaps are cached in memory and on disk, use RGB_565 (two bytes per pixel, no
     * alpha) and are downscaled by a whole-number sample factor.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_no_goods)
            .showImageForEmptyUri(R.mipmap.ic_no_goods)
            .showImageOnFail(R.mipmap.ic_no_goods).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();
    /**
     * getItemCount treats null as zero rows, so no row is bound while this is null.
     */
    private List<ChildOrderVo> mData;
    private Context mContext;
    private ChildOrderAdapter.onItemClickListener mListener;

    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public ChildOrderAdapter(Context context, List<ChildOrderVo> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Callback for a tapped row, given the clicked view, a MallVo and the row position.
     */
    public interface onItemClickListener {
        void onItemClick(View view, MallVo productDTO, int position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_order_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates ContentViewHolder.
        final ContentViewHolder viewHolder = (ContentViewHolder) holder;
        final ChildOrderVo vo = mData.get(position);
        viewHolder.mTvName.setText(vo.getGoodName());
        viewHolder.mTvPrice.setText(vo.getGoodPrice() + "元");
        // The quantity gets an "x" prefix, so 3 shows as "x3".
        viewHolder.mTvNum.setText("x" + vo.getNumber());

        String storeName = vo.getStoreName();
        // The store label gets the "商城：" prefix; without a store name it is cleared.
        if (!TextUtils.isEmpty(storeName)) {
            viewHolder.mTvStoreName.setText("商城：" + vo.getStoreName());
        } else {
            // The clear is needed because holders are recycled; without it a row with no store
            // would keep the previous row's store label.
            viewHolder.mTvStoreName.setText("");
        }
        // Runs on every bind so a recycled ImageView is pointed at this row's URL instead of the
        // image it showed before.
        ImageLoader.getInstance().displayImage(vo.getGoodImg(), viewHolder.mIvGoodsHead, options);
    }
    /**
     * Looks up the row's views once per inflation so that binding does not repeat findViewById.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvGoodsHead;
        private TextView mTvName;
        private TextView mTvPrice;
        private TextView mTvNum;
        private TextView mTvStoreName;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mIvGoodsHead=itemView.findViewById(R.id.iv_goods_head);
            mTvName=itemView.findViewById(R.id.tv_goods_name);
            mTvPrice=itemView.findViewById(R.id.tv_goods_price);
            mTvNum=itemView.findViewById(R.id.tv_goods_num);
            mTvStoreName=itemView.findViewById(R.id.tv_store_name);
        }
    }
}
