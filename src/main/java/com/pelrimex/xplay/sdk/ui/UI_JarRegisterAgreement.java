/*
 * Builds an agreement screen: a coloured title bar with a back image and a centered title,
 * followed by a WebView that fills the rest of the height. The constructor prepares the vertical
 * root, and createView adds the bar and the WebView and returns the root. backButton and webView
 * stay null until createView runs, and nothing here loads content into the WebView.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;

public class UI_JarRegisterAgreement {

  private Context context;
  private LinearLayout rootLayout;

  public ImageView backButton;
  public WebView webView;

  @SuppressLint("NewApi")
  public UI_JarRegisterAgreement(Context context) {
    this.context = context;
    rootLayout = new LinearLayout(context);
    rootLayout.setOrientation(rootLayout.VERTICAL);
    rootLayout.setBackgroundColor(0xFFE7EFF2);
    RelativeLayout.LayoutParams rootLayout_params = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    // CENTER_IN_PARENT has effect only when the root is placed in a RelativeLayout; its
    // MATCH_PARENT size fills the parent either way.
    rootLayout_params.addRule(RelativeLayout.CENTER_IN_PARENT);
    rootLayout.setLayoutParams(rootLayout_params);
  }

  @SuppressLint("NewApi")
  public final View createView() {
    RelativeLayout title_layout = new RelativeLayout(
        context); /* 标题 */
    {
      title_layout.setBackgroundColor(0xFF41B880);
      RelativeLayout.LayoutParams title_layout_params = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          DensityUtil.dip2px(context, 65));
      title_layout.setLayoutParams(title_layout_params);

      this.backButton = new ImageView(context); /* 返回按钮 */
      {
        RelativeLayout.LayoutParams backButton_params = new RelativeLayout.LayoutParams(
            DensityUtil.dip2px(context, 45),
            DensityUtil.dip2px(context, 50));
        backButton_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButton_params.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setLayoutParams(backButton_params);
        // The back image comes from DrawableUtil by a numeric key rather than from a named asset
        // file.
        backButton.setBackground(DrawableUtil.loadDefaultDrawable(context, 50262));
        title_layout.addView(backButton);
      }

      TextView titleView = new TextView(context);/* 标题名 */
      {
        RelativeLayout.LayoutParams titleView_params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleView_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView_params.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(titleView_params);
        titleView.setText("信联支付协议");
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(20);
        title_layout.addView(titleView);
      }

      // Added before the WebView because the vertical root stacks children in insertion order.
      rootLayout.addView(title_layout);

      this.webView = new WebView(context); {
        LinearLayout.LayoutParams webView_params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height in the vertical root gives the WebView all the height left below the
        // 65 dp bar.
        webView.setLayoutParams(webView_params);
        webView.setBackgroundColor(0xFFE7EFF2);
        // Style 0 is SCROLLBARS_INSIDE_OVERLAY, which draws scrollbars over the content without
        // adding padding; the zero size then hides them.
        webView.setScrollBarStyle(0);
        webView.setScrollBarSize(0);
        rootLayout.addView(webView);
      }
    }

    return rootLayout;
  }
}
