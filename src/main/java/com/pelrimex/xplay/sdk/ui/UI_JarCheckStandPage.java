/*
 * Builds the view tree for a payment checkout screen in code and keeps the widgets that other code
 * fills in, hides or shows in public fields. The constructor makes only the outer FrameLayout.
 * createView then builds a fixed header and amount block, with a ScrollView below them, and
 * returns that frame. The ScrollView holds the balance row, the debit, credit and UnionPay rows,
 * the card lists, the SMS-code and password inputs and the confirm button. The helper methods
 * supply state-list backgrounds for checkboxes and buttons, loading images through AssetsPicUtil.
 * Every public view field is null until createView runs, and many sections start GONE or
 * INVISIBLE, so a section appears only after its visibility is changed.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;

import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.DensityUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.SelectorUtil;

/**
 * Owns one screen's widgets: the constructor prepares the outer frame, createView fills it, and
 * the public fields give later code direct access to each view that it updates.
 */
public class UI_JarCheckStandPage {
	/**
	 * Context used to create every view and to load every asset image. It is kept for the life of
	 * the page so that each helper can reach it.
	 */
	private Context context;
	/**
	 * Created once in the constructor and returned by createView. Each createView call adds its
	 * new rootLayout to this frame.
	 */
	private FrameLayout rootFrame;// 根布局
	/**
	 * Vertical wrapper that holds debitCardList above the add-debit-card row. It starts GONE, so
	 * neither child is visible until this wrapper is shown.
	 */
	public LinearLayout debitCardSection;
	public LinearLayout rootLayout;
	public LinearLayout contentLayout;
	public RelativeLayout headerLayout;
	public ImageView logoImage;
	public TextView amountText; // 消费金额
	public TextView tipText; // 温馨提示
	public TextView balanceText; // 当前账户余额
	public LinearLayout quickPayHeader;
	/**
	 * Created with a height of 0dp inside debitCardSection, so its rows take no space until its
	 * layout height is changed.
	 */
	public ListView debitCardList;
	public LinearLayout addDebitCardButton;
	/**
	 * Only 15dp square and INVISIBLE at start. INVISIBLE still reserves its width and left margin,
	 * so debitRow stays in the same place whether the box shows or not.
	 */
	public CheckBox debitCheckBox;
	public RelativeLayout debitRow;
	public ImageView debitIcon;
	public TextView debitLabel;
	/**
	 * Holds four spaces and starts INVISIBLE. It keeps a fixed gap between debitLabel and
	 * debitAmount, which is laid out RIGHT_OF this view.
	 */
	public TextView debitHint; // 占位符
	public TextView debitAmount;
	public TextView debitArrow;
	public LinearLayout creditCardRow;
	/**
	 * Built like debitCheckBox: 15dp, INVISIBLE at start, with its own state-list background from
	 * createCheckBoxState.
	 */
	public CheckBox creditCheckBox;
	public RelativeLayout creditRow;
	public ImageView creditIcon;
	public TextView creditLabel;
	public TextView creditHint; // 占位符
	public TextView creditAmount;
	public TextView creditArrow;
	public LinearLayout unionPayRow;
	public CheckBox unionPayCheckBox;
	/**
	 * Sits inside smsAndSendContainer, which sits inside smsAndSendSection. Both containers start
	 * GONE, so this input shows only when both are made visible.
	 */
	public EditText smsCodeInput;
	/**
	 * Lives in passwordLayout, which starts GONE. The input fills a 55dp RelativeLayout, and
	 * passwordClearIcon is drawn over its right edge.
	 */
	public CEditText passwordInput;
	public Button confirmButton;
    /**
     * Full-width 65dp white row with a checkbox, an icon, a label and the amount. It is built
     * visible, unlike the card rows below it.
     */
    public LinearLayout balanceRow;  
    public CheckBox balanceCheckBox; 
    public TextView balanceLabel;   
    public TextView balanceAmount;  
    public TextView quickPayAmount;
    public LinearLayout creditCardSection;
    public LinearLayout addCreditCardButton;
    public Button sendCodeButton;
	public LinearLayout passwordLayout;
	public ImageView passwordClearIcon;
	public ListView creditCardList;
	public TextView forgotPasswordText;

	/**
	 * Creates only the root FrameLayout, sized to fill its parent. No other view exists until
	 * createView is called.
	 */
	public UI_JarCheckStandPage(Context context) {
		this.context = context;
		rootFrame = new FrameLayout(context);
		rootFrame.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	private void createBackButtonState() {
		BitmapDrawable normalState = AssetsPicUtil.loadAssetDrawable(context,
				"back_btn_n.png");
		BitmapDrawable pressedState = AssetsPicUtil.loadAssetDrawable(context,
				"back_btn_s.png");
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressedState);
		stateListDrawable.addState(new int[] {}, normalState);
	}

	private void createTextBoxState() {
		BitmapDrawable normalState = AssetsPicUtil.loadAssetDrawable(context,
				"textbox_normal.png");
		BitmapDrawable focusedState = AssetsPicUtil.loadAssetDrawable(context,
				"textbox_focus.png");
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, focusedState);
		stateListDrawable.addState(new int[] {}, normalState);
	}

	/**
	 * Returns a new rounded blue state list for sendCodeButton. It uses a lighter fill while
	 * pressed and enabled, and a 1px white outline in both states.
	 */
	private static StateListDrawable createButtonBackground() {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(0xff4fb7ed);
		// GradientDrawable takes the corner radius in pixels. Because 15 is not passed through
		// DensityUtil, the corners look smaller on denser screens.
		gd.setCornerRadius(15);
		gd.setStroke(1, 0xffffffff);

		GradientDrawable gd_press = new GradientDrawable();
		gd_press.setColor(0xff5da3f8);
		gd_press.setCornerRadius(15);
		gd_press.setStroke(1, 0xffffffff);

		StateListDrawable bg = new StateListDrawable();
		// StateListDrawable picks the first entry whose states all match. The pressed entry must
		// come before the empty catch-all set; otherwise the catch-all would match every state and
		// the pressed color would never show.
		bg.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, gd_press);
		bg.addState(new int[] {}, gd);
		return bg;
	}

	/**
	 * Returns the confirmButton background. It has the same two fills, 15px corners and white
	 * stroke as createButtonBackground, and each call builds new drawables.
	 */
	private static StateListDrawable createAltButtonBackground() {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(0xff4fb7ed);
		gd.setCornerRadius(15);
		gd.setStroke(1, 0xffffffff);

		GradientDrawable gd_press = new GradientDrawable();
		gd_press.setColor(0xff5da3f8);
		gd_press.setCornerRadius(15);
		gd_press.setStroke(1, 0xffffffff);

		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, gd_press);
		bg.addState(new int[] {}, gd);
		return bg;
	}

	/**
	 * Returns a new checkbox background that maps checked and enabled states to images loaded from
	 * assets. Each checkbox gets its own instance so that its image follows its own state and not
	 * another view's.
	 */
	private StateListDrawable createCheckBoxState() {  
	    StateListDrawable bg = new StateListDrawable();  
	    // Entries are tried top to bottom. For a checked, enabled box, the first or second entry
	    // matches and checkbox_on1.png is shown. For an unchecked, enabled box, the first two
	    // entries fail on state_checked and the third or fourth entry matches, which shows
	    // checkbox_off1.png.
	    bg.addState(new int[] {android.R.attr.state_checked,android.R.attr.state_focused,android.R.attr.state_enabled}, AssetsPicUtil.loadAssetDrawable(context,"checkbox_on1.png"));  
	    bg.addState(new int[] {android.R.attr.state_checked,android.R.attr.state_enabled}, AssetsPicUtil.loadAssetDrawable(context,"checkbox_on1.png")); 
	    bg.addState(new int[] {android.R.attr.state_focused,android.R.attr.state_enabled},AssetsPicUtil.loadAssetDrawable(context,"checkbox_off1.png"));  
	    bg.addState(new int[] {android.R.attr.state_enabled}, AssetsPicUtil.loadAssetDrawable(context,"checkbox_off1.png"));  
	    // The empty set matches anything, so it must stay last. Every earlier entry requires
	    // state_enabled, so a disabled box, checked or not, always falls through to
	    // checkbox_unable.png.
	    bg.addState(new int []{},AssetsPicUtil.loadAssetDrawable(context,"checkbox_unable.png"));  
	  return bg;  
	}
	
	/**
	 * 创建元素
	 * 
	 * @return 根布局
	 */
	@SuppressLint("NewApi")
	public final View createView() {
		// 根布局：填充整个屏幕，浅色背景
		rootLayout = new LinearLayout((Context) (context));
		// Each call builds a completely new tree, reassigns every public field to the new views,
		// and adds the new rootLayout to rootFrame on top of any tree added before.
		// @SuppressLint("NewApi") hides lint's API-level warnings for calls such as
		// View.setBackground used throughout.
		LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(rootLp);
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// This light background shows through every 1dp bottom margin below. No container between
		// it and the white rows has a background of its own, so each gap appears as a thin divider
		// line.
		rootLayout.setBackgroundColor(0xFFECF4F4);

		// 内容容器
		contentLayout = new LinearLayout((Context) (context));
		LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Holds the header and amount block. Its height wraps its children, so it takes only the
		// space they need above the ScrollView.
		contentLayout.setLayoutParams(contentLp);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// 标题栏
		headerLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(context, 65));
		// The header is a fixed 65dp tall. The logo and the title are positioned inside it by
		// RelativeLayout rules and not by the order they are added.
		headerLayout.setLayoutParams(headerLp);
		headerLayout.setBackgroundColor(0xFF41B880);

		// 标题栏 - 左侧图标
		logoImage = new ImageView(context);
		RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 45), DensityUtil.dip2px(context, 50));
		// The logo is 45dp by 50dp and vertically centered. With no horizontal rule, it sits at
		// the left edge of the header.
		logoLp.addRule(RelativeLayout.CENTER_VERTICAL);
		logoImage.setLayoutParams(logoLp);
		logoImage.setBackground(DrawableUtil.loadDefaultDrawable(context, 0x00c456));  

		headerLayout.addView(logoImage);

		// 标题栏 - 标题文本
		TextView titleText = new TextView(context);
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centers the title across the whole header, ignoring the logo. A long
		// title can therefore overlap the logo instead of moving to the right of it.
		titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(titleLp);
		titleText.setText("信联支付");
		titleText.setTextColor(0xffffffff);
		titleText.setTextSize(20);
		headerLayout.addView(titleText);

		// The header is added before amountSection, so it appears above the amount in the vertical
		// contentLayout.
		contentLayout.addView(headerLayout);

		// 金额部分
		LinearLayout amountSection = new LinearLayout(context);
		// The amount block is at least 150dp high and grows to fit the label, the 35sp amount,
		// the tip and the 55dp balance line (once shown).
		amountSection.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		amountSection.setMinimumHeight(DensityUtil.dip2px(context, 150));
		amountSection.setBackground(DrawableUtil.loadDefaultDrawable(context, 0x0040c2));  
		amountSection.setOrientation(LinearLayout.VERTICAL);

		// 金额部分 - 确认金额标签
		TextView confirmLabel = new TextView(context);
		LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The label and amountText use the same 25dp left margin, so their left edges line up.
		// Each also has its own 20dp top margin.
		confirmLp.leftMargin = DensityUtil.dip2px(context, 25);
		confirmLp.topMargin = DensityUtil.dip2px(context, 20);
		confirmLabel.setLayoutParams(confirmLp);
		confirmLabel.setText("确认支付 ( 元 )");
		confirmLabel.setTextSize(18);
		confirmLabel.setTextColor(0xff000000);
		amountSection.addView(confirmLabel);

		// 金额部分 - 金额文本
		amountText = new TextView(context);
		LinearLayout.LayoutParams amountLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		amountLp.leftMargin = DensityUtil.dip2px(context, 25);
		amountLp.topMargin = DensityUtil.dip2px(context, 20);
		amountText.setLayoutParams(amountLp);
		// amountText has no default text, so it takes no height from text until a caller sets the
		// amount.
		amountText.setTextSize(35);
		amountText.setTextColor(0xff40b97f);
		amountSection.addView(amountText);

		// 金额部分 - 温馨提示
		tipText = new TextView(context);
		LinearLayout.LayoutParams tipLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tipText.setLayoutParams(tipLp);
		// The tip fills the full width and centers its text, unlike the left-aligned label and
		// amount above it.
		tipText.setGravity(Gravity.CENTER);
		tipText.setTextSize(13);
		tipText.setTextColor(0xffffffff);
		amountSection.addView(tipText);

        // This 55dp horizontal strip starts GONE and is not stored in any field. Setting
        // balanceText alone leaves it hidden; the strip can only be reached as balanceText's
        // parent.
        LinearLayout balanceSection = new LinearLayout(context);
        LinearLayout.LayoutParams balancelp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                DensityUtil.dip2px(context, 55));
        balanceSection.setLayoutParams(balancelp);
        balanceSection.setGravity(Gravity.CENTER);
        balanceSection.setOrientation(LinearLayout.HORIZONTAL);
        // When visible, the strip centers the caption and balanceText as one group across the
        // width.
        balanceSection.setVisibility(View.GONE);

		//余额标签
        TextView balanceCaption = new TextView(context);
        balanceCaption.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        balanceCaption.setText("当前账户余额:");
        balanceCaption.setTextSize(17);
        balanceCaption.setTextColor(0xffdc4654);
        balanceSection.addView(balanceCaption);

        // 余额文本
	    balanceText = new TextView(context);
	    LinearLayout.LayoutParams balanceTextLp = new LinearLayout.LayoutParams(
	    		ViewGroup.LayoutParams.WRAP_CONTENT,
	    		ViewGroup.LayoutParams.WRAP_CONTENT);
	    balanceText.setLayoutParams(balanceTextLp);
	    // Starts empty, so only the caption would show if the strip were made visible before the
	    // balance is set.
	    balanceText.setText("");  
	    balanceText.setTextSize(17); 
	    balanceText.setTextColor(0xffdc4654); 
	    balanceSection.addView(balanceText);

        amountSection.addView(balanceSection);
		contentLayout.addView(amountSection);

		// contentLayout is added before the ScrollView. This keeps the header and amount fixed at
		// the top while only the payment content scrolls.
		rootLayout.addView(contentLayout);

		// 创建ScrollView包装可滚动内容
		ScrollView scrollView = new ScrollView(context);
		// The ScrollView is measured after contentLayout in the vertical rootLayout, so
		// FILL_PARENT gives it only the height left over. For example, if the header and amount
		// take 645px of a 1920px root, the scroll area gets 1275px.
		LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		scrollView.setLayoutParams(scrollLp);
		scrollView
				.setScrollBarStyle(8);

		// 创建滚动内容容器
		LinearLayout scrollContent = new LinearLayout(context);
		// The only child of the ScrollView. Its height wraps its content, so when the content is
		// taller than the viewport, the extra height can be scrolled.
		scrollContent.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		scrollContent.setOrientation(LinearLayout.VERTICAL);

		// 创建一个包含余额和快捷支付的容器
		LinearLayout topSection = new LinearLayout(context);
		topSection.setOrientation(LinearLayout.VERTICAL);
		// Groups the balance row and the quick-pay header so both come first inside scrollContent,
		// above paymentMethods.
		topSection.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

		// 余额支付
		balanceRow = new LinearLayout(context);
		// The 1dp bottom margin leaves a strip where rootLayout's background shows as a divider
		// under the white row.
		LinearLayout.LayoutParams balanceRowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 65));
		balanceRowLp.bottomMargin = DensityUtil.dip2px(context, 1);
		balanceRow.setLayoutParams(balanceRowLp);
		balanceRow.setOrientation(LinearLayout.HORIZONTAL);
		// Not focusable in touch mode, so the first tap on the row fires its click listener
		// instead of only taking focus.
		balanceRow.setFocusable(true);
		balanceRow.setFocusableInTouchMode(false);
		balanceRow.setBackgroundColor(0xffffffff);
		balanceRow.setGravity(Gravity.CENTER_VERTICAL);
		// 余额支付 - 复选框
		balanceCheckBox = new CheckBox(context);
		balanceCheckBox.setId(100);
		LinearLayout.LayoutParams balanceCheckLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 30),DensityUtil.dip2px(context, 30));
		balanceCheckLp.leftMargin = DensityUtil.dip2px(context, 25);
		balanceCheckBox.setLayoutParams(balanceCheckLp);
		// An empty BitmapDrawable replaces the platform's checkbox mark. The box's look then comes
		// entirely from the state-list background set on the next line.
		balanceCheckBox.setButtonDrawable(new BitmapDrawable());
		// A separate createCheckBoxState call per checkbox keeps the checked images independent
		// across balance, debit, credit and UnionPay.
		balanceCheckBox.setBackground(createCheckBoxState());
		balanceRow.addView(balanceCheckBox);

		ImageView balanceSymbolIcon = new ImageView(context);
		LinearLayout.LayoutParams balanceSymbolIconLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 30),DensityUtil.dip2px(context, 30));
		balanceSymbolIconLp.leftMargin = DensityUtil.dip2px(context, 20);
		balanceSymbolIcon.setLayoutParams(balanceSymbolIconLp);
		balanceSymbolIcon.setBackground(DrawableUtil.loadDefaultDrawable(context, 0x0128fa));  
		balanceRow.addView(balanceSymbolIcon);

		// 余额支付- 标签
		balanceLabel = new TextView(context);
		// A fixed 110dp width, instead of wrap, keeps the amount that follows at the same
		// horizontal position whatever the label text is.
		LinearLayout.LayoutParams balanceTextLabelLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 110),LinearLayout.LayoutParams.WRAP_CONTENT);
		balanceTextLabelLp.leftMargin=DensityUtil.dip2px(context, 10);
		balanceLabel.setLayoutParams(balanceTextLabelLp);
		balanceLabel.setFocusable(false);
		balanceLabel.setText("账户余额");
		balanceLabel.setTextSize(18);
		balanceLabel.setTextColor(0xff525252);
		balanceRow.addView(balanceLabel);

		// 금액 - Y 符号
		TextView balanceAmountSymbol = new TextView(context);
		// The yen sign is INVISIBLE from the start. It still takes its width and 5dp margin, so
		// balanceAmount is placed as if the sign were shown.
		LinearLayout.LayoutParams balanceAmountSymbolLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 44));
		balanceAmountSymbolLp.leftMargin = DensityUtil.dip2px(context, 5);
		balanceAmountSymbol.setLayoutParams(balanceAmountSymbolLp);
		balanceAmountSymbol.setGravity(Gravity.CENTER_VERTICAL);
		balanceAmountSymbol.setFocusable(false);
		balanceAmountSymbol.setText("￥");
		balanceAmountSymbol.setTextSize(16);
		balanceAmountSymbol.setTextColor(0xff525252);
		balanceAmountSymbol.setVisibility(View.INVISIBLE);
		balanceRow.addView(balanceAmountSymbol);

		// 余额支付 - 金额
		balanceAmount = new TextView(context);
		LinearLayout.LayoutParams balanceAmountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 44));
		balanceAmountLp.leftMargin = DensityUtil.dip2px(context, 5);
		balanceAmount.setLayoutParams(balanceAmountLp);
		balanceAmount.setFocusable(false);
		// Placeholder amount shown until a caller replaces it. Its 20sp size and green color make
		// it stand out from the 18sp grey label.
		balanceAmount.setText("0.00 元");
		balanceAmount.setTextSize(20);
		balanceAmount.setTextColor(0xff40b97f);
		balanceAmount.setGravity(Gravity.CENTER_VERTICAL);
		balanceRow.addView(balanceAmount);
		topSection.addView(balanceRow);

		// A grey band titled for quick bank-card payment. It starts GONE and sits inside
		// topSection, directly under balanceRow.
		quickPayHeader = new LinearLayout(context);
		LinearLayout.LayoutParams quickPayHeaderLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		quickPayHeader.setLayoutParams(quickPayHeaderLp);
		quickPayHeader.setOrientation(LinearLayout.HORIZONTAL);
		quickPayHeader.setBackgroundColor(0xffc0c8c8);
        quickPayHeader.setVisibility(View.GONE);

		LinearLayout quickPayLabelContainer = new LinearLayout(context);
		LinearLayout.LayoutParams quickPayLabelContainerLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				DensityUtil.dip2px(context, 40));
		// Both parts of the band are 40dp tall, which gives the band its height, because the band
		// itself wraps its content.
		quickPayLabelContainer.setLayoutParams(quickPayLabelContainerLp);
		quickPayLabelContainer
				.setOrientation(LinearLayout.HORIZONTAL);
		quickPayLabelContainer.setGravity(Gravity.CENTER);

		// 快捷支付标签
		TextView quickPayLabel = new TextView(context);
		LinearLayout.LayoutParams quickPayLabelLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		quickPayLabelLp.leftMargin = DensityUtil.dip2px(context, 25);
		quickPayLabel.setLayoutParams(quickPayLabelLp);
		quickPayLabel.setText("快捷银行卡支付");
		quickPayLabel.setTextColor(0xff000000);
		quickPayLabel.setTextSize(18);
		quickPayLabel.setGravity(Gravity.CENTER);
		quickPayLabelContainer.addView(quickPayLabel);
		quickPayHeader.addView(quickPayLabelContainer);

		LinearLayout quickAmt = new LinearLayout(context);
		LinearLayout.LayoutParams quickAmtLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				DensityUtil.dip2px(context, 40));
		quickAmt.setLayoutParams(quickAmtLp);
		quickAmt.setGravity(Gravity.CENTER_VERTICAL);
		quickAmt.setOrientation(LinearLayout.HORIZONTAL);

		// 快捷支付 - 符号
		TextView quickPayAmountSymbol = new TextView(context);
		LinearLayout.LayoutParams quickPayAmountSymbolLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 44));
		// The 40dp left margin puts the quick-pay amount group to the right of the label inside
		// the horizontal band.
		quickPayAmountSymbolLp.leftMargin = DensityUtil.dip2px(context, 40);
		quickPayAmountSymbol.setLayoutParams(quickPayAmountSymbolLp);
		quickPayAmountSymbol.setFocusable(false);
		quickPayAmountSymbol.setGravity(Gravity.CENTER_VERTICAL);
		quickPayAmountSymbol.setText("￥");
		quickPayAmountSymbol.setVisibility(View.INVISIBLE);
		quickPayAmountSymbol.setTextSize(16);
		quickPayAmountSymbol.setTextColor(0xff000000);
		quickAmt.addView(quickPayAmountSymbol);

		// 快捷支付 - 金额
		quickPayAmount = new TextView(context);
		LinearLayout.LayoutParams quickPayAmountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		quickPayAmountLp.leftMargin = DensityUtil.dip2px(context, 5);
		quickPayAmount.setLayoutParams(quickPayAmountLp);
		quickPayAmount.setFocusable(false);
		quickPayAmount.setGravity(Gravity.CENTER_VERTICAL);
		quickPayAmount.setText("0.00 元");
		quickPayAmount.setTextColor(0xff000000);
		quickPayAmount.setTextSize(16);
		// The amount text and its yen sign both start INVISIBLE. They reserve their space, so the
		// band keeps the same width whether or not they are shown.
		quickPayAmount.setVisibility(View.INVISIBLE);
		quickAmt.addView(quickPayAmount);
		quickPayHeader.addView(quickAmt);
		topSection.addView(quickPayHeader);
		// =============== 1. 支付方式容器 ===============
		// 这里是所有支付方式的容器，里面包含借记卡等选项
		LinearLayout paymentMethods = new LinearLayout(
				context);
		// A vertical list of every payment option and input below topSection. The order of its
		// children is set only by the addView calls at the end of createView.
		paymentMethods.setOrientation(LinearLayout.VERTICAL);
		paymentMethods.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// === 1.1 借记卡部分 ===
		LinearLayout debitSection = new LinearLayout(context);
		// The debit row is a fixed 55dp tall with a 1dp bottom gap, and it starts GONE. Its
		// horizontal layout puts the small checkbox before the RelativeLayout content.
		LinearLayout.LayoutParams debitSectionLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(context, 55));
		debitSectionLp.bottomMargin = DensityUtil.dip2px(context, 1);
		debitSection.setLayoutParams(debitSectionLp);
		debitSection.setOrientation(LinearLayout.HORIZONTAL);
		debitSection.setGravity(Gravity.CENTER_VERTICAL);
		debitSection.setBackgroundColor(0xFFFFFFFF);
        debitSection.setVisibility(View.GONE);

		// === 借记卡复选框负责显示 ===
		debitCheckBox = new CheckBox(context);
		LinearLayout.LayoutParams debitCheckBoxLp = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 15),
				DensityUtil.dip2px(context, 15));
		debitCheckBoxLp.leftMargin = DensityUtil.dip2px(context, 10);
		debitCheckBox.setLayoutParams(debitCheckBoxLp);
		debitCheckBox.setButtonDrawable(new BitmapDrawable());
		debitCheckBox.setBackground(createCheckBoxState());
        debitCheckBox.setVisibility(View.INVISIBLE);
		debitSection.addView(debitCheckBox);

		// === 内容 - 包含借记卡信息 ===
		debitRow = new RelativeLayout(context);
		// FILL_PARENT in the horizontal debitSection gives this content area all the width left
		// after the checkbox and its 10dp margin.
		LinearLayout.LayoutParams debitRowLp = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 55));
		debitRow.setLayoutParams(debitRowLp);

		// 借记卡图标
		debitIcon = new ImageView(context);
		// IDs 102 to 105 chain the icon, label, hint and amount left to right through RIGHT_OF
		// rules. Changing any of these IDs breaks the rule that points at it.
		debitIcon.setId(102);
		RelativeLayout.LayoutParams debitIconLp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 30),DensityUtil.dip2px(context, 30));
		debitIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
		debitIconLp.leftMargin = DensityUtil.dip2px(context, 10);
		debitIcon.setLayoutParams(debitIconLp);
		debitIcon.setBackground(AssetsPicUtil.loadAssetDrawable(context, "img_debit_card.png"));
		debitRow.addView(debitIcon);

		// 借记卡标签
		debitLabel = new TextView(context);
		debitLabel.setId(103);
		RelativeLayout.LayoutParams debitLabelLp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 110),RelativeLayout.LayoutParams.WRAP_CONTENT);


		// Places the label to the right of the icon with ID 102, plus a 10dp gap, and centers it
		// vertically in the 55dp row.
		debitLabelLp.addRule(RelativeLayout.RIGHT_OF, 102);
		debitLabelLp.leftMargin = DensityUtil.dip2px(context, 10);
		debitLabelLp.addRule(RelativeLayout.CENTER_VERTICAL);
		debitLabel.setLayoutParams(debitLabelLp);
		debitLabel.setText("借记卡支付");
		debitLabel.setTextSize(18);
		debitLabel.setTextColor(0xff525252);
		debitLabel.setFocusable(false);
		debitRow.addView(debitLabel);

		// 占位符
		debitHint = new TextView(context);
		debitHint.setId(104);
		RelativeLayout.LayoutParams debitDashLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 44));
		debitDashLp.leftMargin = DensityUtil.dip2px(context, 5);
		debitDashLp.addRule(RelativeLayout.CENTER_VERTICAL);
		debitDashLp.addRule(RelativeLayout.RIGHT_OF, 103);
		debitHint.setLayoutParams(debitDashLp);
		debitHint.setGravity(Gravity.CENTER_VERTICAL);
		debitHint.setFocusable(false);
		// Four spaces give this invisible view a width, so there is space between the label and
		// the amount.
		debitHint.setText("    ");
		debitHint.setTextSize(16);
        debitHint.setVisibility(View.INVISIBLE);
		debitHint.setTextColor(0xff525252);
		debitRow.addView(debitHint);

		// 金额
		debitAmount = new TextView(context);
		debitAmount.setId(105);
		RelativeLayout.LayoutParams debitAmountLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 44));
		debitAmountLp.addRule(RelativeLayout.CENTER_VERTICAL);
		// Places the amount to the right of the hint with ID 104. The amount is INVISIBLE at start
		// but still holds its place in the chain.
		debitAmountLp.addRule(RelativeLayout.RIGHT_OF, 104);
		debitAmountLp.leftMargin = DensityUtil.dip2px(context, 5);
		debitAmount.setLayoutParams(debitAmountLp);
		debitAmount.setFocusable(false);
		debitAmount.setText("0.00 元");
        debitAmount.setVisibility(View.INVISIBLE);
		debitAmount.setTextSize(16);
		debitAmount.setGravity(Gravity.CENTER_VERTICAL);
		debitRow.addView(debitAmount);

		// >图标部分
		RelativeLayout debitArrowLayoutContainer = new RelativeLayout(
				context);
		RelativeLayout.LayoutParams debitArrowLayoutContainerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The container starts right of the amount with ID 105 and fills the rest of the row. Its
		// arrow is then pinned to the container's right edge.
		debitArrowLayoutContainerLp.addRule(RelativeLayout.RIGHT_OF, 105);
		debitArrowLayoutContainer.setLayoutParams(debitArrowLayoutContainerLp);

		debitArrow = new TextView(
				context);
		RelativeLayout.LayoutParams debitArrowLp = new RelativeLayout.LayoutParams( DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 20));
		// The arrow is 10dp by 20dp, aligned to the right with a 20dp margin, so it sits at the
		// same place on every row whatever the text widths are.
		debitArrowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		debitArrowLp.addRule(RelativeLayout.CENTER_VERTICAL);
		debitArrowLp.rightMargin = DensityUtil.dip2px(context, 20);

		debitArrow.setLayoutParams(debitArrowLp);
		debitArrow.setBackground(AssetsPicUtil.loadAssetDrawable(context, "to_right2.png"));
		debitArrowLayoutContainer.addView(debitArrow);
		debitRow.addView(debitArrowLayoutContainer);

		debitSection.addView(debitRow);
		// Starts GONE and, in paymentMethods, is added directly after debitSection, so when shown
		// the card list appears under the debit row.
		debitCardSection = new LinearLayout(context);
		LinearLayout.LayoutParams debitCardSectionLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		debitCardSection.setLayoutParams(debitCardSectionLp);
		debitCardSection.setOrientation(LinearLayout.VERTICAL);
		debitCardSection.setVisibility(View.GONE);

		// 借记卡列表
		debitCardList = new ListView(context);
		// The list starts 0dp tall, so only the add-card row below it takes space until the height
		// is set.
		LinearLayout.LayoutParams debitCardListLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 0));
		debitCardList.setLayoutParams(debitCardListLp);
		debitCardList.setScrollBarStyle(8);
		debitCardSection.addView(debitCardList);

		// 添加借记卡按钮
		LinearLayout debitCardSection2 = new LinearLayout(context);
		LinearLayout.LayoutParams debitCardSection2Lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(context, 55));
		// Only a 1dp bottom margin is set, so the add-debit row is separated from whatever follows
		// by a gap that shows the background.
		debitCardSection2Lp.setMargins(0, 0, 0,
				DensityUtil.dip2px(context, 1));
		debitCardSection2.setLayoutParams(debitCardSection2Lp);
		debitCardSection2.setOrientation(LinearLayout.HORIZONTAL);
		debitCardSection2.setGravity(Gravity.CENTER);
		debitCardSection2.setBackgroundColor(0xFFFFFFFF);

		// The add-debit button wraps its icon and text. The parent's CENTER gravity centers the
		// pair in the 55dp row, and the parent is white.
		addDebitCardButton = new LinearLayout(context);
		LinearLayout.LayoutParams addDebitCardButtonLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addDebitCardButton.setLayoutParams(addDebitCardButtonLp);
		addDebitCardButton.setGravity(Gravity.CENTER_VERTICAL);
		addDebitCardButton.setOrientation(LinearLayout.HORIZONTAL);

		// 添加图标
		ImageView addIcon = new ImageView(context);
		LinearLayout.LayoutParams addIconLp = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 15),
				DensityUtil.dip2px(context, 15));
		addIcon.setLayoutParams(addIconLp);
		addIcon.setBackground(AssetsPicUtil.loadAssetDrawable(context, "img_add.png"));
		addDebitCardButton.addView(addIcon);

		// 添加文本
		TextView addText = new TextView(context);
		LinearLayout.LayoutParams addTextLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addTextLp.leftMargin = DensityUtil.dip2px(context, 10);
		addTextLp.rightMargin = DensityUtil.dip2px(context, 10);
		addText.setLayoutParams(addTextLp);
		addText.setText("添加借记卡");
		addText.setTextColor(0xff969696);
		addText.setTextSize(17);
		addDebitCardButton.addView(addText);

		debitCardSection2.addView(addDebitCardButton);
		debitCardSection.addView(debitCardSection2);

        //信用卡部分
        creditCardRow = new LinearLayout(context);
        // The credit row mirrors the debit row's checkbox-plus-RelativeLayout structure and 55dp
        // height, but has no bottom margin. It starts GONE.
        LinearLayout.LayoutParams creditcardrowlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,DensityUtil.dip2px(context, 55));
        creditCardRow.setLayoutParams(creditcardrowlp);
        creditCardRow.setOrientation(LinearLayout.HORIZONTAL);
        creditCardRow.setBackgroundColor(0xFFFFFFFF);
        creditCardRow.setGravity(Gravity.CENTER_VERTICAL);
        creditCardRow.setVisibility(View.GONE);


        creditCheckBox = new CheckBox(context);
        LinearLayout.LayoutParams creditCheckBoxLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15));
        creditCheckBoxLp.leftMargin=DensityUtil.dip2px(context, 10);
        creditCheckBox.setLayoutParams(creditCheckBoxLp);
        creditCheckBox.setButtonDrawable(new BitmapDrawable());
        creditCheckBox.setBackground(createCheckBoxState());
        creditCheckBox.setVisibility(View.INVISIBLE);

        creditCardRow.addView(creditCheckBox);
        creditRow = new RelativeLayout(context);
        LinearLayout.LayoutParams creditRowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 55));
        creditRow.setLayoutParams(creditRowLp);

        creditIcon = new ImageView(context);
        // This row reuses IDs 102 to 105. RelativeLayout resolves RIGHT_OF only among its own
        // children, so creditRow's chain does not clash with debitRow's.
        creditIcon.setId(102);
        RelativeLayout.LayoutParams creditIconLp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context,30));
        creditIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        creditIconLp.leftMargin =DensityUtil.dip2px(context, 10);
        creditIcon.setLayoutParams(creditIconLp);
        creditIcon.setBackground(AssetsPicUtil.loadAssetDrawable(context, "img_credit_card.png"));
        creditRow.addView(creditIcon);

        // 信用卡标签
        creditLabel = new TextView(context);
        creditLabel.setId(103);
        RelativeLayout.LayoutParams creditLabelLp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 110), RelativeLayout.LayoutParams.WRAP_CONTENT);
        creditLabelLp.addRule(RelativeLayout.RIGHT_OF, 102);
        creditLabelLp.leftMargin = DensityUtil.dip2px(context, 10);
        creditLabelLp.addRule(RelativeLayout.CENTER_VERTICAL);
        creditLabel.setLayoutParams(creditLabelLp);
        creditLabel.setText("信用卡支付");
        creditLabel.setTextSize(18);
        creditLabel.setTextColor(0xff525252);
        creditLabel.setFocusable(false);
        creditRow.addView(creditLabel);

        // 占位符
        creditHint = new TextView(context);
        creditHint.setId(104);
        RelativeLayout.LayoutParams creditHintLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 44));
        creditHintLp.leftMargin =DensityUtil.dip2px(context, 5);
        creditHintLp.addRule(RelativeLayout.RIGHT_OF, 103);
        creditHintLp.addRule(RelativeLayout.CENTER_VERTICAL);
        creditHint.setLayoutParams(creditHintLp);
        creditHint.setGravity(Gravity.CENTER_VERTICAL);
        creditHint.setFocusable(false);
        creditHint.setText("    ");
        creditHint.setTextSize(16);
        creditHint.setVisibility(View.INVISIBLE);
        creditHint.setTextColor(0xff525252);
        creditRow.addView(creditHint);

        // 金额
        creditAmount = new TextView(context);
        creditAmount.setId(105);
        RelativeLayout.LayoutParams creditAmountLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DensityUtil.dip2px(context, 44));
        // Places the credit amount right of creditHint with ID 104, which in turn is right of
        // creditLabel with ID 103.
        creditAmountLp.addRule(RelativeLayout.RIGHT_OF, 104);
        creditAmountLp.addRule(RelativeLayout.CENTER_VERTICAL);
        creditAmountLp.leftMargin =DensityUtil.dip2px(context, 5);
        creditAmount.setLayoutParams(creditAmountLp);
        creditAmount.setFocusable(false);
        creditAmount.setText("0.00 元");
        creditAmount.setTextSize(16);
        creditAmount.setVisibility(View.INVISIBLE);
        creditAmount.setGravity(Gravity.CENTER_VERTICAL);
        creditRow.addView(creditAmount);

        RelativeLayout arrowLayoutContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams arrowLayoutContainerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Like the debit arrow container, it fills the row from the right of the amount with ID
        // 105 to the edge.
        arrowLayoutContainerLp.addRule(RelativeLayout.RIGHT_OF, 105);

        arrowLayoutContainer.setLayoutParams(arrowLayoutContainerLp);

        // 大于号 >
        creditArrow = new TextView(context);
        RelativeLayout.LayoutParams creditArrowLp = new RelativeLayout.LayoutParams( DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 20));
        creditArrowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        creditArrowLp.addRule(RelativeLayout.CENTER_VERTICAL);
        creditArrowLp.rightMargin = DensityUtil.dip2px(context, 20);

        creditArrow.setLayoutParams(creditArrowLp);
        creditArrow.setBackground(AssetsPicUtil.loadAssetDrawable(context,"to_right2.png"));
        arrowLayoutContainer.addView(creditArrow);
        creditRow.addView(arrowLayoutContainer);

        creditCardRow.addView(creditRow);

        // 银联支付部分
        LinearLayout unionPayLayout = new LinearLayout(context);
        LinearLayout.LayoutParams unionPayLayoutLp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        unionPayLayout.setLayoutParams(unionPayLayoutLp);
        unionPayLayout.setOrientation(LinearLayout.VERTICAL);

        unionPayRow = new LinearLayout(context);
        LinearLayout.LayoutParams unionPayRowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 65));
        unionPayRow.setLayoutParams(unionPayRowLp);
        unionPayRow.setOrientation(LinearLayout.HORIZONTAL);
        unionPayRow.setBackgroundColor(0xffffffff);
        unionPayRow.setGravity(Gravity.CENTER_VERTICAL);

        unionPayCheckBox = new CheckBox(context);
        LinearLayout.LayoutParams unionPayCheckBoxLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30));
        unionPayCheckBoxLp.leftMargin=DensityUtil.dip2px(context, 25);
        unionPayCheckBox.setLayoutParams(unionPayCheckBoxLp);
        unionPayCheckBox.setButtonDrawable(new BitmapDrawable());
        unionPayCheckBox.setBackground(createCheckBoxState());
        // The three 0xff0000xx IDs give the UnionPay views distinct identifiers. The logo's ID and
        // the text's ID are both targets of RIGHT_OF rules below.
        unionPayCheckBox.setId(0xff000010);
        unionPayRow.addView(unionPayCheckBox);

        RelativeLayout unionPayLabel = new RelativeLayout(context);
        LinearLayout.LayoutParams unionPayLabelLp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 65));
        unionPayLabelLp.leftMargin=DensityUtil.dip2px(context, 20);
        unionPayLabel.setLayoutParams(unionPayLabelLp);

        ImageView unionPayLogo = new ImageView(context);
        // The logo uses DensityUtil.getIconSize for both sides, so it is square. It is vertically
        // centered at the left of unionPayLabel, which has a 20dp margin.
        RelativeLayout.LayoutParams unionPayLogoLp = new RelativeLayout.LayoutParams( DensityUtil.getIconSize(context), DensityUtil.getIconSize(context));
        unionPayLogoLp.addRule(RelativeLayout.CENTER_VERTICAL);
        unionPayLogo.setLayoutParams(unionPayLogoLp);
        unionPayLogo.setBackground(DrawableUtil.loadDefaultDrawable(context, 0x00b0db));  
        unionPayLogo.setId(0xff000011);
        unionPayLabel.addView(unionPayLogo);

        TextView unionPayText = new TextView(context);
        RelativeLayout.LayoutParams unionPayTextLp = new RelativeLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        unionPayTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
        unionPayTextLp.leftMargin=DensityUtil.dip2px(context, 10);
        // The logo's ID is set above, before getId is called here. Reading getId before setId
        // would return View.NO_ID, and the rule would not attach the text to the logo.
        unionPayTextLp.addRule(RelativeLayout.RIGHT_OF, unionPayLogo.getId());
        unionPayText.setLayoutParams(unionPayTextLp);
        unionPayText.setText("银联支付");
        unionPayText.setTextColor(0xff363636);
        unionPayText.setTextSize(18);

        // This ID must be set before unionPayText2's rule reads it a few lines down, for the same
        // reason as the logo's ID.
        unionPayText.setId(0xff000012);
        unionPayLabel.addView(unionPayText);

        TextView unionPayText2 = new TextView(context);
        RelativeLayout.LayoutParams unionPayText2Lp = new RelativeLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        unionPayText2Lp.addRule(RelativeLayout.CENTER_VERTICAL);
        unionPayText2Lp.leftMargin=DensityUtil.dip2px(context, 10);
        // The empty second text is chained right of the main label, so text added later appears
        // after it with a 10dp gap.
        unionPayText2Lp.addRule(RelativeLayout.RIGHT_OF, unionPayText.getId());
        unionPayText2.setLayoutParams(unionPayText2Lp);
        unionPayText2.setText("");
        unionPayText2.setTextColor(0xff363636);
        unionPayText2.setTextSize(18);
        unionPayLabel.addView(unionPayText2);

        TextView unionPayArrow = new TextView(context);
        RelativeLayout.LayoutParams unionPayArrowLp = new RelativeLayout.LayoutParams( DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 25));
        unionPayArrowLp.addRule(RelativeLayout.CENTER_VERTICAL);
        unionPayArrowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        unionPayArrowLp.rightMargin=DensityUtil.dip2px(context, 16);
        unionPayArrow.setLayoutParams(unionPayArrowLp);
        // Empty text in a fixed 20dp by 25dp box pinned to the right with a 16dp margin. It shows
        // nothing until text or a background is given to it.
        unionPayArrow.setText("");
        unionPayArrow.setTextColor(0xff363636);
        unionPayArrow.setTextSize(18);
        unionPayLabel.addView(unionPayArrow);
        unionPayRow.addView(unionPayLabel); // 将unionPayLabel添加到unionPayRow

        unionPayLayout.addView(unionPayRow);

        // 分隔线
        TextView arrowView = new TextView(context);
        // A 1dp full-width grey line under the UnionPay row, the same grey as the quick-pay band.
        arrowView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 1)));
        arrowView.setBackgroundColor(0xffc0c8c8);
        unionPayLayout.addView(arrowView);

        // 信用卡列表部分
        creditCardSection = new LinearLayout(context);
        LinearLayout.LayoutParams creditCardSectionLp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        creditCardSection.setLayoutParams(creditCardSectionLp);
        creditCardSection.setOrientation(LinearLayout.VERTICAL);
        creditCardSection.setVisibility(View.GONE);

        creditCardList = new ListView(context);
        // Like debitCardList, the list starts 0dp tall and takes space only after its height is
        // changed.
        LinearLayout.LayoutParams creditCardListLp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 0));
        creditCardList.setLayoutParams(creditCardListLp);
        creditCardList.setScrollBarStyle(8);
        creditCardSection.addView(creditCardList);

        LinearLayout creditCardSection2 = new LinearLayout(context);
        LinearLayout.LayoutParams creditCardSection2Lp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 55));
        // Unlike the debit version, this row has 1dp margins both above and below, so a background
        // line shows on each side of it.
        creditCardSection2Lp.setMargins(0, DensityUtil.dip2px(context, 1), 0, DensityUtil.dip2px(context, 1));
        creditCardSection2.setLayoutParams(creditCardSection2Lp);
        creditCardSection2.setOrientation(LinearLayout.HORIZONTAL);
        creditCardSection2.setGravity(Gravity.CENTER);
        creditCardSection2.setBackgroundColor(0xffffffff);

        addCreditCardButton = new LinearLayout(context);
        LinearLayout.LayoutParams addCreditCardButtonLp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addCreditCardButton.setLayoutParams(addCreditCardButtonLp);
        addCreditCardButton.setGravity(Gravity.CENTER_VERTICAL);
        addCreditCardButton.setOrientation(LinearLayout.HORIZONTAL);
        // Unlike addDebitCardButton, this button itself starts GONE. Showing creditCardSection
        // alone leaves its 55dp white row empty.
        addCreditCardButton.setVisibility(View.GONE);

        // 添加图标
        ImageView addCreditIcon = new ImageView(context);
        LinearLayout.LayoutParams addCreditIconLp = new LinearLayout.LayoutParams( DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15));
        addCreditIcon.setLayoutParams(addCreditIconLp);
        addCreditIcon.setBackground(AssetsPicUtil.loadAssetDrawable(context, "img_add.png"));
        addCreditCardButton.addView(addCreditIcon);

        // 添加文本
        TextView addCreditText = new TextView(context);
        LinearLayout.LayoutParams addCreditTextLp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addCreditTextLp.leftMargin=DensityUtil.dip2px(context, 10);
        addCreditTextLp.rightMargin =DensityUtil.dip2px(context, 10);
        addCreditText.setLayoutParams(addCreditTextLp);
        addCreditText.setText("添加信用卡");

        addCreditText.setTextColor(0xff969696);
        addCreditText.setTextSize(17);
        addCreditCardButton.addView(addCreditText);

        creditCardSection2.addView(addCreditCardButton);
        creditCardSection.addView(creditCardSection2);

        // 短信验证码部分
        LinearLayout smsAndSendSection = new LinearLayout(context);
        LinearLayout.LayoutParams smsAndSendSectionLp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        smsAndSendSection.setLayoutParams(smsAndSendSectionLp);
        smsAndSendSection.setOrientation(LinearLayout.VERTICAL);
        // The SMS section starts GONE, and so does the inner row below it. Both must be made
        // visible for the code input and send button to show.
        smsAndSendSection.setVisibility(View.GONE);
        smsAndSendSection.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout smsAndSendContainer = new LinearLayout(context);
        LinearLayout.LayoutParams smsAndSendContainerLp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        smsAndSendContainerLp.topMargin = DensityUtil.dip2px(context, 5);
        smsAndSendContainer.setLayoutParams(smsAndSendContainerLp);
        smsAndSendContainer.setGravity(Gravity.CENTER_VERTICAL);
        smsAndSendContainer.setOrientation(LinearLayout.HORIZONTAL);
        smsAndSendContainer.setVisibility(View.GONE);

        TextView smsAndSendLabel = new TextView(context);
        LinearLayout.LayoutParams smsAndSendLabelLp = new LinearLayout.LayoutParams( 0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label, input and button have 0 width and weights 0.6, 1 and 0.6, which sum to 2.2,
        // and they split the row's width after margins. With 330px left, the label and button each
        // get 330×0.6/2.2 = 90px and the input gets 330/2.2 = 150px.
        smsAndSendLabelLp.weight = 0.6f;
        smsAndSendLabelLp.leftMargin=DensityUtil.dip2px(context, 5);
        smsAndSendLabel.setLayoutParams(smsAndSendLabelLp);
        smsAndSendLabel.setText("短信验证码:");
        smsAndSendLabel.setTextColor(0xff2a2a2a);
        smsAndSendLabel.setTextSize(16);
        smsAndSendContainer.addView(smsAndSendLabel);

        // 短信验证码输入区域
        RelativeLayout smsAndSendInnerContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams smsAndSendInnerContainerLp = new LinearLayout.LayoutParams( 0, DensityUtil.dip2px(context, 55));
        // A weight of 1 gives the input area the largest share, and its fixed 55dp height sets the
        // row's height.
        smsAndSendInnerContainerLp.weight = 1f;
        smsAndSendInnerContainerLp.leftMargin=DensityUtil.dip2px(context, 5);
        smsAndSendInnerContainer.setLayoutParams(smsAndSendInnerContainerLp);
        smsAndSendContainer.addView(smsAndSendInnerContainer);


        // =============== 短信验证码输入框 ===============
        smsCodeInput = new EditText(context);
        // The input fills the RelativeLayout. The clear icon added after it is drawn on top at the
        // right edge, because later children draw over earlier ones.
        RelativeLayout.LayoutParams smsCodeInputLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        smsCodeInput.setLayoutParams(smsCodeInputLp);
        smsCodeInput.setBackgroundColor(0xffffffff);
        smsCodeInput.setBackground(AssetsPicUtil.loadAssetDrawable(context,"textbox_normal.png"));
        smsCodeInput.setHint("短信验证码");
        smsCodeInput.setBackground(null);
        smsCodeInput.setMaxLines(16);
        smsCodeInput.setTextSize(16);  // 设置 smsCodeInput 文字大小
        smsAndSendInnerContainer.addView(smsCodeInput);

        // =============== 短信验证码清除图标 ===============
        RelativeLayout.LayoutParams smsClearIconParams = new RelativeLayout.LayoutParams( DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15));
        // The clear icon is pinned 5dp from the right and vertically centered, so it overlaps the
        // end of the input's text area.
        smsClearIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        smsClearIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        smsClearIconParams.rightMargin = DensityUtil.dip2px(context, 5);
        ImageView smsClearIcon = new ImageView(context);
        smsClearIcon.setLayoutParams(smsClearIconParams);
        // The icon is made clickable and focusable so that it can take its own click listener
        // instead of passing the tap to the input below.
        smsClearIcon.setClickable(true);
        smsClearIcon.setFocusable(true);
        smsClearIcon.setBackground(AssetsPicUtil.loadAssetDrawable(context, "cancel_normal.png"));
        smsAndSendInnerContainer.addView(smsClearIcon);

        // =============== 发送验证码按钮 ===============
        sendCodeButton = new Button(context);
        // A width of 0 with weight 0.6 gives the send button its share of the row, and the fixed
        // 40dp height keeps it shorter than the 55dp input area.
        LinearLayout.LayoutParams sendCodeButtonLp = new LinearLayout.LayoutParams( 0, DensityUtil.dip2px(context, 40));
        sendCodeButtonLp.weight = 0.6f;
        sendCodeButtonLp.leftMargin=DensityUtil.dip2px(context, 5);
        sendCodeButtonLp.rightMargin=DensityUtil.dip2px(context, 5);
        sendCodeButton.setLayoutParams(sendCodeButtonLp);
        sendCodeButton.setBackgroundColor(0xFF4FB7ED); // 直接设置默认背景色
        sendCodeButton.setTextSize(12);
        sendCodeButton.setText("发送验证码");
        // setBackground replaces the solid color set above with the pressed/normal state list from
        // createButtonBackground.
        sendCodeButton.setBackground(createButtonBackground());
        smsAndSendContainer.addView(sendCodeButton);
        smsAndSendSection.addView(smsAndSendContainer);

        // =============== 密码输入部分 ===============
        passwordLayout = new LinearLayout(context);
        LinearLayout.LayoutParams passwordLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        passwordLayoutParams.topMargin = DensityUtil.dip2px(context, 5);
        passwordLayout.setLayoutParams(passwordLayoutParams);
        passwordLayout.setGravity(Gravity.LEFT);
        passwordLayout.setOrientation(LinearLayout.VERTICAL);
        // The password area starts GONE. It stacks the 55dp input row above the right-aligned
        // recovery text.
        passwordLayout.setVisibility(View.GONE);


        RelativeLayout passwordInputLayout = new RelativeLayout(context);
        passwordInputLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 55)));

        // 密码输入框
        passwordInput = new CEditText(context);
        RelativeLayout.LayoutParams passwordInputParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // The 2dp top margin shifts the input and its textbox_normal.png background slightly below
        // the top of its 55dp container.
        passwordInputParams.topMargin = DensityUtil.dip2px(context, 2);
        passwordInput.setLayoutParams(passwordInputParams);
        passwordInput.setBackground(AssetsPicUtil.loadAssetDrawable(context, "textbox_normal.png"));
        passwordInput.setHint("请输入支付密码");  // 提示文本
        passwordInput.setMaxLines(16);
        passwordInput.setTextSize(16);  // 设置文字大小

        passwordInputLayout.addView(passwordInput);

        // 密码清除按钮
        passwordClearIcon = new ImageView(context);
        RelativeLayout.LayoutParams passwordClearIconParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15));
        passwordClearIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        passwordClearIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        passwordClearIconParams.rightMargin = DensityUtil.dip2px(context, 10);
        passwordClearIcon.setLayoutParams(passwordClearIconParams);
        passwordClearIcon.setBackground(AssetsPicUtil.loadAssetDrawable(context, "cancel_normal.png"));

        passwordInputLayout.addView(passwordClearIcon);

        passwordLayout.addView(passwordInputLayout);

// 找回支付密码文本
        forgotPasswordText = new TextView(context);
        LinearLayout.LayoutParams forgotPasswordTextParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
        // The recovery text is 100dp wide, and layout gravity RIGHT pushes it to the right side of
        // the vertical passwordLayout.
        forgotPasswordTextParams.gravity = Gravity.RIGHT;
        forgotPasswordTextParams.topMargin = DensityUtil.dip2px(context, 10);
        forgotPasswordText.setLayoutParams(forgotPasswordTextParams);
        // The same focus settings as balanceRow, so a tap on this text reaches its click handling
        // directly.
        forgotPasswordText.setFocusable(true);
        forgotPasswordText.setFocusableInTouchMode(false);
        forgotPasswordText.setTextSize(13);
        forgotPasswordText.setText("找回支付密码");
        passwordLayout.addView(forgotPasswordText);

// =============== 确认支付按钮 ===============
        LinearLayout confirmButtonContainer = new LinearLayout(context);
        LinearLayout.LayoutParams confirmButtonContainerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 25dp at the sides and 30dp above and below set the confirm button apart from
        // the inputs and the bottom of the scroll content.
        confirmButtonContainerLp.setMargins(
                DensityUtil.dip2px(context, 25),
                DensityUtil.dip2px(context, 30),
                DensityUtil.dip2px(context, 25),
                DensityUtil.dip2px(context, 30));
        confirmButtonContainer.setLayoutParams(confirmButtonContainerLp);
        confirmButtonContainer.setGravity(Gravity.CENTER);
        confirmButtonContainer.setVisibility(View.VISIBLE);

        confirmButton = new Button(context);
        // The confirm button fills the width inside the margins and is 50dp tall. The 5dp padding
        // set below keeps its 22sp text off the edges.
        LinearLayout.LayoutParams confirmButtonLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 50));
        confirmButton.setLayoutParams(confirmButtonLp);
        confirmButton.setText("确  认  支  付");
        confirmButton.setTextSize(22);
        // The pressed and normal backgrounds come from createAltButtonBackground, and the text is
        // white.
        confirmButton.setBackground(createAltButtonBackground());
        confirmButton.setTextColor(0xffffffff);
        confirmButton.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
        confirmButtonContainer.addView(confirmButton);

        // =============== 组装所有方式 ===============
        // 添加借记卡、信用卡、银联等所有支付部分到paymentMethods容器中
        paymentMethods.addView(debitSection); // 添加借记卡这一块
        paymentMethods.addView(debitCardSection); // 添加借记卡消息
        // This order is the on-screen order from top to bottom. The credit row comes before the
        // UnionPay block, while the credit card list comes only after it.
        paymentMethods.addView(creditCardRow); // 添加信用卡这一块
        paymentMethods.addView(unionPayLayout); // 添加银联支付这一块
        paymentMethods.addView(creditCardSection); // 添加信用卡列表及添加信用卡按钮
        paymentMethods.addView(smsAndSendSection); // 添加验证码
        paymentMethods.addView(passwordLayout);
        paymentMethods.addView(confirmButtonContainer);

        // 把所有内容放到 ScrollView 里面
        scrollContent.addView(topSection);
        // topSection is added first, so the balance row and quick-pay band scroll above all the
        // payment options.
        scrollContent.addView(paymentMethods);

        // A ScrollView accepts only one direct child. Adding a second view here would throw
        // IllegalStateException, so new content belongs inside scrollContent.
        scrollView.addView(scrollContent);

        rootLayout.addView(scrollView);
			// rootLayout goes into the frame created by the constructor. On a repeated call, the
			// new tree is stacked over the earlier one.
			rootFrame.addView(rootLayout);
			// Returns the FrameLayout rather than rootLayout, so callers receive the same frame
			// object on every call.
			return rootFrame;
	}
}
