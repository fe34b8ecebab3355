/*
 * Builds the body of a two-button confirmation dialog: a message at the top, a thin grey divider,
 * then two equal-width text buttons split by a vertical line. The constructor makes a centered
 * rootLayout that wraps its height, and buildView fills it and returns it. The message and button
 * texts start as fixed defaults. Both those texts and any click handling are changed by callers
 * through the public messageView, retryView and resetPwdView fields.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

public class UI_JarDialogFindPayPwd {
	public Context context;
	/**
	 * Root returned by buildView; each call adds a new dialog box to it.
	 */
	public RelativeLayout rootLayout;

	public TextView messageView;
	public TextView retryView;
	public TextView resetPwdView;

	/**
	 * Full width but WRAP_CONTENT height, centered in its parent, so the root is only as tall as
	 * the dialog box.
	 */
	public UI_JarDialogFindPayPwd(Context context) {
		this.context = context;
		rootLayout = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams rootLayoutLayoutParams = new RelativeLayout.LayoutParams(
		      RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rootLayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.setLayoutParams(rootLayoutLayoutParams);
		rootLayout.setGravity(Gravity.CENTER);
	}

	@SuppressLint("NewApi")
	public final View buildView() {
		LinearLayout dialogBoxLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams dialogBoxLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogBoxLayoutLayoutParams.setMargins(DensityUtil.dip2px(this.context, 20), 
				DensityUtil.dip2px(this.context, 20), 
				DensityUtil.dip2px(this.context, 20), 
				DensityUtil.dip2px(this.context, 20));
		dialogBoxLayout.setLayoutParams(dialogBoxLayoutLayoutParams);
		dialogBoxLayout.setBackground(SelectorUtil.createWhiteBorderSelector());
		dialogBoxLayout.setOrientation(LinearLayout.VERTICAL);

		// Message
		LinearLayout messageLayout = new LinearLayout(this.context);
		messageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		messageLayout.setGravity(Gravity.CENTER);
		messageLayout.setOrientation(LinearLayout.VERTICAL);
		// A minimum height of 80 keeps a short message from shrinking the top section, while
		// longer text makes it grow.
		messageLayout.setMinimumHeight(DensityUtil.dip2px(this.context, 80));
		dialogBoxLayout.addView(messageLayout);

		this.messageView = new TextView(this.context);
		LinearLayout.LayoutParams messageViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.messageView.setLayoutParams(messageViewLayoutParams);
		// Padding of 15 on all sides keeps the message text off the edges of the box.
		this.messageView.setPadding(DensityUtil.dip2px(this.context, 15), DensityUtil.dip2px(this.context, 15), DensityUtil.dip2px(this.context, 15), DensityUtil.dip2px(this.context, 15));
		this.messageView.setGravity(Gravity.CENTER);
		this.messageView.setText("是否放弃付款");
		this.messageView.setTextColor(0xff4D4D4D);
		this.messageView.setTextSize(20);
		messageLayout.addView(this.messageView);

		// Border between message and buttons
		View border0 = new View(this.context);
		// A plain View with no content still takes the whole available width under WRAP_CONTENT,
		// so this grey line of height 1 crosses the full box; the top margin of 15 spaces it from
		// the message.
		LinearLayout.LayoutParams border0LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this.context, 1));
		border0LayoutParams.setMargins(0, DensityUtil.dip2px(this.context, 15), 0, 0);
		border0.setLayoutParams(border0LayoutParams);
		border0.setBackgroundColor(0xffCACACA);
		dialogBoxLayout.addView(border0);

		RelativeLayout buttonsLayout = new RelativeLayout(this.context);
		// Button strip 55 high; layout1 fills it and places the two buttons side by side.
		RelativeLayout.LayoutParams buttonsLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 55));
		buttonsLayout.setLayoutParams(buttonsLayoutLayoutParams);
		buttonsLayout.setMinimumHeight(DensityUtil.dip2px(this.context, 60));
		dialogBoxLayout.addView(buttonsLayout);

		LinearLayout layout1 = new LinearLayout(this.context);
		RelativeLayout.LayoutParams layout1LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout1LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout1.setLayoutParams(layout1LayoutParams);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		buttonsLayout.addView(layout1);

		// retry button
		this.retryView = new TextView(this.context);
		// Both buttons use MATCH_PARENT width with weight 1. LinearLayout first gives each the
		// full width W, finds an excess of W − (2W + b) = −(W + b) with b the divider width, and
		// takes half of it from each button, leaving (W − b)/2 apiece. For W = 300 and b = 2, each
		// button gets 149 px.
		LinearLayout.LayoutParams retryViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		retryViewLayoutParams.weight = 1;
		retryView.setLayoutParams(retryViewLayoutParams);
		retryView.setGravity(Gravity.CENTER);
		retryView.setText("重新输入");
		retryView.setTextColor(0xff4D4D4D);
		retryView.setTextSize(16);
		layout1.addView(retryView);

		// Border between retry button and reset button
		View border1 = new View(this.context);
		// Divider 1 wide at full strip height, placed between the two buttons.
		LinearLayout.LayoutParams border1LayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this.context, 1), RelativeLayout.LayoutParams.MATCH_PARENT);
		border1.setLayoutParams(border1LayoutParams);
		border1.setBackgroundColor(0xffCACACA);
		layout1.addView(border1);

		// reset pay pwd button
		this.resetPwdView = new TextView(this.context);
		LinearLayout.LayoutParams resetPwdViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		resetPwdViewLayoutParams.weight = 1;
		this.resetPwdView.setLayoutParams(resetPwdViewLayoutParams);
		this.resetPwdView.setGravity(Gravity.CENTER);
		this.resetPwdView.setText("重置密码");
		this.resetPwdView.setTextColor(0xff4D4D4D);
		this.resetPwdView.setTextSize(16);

		layout1.addView(this.resetPwdView);
		// The finished box becomes rootLayout's child, and rootLayout is returned.
		rootLayout.addView(dialogBoxLayout);

		return rootLayout;
	}

}
