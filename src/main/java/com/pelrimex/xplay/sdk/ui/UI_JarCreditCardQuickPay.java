/*
 * Builds an Android screen for adding a bank card entirely in code: a title bar with a back
 * button, then a scrolling form with a bank picker row, card number, expiry, CVN2, holder name, ID
 * number, phone, an SMS code row, a rule-document link and a submit button. The constructor
 * prepares the pressed and normal backgrounds for the back and submit buttons, and createView,
 * which must run after it, attaches them while building the view tree. The widgets are kept in
 * public fields so calling code can read input, attach listeners and show the rows that start
 * hidden.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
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

/**
 * Holds references rather than behaviour: the widget fields stay null until createView runs, and
 * then each one points at a view inside the tree it returned.
 */
public class UI_JarCreditCardQuickPay{
    public Context context;
    /**
     * Outer container created in the constructor and returned by createView; each createView call
     * adds one more root layout to it.
     */
    public FrameLayout TotalContainer;
    public Button   backButton;
    /**
     * Row containers whose visibility the caller can switch: expiryLayout, cvn2Layout and
     * idCardLayout start GONE, while holderNameLayout and phoneLayout start VISIBLE. A GONE row
     * takes no space, so the rows below it move up.
     */
    public RelativeLayout    expiryLayout;
    public RelativeLayout    cvn2Layout;
    public RelativeLayout    holderNameLayout;
    public RelativeLayout    idCardLayout;
    public RelativeLayout    phoneLayout;
    /**
     * Text views used as tap targets in the bank row; bankSelectText starts empty and shows its
     * hint until text is set on it.
     */
    public TextView  changeBankText;
    public TextView  bankSelectText;
    /**
     * Inputs read by calling code; the filters set in createView cap CVN2 at 3, the ID number at
     * 18 and the phone at 11 characters, while card number, expiry and holder name get no length
     * filter.
     */
    public EditText  cardNumberInput;
    public EditText  expiryInput;
    public EditText  cvn2Input;
    public EditText  holderNameInput;
    public EditText  idCardInput;
    public EditText  phoneInput;

    /**
     * The SMS code input and its button share one row, split 3:2 by weight.
     */
    public EditText  smsCodeInput;
    public Button   getCodeButton;

    public TextView  docLink;
    public Button    submitButton;
     
    /**
     * State-list backgrounds built once in the constructor and handed to the buttons by
     * createView.
     */
    private StateListDrawable backButtonBackground;
    private StateListDrawable submitButtonBackground;

    /**
     * Stores the context, creates the outer FrameLayout and builds both button backgrounds; no
     * widget exists until createView is called.
     */
    public UI_JarCreditCardQuickPay(Context ctx)
    {
    	this.context=ctx;
    	TotalContainer = new FrameLayout(context);
		// FILL_PARENT is the older name for MATCH_PARENT, so the container fills its parent in
		// both directions.
		FrameLayout.LayoutParams tc_params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		TotalContainer.setLayoutParams(tc_params);
    
		/* 准备backButton的背景 */
		BitmapDrawable default_bg_back = AssetsPicUtil.loadAssetDrawable(this.context, "back_btn_n.png");
		BitmapDrawable on_bg_back = AssetsPicUtil.loadAssetDrawable(this.context,"back_btn_s.png");
		backButtonBackground = new StateListDrawable();
		// A StateListDrawable uses the first entry whose state set matches, and an empty set
		// matches every state, so the pressed entry has to be added first; if the order were
		// swapped, the normal image would win even while the button is pressed. The pressed image
		// is used only when the button is both pressed and enabled.
		backButtonBackground.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled }, on_bg_back);
		backButtonBackground.addState(new int[] {}, default_bg_back);
		
		// Normal submit background: an opaque ARGB fill, a 15-pixel corner radius and a 1-pixel
		// white stroke; GradientDrawable takes these as raw pixel values, unlike the sizes passed
		// through dip2px in createView.
		GradientDrawable default_bg_submit = new GradientDrawable();
		default_bg_submit.setColor(0xff4fb7ed);// 背景颜色
		default_bg_submit.setCornerRadius(15);// 设置圆角
		default_bg_submit.setStroke(1, 0xffffffff);

		// The pressed variant differs from the normal one only in its fill colour.
		GradientDrawable on_bg_submit = new GradientDrawable();
		on_bg_submit.setColor(0xff5da3f8);// 背景颜色
		on_bg_submit.setCornerRadius(15);// 设置圆角
		on_bg_submit.setStroke(1, 0xffffffff);
		
		// Same ordering rule as the back button: the pressed-and-enabled entry first, the
		// catch-all empty state last.
		submitButtonBackground=new StateListDrawable();
		submitButtonBackground.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled}, on_bg_submit);
		submitButtonBackground.addState(new int[]{}, default_bg_submit);

    }
    /**
     * Rebuilds the same two-state submit background as the constructor and replaces the field; a
     * button that already received the old drawable keeps it.
     */
    private void createSubmitBackground()
    {
	    GradientDrawable default_bg_submit = new GradientDrawable();
		default_bg_submit.setColor(0xff4fb7ed);// 背景颜色
		default_bg_submit.setCornerRadius(15);// 设置圆角
		default_bg_submit.setStroke(1, 0xffffffff);

		GradientDrawable on_bg_submit = new GradientDrawable();
		on_bg_submit.setColor(0xff5da3f8);// 背景颜色
		on_bg_submit.setCornerRadius(15);// 设置圆角
		on_bg_submit.setStroke(1, 0xffffffff);
		
		submitButtonBackground=new StateListDrawable();
		submitButtonBackground.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled}, on_bg_submit);
		submitButtonBackground.addState(new int[]{}, default_bg_submit);
    }
    /**
     * Rebuilds the back-button background from the same two asset images as the constructor and
     * replaces the field, so only buttons created afterwards by createView pick up the new
     * drawable.
     */
    private void createBackButtonBackground()
    {
    	BitmapDrawable default_bg_back = AssetsPicUtil.loadAssetDrawable(this.context, "back_btn_n.png");
		BitmapDrawable on_bg_back = AssetsPicUtil.loadAssetDrawable(this.context,
				"back_btn_s.png");
		backButtonBackground = new StateListDrawable();
		backButtonBackground.addState(new int[] {
				android.R.attr.state_pressed, android.R.attr.state_enabled }, on_bg_back);
		backButtonBackground.addState(new int[] {}, default_bg_back);
    }
    /**
     * Builds the full view tree and returns TotalContainer: a vertical root holding the title bar
     * and a ScrollView with every form row. Each call creates new widgets, reassigns the public
     * fields to them and adds another root to TotalContainer. The annotation silences lint's
     * API-level check for calls such as setBackground, which the platform added in API level 16.
     */
    @SuppressLint("NewApi")
    public final View createView()
    {
		LinearLayout rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(lp);
		// Grey page colour; the form rows are white, so this colour shows wherever the rows leave
		// gaps between them.
		rootLayout.setBackgroundColor(0xffe7eff2);//整个rootlayout的背景颜色
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		// The title bar height and the other sizes below go through DensityUtil.dip2px rather than
		// being used directly as pixel counts.
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60)));// 标题控件的高度
		titleLayout.setBackgroundColor(0xff4fb7ed);
		
		backButton =new Button(context);
		// A 50 by 50 back button, centred vertically and inset 15 from the left edge of the title
		// bar.
		RelativeLayout.LayoutParams params1 =new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 50), DensityUtil.dip2px(context, 50));
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		params1.leftMargin=DensityUtil.dip2px(context, 15);
		backButton.setLayoutParams(params1);
		// Uses the state list built in the constructor, so the pressed image appears only while
		// the button is held down.
		backButton.setBackgroundDrawable(backButtonBackground);
		
		titleLayout.addView(backButton);
		  
		TextView titleView=new TextView(context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	    params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(params2);
		titleView.setText("添加银行卡");
		titleView.setTextColor(0xffffffff);
		titleView.setTextSize(22);
		// Making the title focusable in touch mode places a focusable view ahead of the EditTexts
		// in the tree, so the card number field need not be the one that takes initial focus.
		titleView.setFocusableInTouchMode(true);
		titleView.setFocusable(true);
		titleLayout.addView(titleView);
		
		// A ScrollView accepts only one direct child, which is why all the rows are collected into
		// allTestLayout before it is added.
		ScrollView scrollview = new ScrollView(context);// 外层滑动的scrollview
		LinearLayout.LayoutParams scrowVlayoutparams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		scrollview.setLayoutParams(scrowVlayoutparams);
		scrollview.setScrollBarStyle(8);

		//全部空间的父布局
		LinearLayout allTestLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp_allTestLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		allTestLayout.setLayoutParams(lp_allTestLayout);
		allTestLayout.setOrientation(LinearLayout.VERTICAL);
		
		
		//allTestLayout.添加 bankLayout
		LinearLayout bankLayout=new LinearLayout(context);
		// The 15 above and below set the bank row apart from the title bar and from the card
		// number row.
		LinearLayout.LayoutParams lp_bankLayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));//整个项目的控件高度
		lp_bankLayout.setMargins(0, DensityUtil.dip2px(context,15), 0, DensityUtil.dip2px(context,15));
		bankLayout.setLayoutParams(lp_bankLayout);
		bankLayout.setBackgroundColor(0xffffffff);
		
		LinearLayout bankSelectLayout=new LinearLayout(context);
		// Width 0 with weight 4, against weight 2 for changeBankLayout, splits the row's free
		// space 4:2. For a 600-pixel row where the 10-unit left margin comes to 20 pixels, the
		// remaining 580 is shared out as about 387 and 193.
		LinearLayout.LayoutParams lp_bankSelectLayout=new LinearLayout.LayoutParams(0,DensityUtil.dip2px(context, 60));
		lp_bankSelectLayout.weight=4;
		lp_bankSelectLayout.leftMargin = DensityUtil.dip2px(context, 10);
		bankSelectLayout.setLayoutParams(lp_bankSelectLayout);
		
		bankSelectText=new TextView(context);
		bankSelectText.setId(100);
		LinearLayout.LayoutParams lp_bankSelectText=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 60));
		lp_bankSelectText.leftMargin = DensityUtil.dip2px(context, 10);
		bankSelectText.setLayoutParams(lp_bankSelectText);
		bankSelectText.setGravity(Gravity.CENTER_VERTICAL);
		bankSelectText.setBackgroundColor(0xFFFFFFFF);
		// Not focusable in touch mode, so the first tap fires the click listener instead of only
		// moving focus here.
		bankSelectText.setFocusable(true);
		bankSelectText.setEnabled(true);
		bankSelectText.setFocusableInTouchMode(false);

		bankSelectText.setGravity(Gravity.CENTER_VERTICAL);
		bankSelectText.setHint("请选择发卡行");
		bankSelectText.setSingleLine(true);
		// Starts with empty text, so the hint shows until the caller sets a value.
		bankSelectText.setText("");
		
		// Grey text with a lighter grey hint, the same pair used for every input below.
		bankSelectText.setTextColor(0xff808080);
		bankSelectText.setHintTextColor(0xffC8C8C8);
		bankSelectText.setTextSize(18);
		bankSelectLayout.addView(bankSelectText);

		bankLayout.addView(bankSelectLayout);
		//bankLayout.添加 更换银行
		LinearLayout changeBankLayout=new LinearLayout(context);
		LinearLayout.LayoutParams lp_changeBankLayout=new LinearLayout.LayoutParams(0,DensityUtil.dip2px(context, 60));
		lp_changeBankLayout.weight=2;
		changeBankLayout.setLayoutParams(lp_changeBankLayout);
		changeBankText=new TextView(context);
		LinearLayout.LayoutParams lp_changeBankText=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 60));
		changeBankText.setLayoutParams(lp_changeBankText);
		changeBankText.setGravity(Gravity.CENTER);
		changeBankText.setFocusable(true);
		changeBankText.setEnabled(true);
		// Same touch-mode focus rule as bankSelectText: not focusable in touch mode, so the first
		// tap fires the click listener.
		changeBankText.setFocusableInTouchMode(false);
		changeBankText.setText("更换银行");
		changeBankText.setTextSize(20);
		changeBankText.setTextColor(0xff4fb7ed);
		changeBankLayout.addView(changeBankText);
		
		bankLayout.addView(changeBankLayout);

		LinearLayout paramLayout=new LinearLayout(context);
		LinearLayout.LayoutParams lp_paramLayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));			
		// Each form row from here down keeps a 1-unit bottom margin, and that gap lets the grey
		// root colour show as a divider line.
		lp_paramLayout.bottomMargin=DensityUtil.dip2px(context, 1);
		paramLayout.setLayoutParams(lp_paramLayout);
		paramLayout.setBackgroundColor(0xffffffff);
		paramLayout.setGravity(Gravity.CENTER_VERTICAL);
		paramLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		cardNumberInput=new EditText(context);
		LinearLayout.LayoutParams lp_cardNumberInput=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));   
		lp_cardNumberInput.leftMargin = DensityUtil.dip2px(context, 10);
		cardNumberInput.setLayoutParams(lp_cardNumberInput);
		cardNumberInput.setBackgroundColor(0xffffffff);
		cardNumberInput.setEms(10);
		cardNumberInput.setHint("请输入银行卡号");
		// A numeric keyboard only; no length filter is set on this field.
		cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardNumberInput.setMaxLines(25);  
		cardNumberInput.setSingleLine(true);
		cardNumberInput.setTextColor(0xff808080);
		cardNumberInput.setHintTextColor(0xffC8C8C8);
		cardNumberInput.setTextSize(20);	
		paramLayout.addView(cardNumberInput);
		
		// 有效期, 默认隐藏
		expiryLayout=new RelativeLayout(context);		
		LinearLayout.LayoutParams lp_expiryLayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));			
		lp_expiryLayout.bottomMargin=DensityUtil.dip2px(context, 1);
		expiryLayout.setLayoutParams(lp_expiryLayout);
		expiryLayout.setBackgroundColor(0xffffffff);
		// Hidden and taking no space until the caller makes it visible.
		expiryLayout.setVisibility(RelativeLayout.GONE);
		expiryInput=new EditText(context);
		RelativeLayout.LayoutParams lp_expiryInput=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));   
		lp_expiryInput.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp_expiryInput.leftMargin = DensityUtil.dip2px(context, 10);
		expiryInput.setLayoutParams(lp_expiryInput);
		expiryInput.setGravity(Gravity.CENTER_VERTICAL);
		// No input type is set here, so the default text keyboard is used.
		expiryInput.setHint("请输入有效期");
		expiryInput.setMaxLines(4);  
		expiryInput.setSingleLine(true);
		// Removing the EditText background drops its default underline, so the row's white colour
		// shows through.
		expiryInput.setBackground(null);
		expiryInput.setTextColor(0xff808080);
		expiryInput.setHintTextColor(0xffC8C8C8);
		expiryInput.setTextSize(20);
		expiryLayout.addView(expiryInput);
		
		// cvn2 layout, 默认隐藏
		cvn2Layout=new RelativeLayout(context);		
		LinearLayout.LayoutParams lp_cvn2Layout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));			
		lp_cvn2Layout.bottomMargin=DensityUtil.dip2px(context, 1);
		cvn2Layout.setLayoutParams(lp_cvn2Layout);
		cvn2Layout.setBackgroundColor(0xffffffff);
		cvn2Layout.setVisibility(RelativeLayout.GONE);
		cvn2Input=new EditText(context);
		RelativeLayout.LayoutParams lp_cvn2Input=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));   
		lp_cvn2Input.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp_cvn2Input.leftMargin = DensityUtil.dip2px(context, 10);
		cvn2Input.setLayoutParams(lp_cvn2Input);
		cvn2Input.setGravity(Gravity.CENTER_VERTICAL);
		cvn2Input.setHint("请输请输入标签栏三位CVN2");
		cvn2Input.setMaxLines(3);  
		cvn2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The LengthFilter cuts any edit, typed or pasted, that would go past 3 characters.
		cvn2Input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		cvn2Input.setSingleLine(true);
		cvn2Input.setBackground(null);
		cvn2Input.setTextColor(0xff808080);
		cvn2Input.setHintTextColor(0xffC8C8C8);
		cvn2Input.setTextSize(20);
		cvn2Layout.addView(cvn2Input);

		
		// 持卡人姓名
		holderNameLayout=new RelativeLayout(context);	
		LinearLayout.LayoutParams lp_holderNameLayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));			
		lp_holderNameLayout.bottomMargin=DensityUtil.dip2px(context, 1);
		holderNameLayout.setLayoutParams(lp_holderNameLayout);
		holderNameLayout.setBackgroundColor(0xffffffff);
		// Shown by default, unlike the expiry, CVN2 and ID rows.
		holderNameLayout.setVisibility(RelativeLayout.VISIBLE);
		
		holderNameInput=new EditText(context);
		RelativeLayout.LayoutParams lp_holderNameInput=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));   
		lp_holderNameInput.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp_holderNameInput.leftMargin = DensityUtil.dip2px(context, 10);
		holderNameInput.setLayoutParams(lp_holderNameInput);
		holderNameInput.setGravity(Gravity.CENTER_VERTICAL);
		holderNameInput.setHint("请输入持卡人姓名");
		// No filter and the default input type, so any free text is accepted.
		holderNameInput.setSingleLine(true);
		holderNameInput.setBackground(null);
		holderNameInput.setTextColor(0xff808080);
		holderNameInput.setHintTextColor(0xffC8C8C8);
		holderNameInput.setTextSize(20);
		
		holderNameLayout.addView(holderNameInput);
		// 证件号, 默认隐藏
		idCardLayout=new RelativeLayout(context);	
		LinearLayout.LayoutParams lp_idCardLayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));			
		lp_idCardLayout.bottomMargin=DensityUtil.dip2px(context, 1);
		idCardLayout.setLayoutParams(lp_idCardLayout);
		idCardLayout.setBackgroundColor(0xffffffff);
		idCardLayout.setVisibility(RelativeLayout.GONE);
		idCardInput=new EditText(context);
		RelativeLayout.LayoutParams lp_idCardInput=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));   
		lp_idCardInput.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp_idCardInput.leftMargin = DensityUtil.dip2px(context, 10);
		idCardInput.setLayoutParams(lp_idCardInput);
		idCardInput.setGravity(Gravity.CENTER_VERTICAL);
		idCardInput.setHint("请输入开卡证件号");
		idCardInput.setMaxLines(18);  
		// An 18-character cap; with the default input type, letters are accepted as well as
		// digits.
		idCardInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		idCardInput.setSingleLine(true);
		idCardInput.setBackground(null);
		idCardInput.setTextColor(0xff808080);
		idCardInput.setHintTextColor(0xffC8C8C8);
		idCardInput.setTextSize(20);
		idCardLayout.addView(idCardInput);
		
		
		// 手机号
		phoneLayout=new RelativeLayout(context);	
		LinearLayout.LayoutParams lp_phoneLayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));			
		lp_phoneLayout.bottomMargin=DensityUtil.dip2px(context, 1);
		phoneLayout.setLayoutParams(lp_phoneLayout);
		phoneLayout.setBackgroundColor(0xFFFFFFFF);
		phoneLayout.setVisibility(RelativeLayout.VISIBLE);
		phoneInput=new EditText(context);
		RelativeLayout.LayoutParams lp_phoneInput=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));   
		lp_phoneInput.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp_phoneInput.leftMargin = DensityUtil.dip2px(context, 10);
		phoneInput.setLayoutParams(lp_phoneInput);
		phoneInput.setGravity(Gravity.CENTER_VERTICAL);
		phoneInput.setHint("请输入开户行手机号");
		// A phone keyboard with an 11-character cap from the filter below.
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneInput.setMaxLines(11);  
		phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneInput.setSingleLine(true);
		phoneInput.setBackground(null);
		phoneInput.setTextColor(0xff808080);
		phoneInput.setHintTextColor(0xffC8C8C8);
		phoneInput.setTextSize(20);
		phoneLayout.addView(phoneInput);
		
		// 短信验证码输入框和获取验证码按钮
		LinearLayout codeLayout=new LinearLayout(context);
		codeLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp_codeLayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));
		// Adds 15 of space above the code row; bottonLayout follows it directly.
		lp_codeLayout.topMargin=DensityUtil.dip2px(context, 15);
		codeLayout.setLayoutParams(lp_codeLayout);
		
		smsCodeInput=new EditText(context);
		// Width 0 with weight 3, against the button's weight 2, splits the row 3:2. The button's
		// 1-unit left margin is taken out first and leaves a thin gap that shows the root colour
		// between the two.
		LinearLayout.LayoutParams lp_smsCodeInput=new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 60));
		lp_smsCodeInput.weight=3;
		smsCodeInput.setLayoutParams(lp_smsCodeInput);
		smsCodeInput.setHint("短信验证码");
		// The setBackgroundColor call below replaces this null background, so the field ends up
		// plain white without the underline.
		smsCodeInput.setBackground(null);
		smsCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		smsCodeInput.setBackgroundColor(0xffffffff);
		smsCodeInput.setTextSize(20);
		smsCodeInput.setTextColor(0xff808080);
		smsCodeInput.setHintTextColor(0xffC8C8C8);
		codeLayout.addView(smsCodeInput);
		
		getCodeButton=new Button(context);
		// A plain colour background, so this button shows no pressed-state change.
		getCodeButton.setBackgroundColor(0xffffffff);
		LinearLayout.LayoutParams lp_getCodeButton=new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 60));
		lp_getCodeButton.weight=2;
		lp_getCodeButton.leftMargin=DensityUtil.dip2px(context, 1);
		getCodeButton.setLayoutParams(lp_getCodeButton);
		getCodeButton.setText("获取验证码");
		getCodeButton.setGravity(Gravity.CENTER);
		getCodeButton.setTextSize(18);
		getCodeButton.setTextColor(0xff4fb7ed);
		codeLayout.addView(getCodeButton);
		
		//底部的布局
		LinearLayout bottonLayout=new LinearLayout(context);
		LinearLayout.LayoutParams lp_bottonLayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 25 below keeps the submit button clear of the bottom of the scrolling area.
		lp_bottonLayout.bottomMargin=DensityUtil.dip2px(context, 25);
		bottonLayout.setLayoutParams(lp_bottonLayout);
		bottonLayout.setOrientation(LinearLayout.VERTICAL);
		
		// 条款链接, 默认不可见
		 docLink=new TextView(context);
		LinearLayout.LayoutParams lp_docLink=new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_docLink.setMargins(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), 0, 0);
		docLink.setLayoutParams(lp_docLink);
		docLink.setText("相关的规则文档");
		docLink.setTextSize(18);		
		docLink.setTextColor(0xff4fb7ed);
		// INVISIBLE rather than GONE: the link keeps its space, so showing it does not move the
		// submit button.
		docLink.setVisibility(TextView.INVISIBLE);
		bottonLayout.addView(docLink);
		
	     submitButton=new Button(context);
		LinearLayout.LayoutParams lp_submitButton=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
		// Full width minus 5 on each side, placed 15 below the link.
		lp_submitButton.setMargins(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 5), 0);
		submitButton.setLayoutParams(lp_submitButton);
		// Uses the constructor's state list: the normal fill, switching to the pressed fill while
		// the button is pressed and enabled.
		submitButton.setBackground(submitButtonBackground);
		submitButton.setText("提   交");
		submitButton.setTextColor(0xffffffff);
		bottonLayout.addView(submitButton);
		
		// The order of these addView calls is the top-to-bottom order on screen; rows set to GONE
		// leave no gap in it.
		allTestLayout.addView(bankLayout);
		allTestLayout.addView(paramLayout);
		allTestLayout.addView(expiryLayout);
		allTestLayout.addView(cvn2Layout);
		allTestLayout.addView(holderNameLayout);
		allTestLayout.addView(idCardLayout);
		allTestLayout.addView(phoneLayout);
		allTestLayout.addView(codeLayout);
		allTestLayout.addView(bottonLayout);
		scrollview.addView(allTestLayout);
		rootLayout.addView(titleLayout);
		rootLayout.addView(scrollview);
		// The root goes into the constructor's FrameLayout, which is what the caller receives; the
		// public fields now point at the widgets built by this call.
		TotalContainer.addView(rootLayout);
		return TotalContainer;
    }
    

}
