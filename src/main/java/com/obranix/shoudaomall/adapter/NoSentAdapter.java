/*
 * Lists sell orders, one SellOrderVo per row from fragment_no_sent_item, showing the goods image,
 * order id, pay time, goods name, price and quantity, the consignee with phone, and the total
 * amount. Binding only fills views from the record and attaches no click handlers. The goods image
 * loads through ImageLoader with static options shared by all instances, so a missing URL or a
 * failed download shows the ic_no_goods placeholder.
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

public class NoSentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as passed; getItemCount treats null as empty and onBindViewHolder reads it by
     * position.
     */
    private List<SellOrderVo> mData;
    private Context mContext;
    private onItemClickListener mListener;
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_no_goods)//图片下载期间进行default默认图片设置
            .showImageForEmptyUri(R.mipmap.ic_no_goods)//图片空Uri进行Unknown未知图片设置
            .showImageOnFail(R.mipmap.ic_no_goods)//图片失败进行设置
            .cacheInMemory(true)//内存中使用缓存
            .cacheOnDisk(true)//硬盘中使用缓存
            .considerExifParams(true)//是否考虑JPEG图像EXIF参数
            .bitmapConfig(Bitmap.Config.RGB_565)//像素格式配置设置
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//缩放
            .build();

    public NoSentAdapter(Context context, List<SellOrderVo> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return mData == null ? 0 : mData.size();
    }
    public void setOnItemClickListener(onItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_no_sent_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        ContentViewHolder viewHolder = (NoSentAdapter.ContentViewHolder) holder;
        final SellOrderVo vo = mData.get(position);
        // The URL is passed straight through, so a null or empty value shows the empty-URI
        // placeholder.
        ImageLoader.getInstance().displayImage(vo.getGoodImg(),viewHolder.mIvGoodsHead,options);
        viewHolder.mTvOrderId.setText("订单：" + vo.getOrderId());
        // getPayDate is in seconds; the L suffix makes the multiplication long, so 1700000000
        // seconds becomes 1700000000000 milliseconds without int overflow.
        viewHolder.mTvOrderTime.setText(DateUtils.formatYearDateTime(vo.getPayDate()*1000L));
        viewHolder.mTvGoodsName.setText(vo.getGoodName());
        // The price is shown with no unit; 19.9 shows as "19.9".
        viewHolder.mTvGoodsPrice.setText(String.valueOf(vo.getGoodPrice()));
        // Quantity gets an x prefix; a number of 3 shows "x3".
        viewHolder.mTvGoodsNum.setText("x"+ vo.getNumber());
        // String concatenation renders a null name or phone as the text "null" instead of failing.
        viewHolder.mTvOrderOthers.setText("收货人: " + vo.getOtherRealName() + "(" + vo.getOtherTel() + ")");
        // The total is concatenated as is, with no unit suffix.
        viewHolder.mTvOrderAmount.setText("总金额："+vo.getAmount());

    }

    public interface onItemClickListener {
        void onItemClick(View view, MallVo mallVo, int position);
    }

    /**
     * Resolves all nine of the row's views once per inflation; each id must exist in
     * fragment_no_sent_item, or findViewById returns null and binding that view fails.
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
