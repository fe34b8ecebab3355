/*
 * Shows one product card per MallVo from mall_item, with title, price and the first image URL
 * loaded through the shared ImageLoader. onBindViewHolder also installs a click handler on the
 * card's ll_content layout that reports the view, the record and the position to the listener
 * given to setOnItemClickListener. The image options are built once per class and use the
 * ic_no_goods placeholder for loading, empty and failed images.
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

public class MallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Stored as passed, so the caller's list and this adapter share the same items.
     */
    private List<MallVo> mData;
    private Context mContext;
    private onItemClickListener mListener;
    /**
     * Static, so every MallAdapter shares one options object.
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

    public MallAdapter(Context context, List<MallVo> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing rather than failing.
        return mData == null ? 0 : mData.size();
    }
    /**
     * Must be called before any card is tapped, because the click handler calls mListener without
     * a check.
     */
    public void setOnItemClickListener(onItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The false flag leaves attaching to RecyclerView, while parent still supplies the layout
        // params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_item, parent, false);
        return new MallAdapter.ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this holder type.
        ContentViewHolder viewHolder = (ContentViewHolder) holder;
        final MallVo vo = mData.get(position);
        viewHolder.mTvName.setText(vo.getTitle());
        // The price is shown with no unit; for example 9.9 shows as "9.9".
        viewHolder.mTvPrice.setText(String.valueOf(vo.getPrice()));
        String[] url = vo.getImgUrl();
        // Only the first image is loaded. A null or empty imgUrl shows the empty-URI placeholder.
        ImageLoader.getInstance().displayImage(url != null && url.length > 0 ? url[0] : null, viewHolder.mIvProducts, options);
        // A new listener replaces the old one on each bind, so a recycled card reports the record
        // it now holds. position is the one passed at bind time; if items move without a rebind it
        // can differ from the card's current place.
        viewHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(v,vo,position);
            }
        });

    }

    public interface onItemClickListener {
        void onItemClick(View view, MallVo mallVo, int position);
    }

    /**
     * Resolves the card's four views once per inflated row so binding does no lookups.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvProducts;
        private TextView  mTvName;
        private TextView  mTvPrice;
        private LinearLayout  mLlContent;
        public ContentViewHolder(View itemView) {
            super(itemView);
            mIvProducts = itemView.findViewById(R.id.iv_products);
            mTvName = itemView.findViewById(R.id.tv_products_name);
            mTvPrice = itemView.findViewById(R.id.tv_products_price);
            mLlContent = itemView.findViewById(R.id.ll_content);
        }
    }
}
