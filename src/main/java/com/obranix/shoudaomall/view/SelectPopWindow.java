/*
 * A white popup whose content is an empty LinearLayout, sized to wrap that content. It can be
 * dismissed by touching outside it, and it drops down below the view passed to showPopupWindow.
 */
package com.obranix.shoudaomall.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obranix.shoudaomall.bean.SelectUserVo;

/**
 * The sold-orders filter popup under the title bar.
 */
public class SelectPopWindow extends PopupWindow {
    /**
     * This is set by setOnPopClickListener and stays null until then.
     */
    private OnPopClickLister mListener;

    /**
     * onImageSelect reports a type code; onPopItemClick reports the chosen SelectUserVo together
     * with its position.
     */
    public interface OnPopClickLister {
        void onImageSelect(int type);

        void onPopItemClick(SelectUserVo vo, int position);
    }

    public SelectPopWindow(Activity activity) {
        super(new LinearLayout(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is needed for setOutsideTouchable to dismiss the popup when the
        // user taps outside it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public void setOnPopClickListener(OnPopClickLister listener) {
        mListener = listener;
    }

    public void showPopupWindow(View parent) {
        showAsDropDown(parent);
    }
}
