/*
 * Builds in code a full-screen bank picker: a title bar with a back button and centred caption,
 * above a single-column GridView, inside a FrameLayout root. The constructor creates the root and
 * loads the back button's normal and pressed images from assets into one StateListDrawable. That
 * drawable therefore exists before buildView attaches it to the button. buildView assigns
 * titleBar, backButton and bankGrid and returns the root. The grid gets no adapter here, so it
 * shows no rows until one is set on the public bankGrid field.
 */
package com.pelrimex.xplay.sdk.ui;

import android.view.ViewGroup.LayoutParams;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.DensityUtil;

public class UI_JarGridBankSelect {
	public Context context;

	public FrameLayout root;
	public RelativeLayout titleBar;
	public Button backButton;
	public GridView bankGrid;

	public StateListDrawable backDrawable;

	public UI_JarGridBankSelect(Context context){
		this.context = context;

		this.root = new FrameLayout(this.context);
		this.root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		// initial.
		loadBackDrawable();
	}

	private void loadBackDrawable() {
		BitmapDrawable nomalBG = AssetsPicUtil.loadAssetDrawable(context, "back_btn_n.png");
		BitmapDrawable pressBG = AssetsPicUtil.loadAssetDrawable(context, "back_btn_s.png");

		this.backDrawable = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, so the pressed entry must
		// precede the empty set, which matches every state. A pressed, enabled button gets
		// pressBG; an unpressed one falls through to nomalBG.
		this.backDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressBG);
		this.backDrawable.addState(new int[] {}, nomalBG);
	}

	public final View buildView() {
		LinearLayout lay_1 = new LinearLayout(this.context);
		lay_1.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lay_1_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lay_1.setLayoutParams(lay_1_LP);

		lay_1.setBackgroundColor(0xffe7eff2);

		// ## 标题栏
		this.titleBar = new RelativeLayout(this.context);
		{
			RelativeLayout.LayoutParams RelativeLayoutLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 55));
			titleBar.setLayoutParams(RelativeLayoutLP);
			titleBar.setBackgroundColor(0xff4fb7ed);

			// ## 返回按钮
			{
				backButton = new Button(this.context);
				// A 50-by-50 touch target, inset 15 from the left and centred vertically in the
				// 55-high bar.
				RelativeLayout.LayoutParams closeButtonLP = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 50), DensityUtil.dip2px(context, 50));
				closeButtonLP.addRule(RelativeLayout.CENTER_VERTICAL);
				closeButtonLP.leftMargin = DensityUtil.dip2px(context, 15);
				backButton.setLayoutParams(closeButtonLP);
				// 背景
				backButton.setBackgroundDrawable(this.backDrawable);

				this.titleBar.addView(backButton);
			}
			
			{
				TextView tv = new TextView(this.context);
				RelativeLayout.LayoutParams tv_LP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				tv_LP.addRule(RelativeLayout.CENTER_IN_PARENT);
				tv.setLayoutParams(tv_LP);
				tv.setText("选择银行");
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(22);
				titleBar.addView(tv);
			}
		}


		LinearLayout lay_2 = new LinearLayout(this.context);
		// MATCH_PARENT height takes what remains below the title bar, because titleBar is added to
		// lay_1 before lay_2.
		LinearLayout.LayoutParams lay_2_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lay_2.setLayoutParams(lay_2_LP);
		lay_2.setGravity(Gravity.CENTER_VERTICAL);
		lay_2.setOrientation(LinearLayout.VERTICAL);

		this.bankGrid = new GridView(this.context);
		LinearLayout.LayoutParams bankGridLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.bankGrid.setLayoutParams(bankGridLayoutParams);
		this.bankGrid.setColumnWidth(DensityUtil.dip2px(context, 160));
		// The raw setHorizontalSpacing(1) further down replaces this value, so the spacing that
		// takes effect is 1 pixel, not a scaled one.
		this.bankGrid.setHorizontalSpacing(DensityUtil.dip2px(context, 1));
		this.bankGrid.setNumColumns(1);
		// A 1-pixel gap between rows, not scaled by density, lets the 0xffe7eff2 background of
		// lay_1 show through as thin separators.
		this.bankGrid.setVerticalSpacing(1);
		this.bankGrid.setHorizontalSpacing(1);
		this.bankGrid.setScrollBarStyle(8);

		lay_2.addView(this.bankGrid);

		lay_1.addView(this.titleBar);
		lay_1.addView(lay_2);

		this.root.addView(lay_1);
		return this.root;
	}
}
