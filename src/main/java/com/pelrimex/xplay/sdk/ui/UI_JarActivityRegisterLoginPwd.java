/*
 * Builds, in code, the registration step where a login password is entered twice: a rule label, a
 * white password row, a 1 dp divider line, a white confirm row, and a confirm button. Both
 * password fields are CEditText, and setMaxLength is used to configure them. The constructor
 * stores the context, then calls the inherited createView. buildContentView fills the inherited
 * contentLayout and returns rootLayout. Nothing here compares the two entries or checks them
 * against the rule text.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

/**
 * 注册: 输入密码,重复密码
 * 
 */
public class UI_JarActivityRegisterLoginPwd extends UI_TITLE {

	public TextView ruleLabel;
	public Button confirmButton;
	public CEditText passwordInput;
	public CEditText confirmPasswordInput;
	public ImageView clearConfirmIcon;
	public ImageView clearPasswordIcon;
	/**
	 * Only the constructor assigns this, and it does so before super.createView, so
	 * buildContentView can read it if it is reached during that call.
	 */
	private Context context;

	public UI_JarActivityRegisterLoginPwd(Context context) {
		this.context = context;
		super.createView(context);
	}

	/**
	 * NewApi is suppressed because setBackground, used for the icons and the button, needs API 16
	 * and this class carries no TargetApi annotation.
	 */
	@SuppressLint("NewApi")
	public final View buildContentView() {
		titleText.setText("注册");

		// 提示UI
		ruleLabel = new TextView(context);
		LinearLayout.LayoutParams ruleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ruleParam.gravity = Gravity.LEFT;
		ruleParam.topMargin = DensityUtil.dip2px(context, 30);
		ruleParam.leftMargin = DensityUtil.dip2px(context, 25);
		ruleLabel.setLayoutParams(ruleParam);

		// The label states 8 to 16 characters, but the inputs below only cap the length at 16, so
		// this view does not apply the lower bound.
		ruleLabel.setText("密码由8~16位的数字和字母组成");
		ruleLabel.setTextSize(16);
		ruleLabel.setTextColor(0xff7c7c7c);
		contentLayout.addView(ruleLabel);

		// 密码输入
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 65));
		param.topMargin = DensityUtil.dip2px(context, 20);
		layout.setLayoutParams(param);
		layout.setBackgroundColor(Color.WHITE);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(layout);

		passwordInput = new CEditText(context);
		LinearLayout.LayoutParams passwordInputParam = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 65));
		passwordInputParam.weight = 1;
		passwordInput.setBackgroundColor(Color.WHITE);
		passwordInput.setEms(10);
		passwordInput.setHint("请输入登录密码");
		// The length cap goes through CEditText's own setMaxLength with a short argument, not
		// through an InputFilter.
		passwordInput.setMaxLength((short) 16);
		passwordInput.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		passwordInput.setSingleLine(true);
		passwordInput.setTextColor(0xff888888);
		passwordInput.setHintTextColor(0xffc8c8c8);
		passwordInput.setLayoutParams(passwordInputParam);
		passwordInput.setTextSize(18);
		layout.addView(passwordInput);
		
		// 清空已输入的图标

		clearPasswordIcon = new ImageView(context);
		// The icon uses a gravity on its LinearLayout params, since a LinearLayout has no
		// RelativeLayout-style rules; the row's own CENTER_VERTICAL gravity also centres it.
		LinearLayout.LayoutParams clearPasswordParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 27), DensityUtil.dip2px(context, 27));
		clearPasswordParam.rightMargin = DensityUtil.dip2px(context, 15);
		clearPasswordParam.gravity = Gravity.CENTER_VERTICAL;
		clearPasswordIcon.setLayoutParams(clearPasswordParam);

		clearPasswordIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 38334));
		layout.addView(clearPasswordIcon);

		// A 1 dp light line separates the two rows. The confirm row below has no top margin, so it
		// sits directly under this line.
		View view = new View(context);
		LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 1));
		view.setLayoutParams(viewParam);
		view.setBackgroundColor(0xffe7eff2);
		contentLayout.addView(view);

		// 确认密码
		LinearLayout layout2 = new LinearLayout(context);
		LinearLayout.LayoutParams layout2Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 65));
		layout2.setLayoutParams(layout2Param);
		layout2.setBackgroundColor(Color.WHITE);
		layout2.setGravity(Gravity.CENTER_VERTICAL);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(layout2);

		// Set up the same way as passwordInput, except that setEms is not called and the text
		// colour is 0xff808080 instead of 0xff888888.
		confirmPasswordInput = new CEditText(context);
		LinearLayout.LayoutParams confirmPasswordParam = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 65));
		confirmPasswordParam.weight = 1;
		confirmPasswordInput.setBackgroundColor(Color.WHITE);
		confirmPasswordInput.setHint("请确认登录密码");
		confirmPasswordInput.setMaxLength((short) 16);
		confirmPasswordInput.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		confirmPasswordInput.setSingleLine(true);
		confirmPasswordInput.setTextColor(0xff808080);
		confirmPasswordInput.setHintTextColor(0xffc8c8c8);
		confirmPasswordInput.setLayoutParams(confirmPasswordParam);
		confirmPasswordInput.setTextSize(18);
		layout2.addView(confirmPasswordInput);
		
		// 清空已输入的图标

		clearConfirmIcon = new ImageView(context);
		LinearLayout.LayoutParams clearConfirmParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 27), DensityUtil.dip2px(context, 27));
		clearConfirmParam.rightMargin = DensityUtil.dip2px(context, 15);
		clearConfirmParam.gravity = Gravity.CENTER_VERTICAL;
		clearConfirmIcon.setLayoutParams(clearConfirmParam);

		clearConfirmIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 38334));
		layout2.addView(clearConfirmIcon);

		// 确认按钮

		confirmButton = new Button(context);
		LinearLayout.LayoutParams confirmParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
		confirmParam.topMargin = DensityUtil.dip2px(context, 30);
		confirmParam.rightMargin = DensityUtil.dip2px(context, 25);
		confirmParam.leftMargin = DensityUtil.dip2px(context, 25);
		confirmButton.setLayoutParams(confirmParam);
		confirmButton.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
		confirmButton.setText("确认");
		confirmButton.setTextColor(0xffffffff);
		confirmButton.setTextSize(18);
		confirmButton.setBackground(SelectorUtil.createImageButtonSelector(context)); 
		
		contentLayout.addView(confirmButton);

		// Returns the inherited rootLayout after every view has been added to contentLayout.
		return rootLayout;
	}

}
