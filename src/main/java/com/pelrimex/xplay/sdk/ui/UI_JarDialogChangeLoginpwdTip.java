/*
 * Builds the body of a dialog offering two ways to reset a password. It is a bordered box with a
 * grey title and two green rows, each with a label on the left and a small icon on the right. The
 * constructor creates a full-size centered rootLayout, and buildView fills it and returns it. No
 * listeners are set here, so taps are handled through the public idCardOptionRow and
 * payPwdOptionRow fields once buildView has run.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

public class UI_JarDialogChangeLoginpwdTip {
	public Context context;
	/**
	 * Root returned by buildView; it is created in the constructor, so each buildView call adds
	 * another dialog box to it.
	 */
	public RelativeLayout rootLayout;

	public TextView titleView;
	/**
	 * Row for the ID-card reset option; null until buildView runs.
	 */
	public RelativeLayout idCardOptionRow;
	public RelativeLayout payPwdOptionRow;
	/**
	 * MATCH_PARENT in both directions plus CENTER gravity keeps the dialog box centered on screen
	 * whatever its own height.
	 */
	public UI_JarDialogChangeLoginpwdTip(Context context) {
		this.context = context;
		rootLayout = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams rootLayoutLayoutParams = new RelativeLayout.LayoutParams(
		      RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.setLayoutParams(rootLayoutLayoutParams);
		rootLayout.setGravity(Gravity.CENTER);
	}
	@SuppressLint("NewApi")
	public final View buildView() {
		// A margin of 20 on every side keeps the box off the screen edges, and its height wraps
		// its contents.
		LinearLayout dialogBoxLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams dialogBoxLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogBoxLayoutLayoutParams.setMargins(DensityUtil.dip2px(this.context, 20), 
				DensityUtil.dip2px(this.context, 20), 
				DensityUtil.dip2px(this.context, 20), 
				DensityUtil.dip2px(this.context, 20));
		dialogBoxLayout.setLayoutParams(dialogBoxLayoutLayoutParams);
		dialogBoxLayout.setBackground(SelectorUtil.createWhiteBorderSelector());
		
		dialogBoxLayout.setOrientation(LinearLayout.VERTICAL);

		
		// The chained assignment makes the local name and the public titleView field point at the
		// same TextView, so a caller's change to titleView affects this title.
		TextView titleTextView = titleView = new TextView(this.context);
		LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleViewLayoutParams.gravity = Gravity.CENTER;
		titleViewLayoutParams.topMargin = DensityUtil.dip2px(this.context, 30);
		titleTextView.setLayoutParams(titleViewLayoutParams);
		titleTextView.setText("请选择修改密码方式");
		titleTextView.setTextColor(0xff6E6E6E);
		titleTextView.setTextSize(18);
		dialogBoxLayout.addView(titleTextView);

		
		idCardOptionRow = new RelativeLayout(this.context);
		// Each option row is 50 high with side margins of 20. The row, not the label, carries the
		// SelectorUtil background, so the whole strip is the tap target.
		LinearLayout.LayoutParams idCardOptionRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 50));
		idCardOptionRowLayoutParams.topMargin = DensityUtil.dip2px(this.context, 20);
		idCardOptionRowLayoutParams.leftMargin = DensityUtil.dip2px(this.context, 20);
		idCardOptionRowLayoutParams.rightMargin = DensityUtil.dip2px(this.context, 20);
		idCardOptionRow.setLayoutParams(idCardOptionRowLayoutParams);
		idCardOptionRow.setBackground(SelectorUtil.createGreenSelector());

		TextView idCardOptionTextView = new TextView(this.context);
		// The label spans the row height with CENTER gravity, so its text sits vertically centered
		// 20 in from the left.
		RelativeLayout.LayoutParams idCardOptionTextViewLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		idCardOptionTextViewLayoutParams.leftMargin = DensityUtil.dip2px(this.context, 20);
		idCardOptionTextView.setLayoutParams(idCardOptionTextViewLayoutParams);
		idCardOptionTextView.setGravity(Gravity.CENTER);
		idCardOptionTextView.setText("通过身份证重置");
		idCardOptionTextView.setTextColor(Color.WHITE);
		idCardOptionTextView.setTextSize(16);
		idCardOptionRow.addView(idCardOptionTextView);
		
		ImageView idCardOptionImageView = new ImageView(this.context);
		// The icon is fixed at 15 by 18, right-aligned and vertically centered with a right margin
		// of 10; both rows load the same drawable id.
		RelativeLayout.LayoutParams idCardOptionImageViewLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this.context,15), DensityUtil.dip2px(this.context,18));
		idCardOptionImageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		idCardOptionImageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		idCardOptionImageViewLayoutParams.rightMargin = DensityUtil.dip2px(this.context, 10);
		idCardOptionImageView.setLayoutParams(idCardOptionImageViewLayoutParams);
		idCardOptionImageView.setBackground(DrawableUtil.loadDefaultDrawable(this.context, 74619));

		idCardOptionRow.addView(idCardOptionImageView);
		dialogBoxLayout.addView(idCardOptionRow);
		
		payPwdOptionRow = new RelativeLayout(this.context);
		LinearLayout.LayoutParams payPwdOptionRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 50));
		payPwdOptionRowLayoutParams.topMargin = DensityUtil.dip2px(this.context, 20);
		payPwdOptionRowLayoutParams.leftMargin = DensityUtil.dip2px(this.context, 20);
		payPwdOptionRowLayoutParams.rightMargin = DensityUtil.dip2px(this.context, 20);
		// Only the second row has a bottom margin of 30, matching the title's top margin of 30 so
		// the box has equal space at top and bottom.
		payPwdOptionRowLayoutParams.bottomMargin = DensityUtil.dip2px(this.context, 30);
		payPwdOptionRow.setLayoutParams(payPwdOptionRowLayoutParams);
		payPwdOptionRow.setBackground(SelectorUtil.createGreenSelector());

		TextView payPwdOptionTextView = new TextView(this.context);
		RelativeLayout.LayoutParams payPwdOptionTextViewLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		payPwdOptionTextViewLayoutParams.leftMargin = DensityUtil.dip2px(this.context, 20);
		payPwdOptionTextView.setLayoutParams(payPwdOptionTextViewLayoutParams);
		payPwdOptionTextView.setGravity(Gravity.CENTER);
		payPwdOptionTextView.setText("通过密保方式重置");
		payPwdOptionTextView.setTextColor(Color.WHITE);
		payPwdOptionTextView.setTextSize(16);
		payPwdOptionRow.addView(payPwdOptionTextView);
		
		ImageView payPwdOptionImageView = new ImageView(this.context);
		RelativeLayout.LayoutParams payPwdOptionImageViewLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this.context,15), DensityUtil.dip2px(this.context,18));
		payPwdOptionImageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		payPwdOptionImageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		payPwdOptionImageViewLayoutParams.rightMargin = DensityUtil.dip2px(this.context, 10);
		payPwdOptionImageView.setLayoutParams(payPwdOptionImageViewLayoutParams);
		payPwdOptionImageView.setBackground(DrawableUtil.loadDefaultDrawable(this.context, 74619));

		payPwdOptionRow.addView(payPwdOptionImageView);
		dialogBoxLayout.addView(payPwdOptionRow);
		// The finished box becomes rootLayout's child, and rootLayout is what buildView returns.
		rootLayout.addView(dialogBoxLayout);

		return rootLayout;
	}

}
