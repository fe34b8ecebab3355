/*
 * Builds a payment screen entirely in code, with no XML. A fixed header shows a title bar, an
 * order number and an amount. Below it a scrollable area holds debit and credit card rows, account
 * and password inputs, a register button, a forgot-password button, a next button and an sso
 * button. The constructor creates the root FrameLayout and three StateListDrawable button
 * backgrounds. buildLayout then creates every view, wires those backgrounds in, assembles the tree
 * and returns the root. The public view fields are how other code fills in values and attaches
 * listeners; they stay null until buildLayout has run, so it must be called before any of them is
 * read.
 */
package com.pelrimex.xplay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;
import com.pelrimex.xlpay.sdk.utils.DensityUtil;

/**
 * Each instance owns one root FrameLayout. Every buildLayout call appends another base layout to
 * it and repoints the public fields at the newest views, so building once per instance keeps the
 * fields and the screen in step.
 */
public class UI_JarQrLogin {
    /**
     * The public view handles are assigned only inside buildLayout. orderNumber and amount start
     * with fixed text set there, while both card number fields start empty; nothing in this class
     * updates them afterwards.
     */
    public TextView orderNumber;
    public TextView amount;
    public TextView debitCardNumber;
    public TextView debitCardBalance;
    public TextView creditCardNumber;
    public TextView creditCardBalance;
    public EditText accountInput;
    public EditText passwordInput;
    public Button registerHintButton;
    public Button forgotPasswordButton;
    public Button backButton;
    /**
     * Built once in the constructor and assigned to the back button in buildLayout. The
     * pressed-and-enabled image is listed before the empty state set because a StateListDrawable
     * shows the first entry whose states all match, and an empty set matches everything.
     */
    private StateListDrawable backButtonBackground;
    public Button closeButton;
    public Button nextButton;
    private StateListDrawable nextButtonBackground;
    public Button ssoButton;
    private StateListDrawable ssoButtonBackground;
    public TextView debitArrow;
    public TextView creditArrow;
    /**
     * Passed to every view constructor and every asset load in this class, and held for the
     * object's whole life.
     */
    private Context context;
    /**
     * Created in the constructor but filled only by buildLayout, which returns it. It asks to
     * match its parent in both directions.
     */
    private FrameLayout rootLayout;


    /**
     * Prepares the root container and the three button backgrounds so buildLayout can assign them;
     * apart from the root, no view exists after construction.
     */
    public UI_JarQrLogin(Context context) {
        this.context = context;
        this.rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        BitmapDrawable drawable_back_btn_n = AssetsPicUtil.loadAssetDrawable(this.context, "back_btn_n.png");
        BitmapDrawable drawable_back_btn_s = AssetsPicUtil.loadAssetDrawable(this.context, "back_btn_s.png");
        backButtonBackground = new StateListDrawable();
        // A button that is both pressed and enabled shows back_btn_s. Any other state, including
        // pressed while disabled, falls through to the empty set and shows back_btn_n.
        backButtonBackground.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, drawable_back_btn_s);
        backButtonBackground.addState(new int[]{}, drawable_back_btn_n);
        GradientDrawable gradientDrawable_rtangle_n = new GradientDrawable();
        // Two rounded rectangles that differ only in fill color. The corner radius 15 and stroke
        // width 1 go straight to GradientDrawable, which takes them in pixels, so unlike the
        // layout sizes they are not passed through DensityUtil.dip2px.
        gradientDrawable_rtangle_n.setColor(0xFF4FB7ED);
        gradientDrawable_rtangle_n.setCornerRadius(15);
        gradientDrawable_rtangle_n.setStroke(1, 0xFFFFFFFF);
        GradientDrawable gradientDrawable_rtangle_s = new GradientDrawable();
        gradientDrawable_rtangle_s.setColor(0xFF5DA3F8);
        gradientDrawable_rtangle_s.setCornerRadius(15);
        gradientDrawable_rtangle_s.setStroke(1, 0xFFFFFFFF);

        nextButtonBackground = new StateListDrawable();
        // Same pattern as the back button: pressed and enabled picks the darker _s rectangle,
        // every other state the _n one.
        nextButtonBackground.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, gradientDrawable_rtangle_s);
        nextButtonBackground.addState(new int[]{}, gradientDrawable_rtangle_n);

        BitmapDrawable drawable_sso_01 = AssetsPicUtil.loadAssetDrawable(this.context, "sso_01.png");
        BitmapDrawable drawable_sso_s = AssetsPicUtil.loadAssetDrawable(this.context, "sso_03.png");
        BitmapDrawable drawable_sso_f = AssetsPicUtil.loadAssetDrawable(this.context, "sso_02.png");
        ssoButtonBackground = new StateListDrawable();
        // Order decides the result here. A pressed button gets sso_03 whatever its other states.
        // An unpressed button that is focused or enabled gets sso_02. sso_01 shows only for a
        // disabled button that is neither pressed nor focused.
        ssoButtonBackground.addState(new int[]{android.R.attr.state_pressed}, drawable_sso_s);
        ssoButtonBackground.addState(new int[]{android.R.attr.state_focused}, drawable_sso_f);
        ssoButtonBackground.addState(new int[]{android.R.attr.state_enabled}, drawable_sso_f);
        ssoButtonBackground.addState(new int[]{}, drawable_sso_01);
    }
    /**
     * NewApi is suppressed because View.setBackground, used throughout this method, needs API 16;
     * the back button alone uses the older setBackgroundDrawable. The method builds the header and
     * the scrolling body separately, then joins them under rootLayout at the end.
     */
    @SuppressLint("NewApi")
    public View buildLayout() {
        LinearLayout baseLayout = new LinearLayout(context);
        baseLayout.setOrientation(LinearLayout.VERTICAL);
        baseLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The page backdrop. The small top margins on the credit card and password rows leave this
        // color visible between the white rows as a thin divider.
        baseLayout.setBackgroundColor(0xFFE7EFF2);

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        // Height 170 is exactly the 60 of titleLayout plus the 110 of orderIDLayout, the two
        // children added below. Changing a child height without changing this one either clips the
        // header or leaves a gap over the background image.
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context,170)));
        topLayout.setBackground(AssetsPicUtil.loadAssetDrawable(context, "toppay_bg.png"));

        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context,60)));

        // back btn
        backButton = new Button(context);
        RelativeLayout.LayoutParams backButtonParams =
                new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 50), DensityUtil.dip2px(context, 50));
        // The 50 by 50 box is centred vertically in the 60-high bar. With no horizontal rule it
        // sits at the left, 15 in.
        backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButtonParams.leftMargin = DensityUtil.dip2px(context, 15);
        backButton.setLayoutParams(backButtonParams);
        backButton.setBackgroundDrawable(backButtonBackground);
        titleLayout.addView(backButton);

        // titleText
        TextView titleText = new TextView(context);
        RelativeLayout.LayoutParams titleTextParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title on the whole bar independently of its siblings, so
        // long text would overlap the back and close buttons rather than push them aside.
        titleTextParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText.setLayoutParams(titleTextParam);
        titleText.setText("信联支付");
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTextSize(22);
        // Making the title focusable, also in touch mode, gives focus a target that is not one of
        // the EditTexts below.
        titleText.setFocusableInTouchMode(true);
        titleText.setFocusable(true);
        titleLayout.addView(titleText);

        // closeButton
        closeButton = new Button(context);

        RelativeLayout.LayoutParams closeButtonParams =
                new RelativeLayout.LayoutParams(DensityUtil.dip2px(context,30), DensityUtil.dip2px(context,30));
        // Pinned to the right edge with a 15 margin and centred vertically, mirroring the back
        // button on the left.
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.rightMargin = DensityUtil.dip2px(context,15);
        closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeButton.setLayoutParams(closeButtonParams);
        // Hidden by default. Being GONE it takes no space in the bar, so only callers that reveal
        // it through the public field make it appear.
        closeButton.setVisibility(View.GONE);
        closeButton.setBackground(AssetsPicUtil.loadAssetDrawable(context, "exit_icon.png"));
        titleLayout.addView(closeButton);

        topLayout.addView(titleLayout);
        // A fixed 110 high and stacks three rows: the order number line, the amount caption and
        // the centred amount.
        LinearLayout orderIDLayout = new LinearLayout(context);
        orderIDLayout.setOrientation(LinearLayout.VERTICAL);
        orderIDLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 110)));


        LinearLayout orderIDInnerLayout = new LinearLayout(context);
        orderIDInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams orderIDInnerLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        orderIDInnerLayoutParams.leftMargin = DensityUtil.dip2px(context, 15);
        orderIDInnerLayout.setLayoutParams(orderIDInnerLayoutParams);

        TextView orderIDText = new TextView(context);
        orderIDText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        orderIDText.setText("订单号：");
        orderIDText.setTextColor(0xFFFFFFFF);
        orderIDText.setTextSize(18);
        orderIDInnerLayout.addView(orderIDText);

        orderNumber = new TextView(context);
        LinearLayout.LayoutParams TextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        orderNumber.setLayoutParams(TextParam);
        orderNumber.setText("898479263535");
        orderNumber.setTextSize(18);
        orderNumber.setTextColor(0xFFFFFFFF);
        orderIDInnerLayout.addView(orderNumber);
        orderIDLayout.addView(orderIDInnerLayout);

        LinearLayout transactionLayout = new LinearLayout(context);
        transactionLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams transactionLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        transactionLayoutParams.leftMargin = DensityUtil.dip2px(context, 15);
        transactionLayoutParams.topMargin = DensityUtil.dip2px(context, 5);
        transactionLayout.setLayoutParams(transactionLayoutParams);

        TextView transactionNumberText = new TextView(context);
        transactionNumberText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        transactionNumberText.setText("确认支付金额（元）");
        transactionNumberText.setTextSize(18);
        transactionNumberText.setTextColor(0xFFFFFFFF);
        transactionLayout.addView(transactionNumberText);
        orderIDLayout.addView(transactionLayout);

        LinearLayout amountLayout = new LinearLayout(context);
        transactionLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams amountLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        amountLayoutParams.topMargin = DensityUtil.dip2px(context, 5);
        amountLayout.setLayoutParams(amountLayoutParams);
        // CENTER gravity centres the currency sign and the amount together as one group across the
        // full width. Unlike the two rows above it, this row has no left margin.
        amountLayout.setGravity(Gravity.CENTER);

        TextView currencyText = new TextView(context);
        currencyText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        currencyText.setText("￥");
        currencyText.setTextSize(35);
        currencyText.setTextColor(0xFFFFFFFF);
        amountLayout.addView(currencyText);

        amount = new TextView(context);
        LinearLayout.LayoutParams amountParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        amount.setLayoutParams(amountParams);
        amount.setText("90000.00");
        amount.setTextSize(35);
        amount.setTextColor(0xFFFFFFFF);
        amountLayout.addView(amount);
        orderIDLayout.addView(amountLayout);
        topLayout.addView(orderIDLayout);

        // The ScrollView asks for MATCH_PARENT height as the second child of the vertical
        // baseLayout. It therefore gets the height left under the 170-high header, so the card
        // rows and account block scroll while the header stays fixed.
        ScrollView chooseCardLayout = new ScrollView(context);
        chooseCardLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // A ScrollView accepts only one direct child. The card rows and the account block
        // therefore go into this vertical wrapper, which is attached at the end of the method.
        LinearLayout scrollViewInnerLayout = new LinearLayout(context);
        scrollViewInnerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        scrollViewInnerLayout.setOrientation(LinearLayout.VERTICAL);

        TextView quickPayHintText = new TextView(context);
        LinearLayout.LayoutParams quickPayHintTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(context, 45));
        quickPayHintTextParam.leftMargin = DensityUtil.dip2px(context, 8);
        quickPayHintText.setLayoutParams(quickPayHintTextParam);
        quickPayHintText.setText("如果您还没有信联支付账户，可以选择快捷支付");
        quickPayHintText.setTextSize(16);
        quickPayHintText.setTextColor(0xFF4B4B4B);
        quickPayHintText.setGravity(Gravity.CENTER_VERTICAL);
        scrollViewInnerLayout.addView(quickPayHintText);

        LinearLayout debitCardLayout = new LinearLayout(context);
        debitCardLayout.setOrientation(LinearLayout.HORIZONTAL);
        debitCardLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams debitCardLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,55));
        debitCardLayout.setLayoutParams(debitCardLayoutParams);
        debitCardLayout.setBackgroundColor(0xFFFFFFFF);

        ImageView debitCardImg = new ImageView(context);
        LinearLayout.LayoutParams debitCardImgParams =
                new LinearLayout.LayoutParams(DensityUtil.dip2px(context,30), DensityUtil.dip2px(context,30));
        debitCardImgParams.leftMargin = DensityUtil.dip2px(context,10);
        debitCardImg.setLayoutParams(debitCardImgParams);
        debitCardImg.setBackground(AssetsPicUtil.loadAssetDrawable(context, "img_debit_card.png"));
        debitCardLayout.addView(debitCardImg);

        TextView debitCardText = new TextView(context);
        LinearLayout.LayoutParams debitPayParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        debitPayParam.leftMargin = DensityUtil.dip2px(context,10);
        debitCardText.setLayoutParams(debitPayParam);
        debitCardText.setText("借记卡支付");
        debitCardText.setFocusable(false);
        debitCardText.setTextSize(18);
        debitCardText.setTextColor(0xFF525252);
        debitCardLayout.addView(debitCardText);

        debitCardNumber = new TextView(context);
        LinearLayout.LayoutParams dCNParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dCNParams.leftMargin = DensityUtil.dip2px(context,10);
        debitCardNumber.setLayoutParams(dCNParams);
        debitCardNumber.setFocusable(false);
        debitCardNumber.setTextSize(16);
        debitCardNumber.setTextColor(0xFF525252);
        // Starts empty, so the row shows only the label until a number is set through the public
        // field.
        debitCardNumber.setText("");
        debitCardLayout.addView(debitCardNumber);

        debitCardBalance = new TextView(context);
        LinearLayout.LayoutParams creditCardBalanceParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        creditCardBalanceParam.leftMargin = DensityUtil.dip2px(context,5);
        debitCardBalance.setLayoutParams(creditCardBalanceParam);
        // The debit balance starts as a zero amount while the credit balance starts empty. Neither
        // balance sets a text color, so both use the theme's default color instead of the grey of
        // the labels.
        debitCardBalance.setText("0.00 元");
        debitCardBalance.setTextSize(16);
        debitCardBalance.setVisibility(View.VISIBLE);
        debitCardBalance.setFocusable(false);
        debitCardLayout.addView(debitCardBalance);
        RelativeLayout debitCardArrowLayout = new RelativeLayout(context);
        // This container is the last child of the horizontal row and asks for MATCH_PARENT width,
        // so it takes whatever width the icon and texts leave. That lets ALIGN_PARENT_RIGHT place
        // the arrow at the row's right edge.
        debitCardArrowLayout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 55)));
        // The arrow is a TextView with no text, drawn by its to_right2 background. It is 15 wide
        // by 20 high, sits 20 in from the right and is centred vertically.
        debitArrow = new TextView(context);
        RelativeLayout.LayoutParams debitCardImgParams_DArrow =
                new RelativeLayout.LayoutParams(DensityUtil.dip2px(context,15), DensityUtil.dip2px(context,20));
        debitCardImgParams_DArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        debitCardImgParams_DArrow.addRule(RelativeLayout.CENTER_VERTICAL);
        debitCardImgParams_DArrow.rightMargin = DensityUtil.dip2px(context,20);
        debitArrow.setLayoutParams(debitCardImgParams_DArrow);
        debitArrow.setBackground(AssetsPicUtil.loadAssetDrawable(context, "to_right2.png"));
        debitCardArrowLayout.addView(debitArrow);
        debitCardLayout.addView(debitCardArrowLayout);

        LinearLayout crsitCardLayout = new LinearLayout(context);
        crsitCardLayout.setOrientation(LinearLayout.HORIZONTAL);
        crsitCardLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams creidtCardLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 55));
        // The 1 top margin separates this row from the debit row, so the page color shows through
        // as a divider line.
        creidtCardLayoutParams.topMargin = DensityUtil.dip2px(context, 1);
        crsitCardLayout.setLayoutParams(creidtCardLayoutParams);
        crsitCardLayout.setBackgroundColor(0xFFFFFFFF);

        ImageView creditCardImg = new ImageView(context);
        LinearLayout.LayoutParams creditCardImgParams =
                new LinearLayout.LayoutParams(DensityUtil.dip2px(context,30),DensityUtil.dip2px(context, 30));
        creditCardImgParams.leftMargin = DensityUtil.dip2px(context, 10);
        creditCardImg.setLayoutParams(debitCardImgParams);
        creditCardImg.setBackground(AssetsPicUtil.loadAssetDrawable(context, "img_credit_card.png"));
        crsitCardLayout.addView(creditCardImg);

        TextView creditCardText = new TextView(context);
        LinearLayout.LayoutParams creditPayParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        creditPayParam.leftMargin = DensityUtil.dip2px(context, 10);
        creditCardText.setLayoutParams(creditPayParam);
        creditCardText.setText("信用卡支付");
        creditCardText.setFocusable(false);
        creditCardText.setTextSize(18);
        creditCardText.setTextColor(0xFF525252);
        crsitCardLayout.addView(creditCardText);

        creditCardNumber = new TextView(context);
        LinearLayout.LayoutParams cCNParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cCNParams.leftMargin = DensityUtil.dip2px(context, 10);
        creditCardNumber.setLayoutParams(cCNParams);
        creditCardNumber.setFocusable(false);
        creditCardNumber.setTextSize(16);
        creditCardNumber.setTextColor(0xFF525252);
        creditCardNumber.setText("");
        crsitCardLayout.addView(creditCardNumber);

        creditCardBalance = new TextView(context);
        LinearLayout.LayoutParams creditCardBalanceParam2 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        creditCardBalanceParam2.leftMargin = DensityUtil.dip2px(context,5);
        creditCardBalance.setLayoutParams(creditCardBalanceParam2);
        creditCardBalance.setText("");
        creditCardBalance.setTextSize(16);
        creditCardBalance.setVisibility(View.VISIBLE);
        creditCardBalance.setFocusable(false);
        crsitCardLayout.addView(creditCardBalance);
        RelativeLayout creditCardArrowLayout = new RelativeLayout(context);
        // Fills the rest of the credit row in the same way as the debit arrow container, so both
        // arrows line up at the right edge.
        creditCardArrowLayout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 55)));
        creditArrow = new TextView(context);
        RelativeLayout.LayoutParams creditCardImgParams_CArrow =
                new RelativeLayout.LayoutParams(DensityUtil.dip2px(context,15),DensityUtil.dip2px(context, 20));
        creditCardImgParams_CArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        creditCardImgParams_CArrow.addRule(RelativeLayout.CENTER_VERTICAL);
        creditCardImgParams_CArrow.rightMargin = DensityUtil.dip2px(context, 20);
        creditArrow.setLayoutParams(creditCardImgParams_CArrow);
        creditArrow.setBackground(AssetsPicUtil.loadAssetDrawable(context, "to_right2.png"));
        creditCardArrowLayout.addView(creditArrow);
        crsitCardLayout.addView(creditCardArrowLayout);
        // Holds the account section. Its heading goes in first; the account row, password row,
        // links, next button and sso row are added in that order near the end of the method.
        LinearLayout LAccountLayout = new LinearLayout(context);
        LAccountLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        LAccountLayout.setOrientation(LinearLayout.VERTICAL);

        // Logo&账户填入区
        TextView topTitle = new TextView(context);
        LinearLayout.LayoutParams paramsTopTitle =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves 15 on the left and 10 above and below the heading, with no right margin.
        paramsTopTitle.setMargins(DensityUtil.dip2px(context,15), DensityUtil.dip2px(context,10), 0, DensityUtil.dip2px(context,10));
        topTitle.setLayoutParams(paramsTopTitle);
        topTitle.setText("信联支付账户");
        topTitle.setTextSize(18);
        topTitle.setTextColor(0xFF4B4B4B);
        LAccountLayout.addView(topTitle);

        // LAccount
        LinearLayout LAccountInnerLayout = new LinearLayout(context);
        LAccountInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
        LAccountInnerLayout.setBackgroundColor(0xffffffff);
        LAccountInnerLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams LAccountInnerLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,55));
        LAccountInnerLayout.setLayoutParams(LAccountInnerLayoutParams);

        ImageView LAccountLogo = new ImageView(context);
        LinearLayout.LayoutParams LAccountLogoParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DensityUtil.dip2px(context,35));
        LAccountLogoParams.leftMargin = DensityUtil.dip2px(context,10);
        LAccountLogo.setLayoutParams(LAccountLogoParams);
        LAccountLogo.setBackground(AssetsPicUtil.loadAssetDrawable(context, "input_left.png"));
        LAccountInnerLayout.addView(LAccountLogo);

        RelativeLayout acInput = new RelativeLayout(context);
        // MATCH_PARENT width takes the space left after the logo, giving the EditText the rest of
        // the row.
        acInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 55)));
        accountInput = new EditText(context);
        RelativeLayout.LayoutParams accountInputParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        accountInput.setLayoutParams(accountInputParams);
        // Hiding the cursor and removing the default EditText background lets the white row alone
        // define the look. setSingleLine keeps the input on one line.
        accountInput.setCursorVisible(false);
        accountInput.setHint("输入信联支付账户");
        accountInput.setBackground(null);
        accountInput.setSingleLine(true);
        accountInput.setTextSize(20);
        acInput.addView(accountInput);

        LAccountInnerLayout.addView(acInput);

        // password
        LinearLayout passwordInnerLayout = new LinearLayout(context);
        passwordInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
        passwordInnerLayout.setBackgroundColor(0xffffffff);
        passwordInnerLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams passwordInnerLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,55));
        // The 1 top margin leaves a divider between the account and password rows, like the one
        // between the card rows.
        passwordInnerLayoutParams.topMargin = DensityUtil.dip2px(context,1);
        passwordInnerLayout.setLayoutParams(passwordInnerLayoutParams);

        ImageView passwordLogo = new ImageView(context);
        LinearLayout.LayoutParams passwordLogoParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context,35));
        passwordLogoParams.leftMargin = DensityUtil.dip2px(context,10);
        passwordLogo.setLayoutParams(passwordLogoParams);
        passwordLogo.setBackground(AssetsPicUtil.loadAssetDrawable(context, "input_left.png"));
        passwordInnerLayout.addView(passwordLogo);

        RelativeLayout pwInput = new RelativeLayout(context);
        pwInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 55)));
        passwordInput = new EditText(context);
        RelativeLayout.LayoutParams passwordInputParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        passwordInput.setLayoutParams(passwordInputParams);
        passwordInput.setCursorVisible(false);
        passwordInput.setHint("支付密码");
        passwordInput.setBackground(null);
        passwordInput.setSingleLine(true);
        // TYPE_TEXT_VARIATION_PASSWORD takes effect only together with TYPE_CLASS_TEXT, and the
        // pair masks the typed characters. It comes after setSingleLine because setSingleLine
        // installs its own transformation method, which would replace the password mask if it ran
        // later.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setTextSize(20);
        pwInput.addView(passwordInput);
        passwordInnerLayout.addView(pwInput);

        // link
        LinearLayout linkLayout = new LinearLayout(context);
        linkLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linkLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linkLayoutParams.topMargin = DensityUtil.dip2px(context,10);
        linkLayout.setLayoutParams(linkLayoutParams);
        // RIGHT gravity only moves the forgot-password button, which is 100 wide with a 15 right
        // margin. The register button fills the full width, so the gravity does not affect it.
        linkLayout.setGravity(Gravity.RIGHT);
        registerHintButton = new Button(context);
        LinearLayout.LayoutParams registerHintButtonParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context,55));
        registerHintButton.setLayoutParams(registerHintButtonParams);
        // A plain white background replaces the default button look, so the register button reads
        // as another white row like the inputs.
        registerHintButton.setBackgroundColor(0xffffffff);
        registerHintButton.setText("想使用更便利支付？请使用手机号注册");
        registerHintButton.setTextSize(16);
        registerHintButton.setTextColor(0xFF4B4B4B);
        linkLayout.addView(registerHintButton);
        forgotPasswordButton = new Button(context);
        LinearLayout.LayoutParams forgotPasswordLayoutParams =
                new LinearLayout.LayoutParams(DensityUtil.dip2px(context,100), LinearLayout.LayoutParams.WRAP_CONTENT);
        forgotPasswordLayoutParams.rightMargin = DensityUtil.dip2px(context,15);
        forgotPasswordButton.setLayoutParams(forgotPasswordLayoutParams);
        // A fully transparent background leaves only the blue text, which uses the same color as
        // the next button's normal fill.
        forgotPasswordButton.setBackgroundColor(0x00000000);
        forgotPasswordButton.setText("找回密码");
        forgotPasswordButton.setTextColor(0xFF4FB7ED);
        forgotPasswordButton.setTextSize(15);
        linkLayout.addView(forgotPasswordButton);

        // next btn
        LinearLayout nextLayout = new LinearLayout(context);
        LinearLayout.LayoutParams nextLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nextLayoutParams.topMargin = DensityUtil.dip2px(context,15);
        nextLayout.setLayoutParams(nextLayoutParams);
        nextLayout.setGravity(Gravity.CENTER);
        nextLayout.setOrientation(LinearLayout.HORIZONTAL);
        nextButton = new Button(context);
        LinearLayout.LayoutParams nextButtonparams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,45));
        // Full width less 5 on each side and 45 high. The state-list background built in the
        // constructor supplies both its normal and pressed colors.
        nextButtonparams.setMargins(DensityUtil.dip2px(context,5), 0, DensityUtil.dip2px(context,5), 0);
        nextButton.setLayoutParams(nextButtonparams);
        nextButton.setText("下一步");
        nextButton.setTextSize(22);
        nextButton.setTextColor(0xFFFFFFFF);
        nextButton.setBackground(nextButtonBackground);
        nextLayout.addView(nextButton);

        // SSO_btn
        LinearLayout ssoLayout = new LinearLayout(context);
        LinearLayout.LayoutParams ssoLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 57 top margin stays as blank space even while ssoButton is GONE, because the
        // wrap-content row keeps its margin when its only child takes no space.
        ssoLayoutParams.topMargin = DensityUtil.dip2px(context,57);
        ssoLayout.setLayoutParams(ssoLayoutParams);
        ssoLayout.setGravity(Gravity.CENTER);
        ssoLayout.setOrientation(LinearLayout.HORIZONTAL);
        ssoButton = new Button(context);
        LinearLayout.LayoutParams ssoButtonParams =
                new LinearLayout.LayoutParams(DensityUtil.dip2px(context,100), DensityUtil.dip2px(context,30));
        ssoButton.setLayoutParams(ssoButtonParams);
        // Not focusable, so of its state list only the pressed, enabled and default entries can
        // apply. It stays hidden until a caller shows it.
        ssoButton.setFocusable(false);
        ssoButton.setBackground(ssoButtonBackground);
        ssoButton.setVisibility(View.GONE);
        ssoLayout.addView(ssoButton);

        // Assembly waits until every child is configured. The order of these addView calls is the
        // top-to-bottom order on screen.
        LAccountLayout.addView(LAccountInnerLayout);
        LAccountLayout.addView(passwordInnerLayout);
        LAccountLayout.addView(linkLayout);
        LAccountLayout.addView(nextLayout);
        LAccountLayout.addView(ssoLayout);

        scrollViewInnerLayout.addView(debitCardLayout);
        scrollViewInnerLayout.addView(crsitCardLayout);
        scrollViewInnerLayout.addView(LAccountLayout);
        chooseCardLayout.addView(scrollViewInnerLayout);
        baseLayout.addView(topLayout);
        baseLayout.addView(chooseCardLayout);

        // Each call adds a new baseLayout to the same rootLayout, so a second call would stack a
        // second full tree inside the FrameLayout.
        rootLayout.addView(baseLayout);
        return this.rootLayout;
    }

    /**
     * Rebuilds backButtonBackground from the same two assets and in the same state order as the
     * constructor. Only the field is replaced, so a button that already received the earlier
     * drawable keeps showing it.
     */
    private void loadBackButtonDrawable() {
        BitmapDrawable drawable_back_btn_n = AssetsPicUtil.loadAssetDrawable(this.context, "back_btn_n.png");
        BitmapDrawable drawable_back_btn_s = AssetsPicUtil.loadAssetDrawable(this.context, "back_btn_s.png");
        backButtonBackground = new StateListDrawable();
        backButtonBackground.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, drawable_back_btn_s);
        backButtonBackground.addState(new int[]{}, drawable_back_btn_n);
    }

    /**
     * Repeats the constructor's sso state list with the same precedence: pressed, then focused,
     * then enabled, then the empty default.
     */
    private void loadSsoButtonDrawable() {
        BitmapDrawable drawable_sso_01 = AssetsPicUtil.loadAssetDrawable(this.context, "sso_01.png");
        BitmapDrawable drawable_sso_s = AssetsPicUtil.loadAssetDrawable(this.context, "sso_03.png");
        BitmapDrawable drawable_sso_f = AssetsPicUtil.loadAssetDrawable(this.context, "sso_02.png");

        ssoButtonBackground = new StateListDrawable();
        ssoButtonBackground.addState(new int[]{android.R.attr.state_pressed}, drawable_sso_s);
        ssoButtonBackground.addState(new int[]{android.R.attr.state_focused}, drawable_sso_f);
        ssoButtonBackground.addState(new int[]{android.R.attr.state_enabled}, drawable_sso_f);
        ssoButtonBackground.addState(new int[]{}, drawable_sso_01);
    }
    /**
     * Rebuilds the next button's two rounded rectangles and its state list exactly as the
     * constructor does. The new drawable reaches the screen only if buildLayout runs after this.
     */
    private void loadNextButtonDrawable() {
        GradientDrawable gradientDrawable_rtangle_n = new GradientDrawable();
        gradientDrawable_rtangle_n.setColor(0xFF4FB7ED);
        gradientDrawable_rtangle_n.setCornerRadius(15);
        gradientDrawable_rtangle_n.setStroke(1, 0xFFFFFFFF);
        GradientDrawable gradientDrawable_rtangle_s = new GradientDrawable();
        gradientDrawable_rtangle_s.setColor(0xFF5DA3F8);
        gradientDrawable_rtangle_s.setCornerRadius(15);
        gradientDrawable_rtangle_s.setStroke(1, 0xFFFFFFFF);

        nextButtonBackground = new StateListDrawable();
        nextButtonBackground.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, gradientDrawable_rtangle_s);
        nextButtonBackground.addState(new int[]{}, gradientDrawable_rtangle_n);
    }

}
