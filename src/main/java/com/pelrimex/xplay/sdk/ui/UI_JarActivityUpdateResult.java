/*
 * Builds the "password set" result screen. It has a green title bar with an icon and a centred
 * title, a white row holding a logo and a message, and a "done" button. The constructor only
 * creates the full-screen FrameLayout root. buildView creates every child view, assigns the public
 * fields, adds the main layout to root and returns root. The public fields therefore stay null
 * until buildView has run. Because root is created once, each further buildView call adds another
 * main layout to the same root.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

public class UI_JarActivityUpdateResult  {
	private FrameLayout root;
	private Context context;
	public RelativeLayout titleBar;
	public LinearLayout contentLayout;
	public Button doneButton;
	public TextView titleText;
	public ImageView icon;
	public TextView messageText;
	
	public UI_JarActivityUpdateResult(Context context) {
		this.context=context;
		root=new FrameLayout(context);
        // The root fills its parent, so the green and grey layout covers the whole window.
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

	}
	
	/**
	 * 绘制界面
	 * 
	 * @return View
	 */
	@SuppressLint("NewApi")
	public final View buildView() {
		// 主布局
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// This light grey-blue is the same colour as the divider on the password screen and shows
		// around the white content row.
		mainLayout.setBackgroundColor(0xffe7eff2);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// 标题栏
		titleBar = new RelativeLayout(context);
		RelativeLayout.LayoutParams tparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 65));
		titleBar.setBackgroundColor(0xff41b880);
		titleBar.setLayoutParams(tparam);
		mainLayout.addView(titleBar);

		icon = new ImageView(context);
		// A RelativeLayout is used so the icon can be pinned left while the title is centred
		// independently of it.
		RelativeLayout.LayoutParams ivparam1 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 45),
				DensityUtil.dip2px(context, 50));
		ivparam1.addRule(RelativeLayout.CENTER_VERTICAL);
		ivparam1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// This uses setBackgroundDrawable, while the other views use setBackground, which needs
		// API 16; @SuppressLint("NewApi") silences lint for the latter.
		icon.setBackgroundDrawable(DrawableUtil.loadDefaultDrawable(context,
				50262));
		icon.setLayoutParams(ivparam1);
		titleBar.addView(icon);

		titleText = new TextView(context);
		RelativeLayout.LayoutParams tvparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the title on the whole bar, so the 45dp icon on the left does
		// not push it off-centre.
		tvparam.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(tvparam);
		titleText.setText("密码管理");
		titleText.setTextSize(20);
		titleText.setTextColor(0xffffffff);
		titleBar.addView(titleText);

		// 内容布局
		contentLayout = new LinearLayout(context);
		// The white row has a fixed 65dp height and 30dp margins on every side, so it appears as
		// an inset card below the title bar.
		LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 65));
		linearParam.setMargins(DensityUtil.dip2px(context, 30),
				DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30),
				DensityUtil.dip2px(context, 30));
		contentLayout.setLayoutParams(linearParam);
		contentLayout.setBackgroundColor(0xFFFFFFFF);
		// CENTER gravity on the horizontal row centres the 26dp logo and the message together as
		// one group.
		contentLayout.setGravity(android.view.Gravity.CENTER);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.addView(contentLayout);

		ImageView logo = new ImageView(context);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 26),
				DensityUtil.dip2px(context, 26));
		logo.setLayoutParams(param2);
		logo.setBackground(DrawableUtil.loadDefaultDrawable(context, 7247));
		contentLayout.addView(logo);
		messageText = new TextView(context);
		LinearLayout.LayoutParams tvparam6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		messageText.setLayoutParams(tvparam6);
		// This is only the default text; messageText is public so the caller can replace it.
		messageText.setText("密码设置成功");
		messageText.setTextSize(24);
		contentLayout.addView(messageText);
		
		doneButton = new Button(context);
		// The button has no top margin because the content row's 30dp bottom margin already spaces
		// it.
		LinearLayout.LayoutParams bparam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 50));
		bparam2.rightMargin = DensityUtil.dip2px(context, 30);
		bparam2.leftMargin = DensityUtil.dip2px(context, 30);
		doneButton.setLayoutParams(bparam2);
		doneButton.setPadding(DensityUtil.dip2px(context,
				5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(
				context, 5), DensityUtil.dip2px(context, 5));
		doneButton.setText("完成");
		doneButton.setTextColor(0xffffffff);
		doneButton.setBackground(SelectorUtil.createImageButtonSelector(
				context));
		doneButton.setTextSize(18);
		mainLayout.addView(doneButton);

		root.addView(mainLayout);
		// The caller gets the FrameLayout root, which now holds mainLayout as its only child after
		// the first call.
		return root;

	}
	
	
	
	

}
