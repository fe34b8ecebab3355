package com.obranix.shoudaomall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The store's "more" popup under the title bar; its clicks go to the given listener.
 */
public class MallPopWindow extends PopupWindow {

    public MallPopWindow(Context context, View.OnClickListener listener, int width, int height) {
        super(new LinearLayout(context), width, height);
        getContentView().setOnClickListener(listener);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }
}
