/*
 * Builds an account-payment panel entirely in code and exposes its text, input and button views as
 * public fields for a caller to fill and wire up. The constructor creates only a white,
 * wrap-content FrameLayout root. createView then adds a fixed 320x300 dp vertical column holding
 * four parts: a title row with an icon, a 160 dp block with the account, amount and password rows
 * and a switch-account link, a hidden hint row with the forget-password link, and a cancel/pay
 * button row. It returns the root. The public view fields stay null until createView runs, and a
 * second call adds a second column to the same root.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;

import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

public class UI_JarInputTfaccountDialog {

	/**
	 * Every view and every DensityUtil.dip2px conversion in createView uses this context, so it
	 * must be set before createView is called, which the constructor does.
	 */
	public Context context;

	/** 根布局*/
	private FrameLayout rootLayout;
	/** 内容布局*/
	public LinearLayout contentLayout;
	//提示：
	public TextView hintText;
	/** 标题文本*/
	public TextView titleText;
	//切换账号
	public LinearLayout switchAccountLayout;
	
	/**
	 * createView leaves this empty; the caller fills in the account text.
	 */
	public TextView bankAccountText;
	
	/** 付款金额*/
	public TextView amountText;
	
	/** 支付密码标签*/
	public TextView passwordLabel;
	
	/** 密码输入框*/
	public CEditText passwordInput;
	
	/**
	 * Sits over the right end of the password input and is focusable. Its drawable comes from
	 * DrawableUtil.
	 */
	public ImageView inputIcon;
	
	/**
	 * Set as the password input's view id, so a caller can find the input with
	 * findViewById(EDIT_TEXT_ID) on the returned root. Every instance uses the same value, so two
	 * panels in one hierarchy share it.
	 */
	public static final int EDIT_TEXT_ID=1;

	/** 忘记密码文本*/
	public TextView forgetPasswordText;

	/** 取消按钮*/
	public TextView cancelButton;

	/** 支付按钮*/
	public TextView payButton;
	
	private static final int FLAG_VALUE = 0x000002;

	/**
	 * 账户支付弹框
	 * @param context Android上下文
	 */
	@SuppressLint("NewApi")
	public UI_JarInputTfaccountDialog(Context context) {
		// Kept because the constructor builds only the root, and createView needs the context
		// afterwards.
		this.context=context;
		// WRAP_CONTENT lets the root take its size from the fixed-size content column added later.
		rootLayout = new FrameLayout(context);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		
		rootLayout.setLayoutParams(rootParams);
		//修改背景
		rootLayout.setBackgroundColor(Color.WHITE);
	}

	/**
	 * 创建账户支付视图
	 * @return 创建好的账户支付视图
	 */
	@SuppressLint("NewApi")
	public final View createView(){


		//内容视图容器
		contentLayout = new LinearLayout(context);
		// The column has a fixed 320x300 dp size, so the title, center block, any visible hint row
		// and the button row must fit within that height.
		LayoutParams contentParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 320),
				DensityUtil.dip2px(context, 300)
		);
		contentParams.setMargins(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20));
		contentLayout.setLayoutParams(contentParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(contentLayout);
		//---------------标题
		//创建标题文本
		LinearLayout titleLayout =new LinearLayout(context);
		LayoutParams titleLayoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT
		);
		titleLayoutParams.topMargin=DensityUtil.dip2px(context, 25);
		titleLayout.setLayoutParams(titleLayoutParams);
		//居中
		titleLayout.setGravity(Gravity.CENTER);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// The 18x20 dp icon beside the title. Because the drawable is set as a background, it is
		// stretched to fill that box.
		ImageView titleImage=new ImageView(context);
		LayoutParams imageParam=new LayoutParams(
				DensityUtil.dip2px(context, 18),
				DensityUtil.dip2px(context, 20)
		);
		titleImage.setLayoutParams(imageParam);
		// The drawable is fetched from DrawableUtil by a numeric key.
		titleImage.setBackground(DrawableUtil.loadDefaultDrawable(context, 4878));
		titleLayout.addView(titleImage);
		
		
		
		titleText = new TextView(context);
		LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		// Puts 15 dp between the icon and the title text. The title row's CENTER gravity then
		// centers the icon and text as one group.
		titleParams.leftMargin=DensityUtil.dip2px(context, 15);
		titleText.setLayoutParams(titleParams);
		titleText.setGravity(Gravity.CENTER);
		titleText.setText("账户支付");
		titleText.setTextColor(0xFF686868);
		// setTextSize takes sp units here, as it does for every size in this file.
		titleText.setTextSize(20);
		titleLayout.addView(titleText);
		contentLayout.addView(titleLayout);
		
		// A fixed 160 dp tall block with CENTER gravity. Its 260 dp rows are centered vertically
		// as a group and sit 30 dp in from each side of the 320 dp column.
		LinearLayout centerLayout =new LinearLayout(context);
		LayoutParams centerLayoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 160)
		);
		centerLayoutParams.topMargin=DensityUtil.dip2px(context, 20);
		centerLayout.setLayoutParams(centerLayoutParams);
		//居中
		centerLayout.setGravity(Gravity.CENTER);
		centerLayout.setOrientation(LinearLayout.VERTICAL);
		
		
		// Each of the three info rows is 260 dp wide. The label wraps its text and the value view
		// takes the rest.
		LinearLayout centerBank =new LinearLayout(context);
		LayoutParams bankParams=new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 260),
				LayoutParams.WRAP_CONTENT
		);
		centerBank.setLayoutParams(bankParams);
		centerBank.setOrientation(LinearLayout.HORIZONTAL);
		centerBank.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView  centerBan=new TextView(context);
		LayoutParams centerBParams=new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		centerBan.setLayoutParams(centerBParams);
		centerBan.setText("信联账户：");
		centerBan.setTextColor(0xFF686868);
		centerBan.setTextSize(16);
		centerBan.setGravity(Gravity.CENTER_VERTICAL);
		centerBank.addView(centerBan);
		
		
		// MATCH_PARENT fills whatever part of the 260 dp row the label leaves, at a fixed height
		// of 35 dp.
		bankAccountText = new TextView(context);
		LayoutParams centerBAParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 35)
		);
		bankAccountText.setLayoutParams(centerBAParams);
		bankAccountText.setGravity(Gravity.CENTER_VERTICAL);
		bankAccountText.setTextColor(0xFF686868);
		bankAccountText.setTextSize(16);
		bankAccountText.setPadding(DensityUtil.dip2px(context, 4), 0, 0, 0);
		centerBank.addView(bankAccountText);
		centerLayout.addView(centerBank);
		
		LinearLayout centerAmount =new LinearLayout(context);
		LayoutParams amountParams=new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 260),
				LayoutParams.WRAP_CONTENT
		);
		amountParams.topMargin=DensityUtil.dip2px(context, 10);
		centerAmount.setLayoutParams(amountParams);
		centerAmount.setOrientation(LinearLayout.HORIZONTAL);
		centerAmount.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView  PamountText=new TextView(context);
		LayoutParams PamountParams=new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		PamountText.setLayoutParams(PamountParams);
		PamountText.setText("付款金额：");
		PamountText.setTextColor(0xFF686868);
		PamountText.setTextSize(16);
		centerAmount.addView(PamountText);
		
		// Unlike bankAccountText, this view has a 4 dp left margin as well as 4 dp of padding. Its
		// text therefore starts 8 dp after the label, while the account value starts 4 dp after
		// its label.
		amountText = new TextView(context);
		LayoutParams amountTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				DensityUtil.dip2px(context, 35)
		);
		amountTextParams.leftMargin=DensityUtil.dip2px(context, 4);
		amountText.setLayoutParams(amountTextParams);
		// Starts empty; the caller sets the amount.
		amountText.setText("");
		amountText.setGravity(Gravity.CENTER_VERTICAL);
		amountText.setTextColor(0xFF686868);
		amountText.setPadding(DensityUtil.dip2px(context, 4), 0, 0, 0);
		amountText.setTextSize(16);
		centerAmount.addView(amountText);
		centerLayout.addView(centerAmount);
		
		LinearLayout centerPassBank =new LinearLayout(context);
		LayoutParams passBankParams=new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 260),
				LayoutParams.WRAP_CONTENT
		);
		passBankParams.topMargin=DensityUtil.dip2px(context, 10);
		centerPassBank.setLayoutParams(passBankParams);
		centerPassBank.setOrientation(LinearLayout.HORIZONTAL);
		centerPassBank.setGravity(Gravity.CENTER_VERTICAL);
		
		passwordLabel =new TextView(context);
		LayoutParams passwordLabelParams=new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		passwordLabel.setLayoutParams(passwordLabelParams);
		passwordLabel.setText("支付密码：");
		passwordLabel.setTextColor(0xFF686868);
		passwordLabel.setTextSize(16);
		centerPassBank.addView(passwordLabel);
		
		
		// A RelativeLayout wraps the input so the icon can be pinned on top of its right end. It
		// fills the rest of the row at 35 dp high.
		RelativeLayout pasBank=new RelativeLayout(context);
		RelativeLayout.LayoutParams editTextParamsT = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 35)
		);
		pasBank.setLayoutParams(editTextParamsT);
		passwordInput = new CEditText(context); 
		passwordInput.setId(EDIT_TEXT_ID);
		RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT
		);
		passwordInput.setLayoutParams(editTextParams);
		passwordInput.setBackground(null);
		passwordInput.setGravity(Gravity.CENTER_VERTICAL);
		// Passes 16, cast to short, as the CEditText maximum length.
		passwordInput.setMaxLength((short)16);
		passwordInput.setTextSize(16);
		passwordInput.setPadding(DensityUtil.dip2px(context, 4), 0, 0, 0);
		passwordInput.setTextColor(0xFF686868);
		
		// This SelectorUtil focus selector is the background actually shown.
		passwordInput.setBackground(SelectorUtil.createFocusCheckSelector(context));
		pasBank.addView(passwordInput);
		
		
		
		//添加图标
		
		inputIcon=new ImageView(context);
		// The 20x20 dp icon is pinned to the parent's right edge with a 2 dp inset and centered
		// vertically. It is added after the input, so it is drawn on top of it.
		RelativeLayout.LayoutParams icon = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 20),
				DensityUtil.dip2px(context, 20)
		);
		icon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		icon.addRule(RelativeLayout.CENTER_VERTICAL);
		icon.rightMargin =DensityUtil.dip2px(context, 2);
		inputIcon.setLayoutParams(icon);

		inputIcon.setFocusable(true);
		inputIcon.setImageDrawable(DrawableUtil.loadDefaultDrawable(context, 38334));
		pasBank.addView(inputIcon);
		
		
		
		
		centerPassBank.addView(pasBank);
		centerLayout.addView(centerPassBank);
		
		
		//添加切换账号
		switchAccountLayout =new LinearLayout(context);
		// layout_gravity RIGHT with a 20 dp right margin pushes this link to the right side of the
		// center block, overriding the block's CENTER gravity for this child only.
		LayoutParams accountLayout =new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT
		);
		accountLayout.topMargin=DensityUtil.dip2px(context, 5);
		accountLayout.rightMargin=DensityUtil.dip2px(context, 20);
		accountLayout.gravity=Gravity.RIGHT;
		
		switchAccountLayout.setLayoutParams(accountLayout);
		// Stacks the label and the 1 dp line below it.
		switchAccountLayout.setGravity(Gravity.CENTER);
		switchAccountLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView textAccount=new TextView(context);
		LayoutParams accParams =new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		textAccount.setLayoutParams(accParams);
		textAccount.setText("切换其他账号");
		textAccount.setTextSize(16);
		textAccount.setTextColor(0xFF2A2A2A);
		switchAccountLayout.addView(textAccount);
		// The line is MATCH_PARENT inside a wrap-content container, so it is as wide as the label
		// text and acts as an underline.
		View lineView=new View(context);
		LayoutParams lineParams =new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 1)
		);
		lineView.setLayoutParams(lineParams);
		lineView.setBackgroundColor(Color.BLACK);
		switchAccountLayout.addView(lineView);
		centerLayout.addView(switchAccountLayout);
		contentLayout.addView(centerLayout);
		
		
		
		
		
		//创建提示
		RelativeLayout hintLayout =new RelativeLayout(context);
		RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 250),
				LayoutParams.WRAP_CONTENT
		);

		hintLayout.setLayoutParams(hintParams);
		hintLayout.setVisibility(View.GONE);

		// One instance is held both by a local variable and by the public hintText field.
		TextView hintView = hintText = new TextView(context);
		RelativeLayout.LayoutParams hintParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		hintParam.addRule(RelativeLayout.CENTER_VERTICAL);
		hintView.setLayoutParams(hintParam);
		hintView.setText("信联支付开启您的智能生活");

		hintView.setTextColor(0xFF7D7D7D);


		hintView.setTextSize(14);
		// This text is visible, but its whole row is GONE. The row is only a local variable, so a
		// caller can only show it through the parent of hintText or forgetPasswordText.
		hintView.setVisibility(View.VISIBLE);
		hintLayout.addView(hintView);

		forgetPasswordText = new TextView(context);
		RelativeLayout.LayoutParams forgetPasswordParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);

		// The hint sits at the row's left edge and this link at its right edge, both centered
		// vertically.
		forgetPasswordParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		forgetPasswordParams.addRule(RelativeLayout.CENTER_VERTICAL);
		forgetPasswordText.setLayoutParams(forgetPasswordParams);
		forgetPasswordText.setFocusable(true);
		forgetPasswordText.setText("忘记密码");
		forgetPasswordText.setGravity(Gravity.RIGHT);
		// Not focusable in touch mode, so the first tap is delivered as a click instead of only
		// taking focus.
		forgetPasswordText.setFocusableInTouchMode(false);
		// The 5 dp padding on each side enlarges the tap target around the text.
		forgetPasswordText.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));

		forgetPasswordText.setTextColor(0xFF4FB7ED);
		forgetPasswordText.setTextSize(15);
		hintLayout.addView(forgetPasswordText);
		contentLayout.addView(hintLayout);



		//创建按钮

		LinearLayout bottomLayout = new LinearLayout(context);
		LayoutParams bottomParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT
		);
		bottomParams.topMargin=DensityUtil.dip2px(context, 20);
		bottomLayout.setLayoutParams(bottomParams);
		bottomLayout.setGravity(Gravity.CENTER);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		// With 20 dp of padding on each side, the row has 280 dp of space inside the 320 dp
		// column.
		bottomLayout.setPadding(DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 20), 0);

		cancelButton = new TextView(context);
		LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 140),
				DensityUtil.dip2px(context, 40)

		);
		// Both buttons ask for 140 dp and have weight 1, and there is a 30 dp gap between them.
		// That totals 310 dp, which is 30 dp more than the 280 available. LinearLayout splits the
		// -30 by weight, so each button ends up 125 dp wide.
		cancelButtonParams.weight=1;
		cancelButton.setLayoutParams(cancelButtonParams);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
		cancelButton.setText("取消");
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTextSize(21);
		// Cancel uses the alternate pressed selector, while pay uses createPressedSelector.
		cancelButton.setBackground(SelectorUtil.createPressedSelectorAlt(context));
		bottomLayout.addView(cancelButton);


		payButton = new TextView(context);
		LayoutParams payButtonParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 140),
				DensityUtil.dip2px(context, 40)
		);
		payButtonParams.weight=1;
		// The 30 dp gap between the buttons is counted in the width that the weights shrink.
		payButtonParams.leftMargin=DensityUtil.dip2px(context, 30);
		payButton.setLayoutParams(payButtonParams);
		payButton.setGravity(Gravity.CENTER);
		payButton.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
		payButton.setText("付款");
		payButton.setTextColor(Color.WHITE);
		payButton.setTextSize(21);
		payButton.setBackground(SelectorUtil.createPressedSelector(context));
		bottomLayout.addView(payButton);


		contentLayout.addView(bottomLayout);

		// Returns the root FrameLayout, not contentLayout. The caller hosts the root and reads the
		// individual views through the public fields.
		return rootLayout;
	}

}
