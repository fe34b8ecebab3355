/*
 * Builds a bank-card entry screen entirely in code. The screen has a blue title bar with a back
 * button, then a scrolling form for the issuing bank, card number, holder name, ID number and
 * phone, an SMS-code row, and a rules link with a submit button. The constructor must run first,
 * because it creates rootLayout and the two state-list backgrounds that buildContentView later
 * attaches to the back and submit buttons. buildContentView creates every child view, stores the
 * ones callers need in public fields and returns rootLayout; it sets no listeners, so callers wire
 * behavior through those fields afterwards.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.DensityUtil;

public class UI_JarDebitCardQuickPay {
	/**
	 * Context used to create every view and load the button images; kept for the whole life of
	 * this object.
	 */
	private Context context;
	/**
	 * Outermost container returned by buildContentView; it is created once in the constructor, so
	 * each further build adds another child tree to it and repoints the public fields at the
	 * newest views.
	 */
	private FrameLayout rootLayout;
	/**
	 * Title bar row, 60 high in the same blue as the submit button; assigned only by
	 * buildContentView.
	 */
	private RelativeLayout titleBar;
	
	public TextView titleView;
	
	public Button backButton;
	/** 返回按钮背景*/
	private StateListDrawable backButtonBackground;
	
	/**
	 * Vertical column inside the ScrollView holding every form row in on-screen order: bank, card,
	 * name, ID, phone, SMS, then rules and submit.
	 */
	public LinearLayout contentLayout;
	/**
	 * Shows the chosen issuing bank; it starts with empty text so only the grey hint shows, and
	 * carries the fixed id 100.
	 */
	public TextView bankSelectView;
	public TextView changeBankView;
	public EditText cardNumberInput;
	public EditText holderNameInput;
	public EditText idNumberInput;
	/**
	 * The only form-row container kept in a field, so the whole ID row, white background included,
	 * can be shown or hidden; it starts VISIBLE.
	 */
	public RelativeLayout idNumberRow;
	public EditText phoneInput;
	public EditText smsCodeInput;
	public Button getSmsCodeButton;
	public TextView ruleLink;
	public Button submitButton;
	/**
	 * Pressed and normal rounded blue backgrounds for submitButton, built in the constructor and
	 * again by createSubmitBackground.
	 */
	private StateListDrawable submitBackground;
	private StateListDrawable spareDrawable;
	/**
	 * Prepares rootLayout and both StateListDrawables up front so buildContentView can attach
	 * them; no child views exist until buildContentView runs.
	 */
	public UI_JarDebitCardQuickPay (Context context) {
		this.context = context;
		rootLayout = new FrameLayout(this.context);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // back_btn_n.png is loaded for the normal state and back_btn_s.png for the pressed state,
        // both read from assets through AssetsPicUtil.
        BitmapDrawable backNormalBitmap = AssetsPicUtil.loadAssetDrawable(this.context,"back_btn_n.png");
        BitmapDrawable backPressedBitmap = AssetsPicUtil.loadAssetDrawable(this.context,"back_btn_s.png");
        backButtonBackground = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state. The pressed-and-enabled entry must therefore be added before it; in the reverse
        // order the pressed image would never show.
        backButtonBackground.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, backPressedBitmap);
        backButtonBackground.addState(new int[] {}, backNormalBitmap);

        // Normal submit look: blue fill, a corner radius of 15 and a 1-wide white stroke.
        // GradientDrawable takes both values in pixels, so unlike the dip2px sizes they do not
        // scale with the screen.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.rgb(79, 183, 237));
        gradientDrawable.setCornerRadius(15f);
        gradientDrawable.setStroke(1, Color.WHITE);

        // Same shape as the normal drawable with a different blue fill, so only the color changes
        // while the button is pressed.
        GradientDrawable gradientDrawablePress = new GradientDrawable();
        gradientDrawablePress.setColor(Color.rgb(93, 163, 248));
        gradientDrawablePress.setCornerRadius(15f);
        gradientDrawablePress.setStroke(1, Color.WHITE);

        submitBackground = new StateListDrawable();
        // Same ordering rule as the back button: the pressed entry comes first and the empty
        // catch-all set comes last.
        submitBackground.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, gradientDrawablePress);
        submitBackground.addState(new int[] { }, gradientDrawable);
		
	}
	//按钮背景创建。
	private void createSubmitBackground() {
		// Rebuilds submitBackground with the constructor's two drawables and the same state order,
		// replacing the field with a new StateListDrawable; a button already given the old
		// drawable keeps it.
		GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.rgb(79, 183, 237));
        gradientDrawable.setCornerRadius(15f);
        gradientDrawable.setStroke(1, Color.WHITE);

        GradientDrawable gradientDrawablePress = new GradientDrawable();
        gradientDrawablePress.setColor(Color.rgb(93, 163, 248));
        gradientDrawablePress.setCornerRadius(15f);
        gradientDrawablePress.setStroke(1, Color.WHITE);

        submitBackground = new StateListDrawable();
        submitBackground.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, gradientDrawablePress);
        submitBackground.addState(new int[] { }, gradientDrawable);
	}
	//返回按钮背景创建。
	private void createBackButtonBackground() {
	    // Reloads both back-button images and replaces backButtonBackground; a back button built
	    // earlier keeps the previous drawable.
	    BitmapDrawable backNormalBitmap = AssetsPicUtil.loadAssetDrawable(this.context,"back_btn_n.png");
        BitmapDrawable backPressedBitmap = AssetsPicUtil.loadAssetDrawable(this.context,"back_btn_s.png");
        backButtonBackground = new StateListDrawable();
        backButtonBackground.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, backPressedBitmap);
        backButtonBackground.addState(new int[] {}, backNormalBitmap);
	}
	
	/**
	 * Silences the lint API-level check for calls such as setBackground, which exists from API 16,
	 * used below.
	 */
	@SuppressLint("NewApi")
	public final View buildContentView() {
		// Page column with a grey-blue background that shows through wherever rows leave small
		// gaps: the title bar sits on top and the scrolling form below it.
		LinearLayout layout = new LinearLayout(this.context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout.setBackgroundColor(Color.rgb(231, 239, 242));
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		titleBar = new RelativeLayout(this.context);
		titleBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				DensityUtil.dip2px(this.context, 60)));
		titleBar.setBackgroundColor(Color.rgb(79, 183, 237));
		
		backButton = new Button(this.context);
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this.context, 50), DensityUtil.dip2px(this.context, 50));
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButtonLayoutParams.leftMargin = DensityUtil.dip2px(this.context, 15);
		backButton.setLayoutParams(backButtonLayoutParams);
		// The state list from the constructor makes the back image swap to the pressed image while
		// the button is held.
		backButton.setBackgroundDrawable(backButtonBackground);
		titleBar.addView(backButton);
		
		titleView = new TextView(this.context);
		RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(titleViewLayoutParams);
		titleView.setText("添加银行卡");
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(22);
		// Lets the title take focus even in touch mode, which gives focus a target other than an
		// input field.
		titleView.setFocusableInTouchMode(true);
		titleView.setFocusable(true);
		titleBar.addView(titleView);
		
		ScrollView contentScrollView = new ScrollView(this.context);
		contentScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		contentScrollView.setScrollBarStyle(8);
		
		contentLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams contentLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(contentLayoutLayoutParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		// 发卡行
		LinearLayout bankLayout = new LinearLayout(this.context);
		// Bank row: the 15 margins above and below set it apart from the title bar and the card
		// row, and its two cells split the width by weight.
		LinearLayout.LayoutParams bankLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 60));
		bankLayoutLayoutParams.topMargin = DensityUtil.dip2px(this.context, 15);
		bankLayoutLayoutParams.bottomMargin = DensityUtil.dip2px(this.context, 15);
		bankLayout.setLayoutParams(bankLayoutLayoutParams);
		bankLayout.setBackgroundColor(Color.WHITE);
		
		LinearLayout bankSelectViewLayout = new LinearLayout(this.context);
		// Width 0 with weight 4 against the change-bank cell's weight 2. After the 10 left margin,
		// the leftover width W splits 4:2; for W = 300 px the bank name gets 200 px and the
		// change-bank text 100 px.
		LinearLayout.LayoutParams bankSelectViewLayoutLayoutParams = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(this.context, 60));
		bankSelectViewLayoutLayoutParams.weight = 4.0f;
		bankSelectViewLayoutLayoutParams.leftMargin = DensityUtil.dip2px(this.context, 10);
		bankSelectViewLayout.setLayoutParams(bankSelectViewLayoutLayoutParams);
		
		bankSelectView = new TextView(this.context);
		bankSelectView.setId(100);
		LinearLayout.LayoutParams bankSelectViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this.context, 60));
		bankSelectViewLayoutParams.leftMargin = DensityUtil.dip2px(this.context, 10);
		bankSelectView.setLayoutParams(bankSelectViewLayoutParams);
		bankSelectView.setGravity(Gravity.CENTER_VERTICAL);
		bankSelectView.setBackgroundColor(Color.WHITE);
		bankSelectView.setFocusable(true);
		bankSelectView.setEnabled(true);
		// Focusable but not in touch mode, so a tap reaches a click listener at once instead of
		// first moving focus to this view.
		bankSelectView.setFocusableInTouchMode(false);
		bankSelectView.setGravity(Gravity.CENTER_VERTICAL);
		bankSelectView.setHint("请选择发卡行");
		bankSelectView.setSingleLine(true);
		// Empty text leaves the light grey hint visible; text set later shows in mid grey.
		bankSelectView.setText("");
		bankSelectView.setTextColor(Color.rgb(128, 128, 128));
		bankSelectView.setHintTextColor(Color.rgb(200, 200, 200));
		bankSelectView.setTextSize(18);
		
		bankSelectViewLayout.addView(bankSelectView);
		bankLayout.addView(bankSelectViewLayout);
		
		LinearLayout changeBankLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams changeBankLayoutLayoutParams = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(this.context, 60));
		changeBankLayoutLayoutParams.weight = 2.0f;
		changeBankLayout.setLayoutParams(changeBankLayoutLayoutParams);
		
		changeBankView = new TextView(this.context);
		
		LinearLayout.LayoutParams changeBankViewLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this.context, 60));
		changeBankView.setLayoutParams(changeBankViewLayoutParams);
		changeBankView.setGravity(Gravity.CENTER);
		changeBankView.setFocusable(true);
		changeBankView.setEnabled(true);
		// Same touch setup as bankSelectView: a single tap delivers the click directly.
		changeBankView.setFocusableInTouchMode(false);
		changeBankView.setText("更换银行");
		changeBankView.setTextSize(20);
		changeBankView.setTextColor(Color.rgb(79, 183, 237));
		
		changeBankLayout.addView(changeBankView);
		bankLayout.addView(changeBankLayout);
		
		// 卡号
		LinearLayout cardLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams cardLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 60));
		// The bottom margin of 1 leaves a thin strip of the page background between white rows,
		// which acts as a divider; the holder, ID and phone rows repeat it.
		cardLayoutLayoutParams.bottomMargin = DensityUtil.dip2px(this.context, 1);
		cardLayout.setLayoutParams(cardLayoutLayoutParams);
		cardLayout.setBackgroundColor(Color.WHITE);
		cardLayout.setGravity(Gravity.CENTER_VERTICAL);
		cardLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		cardNumberInput = new EditText(this.context);
		LinearLayout.LayoutParams cardNumberInputLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 60));
		cardNumberInputLayoutParams.leftMargin = DensityUtil.dip2px(this.context, 10);
		cardNumberInput.setLayoutParams(cardNumberInputLayoutParams);
		cardNumberInput.setBackgroundColor(Color.WHITE);
		cardNumberInput.setEms(10);
		cardNumberInput.setHint("请输入银行卡号");
		// TYPE_CLASS_NUMBER brings up a numeric keyboard for the card number.
		cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardNumberInput.setMaxLines(25);
		cardNumberInput.setSingleLine(true);
		cardNumberInput.setTextColor(Color.rgb(128, 128, 128));
		cardNumberInput.setHintTextColor(Color.rgb(200, 200, 200));
		cardNumberInput.setTextSize(20);
		
		cardLayout.addView(cardNumberInput);

		// 持卡人姓名
		RelativeLayout holderNameLayout = new RelativeLayout(this.context);
		LinearLayout.LayoutParams holderNameLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 60));
		holderNameLayoutLayoutParams.bottomMargin = DensityUtil.dip2px(this.context, 1);
		holderNameLayout.setLayoutParams(holderNameLayoutLayoutParams);
		holderNameLayout.setBackgroundColor(Color.WHITE);
		holderNameLayout.setVisibility(View.VISIBLE);
		
		holderNameInput = new EditText(this.context);
		RelativeLayout.LayoutParams holderNameInputLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 60));
		holderNameInputLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		holderNameInputLayoutParams.leftMargin = DensityUtil.dip2px(this.context, 10);
		holderNameInput.setLayoutParams(holderNameInputLayoutParams);
		holderNameInput.setGravity(Gravity.CENTER_VERTICAL);
		holderNameInput.setHint("请输入持卡人姓名");
		holderNameInput.setSingleLine(true);
		// A null background removes the default EditText underline so the white row behind it
		// shows instead.
		holderNameInput.setBackground(null);
		
		holderNameInput.setTextColor(Color.rgb(128, 128, 128));
		holderNameInput.setHintTextColor(Color.rgb(200, 200, 200));
		holderNameInput.setTextSize(20);
		holderNameLayout.addView(holderNameInput);

		// 证件号
		idNumberRow = new RelativeLayout(this.context);
		LinearLayout.LayoutParams idNumberRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 60));
		idNumberRowLayoutParams.bottomMargin = DensityUtil.dip2px(this.context, 1);
		idNumberRow.setLayoutParams(idNumberRowLayoutParams);
		idNumberRow.setBackgroundColor(Color.WHITE);
		idNumberRow.setVisibility(View.VISIBLE);
		
		idNumberInput = new EditText(this.context);
		RelativeLayout.LayoutParams idNumberInputLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 60));
		idNumberInputLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		idNumberInputLayoutParams.leftMargin = DensityUtil.dip2px(this.context, 10);
		idNumberInput.setLayoutParams(idNumberInputLayoutParams);
		idNumberInput.setGravity(Gravity.CENTER_VERTICAL);
		idNumberInput.setHint("请输入开卡证件号");
		idNumberInput.setMaxLines(18);
		// LengthFilter(18) cuts off anything past the 18th character, pasted text included, so the
		// field holds at most 18 characters; setMaxLines does not limit length.
		idNumberInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		idNumberInput.setSingleLine(true);
		idNumberInput.setBackground(null);
		
		idNumberInput.setTextColor(Color.rgb(128, 128, 128));
		idNumberInput.setHintTextColor(Color.rgb(200, 200, 200));
		idNumberInput.setTextSize(20);
		idNumberRow.addView(idNumberInput);

		// 手机号
		RelativeLayout phoneRow = new RelativeLayout(this.context);
		LinearLayout.LayoutParams phoneRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 60));
		phoneRowLayoutParams.bottomMargin = DensityUtil.dip2px(this.context, 1);
		phoneRow.setLayoutParams(phoneRowLayoutParams);
		phoneRow.setBackgroundColor(Color.WHITE);
		phoneRow.setVisibility(View.VISIBLE);
		
		phoneInput = new EditText(this.context);
		RelativeLayout.LayoutParams phoneInputLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 60));
		phoneInputLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		phoneInputLayoutParams.leftMargin = DensityUtil.dip2px(this.context, 10);
		phoneInput.setLayoutParams(phoneInputLayoutParams);
		phoneInput.setGravity(Gravity.CENTER_VERTICAL);
		phoneInput.setHint("请输入开户行手机号");
		// The phone keyboard class also offers symbols such as + and *, so the text is not
		// guaranteed to be digits only; the filter below caps it at 11 characters.
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneInput.setMaxLines(11);
		phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneInput.setSingleLine(true);
		phoneInput.setBackground(null);
		
		phoneInput.setTextColor(Color.rgb(128, 128, 128));
		phoneInput.setHintTextColor(Color.rgb(200, 200, 200));
		phoneInput.setTextSize(20);
		phoneRow.addView(phoneInput);

		// 验证码
		LinearLayout smsCodeRow = new LinearLayout(this.context);
		smsCodeRow.setOrientation(LinearLayout.HORIZONTAL);
		// The SMS row has no background of its own. Its input and button split the width 3:2; for
		// a leftover width of 300 px that gives 180 px and 120 px, and the margin of 1 between
		// them shows the page color as a divider.
		LinearLayout.LayoutParams smsCodeRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 60));
		smsCodeRowLayoutParams.topMargin = DensityUtil.dip2px(this.context, 15);
		smsCodeRow.setLayoutParams(smsCodeRowLayoutParams);
		
		smsCodeInput = new EditText(this.context);
		LinearLayout.LayoutParams smsCodeInputLayoutParams = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(this.context, 60));
		smsCodeInputLayoutParams.weight = 3.0f;
		smsCodeInput.setLayoutParams(smsCodeInputLayoutParams);
		smsCodeInput.setHint("短信验证码");
		smsCodeInput.setBackground(null);
		
		smsCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// This later call replaces the null background set above, leaving a plain white field with
		// no underline.
		smsCodeInput.setBackgroundColor(Color.WHITE);
		smsCodeInput.setTextSize(20);
		smsCodeInput.setTextColor(Color.rgb(128, 128, 128));
		smsCodeInput.setHintTextColor(Color.rgb(200, 200, 200));
		smsCodeRow.addView(smsCodeInput);
		
		getSmsCodeButton = new Button(this.context);
		// A plain white background replaces the default button drawable so the button blends with
		// the white input beside it.
		getSmsCodeButton.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams getSmsCodeButtonLayoutParams = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(this.context, 60));
		getSmsCodeButtonLayoutParams.weight = 2.0f;
		getSmsCodeButtonLayoutParams.leftMargin = DensityUtil.dip2px(this.context , 1);
		getSmsCodeButton.setLayoutParams(getSmsCodeButtonLayoutParams);
		getSmsCodeButton.setText("获取验证码");
		getSmsCodeButton.setGravity(Gravity.CENTER);
		getSmsCodeButton.setTextSize(18);
		getSmsCodeButton.setTextColor(Color.rgb(79, 183, 237));
		
		smsCodeRow.addView(getSmsCodeButton);
		
		// 规则文档与提交
		LinearLayout ruleL = new LinearLayout(this.context);
		// Final section stacks the rules link above the submit button; the bottom margin of 25
		// keeps the button off the very end of the scroll area.
		LinearLayout.LayoutParams ruleLLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ruleLLayoutParams.bottomMargin = DensityUtil.dip2px(this.context, 25);
		ruleL.setLayoutParams(ruleLLayoutParams);
		ruleL.setOrientation(LinearLayout.VERTICAL);
		
		ruleLink = new TextView(this.context);
		LinearLayout.LayoutParams ruleLinkLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ruleLinkLayoutParams.setMargins(DensityUtil.dip2px(this.context, 10), DensityUtil.dip2px(this.context, 10),
		        0, 0);
		ruleLink.setLayoutParams(ruleLinkLayoutParams);
		ruleLink.setText("相关的规则文档");
		ruleLink.setTextSize(18);
		ruleLink.setTextColor(Color.rgb(79, 183, 237));
		ruleLink.setVisibility(View.VISIBLE);
		ruleL.addView(ruleLink);
		
		// 提交按钮
		submitButton = new Button(this.context);
		LinearLayout.LayoutParams submitButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context,45));
		submitButtonLayoutParams.setMargins(DensityUtil.dip2px(this.context, 5),DensityUtil.dip2px(this.context, 15),DensityUtil.dip2px(this.context, 5),0);
		submitButton.setLayoutParams(submitButtonLayoutParams);
		// Relies on the constructor having built submitBackground, which gives the button its
		// rounded pressed and normal blue looks.
		submitButton.setBackground(submitBackground);
		submitButton.setText("提   交");
		submitButton.setTextColor(Color.WHITE);
		ruleL.addView(submitButton);
		
		// The order of these addView calls is the top-to-bottom order of the rows on screen.
		contentLayout.addView(bankLayout);
		contentLayout.addView(cardLayout);
		contentLayout.addView(holderNameLayout);
		contentLayout.addView(idNumberRow);
		contentLayout.addView(phoneRow);
		contentLayout.addView(smsCodeRow);
		contentLayout.addView(ruleL);
		// Only the form scrolls; the title bar is added outside the ScrollView, so it stays fixed
		// at the top.
		contentScrollView.addView(contentLayout);
		
		layout.addView(titleBar);
		layout.addView(contentScrollView);
		// rootLayout already exists from the constructor, and each build adds this page as another
		// child.
		rootLayout.addView(layout);
		
		return rootLayout;
	}
}
