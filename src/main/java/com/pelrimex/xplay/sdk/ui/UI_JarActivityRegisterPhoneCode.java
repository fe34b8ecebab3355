/*
 * Builds the second registration step, where the user types the SMS code. It contains a green
 * title bar with an icon and centred title, an initially empty hint line, a row with a numeric
 * code field limited to four characters beside a get-code button, and a submit button. The
 * constructor only creates the full-screen FrameLayout. createView() builds a vertical
 * LinearLayout, adds it to that frame and returns the frame. The public widget fields are null
 * until createView() has run; the hint starts with no text, so any message has to be set through
 * tipText.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

/**
 * Unlike the pay-password screen, this class extends nothing and draws its own title bar.
 */
public class UI_JarActivityRegisterPhoneCode {
	public TextView tipText;
	public TextView titleText;
	public Button getCodeButton;
	public Button submitButton;
	public Context context;
	public FrameLayout rootView;
	public EditText smsCodeInput;
	public LinearLayout codeRow, codeInputContainer;
	public ImageView titleIcon;

	public UI_JarActivityRegisterPhoneCode(Context context) {
		this.context = context;
		// rootView exists from construction, so it is non-null even before createView(); only its
		// children are added later.
		rootView = new FrameLayout(context);
		FrameLayout.LayoutParams layRootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(layRootParams);
	}

	/**
	 * The annotation silences lint's API check for setBackground (API 16+), used on submitButton.
	 * The title icon uses the older setBackgroundDrawable instead.
	 */
	@SuppressLint("NewApi")
	public final View createView() {
		// *********创建根布局********//
		LinearLayout layoutRoot = new LinearLayout(context);
		// Call createView() once per instance: each call appends a fresh column to the same
		// rootView, stacking a second copy over the first.
		LinearLayout.LayoutParams layoutRootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutRoot.setLayoutParams(layoutRootParams);
		layoutRoot.setBackgroundColor(0xFFE7EFF2);
		layoutRoot.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutRoot.setOrientation(LinearLayout.VERTICAL);
		// *******添加标题***************
		RelativeLayout layoutTitle = new RelativeLayout(context);
		// The bar is 65 tall. The title is centred in the whole bar (CENTER_IN_PARENT) rather than
		// in the space right of the icon, so it stays mid-screen whatever the icon's width.
		RelativeLayout.LayoutParams relativeTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
				context, 65.0F));
		layoutTitle.setBackgroundColor(0xFF41B880);
		layoutTitle.setLayoutParams(relativeTitleParams);
		layoutRoot.addView(layoutTitle);
		// **********添加标题中的图标****
		titleIcon = new ImageView(context);
		// The icon is 45 wide by 50 tall, 15 from the left edge and vertically centred, which
		// leaves 7.5 above and below it within the 65 bar.
		RelativeLayout.LayoutParams relativeTitileIconParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 45.0F), DensityUtil
				.dip2px(context, 50.0F));
		relativeTitileIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeTitileIconParams.leftMargin = DensityUtil.dip2px(context, 15.0F);
		titleIcon.setBackgroundDrawable(DrawableUtil.loadDefaultDrawable(context, 50262));
		titleIcon.setLayoutParams(relativeTitileIconParams);
		layoutTitle.addView(titleIcon);
		// 标题
		titleText = new TextView(context);
		RelativeLayout.LayoutParams relativeTvTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeTvTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(relativeTvTitleParams);
		titleText.setText("注册");
		titleText.setTextSize(20.0F);
		titleText.setTextColor(Color.rgb(255, 255, 255));
		layoutTitle.addView(titleText);
		/*******************短信验证码提示**************/
		tipText = new TextView(context);
		// With no text, the line takes only its empty wrap height plus the 30 top margin until a
		// caller sets the text.
		LinearLayout.LayoutParams tvTipParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tvTipParams.topMargin = DensityUtil.dip2px(context, 30.0F);
		tvTipParams.leftMargin = DensityUtil.dip2px(context, 10.0F);
		tipText.setLayoutParams(tvTipParams);
		tipText.setText("");
		tipText.setTextSize(16.0F);
		tipText.setTextColor(0xFF888888);
		layoutRoot.addView(tipText);
		/***********短信验证码输入以及重新获取**************************/
		codeRow = new LinearLayout(context);
		LinearLayout.LayoutParams etRowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,
				65.0F));
		etRowLayoutParams.topMargin = DensityUtil.dip2px(context, 20.0F);
		codeRow.setLayoutParams(etRowLayoutParams);
		codeRow.setGravity(Gravity.CENTER_VERTICAL);
		codeRow.setOrientation(LinearLayout.HORIZONTAL);
		layoutRoot.addView(codeRow);
		// 添加输入框和获取验证码按钮
		codeInputContainer = new LinearLayout(context);
		// The white container is fixed at 200 by 60, and the code field inside it is also 200 by
		// 60, so the field fills it exactly. Within the 65-tall row, CENTER_VERTICAL leaves 2.5
		// above and below the container.
		LinearLayout.LayoutParams layoutCodeParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 200.0F), DensityUtil.dip2px(context, 60.0F));
		codeInputContainer.setLayoutParams(layoutCodeParams);
		codeInputContainer.setBackgroundColor(Color.WHITE);
		codeInputContainer.setGravity(Gravity.CENTER_VERTICAL);
		codeInputContainer.setOrientation(LinearLayout.HORIZONTAL);
		codeRow.addView(codeInputContainer);
		smsCodeInput = new EditText(context);
		LinearLayout.LayoutParams etCodeParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 200.0F), DensityUtil.dip2px(context, 60.0F));
		smsCodeInput.setLayoutParams(etCodeParams);
		smsCodeInput.setBackgroundColor(Color.WHITE);
		smsCodeInput.setHint("输入短信验证码");
		// The numeric keyboard plus a LengthFilter of 4 limit entry to four characters; longer
		// pasted input is cut down to what fits.
		smsCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		smsCodeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		smsCodeInput.setPadding(DensityUtil.dip2px(context, 10.0F), 0, 0, 0);
		smsCodeInput.setSingleLine(true);
		smsCodeInput.setTextColor(0xFF808080);
		smsCodeInput.setHintTextColor(0xFFC8C8C8);
		smsCodeInput.setTextSize(18.0F);
		smsCodeInput.requestFocus();
		codeInputContainer.addView(smsCodeInput);
		getCodeButton = new Button(context);
		// The button sits in codeRow after the 200-wide container, and its 1 left margin lets the
		// grey root background show as a thin line between them. Its 0.5 weight is the only weight
		// in the row, so it is the child that takes the leftover width.
		LinearLayout.LayoutParams btCodeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 60.0F));
		btCodeParams.weight = 0.5F;
		btCodeParams.leftMargin = DensityUtil.dip2px(context, 1.0F);
		getCodeButton.setLayoutParams(btCodeParams);
		getCodeButton.setText("获取验证码");
		getCodeButton.setBackgroundColor( -1);
		getCodeButton.setTextSize(18.0F);
		getCodeButton.setTextColor(0xFF767B7E);
		codeRow.addView(getCodeButton);
		// 提交按钮
		submitButton = new Button(context);
		// setMinHeight(35) below is smaller than the fixed 50 height given here, so the 50 from
		// these params decides the button's height.
		LinearLayout.LayoutParams buttonSubmitParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50.0F));
		buttonSubmitParams.topMargin = DensityUtil.dip2px(context, 25.0F);
		buttonSubmitParams.rightMargin = DensityUtil.dip2px(context, 25.0F);
		buttonSubmitParams.leftMargin = DensityUtil.dip2px(context,  25.0F);
		submitButton.setLayoutParams(buttonSubmitParams);
		submitButton.setMinHeight(DensityUtil.dip2px(context,  35.0F));
		submitButton.setPadding(DensityUtil.dip2px(context,  5.0F), DensityUtil.dip2px(context,  5.0F), DensityUtil.dip2px(context, 5.0F), DensityUtil.dip2px(context,  5.0F));
		submitButton.setText("提交");
		submitButton.setTextColor(Color.WHITE);
		submitButton.setTextSize(18.0F);
		submitButton.setBackground(SelectorUtil.createImageButtonSelector(context));
		layoutRoot.addView(submitButton);
		//添加整个线性布局到容器布局
		rootView.addView(layoutRoot);
		return rootView;
	}
}
