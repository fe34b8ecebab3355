/*
 * For each notice, makes one single-line TextView that is centred vertically and adds it to a
 * ViewFlipper, which then rotates through them.
 */
package com.obranix.shoudaomall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows a list of one-line notices in turn, 3 seconds each.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void startWithList(List<String> notices) {
        // Stopping and clearing first lets startWithList be called again, so the old notices do
        // not stay among the new ones.
        stopFlipping();
        removeAllViews();
        for (String notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView);
        }
        // With zero or one notice there is nothing to rotate, so flipping is not started.
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
