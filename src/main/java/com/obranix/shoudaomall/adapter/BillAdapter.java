/*
 * Defines a RecyclerView adapter over a ReceiptVo list that uses the bill_item layout. Helpers
 * turn a timestamp string into a weekday label, map a two-digit month to a label, and count days
 * between two dates. The row count is fixed at 20, and binding sets no view content, so every row
 * shows bill_item as inflated.
 */
package com.obranix.shoudaomall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.bean.ReceiptVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and settable either directly or through setOnItemClickListener.
     */
    public onItemClickListener mListener;
    private Context mContext;
    private List<ReceiptVo> mData;

    private String preDate;
    private String nowDate;

    /**
     * Two callbacks, one for an item tap and one for a head tap; both receive the ReceiptVo and
     * its position.
     */
    public interface onItemClickListener {
        void onItemClick(View view, ReceiptVo message, int position);

        void onHeadClick(View view, ReceiptVo message, int position);
    }

    /**
     * 构造器
     */
    public BillAdapter(Context context, List<ReceiptVo> data) {
        this.mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        // Returns 20 whatever mData holds, so the count does not depend on the list being
        // non-null.
        return 20;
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
                R.layout.bill_item, parent, false);
        return new ContentViewHolder(view);
    }

    /**
     * Expects pTime as "yyyy-MM-dd HH:mm:ss". If parsing fails, the exception is printed and the
     * Calendar keeps the current time, so today's weekday is returned. DAY_OF_WEEK runs from 1 for
     * Sunday ("周天") to 7 for Saturday ("周六"); for example, 2 gives "周一".
     */
    private String getWeek(String pTime) {
        String Week = "周";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六";
        }
        return Week;
    }

    /**
     * Maps "01" to "12" onto "1月" to "12月". Any other string, such as "1" or "13", comes back
     * unchanged, and a null argument throws in the string switch.
     */
    private String getMonth(String month) {
        switch (month) {
            case "01":
                month = "1月";
                break;
            case "02":
                month = "2月";
                break;
            case "03":
                month = "3月";
                break;
            case "04":
                month = "4月";
                break;
            case "05":
                month = "5月";
                break;
            case "06":
                month = "6月";
                break;
            case "07":
                month = "7月";
                break;
            case "08":
                month = "8月";
                break;
            case "09":
                month = "9月";
                break;
            case "10":
                month = "10月";
                break;
            case "11":
                month = "11月";
                break;
            case "12":
                month = "12月";
                break;
        }
        return month;
    }

    /**
     * Subtracts day-of-year numbers and ignores the year: day 40 against day 35 gives 5, and the
     * first day of a year against day 365 of the year before gives -364.
     */
    public static int daysOfTwo(Date originalDate, Date compareDateDate) {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(originalDate);
        int originalDay = aCalendar.get(Calendar.DAY_OF_YEAR);
        aCalendar.setTime(compareDateDate);
        int compareDay = aCalendar.get(Calendar.DAY_OF_YEAR);
        return originalDay - compareDay;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only casts the holder; no view in the row is set.
        ContentViewHolder contentHolder = (ContentViewHolder) holder;
    }

    /**
     * Holds the views of both the head section (icon, title) and the content section (text, date,
     * day, price) of bill_item.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView mTvBillContent;
        TextView mTvBillDate;
        TextView mTvBillDay;
        TextView mTvBillPrice;
        ImageView mIvHead;
        RelativeLayout mRlHead;
        TextView mTvHeadTitle;
        RelativeLayout mRlContent;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mTvBillContent = itemView.findViewById(R.id.tv_bill_content);
            mTvBillDate = itemView.findViewById(R.id.tv_bill_date);
            mTvBillDay = itemView.findViewById(R.id.tv_bill_day);
            mTvBillPrice = itemView.findViewById(R.id.tv_bill_price);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mRlHead = itemView.findViewById(R.id.rl_head);
            mTvHeadTitle = itemView.findViewById(R.id.tv_head_title);
            mRlContent = itemView.findViewById(R.id.rl_content);
        }
    }
}
