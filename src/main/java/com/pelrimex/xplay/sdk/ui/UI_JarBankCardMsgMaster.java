/*
 * Builds one row view for a bank-card list: a hidden radio button, a bank logo, card details to
 * its right, a hidden bank name and a right arrow. The row uses AbsListView.LayoutParams and
 * blocks descendant focus, so a ListView can use it as an item and still receive the row's clicks.
 * Each buildView call creates fresh views and overwrites the public fields, so they always point
 * at the most recently built row. Callers must read them right after each call, for example to
 * fill cardInfoText.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.DensityUtil;

/**
 * 银行卡管理界面 UI
 */
public class UI_JarBankCardMsgMaster {
	private Context context;
	public ImageView bankIcon;
	public TextView bankNameText;
	public TextView cardInfoText;
	public RadioButton checkBox;

	public UI_JarBankCardMsgMaster(Context context) {
		this.context = context;
	}

	/**
	 * The lint suppression covers the setBackground calls, which need API 16.
	 */
	@SuppressLint("NewApi")
	public final View buildView() {

		// The id lets cardInfoText be placed RIGHT_OF the bank logo. RelativeLayout resolves such
		// rules only among its own children, so every row can reuse the same value.
		final int rId = 2;
		LinearLayout rootLayout = new LinearLayout(context);
		// ListView expects its item views to carry AbsListView.LayoutParams; the row is fixed at
		// 60dp high.
		rootLayout.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60)));
		rootLayout.setBackgroundColor(0xffffffff);
		// With descendants unable to take focus, the radio button and texts cannot steal the item
		// click from the list.
		rootLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		TypedValue itemHeightValue = new TypedValue();
		// If the theme does not define listPreferredItemHeight, resolveAttribute returns false and
		// no minimum height is set.
		if (context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, itemHeightValue, true)) {
			// getDimension converts the theme value to pixels using the current display metrics.
			rootLayout.setMinimumHeight((int) itemHeightValue.getDimension(context.getResources().getDisplayMetrics()));
		}
		RelativeLayout itemLayout = new RelativeLayout(context);
		itemLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		itemLayout.setBackgroundColor(0xffffffff);

		// 选择按钮
		checkBox = new RadioButton(context);
		// With no placement rules, the radio button would sit at the top-left; GONE keeps it from
		// taking any space until a caller shows it.
		RelativeLayout.LayoutParams lparam6 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkBox.setLayoutParams(lparam6);
		checkBox.setVisibility(View.GONE);
		itemLayout.addView(checkBox);

		// 银行logo
		bankIcon = new ImageView(context);
		bankIcon.setId(rId);
		RelativeLayout.LayoutParams lparam1 = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 35), DensityUtil.dip2px(context, 35));
		// The 25dp left margin plus the 35dp logo width decide where the card text starts, since
		// that text is placed RIGHT_OF the logo.
		lparam1.leftMargin = DensityUtil.dip2px(context, 25);
		lparam1.addRule(RelativeLayout.CENTER_VERTICAL);
		bankIcon.setLayoutParams(lparam1);
		bankIcon.setBackground(AssetsPicUtil.loadAssetDrawable(context,
				"bank2_ic.png"));
		bankIcon.setFocusable(false);

		itemLayout.addView(bankIcon);

		// 银行卡信息
		cardInfoText = new TextView(context);
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The text fills the rest of the row to the right of the logo. The 30dp right margin keeps
		// it mostly clear of the arrow, which takes 15dp plus a 20dp margin.
		lparams.addRule(RelativeLayout.RIGHT_OF, rId);
		lparams.leftMargin = DensityUtil.dip2px(context, 5);
		lparams.rightMargin = DensityUtil.dip2px(context, 30);

		cardInfoText.setLayoutParams(lparams);
		cardInfoText.setGravity(Gravity.CENTER_VERTICAL);
		// The text starts empty, so each row shows only what the caller fills in.
		cardInfoText.setText("");
		cardInfoText.setTextColor(0xff808080);
		cardInfoText.setTextSize(18);
		itemLayout.addView(cardInfoText);

		bankNameText = new TextView(context);
		// The name view is 50dp wide and has no placement rules, so it would overlap the top-left
		// corner if it were made visible; it starts GONE with placeholder text.
		RelativeLayout.LayoutParams lparam8 = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 50), LayoutParams.WRAP_CONTENT);
		lparam8.leftMargin = DensityUtil.dip2px(context, 2);
		bankNameText.setLayoutParams(lparam8);
		bankNameText.setFocusable(false);
		bankNameText.setText("中国邮政储蓄银行");
		bankNameText.setVisibility(View.GONE);
		bankNameText.setTextSize(16);
		bankNameText.setPadding(DensityUtil.dip2px(context, 5),
				DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5),
				DensityUtil.dip2px(context, 5));
		itemLayout.addView(bankNameText);

		// 右箭头
		ImageView toRight = new ImageView(context);
		RelativeLayout.LayoutParams lparam4 = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 20));
		// The arrow is pinned to the right edge and centred vertically, independent of the text
		// widths.
		lparam4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lparam4.addRule(RelativeLayout.CENTER_VERTICAL);
		lparam4.rightMargin = DensityUtil.dip2px(context, 20);
		toRight.setLayoutParams(lparam4);
		toRight.setBackground(AssetsPicUtil.loadAssetDrawable(context,
				"to_right2.png"));
		itemLayout.addView(toRight);

		// The RelativeLayout is the only child, and its MATCH_PARENT size makes it fill the
		// fixed-height row.
		rootLayout.addView(itemLayout);
		return rootLayout;
	}

}
