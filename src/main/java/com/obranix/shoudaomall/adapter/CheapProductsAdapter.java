/*
 * Shows MallVo products in RecyclerView rows of cheap_products_item: the name, the price followed
 * by 元, and the first image, loaded through Universal Image Loader with shared placeholder
 * options. A tap on a row's main layout goes to the listener registered through
 * setOnItemClickListener, together with the product and its bound position.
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

/**
 * 特价商品适配器
 */
public class CheapProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private onItemClickListener mListener;
    private Context mContext;
    private List<MallVo> mData;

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
    public CheapProductsAdapter(Context context, List<MallVo> data) {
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
                R.layout.cheap_products_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ContentViewHolder viewHolder = (ContentViewHolder) holder;
        final MallVo vo = mData.get(position);
        viewHolder.mTvName.setText(vo.getTitle());
        // String.valueOf gives the value's default text with no rounding, so 9.9 shows as "9.9元",
        // not "9.90元".
        viewHolder.mTvPrice.setText(String.valueOf(vo.getPrice()) + "元");

        // Only the first image is shown. A null or empty imgUrl shows the empty-URI placeholder.
        final String[] url = vo.getImgUrl();
        // The static options show ic_no_goods while loading, for an empty URI and on failure, and
        // cache loaded bitmaps in memory and on disk as RGB_565.
        ImageLoader.getInstance().displayImage(url != null && url.length > 0 ? url[0] : null, viewHolder.mIvProducts, options);

        // A new click listener is set on every bind and replaces the previous item's one, so a
        // recycled row reports its current product.
        viewHolder.mLlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // mListener is read at click time, so a listener registered after binding still
                // gets taps; with none set, the tap is ignored.
                if (mListener != null) {
                    // position is the value captured when this row was bound.
                    mListener.onItemClick(view, vo, position);
                }
            }
        });

    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvProducts;
        private TextView mTvName;
        private TextView mTvPrice;
        private LinearLayout mLlMain;

        /**
         * Looks up the four views once per holder so binding does no lookups.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            mIvProducts = itemView.findViewById(R.id.iv_products);
            mTvName = itemView.findViewById(R.id.tv_products_name);
            mTvPrice = itemView.findViewById(R.id.tv_products_price);

            mLlMain = itemView.findViewById(R.id.ll_main);
        }
    }
}
