/*
 * Builds a title-bar screen entirely in code. createView assembles a full-screen frame holding a
 * vertical content column, whose first child is a fixed-height bar with a left-aligned back image
 * and centred white title text. It stores each of these views in a public field. buildView
 * delegates to buildContentView, which returns rootLayout as it stands, so it returns null unless
 * createView has run first.
 */
package com.pelrimex.xplay.sdk.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;

public class UI_TITLE {
    private final String tag = "UI_TITLE";
    public FrameLayout rootLayout;
    public LinearLayout contentLayout;
    public RelativeLayout titleBar;
    public TextView titleText;
    public ImageView backButton;

    /**
     * Each call builds a new tree and overwrites every view field, so the fields then point only
     * at the latest tree.
     */
    public View createView(Context context) {
        rootLayout = new FrameLayout(context);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(frameParams);

        contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Colour constants are ARGB ints with an FF alpha byte, making them fully opaque.
        contentLayout.setBackgroundColor(0xFFE7EFF2);
        rootLayout.addView(contentLayout);

        // 标题栏
        titleBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 65));
        titleBar.setLayoutParams(titleParams);
        titleBar.setBackgroundColor(0xFF41B880);
        // As the first child of the vertical column, the bar sits at the top, and any rows added
        // to contentLayout later appear beneath it.
        contentLayout.addView(titleBar);

        // 返回按钮
        backButton = new ImageView(context);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(context, 45), DensityUtil.dip2px(context, 50));
        // Together, the two rules pin the button to the bar's left edge, centred vertically in the
        // bar.
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setLayoutParams(backParams);
        backButton.setBackgroundDrawable(DrawableUtil.loadDefaultDrawable(context, 0xC456));
        titleBar.addView(backButton);

        // 标题文字
        titleText = new TextView(context);
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the text in the whole bar without regard to the back button, so
        // a long title can overlap it.
        titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText.setLayoutParams(titleTextParams);
        titleText.setTextColor(0xFFFFFFFF);
        // Called with one argument, setTextSize reads 20 as scaled pixels (sp).
        titleText.setTextSize(20);
        titleBar.addView(titleText);

        // The frame is returned rather than the column, so callers get the outermost container.
        return rootLayout;
    }

    /**
     * Subclasses add their rows to contentLayout here and return the root.
     */
    public View buildContentView() {
        return rootLayout;
    }

    /**
     * Because this goes through buildContentView, a subclass override of that method decides what
     * buildView returns.
     */
    public View buildView() {
        return buildContentView();
    }
}
