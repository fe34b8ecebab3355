/*
 * Builds, in code, the phone step of resetting a login password: a white phone row with a clear
 * icon over its right end, a centred notice line, a row pairing a code field with a captcha image,
 * and a next button. The constructor stores the context, then calls the inherited createView.
 * buildContentView sets titleText, adds its views one after another to the inherited
 * contentLayout, and returns rootLayout. The public view fields stay null until buildContentView
 * has run.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

/**
 * 找回登录密码: 输入手机号,验证码
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class UI_JarActivityFindLoginPwdPhone extends UI_TITLE {

	/** 手机号码输入框容器 */
	public RelativeLayout phoneInputLayout;
	
	public EditText phoneInput;
	public ImageView clearPhoneIcon;
	/** 验证码输入行 */
	public LinearLayout codeRow;
	public EditText codeInput;
	public LinearLayout captchaContainer;
	public ImageView divider;
	public ImageView captchaImage;
	public Button nextButton;
	private final String tag4 = "UI_CheckSafeQue";

	/**
	 * The constructor assigns this before calling super.createView. buildContentView builds every
	 * view from this field, so it finds the field set even if it is reached during that call.
	 */
	private final Context context;

	public UI_JarActivityFindLoginPwdPhone(Context context) {
		this.context = context;
		super.createView(context);
	}

	/**
	 * The base views from UI_TITLE must already exist, because this method writes titleText and
	 * adds to contentLayout. Children are placed in contentLayout in the order they are added.
	 */
	public final View buildContentView() {
		titleText.setText("重置登录密码");
		// 手机号输入相对布局
		phoneInputLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams phoneInputLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 65));
		phoneInputLayoutParam.topMargin = DensityUtil.dip2px(context, 15);
		phoneInputLayout.setLayoutParams(phoneInputLayoutParam);
		phoneInputLayout.setBackgroundColor(Color.WHITE);
		phoneInputLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(phoneInputLayout);
		
		phoneInput = new EditText(context);
		RelativeLayout.LayoutParams phoneParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 65));
		phoneInput.setLayoutParams(phoneParam);
		phoneInput.setHint("请输入登录手机号");
		phoneInput.setBackgroundColor(Color.WHITE);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		// The LengthFilter caps the number at 11 characters, so pasting 12 digits keeps only the
		// first 11.
		phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneInput.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		phoneInput.setSingleLine(true);
		phoneInput.setTextColor(0xff808080);
		phoneInput.setHintTextColor(0xffc8c8c8);
		phoneInput.setTextSize(18);
		phoneInput.requestFocus();
		phoneInputLayout.addView(phoneInput);
		
		// 清空已输入手机号的图标
		clearPhoneIcon = new ImageView(context);
		// The icon is added after the input in the same RelativeLayout, so this 27 dp icon is
		// drawn over the input's right end. It is pinned to the right, centred vertically, with a
		// 15 dp gap.
		RelativeLayout.LayoutParams clearParam = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 27), DensityUtil.dip2px(context, 27));
		clearParam.rightMargin = DensityUtil.dip2px(context, 15);
		clearParam.addRule(RelativeLayout.CENTER_VERTICAL);
		clearParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clearPhoneIcon.setLayoutParams(clearParam);

		// The drawable is picked by the numeric id given to DrawableUtil.loadDefaultDrawable, and
		// every clear icon on these screens passes the same id.
		clearPhoneIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 38334));
		phoneInputLayout.addView(clearPhoneIcon);

		// 提示文字
		TextView hintView = new TextView(context);
		LinearLayout.LayoutParams hintParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		hintParam.topMargin = DensityUtil.dip2px(context, 10);
		hintView.setLayoutParams(hintParam);
		hintView.setText("仅支持易捷注册用户账户的手机号");
		hintView.setTextColor(0xff808080);
		hintView.setTextSize(16);
		hintView.setGravity(Gravity.CENTER);
		contentLayout.addView(hintView);

		codeRow = new LinearLayout(context);
		LinearLayout.LayoutParams codeRowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 65));
		codeRowParam.topMargin = DensityUtil.dip2px(context, 10);
		codeRow.setLayoutParams(codeRowParam);
		codeRow.setBackgroundColor(Color.WHITE);
		codeRow.setGravity(Gravity.CENTER);
		contentLayout.addView(codeRow);
		
		codeInput = new EditText(context);
		LinearLayout.LayoutParams codeParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));
		// This input and captchaContainer are both MATCH_PARENT with weight 1, so the overflow is
		// split evenly. On a row W wide with a divider d wide, they ask for 2W + d in total. The W
		// + d excess is taken half from each, and each ends at (W - d) / 2.
		codeParam.weight = 1;
		codeInput.setLayoutParams(codeParam);
		codeInput.setHint("请输入验证码");
		// At most 4 characters; with no input type set, letters are accepted as well as digits.
		codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		codeInput.setBackgroundColor(Color.WHITE);
		codeInput.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		codeInput.setTextColor(0xff808080);
		codeInput.setHintTextColor(0xffc8c8c8);
		codeInput.setTextSize(18);
		codeRow.addView(codeInput);

		divider = new ImageView(context);
		LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 1), LinearLayout.LayoutParams.MATCH_PARENT);
		divider.setLayoutParams(dividerParam);
		divider.setBackgroundColor(0xffd4dcdf);
		codeRow.addView(divider);

		captchaContainer = new LinearLayout(context);
		LinearLayout.LayoutParams captchaParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		captchaParam.weight = 1;
		captchaContainer.setLayoutParams(captchaParam);
		codeRow.addView(captchaContainer);

		captchaImage = new ImageView(context);
		// The width is fixed at 150 dp. Where the container's half of the row is narrower than
		// that, the image is cut at the container's edge.
		LinearLayout.LayoutParams captchaImageParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 150), LinearLayout.LayoutParams.MATCH_PARENT);
		captchaImage.setLayoutParams(captchaImageParam);
		captchaContainer.addView(captchaImage);
		
		// 下一步按钮
		nextButton = new Button(context);
		LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
		buttonParam.setMargins(DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 0));
		buttonParam.gravity = Gravity.CENTER_HORIZONTAL;
		nextButton.setLayoutParams(buttonParam);
		nextButton.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
		nextButton.setText("下一步");
		nextButton.setTextColor(0xffffffff);
		nextButton.setTextSize(18);
		// setBackground needs API 16, which the class-level TargetApi annotation declares for
		// lint.
		nextButton.setBackground(SelectorUtil.createImageButtonSelector(context)); 

		contentLayout.addView(nextButton);
		
		// Returns rootLayout from UI_TITLE, not the contentLayout filled here.
		return rootLayout;
	}

}
