/*
 * Lists FansVo entries in a RecyclerView, each fragment_fans_item row showing a real name, a phone
 * number and a head image. getItemCount gives the row count, onCreateViewHolder inflates a row
 * into a ContentViewHolder, and onBindViewHolder fills it from the entry at that position. The
 * list is kept by reference from the constructor. Head images fall back to ic_default_no_head
 * rather than the goods placeholder.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.bean.ApplyVo;
import com.obranix.shoudaomall.bean.FansVo;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The placeholder here is ic_default_no_head, shown while loading, for an empty URI and on
     * failure. Caching, RGB_565 decoding and integer subsampling apply to every row.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_default_no_head)
            .showImageForEmptyUri(R.mipmap.ic_default_no_head)
            .showImageOnFail(R.mipmap.ic_default_no_head).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();

    /**
     * getItemCount maps null to zero rows, so binding never reads a null list.
     */
    private List<FansVo> mData;
    private Context mContext;
    private FansAdapter.onItemClickListener mListener;

    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public FansAdapter(Context context, List<FansVo> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Callback pair for an ApplyVo, each method given the row position.
     */
    public interface onItemClickListener {
        void onIgnoreClick(ApplyVo applyVo, int position);

        void onAgreeClick(ApplyVo applyVo, int position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_fans_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ContentViewHolder viewHolder = (ContentViewHolder) holder;
        // Stays "" unless the entry has a non-empty URL, so a null URL and an empty one both reach
        // the loader as "" and show the empty-URI placeholder.
        String headImg="";
        final FansVo vo = mData.get(position);
        String addName = vo.getRealName();
        String addTel = vo.getTel();

        // TextUtils.isEmpty is true for both null and "", so either case keeps the default.
        if(!TextUtils.isEmpty(vo.getHeadImg())){
            headImg = vo.getHeadImg();
        }
        viewHolder.mTvName.setText(addName);
        viewHolder.mTvTel.setText(addTel);
        // Rebinding the image on each call stops a recycled ImageView from keeping the previous
        // fan's head.
        ImageLoader.getInstance().displayImage(headImg, viewHolder.mIvHead, options);
    }
    /**
     * Holds the row's views, found once per inflated row.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvProducts;
        private ImageView mIvHead;
        private TextView mTvName;
        private TextView mTvTel;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mTvName=itemView.findViewById(R.id.tv_fans_name);
            mTvTel=itemView.findViewById(R.id.tv_fans_tel);
            mIvHead=itemView.findViewById(R.id.iv_fans_head);
        }
    }
}
