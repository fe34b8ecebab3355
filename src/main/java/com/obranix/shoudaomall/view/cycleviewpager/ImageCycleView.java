/*
 * Wraps a ViewPager whose adapter is built in setImageResources. For each page it creates an
 * ImageView, asks the listener to load that page's url into it, and sends taps back with the
 * page's ADInfo and position. The mNext runnable moves to the next page every 3 seconds, wraps
 * around to the first, and posts itself again. onDetachedFromWindow removes it.
 */
package com.obranix.shoudaomall.view.cycleviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * An image carousel: one page per image, moving on to the next every 3 seconds. The listener
 * loads each image and hears the taps.
 */
public class ImageCycleView extends FrameLayout {
    private ViewPager mPager;
    /**
     * The runnable posts itself again on every run, even with one page or none, so it keeps
     * ticking until removeCallbacks stops it. With 3 pages, from page 2 it goes to (2 + 1) % 3 =
     * 0.
     */
    private Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // An adapter must already be set here. mNext is only posted from setImageResources,
            // after setAdapter has run.
            int count = mPager.getAdapter().getCount();
            if (count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, 3000);
        }
    };

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager);
    }

    public void setImageResources(final ArrayList<ADInfo> infos, final ImageCycleViewListener listener) {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return infos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page's key, so comparing
                // identity matches a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                listener.displayImage(infos.get(position).getUrl(), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap reports the position captured when the page was made, together
                        // with that page's ADInfo.
                        listener.onImageClick(infos.get(position), position, v);
                    }
                });
                // The view is added to the container before it is returned, and destroyItem
                // removes that same object.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing any pending tick first keeps repeated calls from running two timers, which
        // would turn pages twice as often.
        removeCallbacks(mNext);
        postDelayed(mNext, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the runnable, which posts itself again on every run, once the view leaves the
        // window.
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
