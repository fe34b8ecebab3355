/*
 * Builds the view for a small loading indicator. It is a transparent vertical container holding
 * one 30dp image, which buildView creates, stores in public fields and returns. The constructor
 * only saves the context, so container and spinnerIcon stay null until buildView runs.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;

/**
 * 通用加载对话框。
 */
public class UI_JarCommonLoading {
	public ImageView   spinnerIcon;
	/**
	 * The value starts at 0; nothing in this class reads or changes it.
	 */
	public int progress=0;
  
	public LinearLayout container;
	private Context context;
	
	@SuppressLint("NewApi")
	public UI_JarCommonLoading(Context context) {
		this.context=context;
	}
	
	/**
	 * 绘制界面
	 *
	 * @return View
	 */
	@SuppressLint("NewApi")
	public final View buildView() {
	
		// No layout params are set on the container, so its size comes from whatever parent or
		// dialog it is added to.
		container=new LinearLayout(context);
		// A fully transparent background leaves only the spinner image visible.
		container.setBackgroundColor(0x00000000);
		container.setOrientation(LinearLayout.VERTICAL);

		spinnerIcon=new ImageView(context);
		LinearLayout.LayoutParams spinParam=new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30));
		// Inside a vertical LinearLayout only the horizontal part of CENTER applies, so the
		// spinner is centred across the width and stays at the top.
		spinParam.gravity=Gravity.CENTER;
		spinnerIcon.setLayoutParams(spinParam);

		spinnerIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 31938));

		container.addView(spinnerIcon);
		return container;
	}
	
}
