/*
 * Builds in code one row for the bank grid. A 60-high row holds a white RelativeLayout with a bank
 * icon on the left, a title to its right and an arrow at the right edge. The icon and title carry
 * fixed ids so the title can be positioned relative to the icon. Both are kept in public fields
 * for the caller to fill after buildView; the title starts empty.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.DensityUtil;

/**
 * @描述 银行选择列表项 UI.
 */
public class UI_JarGridBankSelectItem {
	/**
	 * @描述 标题
	 */
	public final static int titleViewId = 0x100;
	public TextView titleView;
	/**
	 * @描述 图标
	 */
	public final static int iconViewId = 0x7b;
	public ImageView iconView;

	public Context context;

	public FrameLayout itemFrame;

	public UI_JarGridBankSelectItem(Context context){
		this.context = context;
	}

	@SuppressLint("NewApi")
	public final View buildView() {
		LinearLayout lay_1 = new LinearLayout(this.context);
		// Children returned to an AdapterView need AbsListView.LayoutParams; the height is fixed
		// at 60 after scaling.
		lay_1.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,60)));
		// Blocking descendant focus stops the icon and text from taking focus, so taps and
		// selection go to the row itself.
		lay_1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		TypedValue itemHeightValue = new TypedValue();
		// If the theme resolves listPreferredItemHeight, that becomes the minimum height;
		// otherwise only the fixed 60 applies.
		if (context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, itemHeightValue, true)) {
			lay_1.setMinimumHeight((int) itemHeightValue.getDimension(context.getResources().getDisplayMetrics()));
		}
		lay_1.setBackgroundColor(0xff0000ff);
		lay_1.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout label_2 = new RelativeLayout(this.context);
		{
			LinearLayout.LayoutParams label_2_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			label_2.setLayoutParams(label_2_layoutParams);
			label_2.setGravity(Gravity.CENTER_VERTICAL);
			// label_2 fills the row on both axes, so this white shows instead of the row's blue.
			label_2.setBackgroundColor(0xffffffff);
			{
				iconView = new ImageView(this.context);
				iconView.setId(100);
				RelativeLayout.LayoutParams titleText_LP_0 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context,30), DensityUtil.dip2px(context,30));
				titleText_LP_0.leftMargin=DensityUtil.dip2px(context,25);
				titleText_LP_0.addRule(RelativeLayout.CENTER_VERTICAL);
				iconView.setLayoutParams(titleText_LP_0);
				iconView.setBackground(AssetsPicUtil.loadAssetDrawable(this.context, "bank2_ic.png"));
				iconView.setFocusable(false);
				// Replaces the earlier setId(100); iconViewId 0x7b is 123, the id the title's
				// RIGHT_OF rule names.
				iconView.setId(iconViewId);
				label_2.addView(iconView);
			}
			{
				titleView = new TextView(this.context);
				RelativeLayout.LayoutParams titleText_LP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				// 123 equals iconViewId, so the title starts just right of the icon, plus the 15
				// margin.
				titleText_LP.addRule(RelativeLayout.RIGHT_OF, 123);
				titleText_LP.leftMargin = DensityUtil.dip2px(context, 15);
				titleText_LP.rightMargin = DensityUtil.dip2px(context, 30);
				titleView.setLayoutParams(titleText_LP);
				titleView.setGravity(Gravity.CENTER_VERTICAL);
				titleView.setText("");
				titleView.setTextColor(0xff808080);
				titleView.setTextSize(18);
				// 256 equals titleViewId (0x100).
				titleView.setId(256);
				label_2.addView(titleView);
			}
			{
				ImageView imageView = new ImageView(this.context);
				RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				imageLP.rightMargin = DensityUtil.dip2px(context, 20);
				imageLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				imageLP.addRule(RelativeLayout.CENTER_VERTICAL);
				imageView.setLayoutParams(imageLP);
				imageView.setBackground(AssetsPicUtil.loadAssetDrawable(this.context, "to_right2.png"));
				label_2.addView(imageView);
			}
		}
		lay_1.addView(label_2);
		return lay_1;
	}
}
