// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0.x API;
// the version a registry serves, 1.1.4, has another API). Only the members the app calls.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One menu button: background resource, text, text colour and size. */
public class SwipeMenuItem {
    private final TextView view;

    public SwipeMenuItem(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        view.setBackgroundResource(resId);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        view.setText(text);
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        view.setTextColor(color);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        view.getLayoutParams().width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        view.getLayoutParams().height = height;
        return this;
    }

    TextView getView() {
        return view;
    }
}
