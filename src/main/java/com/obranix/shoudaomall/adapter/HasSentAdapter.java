/*
 * Lists SellOrderVo orders in a RecyclerView, inflating one fragment_has_sent_item row for each.
 * RecyclerView calls getItemCount for the size, onCreateViewHolder to wrap an inflated row in a
 * ContentViewHolder, and onBindViewHolder to copy one order into it. Each order fills in the goods
 * image, order id, formatted pay time, goods name, price, quantity, recipient and total. The
 * constructor's list is held by reference, so the caller must notify the adapter after changing
 * it. Apart from the layout, the binding repeats CompleteSentAdapter.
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

public class HasSentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static options for every row: ic_no_goods covers loading, an empty URI and failure. Images
     * are cached in memory and on disk, decoded as RGB_565 and downsampled by an integer factor.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_no_goods)
            .showImageForEmptyUri(R.mipmap.ic_no_goods)
            .showImageOnFail(R.mipmap.ic_no_goods).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();
    /**
     * Because getItemCount reports zero for a null list, onBindViewHolder never runs against null.
     */
    private List<SellOrderVo> mData;
    private Context mContext;
    private HasSentAdapter.onItemClickListener mListener;

    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public HasSentAdapter(Context context, List<SellOrderVo> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Row-click callback carrying the view, a MallVo and a position.
     */
    public interface onItemClickListener {
        void onItemClick(View view, MallVo productDTO, int position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_has_sent_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Safe to cast, since onCreateViewHolder only returns ContentViewHolder.
        final ContentViewHolder viewHolder = (ContentViewHolder) holder;
        final SellOrderVo vo = mData.get(position);
        // The image is reset on each bind so a reused ImageView does not keep another order's
        // picture.
        ImageLoader.getInstance().displayImage(vo.getGoodImg(), viewHolder.mIvGoodsHead, options);
        viewHolder.mTvOrderId.setText("订单："+vo.getOrderId());
        // The pay date is scaled from seconds to milliseconds. With the long literal the
        // arithmetic is done in long, so 1700000000 becomes 1700000000000 without overflowing int.
        viewHolder.mTvOrderTime.setText(DateUtils.formatYearDateTime(vo.getPayDate() * 1000l));
        viewHolder.mTvGoodsName.setText(vo.getGoodName());
        // String.valueOf avoids setText(int), which would read an int as a resource id instead of
        // showing it.
        viewHolder.mTvGoodsPrice.setText(String.valueOf(vo.getGoodPrice()));
        viewHolder.mTvGoodsNum.setText("x" + vo.getNumber());
        // Shows the recipient as "收货人: " followed by the name and then the phone in parentheses. A
        // null part prints as "null".
        viewHolder.mTvOrderOthers.setText("收货人: " + vo.getOtherRealName() + "(" + vo.getOtherTel() + ")");
        // The total is prefixed with "总金额：".
        viewHolder.mTvOrderAmount.setText("总金额："+vo.getAmount());
    }
    /**
     * View cache for one row, filled by findViewById once at inflation.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvGoodsHead;
        private TextView mTvOrderId;
        private TextView mTvOrderTime;
        private TextView mTvGoodsName;
        private TextView mTvGoodsPrice;
        private TextView mTvGoodsNum;
        private TextView mTvOrderOthers;
        private TextView mTvOrderAmount;
        private TextView mTvPayNow;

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
}
