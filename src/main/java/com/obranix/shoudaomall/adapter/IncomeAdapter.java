/*
 * Feeds a RecyclerView with one row per PackageOrderVo, inflating fragment_income_item for each
 * row and filling it in onBindViewHolder. Binding reads three integer codes from each record:
 * getTradeName picks the title, label and icon, getTradeType picks the sign and color of the
 * amount, and getStatus picks the status text and its color. The trade time comes from
 * getTradeDate, a string of seconds that is parsed and scaled to milliseconds before DateUtils
 * formats it. The list is kept by reference, so changes to it appear once the adapter is notified.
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.bean.MallVo;
import com.obranix.shoudaomall.bean.PackageOrderVo;
import com.obranix.shoudaomall.util.DateUtils;

import java.util.List;

public class IncomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as passed; getItemCount treats null as empty, and onBindViewHolder indexes it by
     * adapter position.
     */
    private List<PackageOrderVo> mData;
    /**
     * Needed only to resolve the main_blue and red color resources while binding.
     */
    private Context mContext;
    private onItemClickListener mListener;
    /**
     * Static, so it is built once and shared by every IncomeAdapter; RGB_565 uses two bytes per
     * pixel instead of the four of ARGB_8888.
     */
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

    public IncomeAdapter(Context context, List<PackageOrderVo> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception, so the adapter can be created
        // before its data exists.
        return mData == null ? 0 : mData.size();
    }
    public void setOnItemClickListener(onItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // lets the row root's layout params take effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_income_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ContentViewHolder.
        ContentViewHolder viewHolder = (IncomeAdapter.ContentViewHolder) holder;
        final PackageOrderVo vo = mData.get(position);
        // Each code from 1 to 5 sets the same four views, and only code 1 shows the record's own
        // store name while the others show a fixed title. Any other code leaves all four views
        // untouched, so a recycled row keeps whatever it showed before.
        int type = vo.getTradeName();
        if(type == 1){
            viewHolder.mTvStoreName.setText(vo.getStoreName());
            viewHolder.mTvTradeType.setText("购物");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.ic_gouwu);
            viewHolder.mTvOtherName.setText(vo.getOtherRealName());
        }else if(type ==2){
            viewHolder.mTvStoreName.setText("付货款");
            viewHolder.mTvTradeType.setText("付款");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.ic_fukuan);
            viewHolder.mTvOtherName.setText(vo.getOtherRealName());
        }else if(type ==3){
            viewHolder.mTvStoreName.setText("钱包充值");
            viewHolder.mTvTradeType.setText("充值");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.ic_chongzhi);
            viewHolder.mTvOtherName.setText(vo.getOtherRealName());
        }else if(type ==4){
            viewHolder.mTvStoreName.setText("卖货款");
            viewHolder.mTvTradeType.setText("卖货");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.ic_maihuo);
            viewHolder.mTvOtherName.setText(vo.getOtherRealName());
        }else if(type ==5){
            viewHolder.mTvStoreName.setText("收货款");
            viewHolder.mTvTradeType.setText("收款");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.shoukuan);
            viewHolder.mTvOtherName.setText(vo.getOtherRealName());
        }

        // Both branches set a color as well as text, because holders are recycled and a row that
        // was blue must be reset. Example: tradeType 1 with amount 25.5 gives "-25.5元" in the
        // order-id view's colors; any other tradeType gives "+25.5元" in main_blue.
        if(vo.getTradeType()==1){
            viewHolder.mTvOrderAmount.setTextColor(viewHolder.mTvTradeOrderId.getTextColors());
            viewHolder.mTvOrderAmount.setText("-" + vo.getAmount() + "元");
        }else{
            viewHolder.mTvOrderAmount.setTextColor(mContext.getResources().getColor(R.color.main_blue));
            viewHolder.mTvOrderAmount.setText("+" + vo.getAmount() + "元");
        }
        // Only status 1 shows the success text in the normal colors; every other value, including
        // 0, shows the failure text in red.
        int status = vo.getStatus();
        if(status==1){
            viewHolder.mTvPayStatus.setTextColor(viewHolder.mTvTradeOrderId.getTextColors());
            viewHolder.mTvPayStatus.setText("成功");
        }else{
            viewHolder.mTvPayStatus.setTextColor(mContext.getResources().getColor(R.color.red));
            viewHolder.mTvPayStatus.setText("失败");
        }
        // getTradeDate holds seconds as a string, and parseLong throws NumberFormatException on
        // null or non-numeric text. Example: "1600000000" becomes 1600000000000 milliseconds after
        // the multiplication by 1000.
        viewHolder.mTvTradeOrderTime.setText(DateUtils.formatYearDateTime(Long.parseLong(vo.getTradeDate()) * 1000));
        viewHolder.mTvTradeOrderId.setText("单号：" + vo.getOrderId());
    }

    public interface onItemClickListener {
        void onItemClick(View view, MallVo mallVo, int position);
    }

    /**
     * Looks up the row's views once when it is inflated, so each bind only sets values.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvTradeType;
        private TextView  mTvTradeType;
        private TextView mTvStoreName;
        private TextView mTvTradeOrderTime;
        private TextView mTvOtherName;
        private TextView mTvOrderAmount;
        private TextView mTvTradeOrderId;
        private TextView mTvPayStatus;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mIvTradeType = itemView.findViewById(R.id.iv_trade_type);
            mTvTradeType = itemView.findViewById(R.id.tv_trade_type);
            mTvStoreName = itemView.findViewById(R.id.tv_store_name);
            mTvTradeOrderTime = itemView.findViewById(R.id.tv_trade_order_time);
            mTvOtherName = itemView.findViewById(R.id.tv_other_name);
            mTvOrderAmount = itemView.findViewById(R.id.tv_order_amount);
            mTvTradeOrderId = itemView.findViewById(R.id.tv_trade_order_id);
            mTvPayStatus = itemView.findViewById(R.id.tv_pay_status);
        }
    }


}
