/*
 * Builds a dimmed overlay: createView adds to a wrap-content FrameLayout a RelativeLayout that
 * fills it with semi-transparent black, and returns the FrameLayout. Each further call adds
 * another layer.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class UI_JarUnionpayActivity {

  public Context context;
  public FrameLayout rootLayout;

  public UI_JarUnionpayActivity(Context context) {
    this.context = context;
    rootLayout = new FrameLayout(context);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    rootLayout.setLayoutParams(params);
  }

  @SuppressLint("NewApi")
  public final View createView() {
    RelativeLayout layout = new RelativeLayout(context);
    {

      RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.MATCH_PARENT);
      layout_params.addRule(RelativeLayout.CENTER_IN_PARENT);
      layout.setLayoutParams(layout_params);
      // Alpha 0x88 is 136 of 255, about 53 percent opacity, so whatever lies behind stays faintly
      // visible.
      layout.setBackgroundColor(0x88000000);
      rootLayout.addView(layout);
    }
    return rootLayout;
  }
}
