/*
 * Displays parent orders in a RecyclerView. Each row shows either a nested list of child orders or
 * a single goods line, plus the total, order number, creation time and an optional cancel/pay bar.
 * onBindViewHolder chooses between the two layouts from the order's child-order list. For the
 * nested case it builds a ChildOrderAdapter on a FullyLinearLayoutManager. It also wires the
 * cancel and pay buttons to the registered listener with the bound order and position. The fields
 * mList, mChildData and mAdapter are rewritten on every bind, so after binding they refer to the
 * row bound last.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.bean.ChildOrderVo;
import com.obranix.shoudaomall.bean.ParentsOrderVo;
import com.obranix.shoudaomall.manager.FullyLinearLayoutManager;
import com.obranix.shoudaomall.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentsOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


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
    private List<ParentsOrderVo> mData;
    private Context mContext;
    private onItemClickListener mListener;
    /**
     * When true, the cancel/pay bar is hidden on every row. It is set only through the
     * constructor, so one adapter never mixes paid and unpaid layouts.
     */
    private boolean bHasPay = false;
    /**
     * Replaced on each nested-list bind, so it holds the child adapter of the last such row, not
     * of any particular row.
     */
    private ChildOrderAdapter mAdapter;
    private List<ChildOrderVo> mChildData;
    private List<ChildOrderVo> mList;

    public ParentsOrderAdapter(Context context, boolean bHasPay, List<ParentsOrderVo> data){

        mContext = context;
        mData = data;
        this.bHasPay = bHasPay;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_parents_item, parent, false);
       return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ContentViewHolder viewHolder = (ContentViewHolder) holder;

        final ParentsOrderVo vo = mData.get(position);
        mList = new ArrayList<>();
        mChildData = new ArrayList<>();
        mList = vo.getChildOrders();

        // Orders with child orders show a nested list, otherwise the single goods row
        if (mList!=null&&mList.size()>0){
            // Copying into a fresh list means the child adapter does not share a list with vo.
            // Later changes to vo's child orders are not seen by this row until it is bound again.
            mChildData.addAll(mList);
            viewHolder.mRlChild.setVisibility(View.GONE);
            viewHolder.mRvChild.setVisibility(View.VISIBLE);
            // A new child adapter and layout manager are created on every bind. A recycled row
            // therefore drops its previous nested list entirely.
            mAdapter = new ChildOrderAdapter(mContext,mChildData);
            viewHolder.mRvChild.setLayoutManager(new FullyLinearLayoutManager(mContext));
            viewHolder.mRvChild.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();


        }else {
            // Both visibilities are set in each branch, so a recycled row that last showed a
            // nested list switches back cleanly.
            viewHolder.mRlChild.setVisibility(View.VISIBLE);
            viewHolder.mRvChild.setVisibility(View.GONE);
            viewHolder.mTvName.setText(vo.getGoodName());
            // For example, a price of 12.5 displays as "12.5元".
            viewHolder.mTvPrice.setText(vo.getGoodPrice()+"元");
            viewHolder.mTvNum.setText("x"+vo.getNumber());
            String storeName = vo.getStoreName();
            // A null or empty store name clears the store text.
            if (!TextUtils.isEmpty(storeName)){
                viewHolder.mTvStoreName.setText("商城："+storeName);
            } else {
                viewHolder.mTvStoreName.setText("");
            }
            ImageLoader.getInstance().displayImage(vo.getGoodImg(), viewHolder.mIvGoodsHead, options);
        }



        // Visibility is set in both branches, because a recycled row may come from any earlier
        // state.
        if (bHasPay){
            viewHolder.mRlHasPay.setVisibility(View.GONE);
        }else {
            viewHolder.mRlHasPay.setVisibility(View.VISIBLE);
        }



        viewHolder.mTvAccount.setText("合计：￥"+vo.getAmount());
        viewHolder.mTvOrderId.setText("订单号："+vo.getOrderId());
        // The creation date is treated as seconds. Multiplying by 1000L converts it to
        // milliseconds as a long, avoiding int overflow.
        viewHolder.mTvOrderTime.setText(DateUtils.formatYearDateTime(vo.getCreateDate()*1000L));


        // The listeners are replaced on each bind, so a tap reports the order and position
        // captured at bind time, not those of an earlier occupant of this row.
        viewHolder.mTvPayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap does nothing.
                if (mListener!=null){
                    mListener.onPayCancel(vo,position);
                }

            }
        });
        viewHolder.mTvPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onPayNow(vo,position);
                }
            }
        });


    }


    /**
     * 内容区Holder。
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvGoodsHead;
        private TextView mTvName;
        private TextView mTvStoreName;
        private TextView mTvPrice;
        private TextView mTvNum;
        private TextView mTvAccount;
        private TextView mTvOrderId;
        private TextView mTvOrderTime;
        private TextView mTvPayCancel;
        private TextView mTvPayNow;
        private RelativeLayout mRlHasPay;
        private RecyclerView mRvChild;
        private RelativeLayout mRlChild;


        /**
         * The lookups run once per inflated row and depend on the ids in order_parents_item.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
           mIvGoodsHead = itemView.findViewById(R.id.iv_goods_head);
           mTvName = itemView.findViewById(R.id.tv_goods_name);
           mTvPrice = itemView.findViewById(R.id.tv_goods_price);
           mTvAccount = itemView.findViewById(R.id.tv_goods_account);
           mRvChild= itemView.findViewById(R.id.rv_child);
           mRlChild = itemView.findViewById(R.id.rl_child);
           mTvNum = itemView.findViewById(R.id.tv_goods_num);
           mTvOrderId = itemView.findViewById(R.id.tv_trade_order_time);
           mTvOrderTime = itemView.findViewById(R.id.tv_order_time);
           mTvPayCancel = itemView.findViewById(R.id.tv_pay_cancel);
           mTvPayNow = itemView.findViewById(R.id.tv_pay_now);
           mRlHasPay = itemView.findViewById(R.id.rl_has_pay);
           mTvStoreName = itemView.findViewById(R.id.tv_store_name);
        }
    }
    /**
     * Receives cancel and pay taps for an order, together with the position the row had when it
     * was bound.
     */
    public interface onItemClickListener{

        void onPayCancel(ParentsOrderVo vo,int position);
        void onPayNow(ParentsOrderVo vo,int position);
    }

}
