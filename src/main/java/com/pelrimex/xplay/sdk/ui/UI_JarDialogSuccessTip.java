/*
 * Builds in code a confirmation card with a single button. The constructor creates a full-size
 * RelativeLayout root that centres its children. buildView fills that root with a white-bordered
 * vertical card holding a message area above one "是" row, then returns the same root. titleText,
 * yesContainer and yesText are assigned only inside buildView, so they are null until it runs.
 * Each further call appends another card to the same root and repoints those fields at the new
 * views.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

/**
 * @描述 成功确认框.
 */
public class UI_JarDialogSuccessTip {
	public Context context;

	public RelativeLayout rootLayout;
	public TextView titleText;
	public RelativeLayout yesContainer;
	public TextView yesText;
	public TextView noText;

	/**
	 * Only prepares the empty root; nothing is placed in it until buildView runs.
	 */
	public UI_JarDialogSuccessTip(Context cxt){
		this.context = cxt;
		rootLayout = new RelativeLayout(cxt);
		RelativeLayout.LayoutParams rootLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.setLayoutParams(rootLP);
		rootLayout.setGravity(Gravity.CENTER);
	}

	/**
	 * Silences lint's API-level check for setBackground, which needs API 16; it changes nothing at
	 * runtime.
	 */
	@SuppressLint("NewApi")
	public final View buildView() {
		LinearLayout d_linearLayout1 = new LinearLayout(this.context);
		LinearLayout.LayoutParams d_lineraLP1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Each margin is 20 passed through DensityUtil.dip2px, so the card keeps the same inset
		// from the screen on every side.
		d_lineraLP1.setMargins(DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,20));
		d_linearLayout1.setLayoutParams(d_lineraLP1);
		d_linearLayout1.setBackground(SelectorUtil.createWhiteBorderSelector());
		d_linearLayout1.setOrientation(LinearLayout.VERTICAL);

		// 消息
		LinearLayout d_linearLayout2 = new LinearLayout(this.context);
		LinearLayout.LayoutParams d_linearLP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		d_linearLayout2.setLayoutParams(d_linearLP2);
		d_linearLayout2.setOrientation(LinearLayout.VERTICAL);
		// The 80 minimum gives the message area a floor height even for a short title, and centred
		// gravity places the title in the middle of the spare space.
		d_linearLayout2.setMinimumHeight(DensityUtil.dip2px(context,80));
		d_linearLayout2.setGravity(Gravity.CENTER);
		
		{
			titleText = new TextView(this.context);

			LinearLayout.LayoutParams d_linearLP3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			titleText.setLayoutParams(d_linearLP3);
			titleText.setPadding(DensityUtil.dip2px(context,15), DensityUtil.dip2px(context,15), DensityUtil.dip2px(context,15), DensityUtil.dip2px(context,15));
			titleText.setGravity(Gravity.CENTER);
			// A fixed default message; callers can replace it through the public titleText after
			// buildView.
			titleText.setText("是否放弃付款");
			titleText.setTextColor(0xff4d4d4d);
			titleText.setTextSize(20);
			d_linearLayout2.addView(titleText);
		}
		d_linearLayout1.addView(d_linearLayout2);

		// yes 容器
		yesContainer = new RelativeLayout(this.context);
		// The row height is fixed at 60 after scaling, with the same minimum, so the tap area does
		// not depend on the text size.
		RelativeLayout.LayoutParams d_linearLP4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,60));
		yesContainer.setLayoutParams(d_linearLP4);
		yesContainer.setMinimumHeight(DensityUtil.dip2px(context,60));
		yesContainer.setPadding(DensityUtil.dip2px(context,30), DensityUtil.dip2px(context,5), DensityUtil.dip2px(context,30), DensityUtil.dip2px(context,5));

		{
			yesText = new TextView(this.context);
			LinearLayout.LayoutParams yesTextLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			yesTextLP.weight = 1.0F;
			yesText.setLayoutParams(yesTextLP);
			yesText.setGravity(Gravity.CENTER);
			yesText.setText("是");
			yesText.setTextColor(0xff4d4d4d);
			yesText.setTextSize(16);
			yesContainer.addView(yesText);
		}
		d_linearLayout1.addView(yesContainer);

		rootLayout.addView(d_linearLayout1);
		return rootLayout;
	}
}
