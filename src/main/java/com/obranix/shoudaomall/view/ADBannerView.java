/*
 * Adapts a list of image URLs to ImageCycleView: each URL becomes an ADInfo, and the parent's
 * listener is bridged to a simpler one. Images load through the global ImageLoader that
 * MyApplication initializes, and clicks pass only the position and the view on to the caller.
 */
package com.obranix.shoudaomall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obranix.shoudaomall.view.cycleviewpager.ADInfo;
import com.obranix.shoudaomall.view.cycleviewpager.ImageCycleView;

import java.util.ArrayList;

/**
 * The home banner: an ImageCycleView of image URLs that loads them itself.
 */
public class ADBannerView extends ImageCycleView {

    /**
     * Same name as ImageCycleView's listener but a separate type, without the ADInfo argument.
     */
    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }

    public ADBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResources(ArrayList<String> urls, final ImageCycleViewListener listener) {
        ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
        for (String url : urls) {
            ADInfo info = new ADInfo();
            info.setUrl(url);
            infos.add(info);
        }
        // Hands the converted list to the parent's own setImageResources overload, so positions
        // match the order of the URLs given.
        setImageResources(infos, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(ADInfo info, int position, View imageView) {
                listener.onImageClick(position, imageView);
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                ImageLoader.getInstance().displayImage(imageURL, imageView);
            }
        });
    }
}
