/*
 * The pages are views built by the caller. instantiateItem loads each page's image from the
 * matching ADInfo and adds the view, and destroyItem removes it again. The view itself serves as
 * the page key.
 */
package com.obranix.shoudaomall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obranix.shoudaomall.bean.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The welcome guide pages: page i (a viewpager_layout ImageView) shows the image of info i.
 */
public class MyPagerAdapter extends PagerAdapter {
    private List<View> mViews;
    /**
     * Indexed like mViews, so it needs at least as many entries. Each view must be an ImageView
     * for the cast in instantiateItem.
     */
    private ArrayList<ADInfo> mInfos;

    public MyPagerAdapter(Context context, List<View> views, ArrayList<ADInfo> infos) {
        mViews = views;
        mInfos = infos;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // Runs again each time a page is rebuilt, such as after swiping far away and back.
        ImageLoader.getInstance().displayImage(mInfos.get(position).getUrl(), (ImageView) view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
