/*
 * Builds the body of a registration screen that sets a payment password. It stacks these into the
 * inherited contentLayout in order: a grey hint, a payment-password row, a divider, a confirmation
 * row, a security-question hint, a question spinner, an answer row and a confirm button. The
 * constructor stores the context and then passes it to the superclass's createView(context). The
 * no-argument createView() fills titleText and contentLayout, both inherited from UI_TITLE, and
 * returns the inherited rootLayout. The public widget fields stay null until createView() runs;
 * after that, callers reach every input and icon through them.
 */
package com.pelrimex.xplay.sdk.ui;

import android.graphics.Color;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

/**
 * Extends UI_TITLE for its title text and content column, and declares no layout containers of its
 * own.
 */
public class UI_JarActivityRegisterPayPwd extends UI_TITLE {
	public Spinner securityQuestionSpinner;
	public Button confirmButton;
	public ImageView payPwdClearIcon, confirmPwdClearIcon;
	public EditText securityAnswerInput;
	/**
	 * The two password fields are the plugin's CEditText type, while the security answer is an
	 * ordinary EditText.
	 */
	public CEditText payPwdInput, confirmPwdInput;
	public TextView securityQuestionTip, payPwdTip;
	public ImageView securityAnswerIcon;
	/**
	 * Every widget constructor and every DensityUtil.dip2px call in createView() reads this field.
	 */
	private Context context;

	public UI_JarActivityRegisterPayPwd(Context context) {
		// The field is assigned before the superclass call, so it is already set by the time
		// either createView runs.
		this.context = context;
		super.createView(context);
	}

	/**
	 * The annotation only silences lint's API-level check; setBackground, used here on the icons,
	 * spinner and button, exists only from API level 16. Views go into contentLayout in the order
	 * of the addView calls below, so moving a block moves it on screen.
	 */
	@SuppressLint("NewApi")
	public final View createView() {
		titleText.setText("注册");
		// 支付密码框
		payPwdTip = new TextView(context);
		// The 20 left margin matches the 20 left padding given to each input below, so the hint
		// and the typed text start at the same x position.
		LinearLayout.LayoutParams payPwdTipLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		payPwdTipLayoutParams.gravity = Gravity.LEFT;
		payPwdTipLayoutParams.topMargin = DensityUtil.dip2px(context, 20.0F);
		payPwdTipLayoutParams.leftMargin = DensityUtil.dip2px(context, 20.0F);
		payPwdTip.setLayoutParams(payPwdTipLayoutParams);
		payPwdTip.setText("支付密码由6位数字组成");
		payPwdTip.setTextSize(16.0F);
		payPwdTip.setTextColor(0xFF808080);
		contentLayout.addView(payPwdTip);
		LinearLayout layoutPayPwdInputParent = new LinearLayout(context);
		// The row is 65 tall while the input inside it is 60, so CENTER_VERTICAL gravity leaves
		// 2.5 above and below the input.
		LinearLayout.LayoutParams layoutPayPwdInputParentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
				context, 65.0F));
		layoutPayPwdInputParentLayoutParams.topMargin = DensityUtil.dip2px(context, 20.0F);
		layoutPayPwdInputParent.setLayoutParams(layoutPayPwdInputParentLayoutParams);
		layoutPayPwdInputParent.setBackgroundColor(0xFFFFFFFF);
		layoutPayPwdInputParent.setGravity(Gravity.CENTER_VERTICAL);
		layoutPayPwdInputParent.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(layoutPayPwdInputParent);
		payPwdInput = new CEditText(context);
		// Width 0 with weight 1 lets the input take whatever width is left after the 27-wide clear
		// icon and its 15 right margin.
		LinearLayout.LayoutParams etPayPwdLayoutParams = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 60.0F));
		etPayPwdLayoutParams.weight = 1.0F;
		payPwdInput.setBackgroundColor(0xFFFFFFFF);
		payPwdInput.setEms(10);
		payPwdInput.setHint("请输入支付密码");
		// CEditText's length setter takes a short, hence the cast.
		payPwdInput.setMaxLength((short) 16);
		payPwdInput.setPadding(DensityUtil.dip2px(context, 20.0F), 0, 0, 0);
		payPwdInput.setSingleLine(true);
		payPwdInput.setTextColor(0xFF888888);
		payPwdInput.setHintTextColor(0xFFC8C8C8);
		payPwdInput.setLayoutParams(etPayPwdLayoutParams);
		payPwdInput.setTextSize(18.0F);
		layoutPayPwdInputParent.addView(payPwdInput);
		payPwdClearIcon = new ImageView(context);
		// A fixed 27 by 27 square, kept 15 from the right edge; loadDefaultDrawable gets the same
		// argument for all three icons in this method.
		LinearLayout.LayoutParams ivPayPwdLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 27.0F), DensityUtil
				.dip2px(context, 27.0F));
		ivPayPwdLayoutParams.rightMargin = DensityUtil.dip2px(context, 15.0F);
		ivPayPwdLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		payPwdClearIcon.setLayoutParams(ivPayPwdLayoutParams);
		payPwdClearIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 38334));
		layoutPayPwdInputParent.addView(payPwdClearIcon);
		// 分割线
		View viewDivider = new View(context);
		viewDivider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 1.0F)));
		viewDivider.setBackgroundColor(0xFFE7EFF2);
		contentLayout.addView(viewDivider);
		// 确认密码框
		LinearLayout layoutConfirmPwdInputParent = new LinearLayout(context);
		// Same 65-tall white row as the payment-password row but without its 20 top margin, so it
		// sits directly under the divider.
		layoutConfirmPwdInputParent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 65.0F)));
		layoutConfirmPwdInputParent.setBackgroundColor(0xFFFFFFFF);
		layoutConfirmPwdInputParent.setGravity(Gravity.CENTER_VERTICAL);
		layoutConfirmPwdInputParent.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(layoutConfirmPwdInputParent);
		confirmPwdInput = new CEditText(context);
		LinearLayout.LayoutParams etConfirmPwdLayoutParams = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 60.0F));
		etConfirmPwdLayoutParams.weight = 1.0F;
		confirmPwdInput.setBackgroundColor(0xFFFFFFFF);
		confirmPwdInput.setHint("请输入确认密码");
		confirmPwdInput.setMaxLength((short) 16);
		confirmPwdInput.setPadding(DensityUtil.dip2px(context, 20.0F), 0, 0, 0);
		confirmPwdInput.setSingleLine(true);
		confirmPwdInput.setTextColor(0xFF808080);
		confirmPwdInput.setHintTextColor(0xFFC8C8C8);
		confirmPwdInput.setLayoutParams(etConfirmPwdLayoutParams);
		confirmPwdInput.setTextSize(18.0F);
		layoutConfirmPwdInputParent.addView(confirmPwdInput);
		confirmPwdClearIcon = new ImageView(context);
		LinearLayout.LayoutParams ivConfirmPwdLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 27.0F), DensityUtil
				.dip2px(context, 27.0F));
		ivConfirmPwdLayoutParams.rightMargin = DensityUtil.dip2px(context, 15.0F);
		ivConfirmPwdLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		confirmPwdClearIcon.setLayoutParams(ivConfirmPwdLayoutParams);
		confirmPwdClearIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 38334));
		layoutConfirmPwdInputParent.addView(confirmPwdClearIcon);
		// 安全问题提示
		securityQuestionTip = new TextView(context);
		// Unlike the password hint, this one also has a 10 right margin, so the longer sentence
		// wraps before reaching the screen edge.
		LinearLayout.LayoutParams securityQuestionTipLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		securityQuestionTipLayoutParams.leftMargin = DensityUtil.dip2px(context, 20.0F);
		securityQuestionTipLayoutParams.rightMargin = DensityUtil.dip2px(context, 10.0F);
		securityQuestionTipLayoutParams.topMargin = DensityUtil.dip2px(context, 20.0F);
		securityQuestionTipLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		securityQuestionTip.setLayoutParams(securityQuestionTipLayoutParams);
		securityQuestionTip.setText("为了保证您成功找回密码，请预留安全问题");
		securityQuestionTip.setTextColor(0xFF808080);
		securityQuestionTip.setTextSize(15.0F);
		contentLayout.addView(securityQuestionTip);
		// 安全问题选择框
		securityQuestionSpinner = new Spinner(context);
		// Only size, padding and the three-state selector background are set on the spinner here;
		// it gets no items in this method, so its entries have to be supplied through
		// securityQuestionSpinner after createView() returns.
		LinearLayout.LayoutParams spinnerSecurityQuestionLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
				context, 60.0F));
		spinnerSecurityQuestionLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		spinnerSecurityQuestionLayoutParams.topMargin = DensityUtil.dip2px(context, 20.0F);
		securityQuestionSpinner.setLayoutParams(spinnerSecurityQuestionLayoutParams);
		securityQuestionSpinner.setPadding(DensityUtil.dip2px(context, 20.0F), 0, 0, 0);
		securityQuestionSpinner.setBackground(SelectorUtil.createThreeStateSelector(context));
		contentLayout.addView(securityQuestionSpinner);
		// 安全问题答案输入框
		LinearLayout layoutSecurityQuestionParent = new LinearLayout(context);
		// This row sets no gravity of its own, so vertical placement comes from the icon's
		// CENTER_VERTICAL layout gravity and from the input matching the row's full 65 height.
		layoutSecurityQuestionParent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 65.0F)));
		layoutSecurityQuestionParent.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(layoutSecurityQuestionParent);
		layoutSecurityQuestionParent.setBackgroundColor(0xFFFFFFFF);
		securityAnswerInput = new EditText(context);
		// The input is exactly as tall as its row and centres its own text with setGravity instead
		// of relying on the row.
		LinearLayout.LayoutParams etAnswerQuestionLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,
				65.0F));
		etAnswerQuestionLayoutParams.weight = 1.0F;
		securityAnswerInput.setLayoutParams(etAnswerQuestionLayoutParams);
		securityAnswerInput.setBackgroundColor(0xFFFFFFFF);
		securityAnswerInput.setEms(10);
		securityAnswerInput.setHint("请输入安全问题答案");
		securityAnswerInput.setGravity(Gravity.CENTER_VERTICAL);
		securityAnswerInput.setTextColor(0xFF808080);
		securityAnswerInput.setTextSize(18.0F);
		securityAnswerInput.setPadding(DensityUtil.dip2px(context, 20.0F), 0, 0, 0);
		layoutSecurityQuestionParent.addView(securityAnswerInput);
		securityAnswerIcon = new ImageView(context);
		LinearLayout.LayoutParams ivQuestionAnswerLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 27.0F), DensityUtil
				.dip2px(context, 27.0F));
		ivQuestionAnswerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		ivQuestionAnswerLayoutParams.rightMargin = DensityUtil.dip2px(context, 15.0F);
		securityAnswerIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 38334));
		securityAnswerIcon.setLayoutParams(ivQuestionAnswerLayoutParams);
		layoutSecurityQuestionParent.addView(securityAnswerIcon);
		// 确定按钮
		confirmButton = new Button(context);
		// A full-width button 50 tall, inset 25 on each side and placed 30 below the answer row.
		// Its background comes from the same SelectorUtil.createImageButtonSelector call the other
		// registration screens use for their main buttons.
		LinearLayout.LayoutParams buttonRegLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50.0F));
		buttonRegLayoutParams.topMargin = DensityUtil.dip2px(context, 30.0F);
		buttonRegLayoutParams.rightMargin = DensityUtil.dip2px(context, 25.0F);
		buttonRegLayoutParams.leftMargin = DensityUtil.dip2px(context, 25.0F);
		confirmButton.setLayoutParams(buttonRegLayoutParams);
		confirmButton.setPadding(DensityUtil.dip2px(context, 5.0F), DensityUtil.dip2px(context, 5.0F), DensityUtil.dip2px(context, 5.0F), DensityUtil.dip2px(context,
				5.0F));
		confirmButton.setText("确认");
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setTextSize(18.0F);
		confirmButton.setBackground(SelectorUtil.createImageButtonSelector(context));
		contentLayout.addView(confirmButton);
		// Returns the inherited outer rootLayout rather than contentLayout, so the caller gets the
		// whole screen and not just the column filled here.
		return rootLayout;
	}
}
