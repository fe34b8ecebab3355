/*
 * Feeds a swipe-menu RecyclerView. Each row's content is a TextView built in code and bound to the
 * store name at its position. Clicks on a row go to an optional listener with that position.
 */
package com.obranix.shoudaomall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obranix.shoudaomall.bean.FriendsAddVo;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * The stores I follow, one row each with the store's name; the swipe menu comes from the list.
 */
public class FollowAdapter extends SwipeMenuAdapter<FollowAdapter.ContentViewHolder> {
    private Context mContext;
    private List<FriendsAddVo> mData;
    private OnItemClickListener mOnItemClickListener;

    public FollowAdapter(Context context, List<FriendsAddVo> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Turns 16dp into pixels: on a screen with density 2.0 the padding is 32 px on each side.
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(mContext);
        // ContentViewHolder finds the text view by this id.
        textView.setId(android.R.id.text1);
        textView.setPadding(pad, pad, pad, pad);
        // setTextSize with only a float uses sp units.
        textView.setTextSize(16);
        return textView;
    }

    @Override
    public ContentViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ContentViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, final int position) {
        holder.mTvName.setText(mData.get(position).getStore_name());
        // A new listener is set on each bind, so a recycled row reports the position it was last
        // bound to.
        holder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        ContentViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(android.R.id.text1);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
