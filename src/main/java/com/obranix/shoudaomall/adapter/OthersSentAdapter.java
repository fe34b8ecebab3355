/*
 * Shows a list of SellOrderVo orders in a RecyclerView, one row per order. onCreateViewHolder
 * inflates the row layout, and ContentViewHolder looks up the row's child views once.
 * onBindViewHolder then fills those views from the order at the given position and loads the goods
 * image asynchronously through the ImageLoader singleton with the static options. The constructor
 * stores the caller's list itself, so the row count follows that list's current size.
 */
package com.obranix.shoudaomall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.bean.MallVo;
import com.obranix.shoudaomall.bean.SellOrderVo;
import com.obranix.shoudaomall.util.DateUtils;

import java.util.List;

public class OthersSentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Display options for goods images. The same placeholder is shown while loading, for an empty
     * URI and on failure. Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per
     * pixel instead of 4 for ARGB_8888), and subsampled by an integer factor to fit the view.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_no_goods)
            .showImageForEmptyUri(R.mipmap.ic_no_goods)
            .showImageOnFail(R.mipmap.ic_no_goods)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();

    /**
     * The caller's list, held as given; it may be null.
     */
    private List<SellOrderVo> mData;
    private Context mContext;
    private onItemClickListener mListener;


    public OthersSentAdapter(Context context,  List<SellOrderVo> data){
        mContext = context;
        mData = data;

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called with a null list.
        return mData == null ? 0 : mData.size();
    }
    public void setOnItemClickListener(onItemClickListener listener){
        mListener = listener;
    }


    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_others_sent_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder viewHolder = (ContentViewHolder) holder;
        // RecyclerView only binds positions from 0 to getItemCount()-1, so this index stays inside
        // the list.
        SellOrderVo sellOrderVo = mData.get(position);

        // The load is asynchronous, so a recycled row first shows the placeholder and not the
        // previous order's picture.
        ImageLoader.getInstance().displayImage(sellOrderVo.getGoodImg(), viewHolder.mIvGoodsHead, options);
        viewHolder.mTvOrderId.setText("订单："+sellOrderVo.getOrderId());
        // The pay date is treated as seconds and converted to milliseconds. The long literal makes
        // the product a long, so 1500000000 becomes 1500000000000 without int overflow.
        viewHolder.mTvOrderTime.setText(DateUtils.formatYearDateTime(sellOrderVo.getPayDate()*1000L));
        viewHolder.mTvGoodsName.setText(sellOrderVo.getGoodName());
        viewHolder.mTvGoodsPrice.setText(String.valueOf(sellOrderVo.getGoodPrice()));
        viewHolder.mTvGoodsNum.setText("x"+sellOrderVo.getNumber());
        // The receiver is shown as name followed by phone in parentheses. A null name or phone is
        // concatenated as the text "null".
        viewHolder.mTvOrderOthers.setText("收货人: "+sellOrderVo.getOtherRealName()+"("+sellOrderVo.getOtherTel()+")");
        viewHolder.mTvOrderAmount.setText("总金额："+sellOrderVo.getAmount());

    }



    /**
     * 内容区Holder。
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder  {
        private ImageView mIvGoodsHead;
        private TextView mTvOrderId;
        private TextView mTvOrderTime;
        private TextView mTvGoodsName;
        private TextView mTvGoodsPrice;
        private TextView mTvGoodsNum;
        private TextView mTvOrderOthers;
        private TextView mTvOrderAmount;
        private TextView mTvPayNow;


        /**
         * Each id lookup runs once per inflated row, so repeated binds do not search the view tree
         * again. The ids must exist in fragment_others_sent_item.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            mIvGoodsHead = itemView.findViewById(R.id.iv_goods_head);
            mTvOrderId = itemView.findViewById(R.id.tv_trade_order_time);
            mTvOrderTime = itemView.findViewById(R.id.tv_order_time);
            mTvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            mTvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
            mTvGoodsNum = itemView.findViewById(R.id.tv_goods_num);
            mTvOrderOthers = itemView.findViewById(R.id.tv_order_others);
            mTvOrderAmount = itemView.findViewById(R.id.tv_order_amount);
            mTvPayNow = itemView.findViewById(R.id.tv_pay_now);
        }
    }
    /**
     * Callback type for a row click, carrying the clicked view, a MallVo and the row position.
     */
    public interface onItemClickListener{
        void onItemClick(View view, MallVo mallVo, int position);

    }

}
