/*
 * Lists followed MallVo products in a RecyclerView, each follow_mall_item row showing a title, a
 * price and the first product image. RecyclerView sizes the list through getItemCount, inflates
 * rows into a ContentViewHolder in onCreateViewHolder and fills them in onBindViewHolder. Binding
 * also sets a click handler on the row's main layout. That handler sends the tapped view, the
 * product and its position to the listener from setOnItemClickListener, if one is set.
 */
package com.obranix.shoudaomall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.bean.MallVo;

import java.util.List;

public class FollowMallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every row uses the ic_no_goods placeholder for loading, an empty URI and failure, with
     * memory and disk caching, RGB_565 decoding and integer subsampling.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_no_goods)
            .showImageForEmptyUri(R.mipmap.ic_no_goods)
            .showImageOnFail(R.mipmap.ic_no_goods).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();
    /**
     * A null list counts as zero rows in getItemCount, so no row is bound while it is null.
     */
    private List<MallVo> mData;
    private Context mContext;
    /**
     * The listener is read when a tap happens, not when the row is bound, so one set after binding
     * still gets clicks. While it is null, taps are ignored.
     */
    private onItemClickListener mListener;

    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public FollowMallAdapter(Context context, List<MallVo> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Click callback given the view, the tapped MallVo and its position.
     */
    public interface onItemClickListener {
        void onItemClick(View view, MallVo productDTO, int position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.follow_mall_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ContentViewHolder viewHolder = (ContentViewHolder) holder;
        final MallVo vo = mData.get(position);
        viewHolder.mTvName.setText(vo.getTitle());
        // The price is followed by the "元" suffix.
        viewHolder.mTvPrice.setText(vo.getPrice() + "元");

        // Only the first image URL is shown. A null or empty array shows the empty-URI placeholder.
        String[] url=vo.getImgUrl();
        ImageLoader.getInstance().displayImage(url != null && url.length > 0 ? url[0] : null, viewHolder.mIvProducts, options);
        // A fresh handler replaces the recycled holder's old one on every bind, so a tap reports
        // the product now shown in that row.
        viewHolder.mLlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the product and position captured when this row was last bound.
                    mListener.onItemClick(v, vo, position);
                }
            }
        });
    }
    /**
     * Caches the row's layout, image and text views after one lookup each.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlMain;
        private ImageView mIvProducts;
        private TextView mTvName;
        private TextView mTvPrice;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mLlMain= itemView.findViewById(R.id.ll_main);
            mIvProducts=itemView.findViewById(R.id.iv_products);
            mTvName=itemView.findViewById(R.id.tv_products_name);
            mTvPrice=itemView.findViewById(R.id.tv_products_price);
        }
    }
}
