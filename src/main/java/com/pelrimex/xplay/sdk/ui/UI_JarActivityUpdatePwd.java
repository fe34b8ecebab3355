/*
 * Builds the change-password screen in code on top of the inherited UI_TITLE layout, adding a hint
 * line, an old-password row, a divider, a new-password row and a confirm button to contentLayout.
 * The constructor stores the context and then calls the inherited createView. buildView reads that
 * context, so it must be set before createView runs. The inputs, icons, tip and button are public
 * fields that stay null until buildView has run, after which the owning screen reads the entered
 * passwords and attaches click handling through them.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

/**
 * 修改密码界面
 *
 */
public class UI_JarActivityUpdatePwd extends UI_TITLE {

	/**
	 * Every view and every dip-to-pixel conversion in buildView uses this context.
	 */
	private Context context;
	
	/**
	 * The button is styled here, but no click handling is set in this class.
	 */
	public Button confirmButton;
	public CEditText newPasswordInput;
	public CEditText oldPasswordInput;
    public TextView tipText;
	public ImageView newPasswordIcon;
	public ImageView oldPasswordIcon;
	
	
	/**
	 * The context is assigned first because createView comes from UI_TITLE, and if it reaches
	 * buildView, that method needs the context already set.
	 */
	public UI_JarActivityUpdatePwd(Context context) {
		this.context = context;
		createView(context);
	}
	
	/**
	 * 绘制界面
	 *
	 * @return View
	 */
	
	@SuppressLint("NewApi")
	@Override
	public final View buildView() {
        // The hint says passwords are 8 to 16 characters, which matches the setMaxLength(16) cap
        // on both inputs; the lower bound and the digit-and-letter rule are not enforced here.
        tipText=new TextView(context);
        LinearLayout.LayoutParams tipTextParam=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipTextParam.gravity=Gravity.LEFT;
        tipTextParam.topMargin=DensityUtil.dip2px(context, 30);
        tipTextParam.leftMargin=DensityUtil.dip2px(context, 25);
        tipText.setLayoutParams(tipTextParam);
        tipText.setText("密码由8~16位的数字和字母组成");
        tipText.setTextSize(16);
        tipText.setTextColor(0xff7c7c7c);
        contentLayout.addView(tipText);
		
		//输入框布局
		LinearLayout inputLayout=new LinearLayout(context);
		// The row has a fixed height of 65dp, the same as the input inside it, so the input fills
		// the row vertically.
		LayoutParams inputLayoutParam=new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 65));
		inputLayoutParam.topMargin = DensityUtil.dip2px(context, 20);
		inputLayout.setLayoutParams(inputLayoutParam);
		inputLayout.setBackgroundColor(0xFFFFFFFF);
		inputLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
		inputLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(inputLayout);
		
		
		//原密码输入框
		oldPasswordInput = new CEditText(context);
		// A width of 0 with weight 1 makes the input take all row width left after the fixed 27dp
		// icon and its 15dp right margin.
		LayoutParams etparam1 = new LayoutParams(0,
				DensityUtil.dip2px(context, 65));
		etparam1.weight = 1;
		oldPasswordInput.setBackgroundColor(0xFFFFFFFF);
		oldPasswordInput.setEms(10);
		oldPasswordInput.setHint("请输入旧登录密码");
		// The cap is passed as a short because that is the parameter type CEditText takes.
		oldPasswordInput.setMaxLength((short) 16);
		oldPasswordInput.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		oldPasswordInput.setSingleLine(true);
		oldPasswordInput.setTextColor(0xff888888);
		oldPasswordInput.setHintTextColor(0xffc8c8c8);
		oldPasswordInput.setLayoutParams(etparam1);
		oldPasswordInput.setTextSize(18);
		inputLayout.addView(oldPasswordInput);
		
		oldPasswordIcon = new ImageView(context);
		LayoutParams ivparam = new LayoutParams(DensityUtil.dip2px(context, 27), DensityUtil.dip2px(context, 27));
		ivparam.rightMargin = DensityUtil.dip2px(context, 15);
		ivparam.gravity = Gravity.CENTER_VERTICAL;
		oldPasswordIcon.setLayoutParams(ivparam);
		// The icon loads the same built-in drawable id as newPasswordIcon, so both rows look
		// alike.
		oldPasswordIcon.setBackground(DrawableUtil.loadDefaultDrawable(context,
				38334));
		inputLayout.addView(oldPasswordIcon);
		//直线
		View v=new View(context);
		// This 1dp view acts as the divider between the two input rows.
		v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 1)));
		v.setBackgroundColor(0xffe7eff2);
		contentLayout.addView(v);
		
		//密码输入布局
		LinearLayout pwdInputLayout=new LinearLayout(context);
		// Unlike the first row, this row has no top margin, so it sits directly under the divider.
		pwdInputLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 65)));
		pwdInputLayout.setBackgroundColor(0xFFFFFFFF);
		pwdInputLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
		pwdInputLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(pwdInputLayout);
		
		
		//新密码输入框
		newPasswordInput = new CEditText(context);
		// These params repeat the old-password input's weight-1 layout. Unlike that input, setEms
		// is not called, and the text colour is a slightly darker grey.
		LayoutParams etparam = new LayoutParams(0,
				DensityUtil.dip2px(context, 65));
		etparam.weight = 1;
		newPasswordInput.setBackgroundColor(0xFFFFFFFF);
		newPasswordInput.setHint("请输入新登录密码");
		newPasswordInput.setMaxLength((short) 16);
		newPasswordInput.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		newPasswordInput.setSingleLine(true);
		newPasswordInput.setTextColor(0xff808080);
		newPasswordInput.setHintTextColor(0xffc8c8c8);
		newPasswordInput.setLayoutParams(etparam);
		newPasswordInput.setTextSize(18);
		pwdInputLayout.addView(newPasswordInput);
		
		newPasswordIcon = new ImageView(context);
		LayoutParams ivparam6 = new LayoutParams(DensityUtil.dip2px(context, 27), DensityUtil.dip2px(context, 27));
		ivparam6.rightMargin = DensityUtil.dip2px(context, 15);
		ivparam6.gravity = Gravity.CENTER_VERTICAL;
		newPasswordIcon.setLayoutParams(ivparam6);
		newPasswordIcon.setBackground(DrawableUtil.loadDefaultDrawable(context,
				38334));
		pwdInputLayout.addView(newPasswordIcon);
		

		
		//确定按钮
		confirmButton = new Button(context);
		// The button is full width minus 25dp on each side, which lines its left edge up with the
		// 25dp left margin of the tip text.
		LayoutParams bparam = new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 50));
		bparam.topMargin = DensityUtil.dip2px(context, 30);
		bparam.rightMargin = DensityUtil.dip2px(context, 25);
		bparam.leftMargin = DensityUtil.dip2px(context, 25);
		confirmButton.setLayoutParams(bparam);
		confirmButton.setPadding(DensityUtil.dip2px(context,
				5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(
				context, 5), DensityUtil.dip2px(context, 5));
		confirmButton.setText("确认");
		confirmButton.setTextColor(0xffffffff);
		confirmButton.setTextSize(18);
		confirmButton.setBackground(SelectorUtil.createImageButtonSelector(
				context));
		contentLayout.addView(confirmButton);
		
		
		// The method returns the inherited rootLayout, not contentLayout, so the caller gets the
		// whole screen including whatever UI_TITLE builds around the content.
		return rootLayout;
	}
	
	
}
