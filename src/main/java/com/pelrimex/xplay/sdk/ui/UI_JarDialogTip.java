/*
 * Builds in code a confirmation card with two choices, set up like the single-button dialog. The
 * constructor prepares a centred full-size RelativeLayout. buildView adds a white-bordered
 * vertical card containing a message area, a thin gray rule, and a row split into "否" and "是"
 * halves by a vertical line. titleText, noText and yesText are set only by buildView, so they are
 * null until it has run. Callers reach these views through the public fields after the root is
 * returned.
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

public class UI_JarDialogTip {
	public Context context;

	public RelativeLayout rootLayout;
	public TextView titleText;
	public TextView yesText;
	public TextView noText;

	public UI_JarDialogTip(Context cxt){
		this.context = cxt;
		rootLayout = new RelativeLayout(cxt);
		RelativeLayout.LayoutParams rootLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.setLayoutParams(rootLP);
		rootLayout.setGravity(Gravity.CENTER);
	}

	@SuppressLint("NewApi")
	public final View buildView() {
		LinearLayout d_linearLayout1 = new LinearLayout(this.context);
		LinearLayout.LayoutParams d_lineraLP1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		d_lineraLP1.setMargins(DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,20));
		d_linearLayout1.setLayoutParams(d_lineraLP1);
		d_linearLayout1.setBackground(SelectorUtil.createWhiteBorderSelector());
		d_linearLayout1.setOrientation(LinearLayout.VERTICAL);

		LinearLayout d_linearLayout2 = new LinearLayout(this.context);
		LinearLayout.LayoutParams d_linearLP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		d_linearLayout2.setLayoutParams(d_linearLP2);
		d_linearLayout2.setOrientation(LinearLayout.VERTICAL);
		d_linearLayout2.setMinimumHeight(DensityUtil.dip2px(context,80));
		d_linearLayout2.setGravity(Gravity.CENTER);
		
		{
			titleText = new TextView(this.context);

			LinearLayout.LayoutParams d_linearLP3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			titleText.setLayoutParams(d_linearLP3);
			titleText.setPadding(DensityUtil.dip2px(context,15), DensityUtil.dip2px(context,15), DensityUtil.dip2px(context,15), DensityUtil.dip2px(context,15));
			titleText.setGravity(Gravity.CENTER);
			titleText.setText("是否放弃付款");
			titleText.setTextColor(0xff4d4d4d);
			titleText.setTextSize(20);
			d_linearLayout2.addView(titleText);
		}
		d_linearLayout1.addView(d_linearLayout2);

		
		{
			// A plain View has no content, so with WRAP_CONTENT it takes the full width its parent
			// offers. The 1-unit height therefore draws a full-width horizontal rule, 15 below the
			// message.
			View gapline = new View(this.context);
			LinearLayout.LayoutParams d_View1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context,1));
			d_View1.setMargins(0, DensityUtil.dip2px(context,15), 0, 0);
			gapline.setLayoutParams(d_View1);
			gapline.setBackgroundColor(0xffcacaca);
			d_linearLayout1.addView(gapline);
		}

		// Holds the button row at a fixed 55 height; the RelativeLayout wrapper lets the
		// horizontal row be centred inside it.
		RelativeLayout d_RelativeLayout1 = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams d_RelativeLP1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,55));
		d_RelativeLayout1.setLayoutParams(d_RelativeLP1);
		d_RelativeLayout1.setMinimumHeight(DensityUtil.dip2px(context,60));

		{
			LinearLayout yesNoContainer = new LinearLayout(this.context);
			RelativeLayout.LayoutParams RelativeLP4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			RelativeLP4.addRule(RelativeLayout.CENTER_IN_PARENT);
			yesNoContainer.setLayoutParams(RelativeLP4);
			yesNoContainer.setOrientation(LinearLayout.HORIZONTAL);

			{
				noText = new TextView(this.context);
				// Both texts ask for MATCH_PARENT with weight 1, and LinearLayout spreads the
				// negative leftover between them. In a 300-pixel row with a divider scaled to 1
				// pixel, the measured total is 601. The shortfall of 301 is split across the two,
				// leaving each text about 150 pixels wide.
				LinearLayout.LayoutParams noTextLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				noTextLP.weight = 1.0F;
				noText.setLayoutParams(noTextLP);
				noText.setGravity(Gravity.CENTER);
				noText.setText("否");
				noText.setTextColor(0xff4d4d4d);
				noText.setTextSize(16);
				yesNoContainer.addView(noText);
			}

			{
				// This is the vertical line between the choices. Because it is added between the
				// two texts, the order of the three addView calls puts "否" on the left and "是" on
				// the right.
				View split = new View(this.context);
				LinearLayout.LayoutParams splitLP = new LinearLayout.LayoutParams(DensityUtil.dip2px(context,1), LayoutParams.MATCH_PARENT);
				split.setLayoutParams(splitLP);
				split.setBackgroundColor(0xffcacaca);
				yesNoContainer.addView(split);
			}

			{
				yesText = new TextView(this.context);
				LinearLayout.LayoutParams yesTextLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				yesTextLP.weight = 1.0F;
				yesText.setLayoutParams(yesTextLP);
				yesText.setGravity(Gravity.CENTER);
				yesText.setText("是");
				yesText.setTextColor(0xff4d4d4d);
				yesText.setTextSize(16);
				yesNoContainer.addView(yesText);
			}
			d_RelativeLayout1.addView(yesNoContainer);
		}
		d_linearLayout1.addView(d_RelativeLayout1);

		rootLayout.addView(d_linearLayout1);
		return rootLayout;
	}
}
