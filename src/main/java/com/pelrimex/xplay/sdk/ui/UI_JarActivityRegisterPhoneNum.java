/*
 * Builds the first registration step: a green title bar, a white row with a phone-number field
 * capped at 11 characters and an icon, an agreement row with a checkbox and two text pieces, and a
 * get-code button. The constructor only creates the full-screen FrameLayout. createView()
 * assembles a vertical LinearLayout, adds it to that frame and returns the frame. rootView and
 * context are private, so callers reach the screen only through the returned view and the public
 * widget fields, which are null until createView() has run. The title bar matches the SMS-code
 * screen's in sizes, colours and icon argument.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

public class UI_JarActivityRegisterPhoneNum {
	public EditText phoneNumInput;
	public ImageView phoneNumIcon;
	public CheckBox agreementCheckBox;
	public TextView agreementPrefixText, agreementLinkText;
	public LinearLayout agreementRow;
	public ImageView titleIcon;
	public TextView titleText;
	public Button getCodeButton;
	private Context context;
	/**
	 * Created once in the constructor and reused by createView(); it is never exposed except as
	 * the return value.
	 */
	private FrameLayout rootView;

	public UI_JarActivityRegisterPhoneNum(Context context) {
		this.context = context;
		rootView = new FrameLayout(context);
		FrameLayout.LayoutParams rootViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(rootViewParams);

	}

	/**
	 * The annotation silences lint's API check for setBackground (API 16+), used on the phone
	 * field, checkbox and button. The title icon uses setBackgroundDrawable.
	 */
	@SuppressLint("NewApi")
	public final View createView() {
		// *********创建根布局********//
		LinearLayout layoutRoot = new LinearLayout(context);
		// Call createView() once per instance: each call appends another column to the same
		// rootView.
		LinearLayout.LayoutParams layoutRootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutRoot.setLayoutParams(layoutRootParams);
		layoutRoot.setBackgroundColor(0xFFE7EFF2);
		layoutRoot.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutRoot.setOrientation(LinearLayout.VERTICAL);
		// *******添加标题***************
		RelativeLayout layoutTitle = new RelativeLayout(context);
		RelativeLayout.LayoutParams relativeTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
				context, 65.0F));
		layoutTitle.setBackgroundColor(0xFF41B880);
		layoutTitle.setLayoutParams(relativeTitleParams);
		layoutRoot.addView(layoutTitle);
		// **********添加标题中的图标****
		titleIcon = new ImageView(context);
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
		// *************添加注册号码框*********///
		LinearLayout layoutNum = new LinearLayout(context);
		LinearLayout.LayoutParams layoutNumParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 65.0F));
		layoutNumParams.topMargin = DensityUtil.dip2px(context, 30.0F);
		layoutNum.setLayoutParams(layoutNumParams);
		layoutNum.setBackgroundColor(0xFFFFFFFF);
		layoutNum.setGravity(Gravity.CENTER_VERTICAL);
		layoutNum.setOrientation(LinearLayout.HORIZONTAL);
		layoutRoot.addView(layoutNum);
		// *********添加号码输入框*******///
		phoneNumInput = new EditText(context);
		// Width 0 with weight 1 takes the row width left after the 27-wide icon and its 15 right
		// margin. The wrap-content height is centred in the 65-tall row by the row's
		// CENTER_VERTICAL gravity.
		LinearLayout.LayoutParams etNumParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		etNumParams.weight = 1.0F;
		phoneNumInput.setHint("请输入注册手机号");
		// The filter caps input at 11 characters and TYPE_CLASS_PHONE brings up the phone keypad.
		// The filter only counts characters and does not check what they are.
		phoneNumInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneNumInput.setHintTextColor(Color.rgb(187, 187, 187));
		// An empty BitmapDrawable replaces the default EditText background, so the field draws no
		// underline and shows the row's white behind it.
		phoneNumInput.setBackground(new BitmapDrawable());
		phoneNumInput.setLayoutParams(etNumParams);
		phoneNumInput.setTextSize(18.0F);
		phoneNumInput.setInputType(InputType.TYPE_CLASS_PHONE);
		layoutNum.addView(phoneNumInput);
		// ****************添加图标************//
		phoneNumIcon = new ImageView(context);
		// Unlike the icons on the other screens, this one uses setImageDrawable. The image is
		// therefore scaled inside the 27 square by the ImageView's scale type instead of being
		// stretched as a background. With no layout gravity of its own, it is centred by the row's
		// gravity.
		LinearLayout.LayoutParams ivNumParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 27.0F), DensityUtil.dip2px(context, 27.0F));
		ivNumParams.rightMargin = DensityUtil.dip2px(context, 15.0F);
		phoneNumIcon.setLayoutParams(ivNumParams);
		phoneNumIcon.setImageDrawable(DrawableUtil.loadDefaultDrawable(context, 38334));
		layoutNum.addView(phoneNumIcon);
		// **************协议选择框******////
		agreementRow = new LinearLayout(context);
		// Wrap height makes the row as tall as its tallest child: the 20-square checkbox or one
		// line of 16-size text.
		LinearLayout.LayoutParams agreeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		agreeLayoutParams.topMargin = DensityUtil.dip2px(context, 15.0F);
		agreementRow.setLayoutParams(agreeLayoutParams);
		agreementRow.setOrientation(LinearLayout.HORIZONTAL);
		agreementCheckBox = new CheckBox(context);
		LinearLayout.LayoutParams cbCheckTrustParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 20.0F), DensityUtil.dip2px(context, 20.0F));
		cbCheckTrustParams.leftMargin = DensityUtil.dip2px(context, 10.0F);
		agreementCheckBox.setLayoutParams(cbCheckTrustParams);
		// The selector from SelectorUtil.createCheckableSelector becomes the checkbox's whole
		// look. Setting an empty BitmapDrawable as the button drawable removes the standard box,
		// so only this background shows the checked state.
		agreementCheckBox.setBackground(SelectorUtil.createCheckableSelector(context));
		agreementCheckBox.setButtonDrawable(new BitmapDrawable());
		agreementCheckBox.setFocusable(true);
		agreementRow.addView(agreementCheckBox);
		agreementPrefixText = new TextView(context);
		LinearLayout.LayoutParams tvCheckTrustParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvCheckTrustParams.leftMargin = DensityUtil.dip2px(context, 5.0F);
		// In a horizontal LinearLayout only the vertical part of a child's layout gravity is
		// applied, so RIGHT has no effect and the text is just centred vertically beside the
		// checkbox.
		tvCheckTrustParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		agreementPrefixText.setLayoutParams(tvCheckTrustParams);
		agreementPrefixText.setText("我已阅读并同意");
		agreementPrefixText.setTextColor(-7895161);
		agreementPrefixText.setTextSize(16.0F);
		agreementRow.addView(agreementPrefixText);
		// A separate view from the prefix, with its own colour; any tap handling for the agreement
		// text has to be set on agreementLinkText.
		agreementLinkText = new TextView(context);
		LinearLayout.LayoutParams tvCheckTrustParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvCheckTrustParams2.leftMargin = DensityUtil.dip2px(context, 5.0F);
		tvCheckTrustParams2.gravity = Gravity.CENTER_VERTICAL;
		agreementLinkText.setLayoutParams(tvCheckTrustParams2);
		agreementLinkText.setText("《示例服务协议》");
		agreementLinkText.setTextColor(-12470144);
		agreementLinkText.setTextSize(16.0F);
		agreementRow.addView(agreementLinkText);
		layoutRoot.addView(agreementRow);
		// **********添加获取验证码按钮********///
		getCodeButton = new Button(context);
		// A full-width button 50 tall, inset 25 on each side and placed 30 below the agreement
		// row, styled with the same selector helper as the other registration screens.
		LinearLayout.LayoutParams buttonLoginParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50.0F));
		buttonLoginParams.topMargin = DensityUtil.dip2px(context, 30.0F);
		buttonLoginParams.rightMargin = DensityUtil.dip2px(context, 25.0F);
		buttonLoginParams.leftMargin = DensityUtil.dip2px(context, 25.0F);
		getCodeButton.setLayoutParams(buttonLoginParams);
		getCodeButton.setPadding(DensityUtil.dip2px(context, 5.0F), DensityUtil.dip2px(context, 5.0F), DensityUtil.dip2px(context, 5.0F), DensityUtil.dip2px(context,
				5.0F));
		getCodeButton.setText("获取验证码");
		getCodeButton.setTextColor(Color.WHITE);
		getCodeButton.setTextSize(18.0F);
		getCodeButton.setBackground(SelectorUtil.createImageButtonSelector(context));
		layoutRoot.addView(getCodeButton);
		// The column is attached to the frame only after all its children are in place, and the
		// frame, not the column, is returned.
		rootView.addView(layoutRoot);
		return rootView;
	}
}
