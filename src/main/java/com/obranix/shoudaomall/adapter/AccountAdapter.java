/*
 * Binds PackageOrderVo trade records into RecyclerView rows of fragment_account_item. For each
 * row, the trade kind picks the title, type text, icon and counterpart name, and the trade
 * direction picks the amount's sign and colour. The status picks the result text. The trade time
 * is built from a seconds value. The list reference passed to the constructor is kept as is, not
 * copied.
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

/**
 * 分页支付信息适配器
 */
public class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private onItemClickListener mListener;
    private Context mContext;
    private List<PackageOrderVo> mData;

    /**
     * ImageLoader显示选项
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_no_goods)
            .showImageForEmptyUri(R.mipmap.ic_no_goods)
            .showImageOnFail(R.mipmap.ic_no_goods)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();

    public interface onItemClickListener {
        void onItemClick(View view, MallVo message, int position);
    }

    /**
     * 构造器
     */
    public AccountAdapter(Context context, List<PackageOrderVo> data) {
        this.mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * 设置点击监听器
     *
     * @param listener
     */
    public void setOnItemClickListener(onItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载Recycler_item布局
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.fragment_account_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates ContentViewHolder.
        final ContentViewHolder viewHolder = (ContentViewHolder) holder;
        final PackageOrderVo vo = mData.get(position);

        // Kinds 1 to 5 select the title, type text and icon. Only kind 1 shows the record's store
        // name; the others use a fixed title. For a value outside 1 to 5, none of these four views
        // is set.
        int tradeName = vo.getTradeName();
        if (tradeName == 1) {
            viewHolder.mTvStoreName.setText(vo.getStoreName());
            viewHolder.mTvTradeType.setText("购物");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.ic_gouwu);
            viewHolder.mTvOtherName.setText(vo.getOtherRealName());
        } else if (tradeName == 2) {
            viewHolder.mTvStoreName.setText("直接付款");
            viewHolder.mTvTradeType.setText("付款");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.ic_fukuan);
            viewHolder.mTvOtherName.setText(vo.getOtherRealName());
        } else if (tradeName == 3) {
            viewHolder.mTvStoreName.setText("钱包充值");
            viewHolder.mTvTradeType.setText("充值");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.ic_chongzhi);
            viewHolder.mTvOtherName.setText(vo.getOtherRealName());
        } else if (tradeName == 4) {
            viewHolder.mTvStoreName.setText("卖货款");
            viewHolder.mTvTradeType.setText("卖货");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.ic_maihuo);
            viewHolder.mTvOtherName.setText(vo.getOtherRealName());
        } else if (tradeName == 5){
            viewHolder.mTvStoreName.setText("收货款");
            viewHolder.mTvTradeType.setText("收款");
            viewHolder.mIvTradeType.setImageResource(R.mipmap.shoukuan);
            viewHolder.mTvOtherName.setText(vo.getOtherRealName());
        }

        // tradeType 1 is an outgoing amount, shown with a minus sign in the order id's own text
        // colours; any other value gets a plus sign in main_blue, e.g. 12.5 gives "+12.5元". Both
        // branches set the colour because rows are recycled.
        if (vo.getTradeType() == 1) {
            viewHolder.mTvOrderAmount.setTextColor(viewHolder.mTvTradeOrderId.getTextColors());
            viewHolder.mTvOrderAmount.setText("-" + vo.getAmount() + "元");
        } else {
            viewHolder.mTvOrderAmount.setTextColor(mContext.getResources().getColor(R.color.main_blue));
            viewHolder.mTvOrderAmount.setText("+" + vo.getAmount() + "元");
        }

        // Only status 1 means success; every other value, including 0, shows 失败 in red, and each
        // branch resets the colour for recycled rows.
        int payStatus = vo.getStatus();
        if (payStatus == 1){
            viewHolder.mTvPayStatus.setTextColor(viewHolder.mTvTradeOrderId.getTextColors());
            viewHolder.mTvPayStatus.setText("成功");
        }else {
            viewHolder.mTvPayStatus.setTextColor(mContext.getResources().getColor(R.color.red));
            viewHolder.mTvPayStatus.setText("失败");
        }


        viewHolder.mTvTradeOrderId.setText("单号：" + vo.getOrderId());
        // tradeDate holds seconds as text and is scaled to milliseconds, e.g. "60" becomes 60000.
        // A null or non-numeric value makes Long.parseLong throw while binding.
        viewHolder.mTvTradeOrderTime.setText(DateUtils.formatYearDateTime(Long.parseLong(vo.getTradeDate())*1000));
    }

    /**
     * Looks up the row's eight views once, so binding makes no findViewById calls.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvTradeType;
        private TextView mTvTradeType;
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
