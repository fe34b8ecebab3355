/*
 * Lists ApplyVo entries in a RecyclerView, each add_friends_item row showing a real name and a
 * phone with agree and ignore buttons. getItemCount, onCreateViewHolder and onBindViewHolder
 * follow the usual RecyclerView cycle. Binding wires each button to the matching listener method
 * and passes the entry and its position. What happens to the entry after a tap is up to the
 * listener.
 */
package com.obranix.shoudaomall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.bean.ApplyVo;

import java.util.List;

public class FriendsApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemCount returns 0 for a null list, so binding only happens when it is set.
     */
    private List<ApplyVo> mData;
    private Context mContext;
    /**
     * The button handlers call this without a null check, so setOnItemClickListener must be called
     * before a user can tap agree or ignore.
     */
    private FriendsApplyAdapter.onItemClickListener mListener;

    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public FriendsApplyAdapter(Context context, List<ApplyVo> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the ApplyVo behind the tapped button and its row position.
     */
    public interface onItemClickListener {
        void onIgnoreClick(ApplyVo applyVo, int position);

        void onAgreeClick(ApplyVo applyVo, int position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_friends_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ContentViewHolder viewHolder = (ContentViewHolder) holder;
        final ApplyVo vo = mData.get(position);
        String addName = vo.getRealName();
        String addTel = vo.getTel();
        viewHolder.mTvName.setText(addName);
        viewHolder.mTvTel.setText(addTel);

        // The handler is replaced on every bind, so a recycled row acts on its current entry.
        viewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the entry and position captured at bind time.
                mListener.onAgreeClick(vo,position);
            }
        });

        // Mirrors the agree handler but calls onIgnoreClick instead.
        viewHolder.mTvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onIgnoreClick(vo,position);
            }
        });
    }
    /**
     * Caches the name, phone and button views of an inflated row.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvProducts;
        private TextView mTvName;
        private TextView mTvTel;
        private TextView mTvAgree;
        private TextView mTvIgnore;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mTvName=itemView.findViewById(R.id.tv_add_name);
            mTvTel=itemView.findViewById(R.id.tv_add_tel);
            mTvAgree=itemView.findViewById(R.id.tv_add_agree);
            mTvIgnore=itemView.findViewById(R.id.tv_add_ignore);
        }
    }
}
