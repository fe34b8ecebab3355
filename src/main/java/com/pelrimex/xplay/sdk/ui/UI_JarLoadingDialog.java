/*
 * Builds a white loading view: an icon loaded from assets, followed by two text views, centered in
 * a full-size FrameLayout root. The constructor creates the root, and createView adds the content
 * row and returns the root. loadingIcon, loadingText and extraText stay null until createView
 * runs; the caller then sets their text.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.DensityUtil;

/**
 * Builds a loading view: a caller constructs it and calls createView, then fills the public fields.
 */
public class UI_JarLoadingDialog {

	private ImageView spareIcon;

	/** 加载图标*/
	public ImageView loadingIcon;
	/** 加载文本*/
	public TextView loadingText;

	public TextView extraText;


	public Context context;

	public FrameLayout rootLayout;

	/**
	 * 构造函数
	 * @param context Android上下文
	 */
	public UI_JarLoadingDialog(Context context) {
		this.context = context;
		// MATCH_PARENT makes the root fill the space its host gives it.
		rootLayout = new FrameLayout(context);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT
		);
		rootLayout.setLayoutParams(rootParams);
	}

	/**
	 * 创建加载视图
	 * @return 创建好的加载视图
	 */
	@SuppressLint("NewApi")
	public View createView(){
		// No layout params are attached here, so the FrameLayout gives it its default MATCH_PARENT
		// params on addView, and the white background covers the whole root.
		LinearLayout contentLayout =new LinearLayout(context);
		new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT
		);
		contentLayout.setBackgroundColor(Color.WHITE);
		// LinearLayout is horizontal by default, so the icon and the two texts sit in one row that
		// is centered as a group.
		contentLayout.setGravity(Gravity.CENTER);


		loadingIcon = new ImageView(context);
		LayoutParams loadingIconParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 30),
				DensityUtil.dip2px(context, 30)
		);
		
		loadingIcon.setLayoutParams(loadingIconParams);
		// The image is read from the assets file load_ic.png and set as a background, so it is
		// stretched to the 30x30 dp box.
		loadingIcon.setBackground(AssetsPicUtil.loadAssetDrawable(context, "load_ic.png"));
		contentLayout.addView(loadingIcon);

		//loadingText 正在加载
		loadingText = new TextView(context);
		LayoutParams textParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		// A 10 dp left margin separates each text from the item before it.
		textParam.setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
		loadingText.setLayoutParams(textParam);
		loadingText.setTextColor(Color.BLACK);
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setTextSize(15);
		loadingText.setGravity(Gravity.CENTER_HORIZONTAL);
		// Empty until the caller sets the loading message.
		loadingText.setText("");
		contentLayout.addView(loadingText);
		//extraText
		extraText = new TextView(context);
		LayoutParams extraTextParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		extraTextParam.setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
		extraText.setLayoutParams(extraTextParam);
		extraText.setTextColor(Color.BLACK);
		extraText.setVisibility(View.VISIBLE);
		extraText.setTextSize(15);
		extraText.setGravity(Gravity.CENTER_HORIZONTAL);
		extraText.setText("");
		contentLayout.addView(extraText);
		rootLayout.addView(contentLayout);
		return rootLayout;
	}
}
