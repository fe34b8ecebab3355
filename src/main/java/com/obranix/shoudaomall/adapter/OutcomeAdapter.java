/*
 * Renders a list of PackageOrderVo transaction records in a RecyclerView. For each row,
 * onBindViewHolder picks a title, label and icon from the record's trade code. It then signs and
 * colours the amount by trade type, colours the status text by success or failure, and formats the
 * trade time and order number. Views are looked up once in ContentViewHolder and reused across
 * rows, so each styling decision must set the view's colour as well as its text.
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

public class OutcomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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

    /**
     * The caller's list, held as given; a null list means no rows.
     */
    private List<PackageOrderVo> mData;
    private Context mContext;
    private onItemClickListener mListener;

    public OutcomeAdapter(Context context,  List<PackageOrderVo> data){
        mContext = context;
        mData = data;

    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return mData == null ? 0 : mData.size();
    }
    public void setOnItemClickListener(onItemClickListener listener){
        mListener = listener;
    }


    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_outcome_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder viewHolder = (ContentViewHolder) holder;
        PackageOrderVo packageOrderVo = mData.get(position);

        // The int code from getTradeName() selects the title, label and icon. For example, code 3
        // shows 钱包充值 and 充值 with the ic_chongzhi icon. Each of the five branches sets all four
        // views. Codes other than 1 to 5 change none of them, so the row keeps the values it last
        // held.
        int trade = packageOrderVo.getTradeName();
        if (trade == 1){
            viewHolder.mTvStoreName.setText(packageOrderVo.getStoreName());
            viewHolder.mTvTradeType.setText("购物");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.ic_gouwu);
            viewHolder.mTvOtherName.setText(packageOrderVo.getOtherRealName());
        }else if (trade == 2){
            viewHolder.mTvStoreName.setText("直接付款");
            viewHolder.mTvTradeType.setText("付款");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.ic_fukuan);
            viewHolder.mTvOtherName.setText(packageOrderVo.getOtherRealName());
        }else if (trade == 3){
            viewHolder.mTvStoreName.setText("钱包充值");
            viewHolder.mTvTradeType.setText("充值");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.ic_chongzhi);
            viewHolder.mTvOtherName.setText(packageOrderVo.getOtherRealName());
        }else if (trade == 4){
            viewHolder.mTvStoreName.setText("卖货款");
            viewHolder.mTvTradeType.setText("卖货");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.ic_maihuo);
            viewHolder.mTvOtherName.setText(packageOrderVo.getOtherRealName());
        }else if (trade == 5){
            viewHolder.mTvStoreName.setText("收货款");
            viewHolder.mTvTradeType.setText("收款");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.shoukuan);
            viewHolder.mTvOtherName.setText(packageOrderVo.getOtherRealName());
        }
        // Trade type 1 is shown as money going out. An amount of 25.5 becomes "-25.5元". Any other
        // type is shown with a plus sign in main_blue.
        if (packageOrderVo.getTradeType() == 1){
            // Reusing the order-id view's ColorStateList puts back the default colour after a
            // recycled row was painted blue or red.
            viewHolder.mTvOrderAmount.setTextColor(viewHolder.mTvTradeOrderId.getTextColors());
            viewHolder.mTvOrderAmount.setText("-"+packageOrderVo.getAmount()+"元");
        }else {
            viewHolder.mTvOrderAmount.setTextColor(mContext.getResources().getColor(R.color.main_blue));
            viewHolder.mTvOrderAmount.setText("+"+packageOrderVo.getAmount()+"元");
        }

        // Only status 1 counts as success. Any other value, 0 included, shows 失败 in red.
        int status = packageOrderVo.getStatus();
        if (status == 1){
            viewHolder.mTvPayStatus.setTextColor(viewHolder.mTvTradeOrderId.getTextColors());
            viewHolder.mTvPayStatus.setText("成功");
        }else {
            viewHolder.mTvPayStatus.setTextColor(mContext.getResources().getColor(R.color.red));
            viewHolder.mTvPayStatus.setText("失败");
        }


        // The trade date arrives as a String of seconds, for example "1500000000", which becomes
        // 1500000000000 ms. Long.parseLong throws NumberFormatException for null or non-numeric
        // text, and that exception propagates out of onBindViewHolder.
        viewHolder.mTvOrderTime.setText(DateUtils.formatYearDateTime(Long.parseLong(packageOrderVo.getTradeDate())*1000L));
        // The order number always follows the 单号： prefix.
        viewHolder.mTvTradeOrderId.setText("单号："+packageOrderVo.getOrderId());

    }



    /**
     * 内容区Holder。
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder  {
        private ImageView mIvTradeType;
        private TextView mTvTradeType;
        private TextView mTvStoreName;
        private TextView mTvOrderTime;
        private TextView mTvOtherName;
        private TextView mTvOrderAmount;
        private TextView mTvTradeOrderId;
        private TextView mTvPayStatus;



        /**
         * The lookups run once per inflated row and depend on the ids in fragment_outcome_item.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            mIvTradeType = itemView.findViewById(R.id.iv_trade_type);
            mTvTradeType = itemView.findViewById(R.id.tv_trade_type);
            mTvStoreName = itemView.findViewById(R.id.tv_store_name);
            mTvOrderTime = itemView.findViewById(R.id.tv_trade_order_time);
            mTvOtherName = itemView.findViewById(R.id.tv_other_name);
            mTvOrderAmount = itemView.findViewById(R.id.tv_order_amount);
            mTvTradeOrderId = itemView.findViewById(R.id.tv_trade_order_id);
            mTvPayStatus = itemView.findViewById(R.id.tv_pay_status);
        }
    }
    /**
     * Callback type for a row click, carrying the clicked view, a MallVo and the row position.
     */
    public interface onItemClickListener{

        void onItemClick(View view, MallVo mallVo, int position);
    }

}
