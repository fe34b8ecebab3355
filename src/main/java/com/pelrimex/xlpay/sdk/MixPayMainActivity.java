package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.cloudcore.iprotect.plugin.CEditTextAttrSet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelrimex.xlpay.sdk.adapter.MyBankCardListAdapter;
import com.pelrimex.xlpay.sdk.app.Config;
import com.pelrimex.xlpay.sdk.dialog.AccountPayActivity;
import com.pelrimex.xlpay.sdk.dialog.QuickPayDialog;
import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.entity.PaymentMix;
import com.pelrimex.xlpay.sdk.entity.QrEntity;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.HiAmt;
import com.pelrimex.xlpay.sdk.utils.JsonTool;
import com.pelrimex.xlpay.sdk.utils.PaymentOrder;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xlpay.sdk.utils.X509CertUtil;
import com.pelrimex.xplay.sdk.ui.UI_JarBankCardMsgMaster;
import com.pelrimex.xplay.sdk.ui.UI_JarCheckStandPage;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@SuppressLint({ "DefaultLocale", "NewApi" })
public class MixPayMainActivity extends BaseActivity {

	// Request codes for child screens; some of them share numeric values with each other and with
	// the result codes below, so onActivityResult can only tell a screen apart by which of its
	// independent if-checks matches.
	public static final int REQUEST_RECHARGE = 99;
	public static final int REQUEST_BANK_BIND = 11;
	public static final int REQUEST_CARD_PAY = 12;
	public static final int REQUEST_CARD_INFO = 13;
	public static int REQUEST_SIGN_PAY = 314;
	public static int REQUEST_BIND_BANK = 300;
	public static int REQUEST_QR_SCAN = 200;
	public static int REQUEST_PAY_CODE = 600;
	public static int REQUEST_CHECKOUT = 355;
	public static int REQUEST_UNION_PAY = 354;
	public static int REQUEST_CARD_RECHARGE = 130;

	// RESULT_BACK is 0, the same value as Activity.RESULT_CANCELED, so a child screen that closes
	// without calling setResult lands in the back branch of onActivityResult.
	public static int RESULT_BACK = 0;
	// RESULT_OK is 1 and shadows Activity.RESULT_OK (-1) inside this class, so the login and
	// password screens must return 1 for the success branches in onActivityResult to run. None of
	// these int codes is final, so reassigning one at runtime changes which branch matches.
	public static int RESULT_OK = 1;
	public static int REQUEST_LOGIN = 2;
	public static int REQUEST_PASSWORD_INPUT = 10;
	public static int REQUEST_ACCOUNT_TOPUP = 11;
	public static int REQUEST_VOUCHER = 22;
	public static int RESULT_PAY_CANCEL = 30;
	public static int RESULT_PAY_SUCCESS = 30;
	public static int REQUEST_CARD_SELECT = 350;
	public static int REQUEST_BANK_CARD_ADD = 331;
	public static int REQUEST_SWIPE_CARD = 355;
	public static int REQUEST_SWIPE_BIND = 333;
	public static int REQUEST_UNIONPAY_PERMIT = 320;
	public static int REQUEST_QUICK_PAY_DIALOG = 321;
	public static int REQUEST_QUICK_PAY = 33;
	public static int RESULT_FINISH = 22;
	public static int REQUEST_RED_PACKET = 123;
	public static int LOGIN_RESULT_CODE = 1;
	public static int PAY_RESULT_CODE = 22;
	public static int ACTION_QUICK_REGISTER_CODE = 16;
	public static int ACTION_QUICK_REGISTER_RESULT = 12;
	public static int RETURN_REQUEST_CODE = 15;

	public static final int REQUEST_BANK_CARD_LIST = 12;
	public static final int REQUEST_ACCOUNT_PAY = 17;
	public static final int REQUEST_PAY_SUCCESS = 16;
	public static final int REQUEST_REFUND = 31;
	public static final int REQUEST_CANCEL = 32;
	public static final int REQUEST_LOGIN_ALT = 40;

	// onCreate points this at the most recently created instance, giving other classes a static
	// handle to the running checkout screen.
	public static MixPayMainActivity instance = null;

	// 数据
	static Map selectedDebitCard = new HashMap<>();
	static Map selectedCreditCard = new HashMap<>();
	public UI_JarCheckStandPage checkStandPage;
	public UI_JarBankCardMsgMaster bankCardMsgMaster;
	public String merchantKeyPath = Config.publicKeyHex;
	public String merchantSignKeyPath = Config.charTable;
	// Starts true and becomes false only when a card-binding screen returns REQUEST_BANK_CARD_ADD
	// or REQUEST_SWIPE_BIND as its result; checkAndPay refuses any card payment while it is still
	// true.
	Boolean noBankCardBound = true;
	private String title;
	private String currency;
	private String merchantName;
	private String userPhone;
	private String channel;
	private String payPurpose;
	String retTime;
	private byte[] signBytes;
	private Activity parentActivity;
	private String currencyCode;
	private int payState;
	private String mercId;
	// The order total formatted as "0.00" with US symbols, for example 99.9 becomes "99.90". It is
	// also stored in extras as order_price and is the base for the TXNAMT sent by
	// queryBalanceForPay.
	String orderPriceText;
	private String cardExpiry;
	String cardNumber;
	private String cvn2Code;
	private String bankPhone;
	private String cardHolderName;
	private String idNumber; // 身份证
	String bankCode;
	String cardType;
	private String bonusStr;
	String userId;
	private String productDesc;
	private String tempUserIdCheck;
	String userName;
	// Account balance as a two-decimal string, set by queryTempUserInfo from CURACBAL or by the
	// password result from DRW_BAL; the account checkbox copies it into paymentMix.
	String accountBalanceStr;
	private String backResult;
	private String reqData;
	String userNo;
	String cardAction;
	String reqCert;
	String reqSign;
	String signType;
	// Parsed from DRW_BAL in the password result; Double.parseDouble throws if that extra is
	// missing.
	double accountBalanceValue;
	// Order total in yuan, read from the total_amount extra or from total_amount in the req_data
	// JSON, depending on which request form parseRequestParams receives.
	double totalAmount;
	String charset;
	private String accountMoneyStr;
	private String orderId;
	private String cardBindResult;
	private String cardPayHash;
	private String accountCert;
	private String accountSign;
	private String accountType;
	private String orderTime;
	private String payMethodNote;
	private String orderAmountDisplay;
	private String invoiceFlag;
	private String voucherStr;
	private String bonusTotalAmt;
	private String voucherTotalAmt;
	String accountSeq;
	private String creditDate;
	private String orderNo;
	String merchantOrderNo;
	private String orderAmountStr;
	String sessionId;
	// Total due in cents, derived from amountText by each request builder; for example "12.34 元"
	// becomes "1234".
	String payTotalAmount;
	String relFlag;
	private String crTime;
	private ArrayList<String> cardList;
	private String redPacketStr;
	private String bonusLimit;
	// Red packet total in yuan from the red-packet result; buildQrSignData multiplies it by 100 to
	// get cents.
	double bonusTotal = 0.0;
	private String voucherRawStr;
	// Voucher total in yuan from the voucher result, converted to cents the same way as
	// bonusTotal.
	double voucherTotal = 0.0;
	private String accountDataJson;
	private String pubCert;
	String signData;
	String accountPhone;
	String accountName;
	String reduceStr;
	private String voucherUseFlag;
	// Set to orderPriceText only inside the queryBalanceForPay callback. showPaymentAmounts and
	// setCheckListeners read it, so they must not run before that callback: Double.valueOf on a
	// null value throws in setCheckListeners.
	String balanceAmtStr;
	private String payPassword;
	String agreementNo;
	String transOrderNo;
	String cardTail;
	String mkmFlag;
	String prdAmt;
	// Set just before the UnionPay app starts and cleared by the next onActivityResult, which then
	// reads pay_result from whatever data arrives, whatever the request code.
	boolean pendingResult;

	// 状态
	PaymentMix paymentMix = new PaymentMix();
	int selectedDebitIndex = -1;
	int selectedCreditIndex = -1;
	int checkStandStep = 0;
	boolean balanceSelected = false;
	boolean unionPaySelected = false;

	// UI组件
	TextView amountText;
	TextView accountBalanceText;
	TextView debitArrowText;
	TextView creditArrowText;
	TextView quickPayAmountText;
	private ImageView closeImage;
	// Password field from the security plugin; bindViews configures its keyboard and onDestroy
	// releases it through the plugin's own onDestroy.
	CEditText pwdEditText; // 支付密码输入
	private Button submitButton;
	LinearLayout addDebitCardButton;
	LinearLayout addCreditCardButton;
	MyBankCardListAdapter debitCardAdapter;
	MyBankCardListAdapter creditCardAdapter;
	ListView debitCardList;
	ListView creditCardList;
	View debitCardPanel;
	View creditCardPanel;
	LinearLayout debitCardSection;
	LinearLayout creditCardSection;
	private TextView debitAmountText;
	TextView creditAmountText;
	private TextView forgotPasswordText;
	private LinearLayout balanceRow;
	private LinearLayout quickPayHeader;
	private LinearLayout creditCardRow;
	private RelativeLayout debitRow;
	private RelativeLayout creditRow;
	CheckBox unionPayCheck;
	private LinearLayout unionPayRow;
	TextView balanceText;
	CheckBox accountCheck;
	CheckBox debitCheck;
	CheckBox creditCheck;
	LinearLayout passwordLayout;
	private LinearLayout rootLayout;
	private ImageView passwordClearIcon;
	TextView debitTailText;
	TextView creditTailText;
	TextView balanceLabel;
	TextView tipText;

	@SuppressLint("HandlerLeak")
	Handler mainHandler = new MixPayMainActivity$1(this);
	@SuppressLint("HandlerLeak")
	Handler callbackHandler = new MixPayMainActivity$2(this);

	// The view must be set before bindViews because bindViews takes every widget from
	// checkStandPage and parseRequestParams, called inside it, already hides rows for card
	// recharge.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkStandPage = new UI_JarCheckStandPage(this);
		bankCardMsgMaster = new UI_JarBankCardMsgMaster(this);
		setContentView(checkStandPage.createView());
		// Registers this screen so the back key handler can finish every payment screen in the
		// list together.
		ActivityList.activityList.add(this);
		instance = this;
		bindViews();

		// A new id for each creation of the screen; nothing else in this class reads it after
		// assignment.
		sessionId = StringUtils.generateUniqueId();
		// parseRequestParams normally sets cardAction already; this covers a start with no extras,
		// so the later cardAction.equals calls do not throw.
		if (cardAction == null || "".equals(cardAction)) {
			cardAction = "noAction";
		}
		// With no user id cached, the login screen is shown; its RESULT_OK comes back under
		// REQUEST_PASSWORD_INPUT, which caches the user and starts queryBalanceForPay.
		if (!isUserLoggedIn()) {
			navigateForResult(LoginActivity.class, extras,
					REQUEST_PASSWORD_INPUT);
		}
	}

	// Releases the plugin field and closes the loading dialog so it does not stay attached to a
	// window that is going away.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pwdEditText != null) {
			pwdEditText.onDestroy();
		}
		// loadingDialog is assumed non-null here, since it is used with no check.
		loadingDialog.dismiss();
	}

	/**
	 * 绑定界面控件并设置事件监听器
	 */
	private void bindViews() {
		// All widget fields are copied from the view built by checkStandPage; this must happen
		// before parseRequestParams, which changes visibility on some of them.
		tipText = checkStandPage.tipText;
		balanceLabel = checkStandPage.balanceLabel;
		balanceText = checkStandPage.balanceText;

		creditRow = checkStandPage.creditRow;
		debitRow = checkStandPage.debitRow;

		balanceRow = checkStandPage.balanceRow;
		quickPayHeader = checkStandPage.quickPayHeader;
		creditCardRow = checkStandPage.creditCardRow;

		forgotPasswordText = checkStandPage.forgotPasswordText;
		addCreditCardButton = checkStandPage.addCreditCardButton;

		debitAmountText = checkStandPage.debitAmount;
		creditAmountText = checkStandPage.creditAmount;

		rootLayout = checkStandPage.rootLayout;
		passwordClearIcon = checkStandPage.passwordClearIcon;

		// 复选框
		accountCheck = checkStandPage.balanceCheckBox;
		debitCheck = checkStandPage.debitCheckBox;
		creditCheck = checkStandPage.creditCheckBox;
		accountBalanceText = checkStandPage.balanceAmount;
		quickPayAmountText = checkStandPage.quickPayAmount;
		passwordLayout = checkStandPage.passwordLayout;
		addDebitCardButton = checkStandPage.addDebitCardButton;

		debitCardList = checkStandPage.debitCardList;
		creditCardList = checkStandPage.creditCardList;

		debitTailText = checkStandPage.debitHint;
		creditTailText = checkStandPage.creditHint;
		debitArrowText = checkStandPage.debitArrow;
		creditArrowText = checkStandPage.creditArrow;

		debitCardSection = checkStandPage.debitCardSection;
		creditCardSection = checkStandPage.creditCardSection;

		pwdEditText = checkStandPage.passwordInput;
		submitButton = checkStandPage.confirmButton;

		// 金额显示
		amountText = checkStandPage.amountText;
		closeImage = checkStandPage.logoImage;

		unionPayRow = checkStandPage.unionPayRow;
		unionPayCheck = checkStandPage.unionPayCheckBox;

		// 先初始化输入框
		CEditTextAttrSet cEditTextAttrSet = new CEditTextAttrSet();
		// The plugin attributes (keyboard type, style, view, random key layout and vibration) are
		// set on the attribute set before initialize is called with it.
		cEditTextAttrSet.name = "SA-iSecurityPlugin";
		cEditTextAttrSet.softkbdType = 0;
		cEditTextAttrSet.softkbdStype = 0;
		cEditTextAttrSet.softkbdView = 1;
		cEditTextAttrSet.kbdRandom = true;
		cEditTextAttrSet.kbdVibrator = true;
		// The length limit of 16 characters is applied after initialize, once the plugin has taken
		// its attribute set.
		pwdEditText.initialize(cEditTextAttrSet);
		pwdEditText.setMaxLength((short) 16);

		// Reads the launch extras after the widgets exist and before any listener is attached, so
		// no listener reacts to the state it sets.
		parseRequestParams();

		// 设置监听器
		passwordClearIcon.setOnClickListener(new MixPayMainActivity$3(this));

		forgotPasswordText.setOnClickListener(new MixPayMainActivity$4(this));

		closeImage.setOnClickListener(new MixPayMainActivity$5(this));

		addDebitCardButton.setOnClickListener(new MixPayMainActivity$6(this));
		addCreditCardButton.setOnClickListener(new MixPayMainActivity$7(this));
		// Every payment attempt, whatever the method, starts in checkAndPay.
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkAndPay();
			}
		});

		debitCardAdapter = new MyBankCardListAdapter(context, "1");
		creditCardAdapter = new MyBankCardListAdapter(context, "0");

		debitRow.setOnClickListener(new MixPayMainActivity$9(this));
		creditRow.setOnClickListener(new MixPayMainActivity$10(this));

		debitCardList.setOnItemClickListener(new MixPayMainActivity$11(this));
		creditCardList.setOnItemClickListener(new MixPayMainActivity$12(this));

		balanceRow.setOnClickListener(new MixPayMainActivity$13(this));

		// Tapping the UnionPay row once only checks the box, and the listener from
		// setCheckListeners then unchecks the other three methods. Tapping it again while it is
		// checked requests a UnionPay trade number and launches the app.
		unionPayCheck.setOnClickListener(new MixPayMainActivity$8(this));
		// 银联支付
		unionPayRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (unionPayCheck.isChecked()) {
					requestQuickPayData();
				} else {
					unionPayCheck.setChecked(true);
				}
			}
		});
	}

	/**
	 * 显示各支付方式的金额
	 */
	void showPaymentAmounts(PaymentMix paymentMix) {

		// Formats with Locale.US symbols so the decimal separator is always a period; later code
		// strips " 元" and parses these texts with Double.parseDouble, which would fail on a comma.
		accountBalanceText
				.setText(String.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US))
						.format(Double.valueOf(paymentMix.getAccMoney()))) + " 元");

		debitAmountText
				.setText(String.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US))
						.format(Double.valueOf(paymentMix.getSwipMoney()))) + " 元");

		creditAmountText
				.setText(String.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US))
						.format(Double.valueOf(paymentMix.getQuickMoney()))) + " 元");

		// The amount due shown at the top is balanceAmtStr minus zero: "128.50" becomes "128.50
		// 元", the suffix is stripped, and HiAmt gives back 128.50, displayed as "128.50 元".
		String amountValue = String.valueOf(balanceAmtStr) + " 元";
		HiAmt amount = (!"".equals(amountValue) && amountValue != null) ? new HiAmt(
				amountValue.substring(0, amountValue.length() - 2)) : new HiAmt("0");
		amountText.setText(String.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US))
				.format(Double.valueOf(amount.subtract(
						new HiAmt[] { new HiAmt("0") }).toString())))
				+ " 元");

		// Reads back the two card amounts just written, strips the suffix and shows their sum as
		// the card total, for example 30.00 credit plus 20.00 debit gives "50.00 元".
		Double quickAmount = Double.parseDouble(creditAmountText.getText()
				.toString().substring(0,
						creditAmountText.getText().toString().length() - 2));
		Double swipAmount = Double.parseDouble(debitAmountText.getText()
				.toString().substring(0,
						debitAmountText.getText().toString().length() - 2));
		quickPayAmountText.setText(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(Double
				.parseDouble(quickAmount + swipAmount + ""))
				+ " 元");
	}

	// Sends the same card query as loadCardList, using the user id stored in preferences, but on
	// success only closes the loading dialog and shows msg.
	private void queryCardsThenToast(final String msg) {
		loadingDialog.show();
		// 获取用户id
		userId = SharePreStore.getStoredString(context, "tempUserId");
		// REG_EMAIL is always sent empty; USRNO comes from the field, which parseRequestParams or
		// queryTempUserInfo must have filled first.
		Map<String, String> params = new HashMap<>();
		params.put("USRNO", userNo);
		params.put("USRID", userId);
		params.put("REG_EMAIL", "");
		InvokeHTTP.getInstance().enqueue("OSDKMCA1/SDK4090152.dom", params,
				new ComHandler() {

					@Override
					protected void onSuccess(Map<String, Object> data) {
						loadingDialog.dismiss();
						showToast(msg);
					}
				});

	}

	// Posts the card list request; type is handed to the reply handler, and the loading dialog
	// stays up until that handler runs.
	final void loadCardList(String type) {
		loadingDialog.show();
		Map<String, String> params = new HashMap<>();
		params.put("USRNO", userNo);
		params.put("USRID", userId);
		params.put("REG_EMAIL", "");
		InvokeHTTP.getInstance().enqueue("OSDKMCA1/SDK4090152.dom", params,
				new MixPayMainActivity$16(this, type));
	}

	// A modal result dialog whose only button passes results back with RESULT_PAY_SUCCESS and
	// closes the checkout screen.
	private void showPayResultDialog(String message, final Intent results) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果");
		builder.setMessage(message);
		builder.setInverseBackgroundForced(false);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setResult(RESULT_PAY_SUCCESS, results);
				MixPayMainActivity.this.finish();
			}
		});

		AlertDialog alert = builder.create();
		// Touching outside the dialog does not dismiss it, so the button is the only way to return
		// the result.
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	// Sets a checked flag to false when it is null or empty, for the methods whose argument is
	// true. The first argument guards the voucher flag and the second the red packet flag; the
	// last three guard the account, debit and credit flags in that order. Callers run it before
	// allocation so the getters never return null when the result is unboxed.
	static void fillMissingCheckFlags(PaymentMix paymentMix, Boolean redDisplay,
			Boolean vchDisplay, Boolean accDisplay, Boolean swipDisplay,
			Boolean quickDisplay) {
		if (redDisplay) {
			if ("".equals(paymentMix.getVchChecked())
					|| paymentMix.getVchChecked() == null) {
				paymentMix.setVchChecked(false);
			}
		}
		if (vchDisplay) {
			if ("".equals(paymentMix.getRedChecked())
					|| paymentMix.getRedChecked() == null) {
				paymentMix.setRedChecked(false);
			}
		}
		if (accDisplay) {
			if ("".equals(paymentMix.getAccChecked())
					|| paymentMix.getAccChecked() == null) {
				paymentMix.setAccChecked(false);
			}
		}
		if (swipDisplay) {
			if ("".equals(paymentMix.getSwipChecked())
					|| paymentMix.getSwipChecked() == null) {
				paymentMix.setSwipChecked(false);
			}
		}
		if (quickDisplay) {
			if ("".equals(paymentMix.getQuickChecked())
					|| paymentMix.getQuickChecked() == null) {
				paymentMix.setQuickChecked(false);
			}
		}
	}

	// Posts an empty parameter map and on success only closes the loading dialog.
	private void queryPayInfo() {
		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080620.dom",
				new HashMap(), new ComHandler() {

					@Override
					protected void onSuccess(Map<String, Object> data) {
						loadingDialog.dismiss();
					}
				});
	}

	/**
	 * 帐户支付
	 */
	final void payWithAccount() {
		// Puts the account-payment fields into the shared extras, which are passed whole to
		// AccountPayActivity.
		extras.putString("PAYTYPE", "3");
		extras.putString("USRID", userId);
		extras.putString("accountMoney", accountBalanceStr);
		// payAgain passes through unchanged, sharing_pay becomes account_sharing, and every other
		// action becomes account_pay.
		if (cardAction.equals("payAgain")) {
			extras.putString("cardAction", "payAgain");
		} else if (cardAction.equals("sharing_pay")) {
			extras.putString("cardAction", "account_sharing");
		} else {
			extras.putString("cardAction", "account_pay");
		}
		extras.putString("terminal_action", "01");
		// The account screen reports back under REQUEST_PASSWORD_INPUT, so a RESULT_OK from it
		// resets the checkboxes and refreshes the balance.
		navigateForResult(AccountPayActivity.class, extras,
				REQUEST_PASSWORD_INPUT);
	}

	// Re-submits an existing order (payAgain) with the chosen card, account share and any red
	// packets or vouchers, sending every amount in cents.
	private void requestPayAgain() {
		bonusStr = extras.getString("BON_STR");
		String bonusTotalAmtText = extras.getString("BON_TOT_AMT");
		String bonusAmount = ("".equals(bonusTotalAmtText) || bonusTotalAmtText == null) ? "0"
				: bonusTotalAmtText;
		// Yuan to cents: the value times 100, rounded to a whole number with HALF_DOWN. For 0.29,
		// the double product is 28.999999999999996, which rounds to 29 because the fraction is
		// above one half.
		bonusTotalAmt = new BigDecimal(Double.parseDouble(bonusAmount) * 100)
				.setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
		voucherStr = extras.getString("VCH_STR");
		String voucherTotalAmtText = extras.getString("VCH_TOT_AMT");
		String voucherAmount = ("".equals(voucherTotalAmtText) || voucherTotalAmtText == null) ? "0"
				: voucherTotalAmtText;
		voucherTotalAmt = new BigDecimal(Double.parseDouble(voucherAmount) * 100)
				.setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
		Map<String, String> params = new HashMap<>();
		params.put("PAYPSW", extras.getString("payPwd"));
		params.put("USRNO", userNo);
		params.put("USRID", userId);
		params.put("REG_EMAIL", "");
		params.put("BNKNO", bankCode);
		params.put("CVN2", cvn2Code);
		params.put("BNKCRDNO", cardNumber);
		params.put("CRDEXPDT", cardExpiry);
		params.put("BNKPHONE", bankPhone);
		params.put("CRDTYP", cardType);
		params.put("CRDHOLDERNM", cardHolderName);
		params.put("ID_NO", idNumber);
		params.put("AGR_NO", agreementNo);
		// A text that is empty becomes "0 元" so stripping the two-character suffix leaves "0" and
		// parses cleanly.
		String payTotal = quickPayAmountText.getText().toString();
		if ("".equals(payTotal) || payTotal == null) {
			payTotal = "0 元";
		}
		String payDebit = accountBalanceText.getText().toString();
		if ("".equals(payDebit) || payDebit == null) {
			payDebit = "0 元";
		}
		String payAmount = amountText.getText().toString();
		// Both payTotalAmount and PAYTOTAL come from amountText, which showPaymentAmounts last
		// filled; if that text is empty, substring throws.
		payTotalAmount = new BigDecimal(Double.parseDouble(payAmount.substring(0,
				payAmount.length() - 2)) * 100).setScale(0,
				BigDecimal.ROUND_HALF_DOWN).toString();
		params.put("PAYTOTAL", new BigDecimal(Double.parseDouble(payAmount
				.substring(0, payAmount.length() - 2)) * 100).setScale(0,
				BigDecimal.ROUND_HALF_DOWN).toString());
		// The account share is sent only when the account method is checked; otherwise it is
		// "0.00", which converts to "0" cents.
		String accountAmount = paymentMix.getAccChecked() ? payDebit.substring(0,
				payDebit.length() - 2) : "0.00";
		params.put("ACCOUNT_AMT", new BigDecimal(Double.parseDouble(accountAmount) * 100)
				.setScale(0, BigDecimal.ROUND_HALF_DOWN).toString());
		params.put("PAY_AMT", new BigDecimal(Double.parseDouble(payTotal.substring(0,
				payTotal.length() - 2)) * 100).setScale(0,
				BigDecimal.ROUND_HALF_DOWN).toString());
		// A red packet or voucher that is not checked is sent as an empty string with a total of
		// "0", so the server does not apply a selection the user turned off.
		if (!paymentMix.getRedChecked() && !paymentMix.getVchChecked()) {
			voucherStr = "";
			bonusStr = "";
			voucherTotalAmt = "0";
			bonusTotalAmt = "0";
		}
		if (!paymentMix.getRedChecked()) {
			bonusStr = "";
			bonusTotalAmt = "0";
		}
		if (!paymentMix.getVchChecked()) {
			voucherStr = "";
			voucherTotalAmt = "0";
		}
		params.put("VCH_STR", voucherStr);
		params.put("BON_STR", bonusStr);
		params.put("VCH_TOT_AMT", voucherTotalAmt);
		params.put("BON_TOT_AMT", bonusTotalAmt);
		// orderAmountStr is set only in the payAgain branch of parseRequestParams, so this method
		// depends on that path having run.
		params.put("ORD_AMT", new BigDecimal(Double.parseDouble(orderAmountStr) * 100)
				.setScale(0, BigDecimal.ROUND_HALF_DOWN).toString());
		params.put("CREDT", creditDate);
		params.put("ORDNO", orderNo);
		params.put("MERCORDNO", merchantOrderNo);
		params.put("REDUCE_STR", reduceStr);
		// On success it shows the result dialog, whose button returns SUCCESS to the caller and
		// closes the screen.
		InvokeHTTP.getInstance().enqueue("OSDKMCA1/SDK4090150.dom", params,
				new ComHandler() {
					@Override
					protected void onSuccess(Map<String, Object> data) {
						loadingDialog.dismiss();
						Intent intentResult = new Intent();
						intentResult.putExtra("status", "SUCCESS");
						showPayResultDialog("支付成功", intentResult);
					}
				});
	}

	// Tops up the account from the bound card; the amount is amountText converted to cents, for
	// example "50.00 元" becomes "5000".
	private void requestCardRecharge() {
		Map<String, String> params = new HashMap<>();
		params.put("AGR_NO", agreementNo);
		params.put("PAYPSW", extras.getString("payPwd"));
		params.put("USRNO", userNo);
		params.put("USRID", userId);
		params.put("REG_EMAIL", "");
		params.put("BNKNO", bankCode);
		params.put("BNKCRDNO", cardNumber);
		params.put("BNKPHONE", bankPhone);
		params.put("CRDHOLDERNM", cardHolderName);
		params.put("ID_NO", idNumber);
		String rechargeAmount = amountText.getText().toString();
		if ("".equals(rechargeAmount) || rechargeAmount == null) {
			rechargeAmount = "0 元";
		}
		// The same cents conversion as the other builders; an empty amount text becomes "0 元",
		// which gives "0".
		params.put("RECHARGE_AMT", new BigDecimal(Double.parseDouble(rechargeAmount
				.substring(0, rechargeAmount.length() - 2)) * 100).setScale(0,
				BigDecimal.ROUND_HALF_DOWN).toString());
		// On success the screen closes straight away with status SUCCESS, without the result
		// dialog.
		InvokeHTTP.getInstance().enqueue("OSDKMCA1/SDK4090260.dom", params,
				new ComHandler() {

					@Override
					protected void onSuccess(Map<String, Object> data) {
						Intent intent2 = new Intent();
						Bundle mBundle = new Bundle();
						mBundle.putString("status", "SUCCESS");
						intent2.putExtras(mBundle);
						setResult(RESULT_PAY_SUCCESS, intent2);
						MixPayMainActivity.this.finish();
					}
				});
	}

	// Pays a new order with the bound card, sending the merchant's signed request fields along
	// with the amount split.
	private void requestCardPay() {
		bonusStr = extras.getString("BON_STR");
		String bonusTotalAmtText = extras.getString("BON_TOT_AMT");
		String bonusAmount = ("".equals(bonusTotalAmtText) || bonusTotalAmtText == null) ? "0"
				: bonusTotalAmtText;
		bonusTotalAmt = new BigDecimal(Double.parseDouble(bonusAmount) * 100)
				.setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
		voucherStr = extras.getString("VCH_STR");
		String voucherTotalAmtText = extras.getString("VCH_TOT_AMT");
		String voucherAmount = ("".equals(voucherTotalAmtText) || voucherTotalAmtText == null) ? "0"
				: voucherTotalAmtText;
		voucherTotalAmt = new BigDecimal(Double.parseDouble(voucherAmount) * 100)
				.setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
		Map<String, String> params = new HashMap<>();
		params.put("AGR_NO", agreementNo);
		// A null CVN2 or expiry date is turned into an empty string before being sent; the
		// swipe-bind result never sets them.
		if ("".equals(cvn2Code) || cvn2Code == null) {
			cvn2Code = "";
		}
		if ("".equals(cardExpiry) || cardExpiry == null) {
			cardExpiry = "";
		}
		params.put("PAYPSW", extras.getString("payPwd"));
		params.put("USRNO", userNo);
		params.put("USRID", userId);
		params.put("REG_EMAIL", "");
		params.put("BNKNO", bankCode);
		params.put("CVN2", cvn2Code);
		params.put("BNKCRDNO", cardNumber);
		params.put("CRDEXPDT", cardExpiry);
		params.put("BNKPHONE", bankPhone);
		params.put("CRDTYP", cardType);
		params.put("CRDHOLDERNM", cardHolderName);
		params.put("ID_NO", idNumber);
		String payTotal = quickPayAmountText.getText().toString();
		if ("".equals(payTotal) || payTotal == null) {
			payTotal = "0 元";
		}
		String payDebit = accountBalanceText.getText().toString();
		if ("".equals(payDebit) || payDebit == null) {
			payDebit = "0 元";
		}
		String payAmount = amountText.getText().toString();
		payTotalAmount = new BigDecimal(Double.parseDouble(payAmount.substring(0,
				payAmount.length() - 2)) * 100).setScale(0,
				BigDecimal.ROUND_HALF_DOWN).toString();
		// PAYTOTAL here comes from the order_price extra, not from amountText as in
		// requestPayAgain; order_price is "0.00"-formatted, for example "99.90" becomes 9990.
		params.put("PAYTOTAL", new BigDecimal(Double.parseDouble(extras
				.getString("order_price")) * 100).setScale(0,
				BigDecimal.ROUND_HALF_DOWN).toString());
		String accountAmount = paymentMix.getAccChecked() ? payDebit.substring(0,
				payDebit.length() - 2) : "0.00";
		params.put("ACCOUNT_AMT", new BigDecimal(Double.parseDouble(accountAmount) * 100)
				.setScale(0, BigDecimal.ROUND_HALF_DOWN).toString());
		params.put("PAY_AMT", new BigDecimal(Double.parseDouble(payTotal.substring(0,
				payTotal.length() - 2)) * 100).setScale(0,
				BigDecimal.ROUND_HALF_DOWN).toString());
		if (!paymentMix.getRedChecked() && !paymentMix.getVchChecked()) {
			voucherStr = "";
			bonusStr = "";
			voucherTotalAmt = "0";
			bonusTotalAmt = "0";
		}
		if (!paymentMix.getRedChecked()) {
			bonusStr = "";
			bonusTotalAmt = "0";
		}
		if (!paymentMix.getVchChecked()) {
			voucherStr = "";
			voucherTotalAmt = "0";
		}
		params.put("VCH_STR", voucherStr);
		params.put("BON_STR", bonusStr);
		params.put("VCH_TOT_AMT", voucherTotalAmt);
		params.put("BON_TOT_AMT", bonusTotalAmt);
		// The charset, request data, certificate, signature and sign type captured from the
		// merchant request are forwarded unchanged; String.valueOf turns a null certificate into
		// the text "null".
		params.put("CHARSET", charset);
		params.put("REQ_DATA", reqData);
		params.put("REQ_CERT", String.valueOf(reqCert));
		params.put("REQ_SIGN", reqSign);
		params.put("SIGN_TYPE", signType);
		params.put("REDUCE_STR", reduceStr);
		InvokeHTTP.getInstance().enqueue("OSDKMCA1/SDK4090140.dom", params,
				new ComHandler() {

					@Override
					protected void onSuccess(Map<String, Object> data) {
						loadingDialog.dismiss();
						Intent intent = new Intent();
						intent.putExtra("status", "SUCCESS");
						showPayResultDialog("支付成功", intent);
					}
				});
	}

	// Pays a scanned-QR order with the bound card, identified by the token held in QrEntity.
	private void requestQrCardPay() {
		loadingDialog.show();
		bonusStr = extras.getString("BON_STR");
		String bonusTotalAmtText = extras.getString("BON_TOT_AMT");
		String bonusAmount = ("".equals(bonusTotalAmtText) || bonusTotalAmtText == null) ? "0"
				: bonusTotalAmtText;
		bonusTotalAmt = new BigDecimal(Double.parseDouble(bonusAmount) * 100)
				.setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
		voucherStr = extras.getString("VCH_STR");
		String voucherTotalAmtText = extras.getString("VCH_TOT_AMT");
		String voucherAmount = ("".equals(voucherTotalAmtText) || voucherTotalAmtText == null) ? "0"
				: voucherTotalAmtText;
		voucherTotalAmt = new BigDecimal(Double.parseDouble(voucherAmount) * 100)
				.setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
		Map<String, String> params = new HashMap<>();
		if ("".equals(cvn2Code) || cvn2Code == null) {
			cvn2Code = "";
		}
		if ("".equals(cardExpiry) || cardExpiry == null) {
			cardExpiry = "";
		}
		// The token was stored by parseRequestParams when the action was qr_pay.
		params.put("TOKEN", QrEntity.getInstance().getQrToken());
		params.put("USRNO", userNo);
		params.put("USRID", userId);
		params.put("REG_EMAIL", "");
		params.put("BNKNO", bankCode);
		params.put("CVN2", cvn2Code);
		params.put("BNKCRDNO", cardNumber);
		params.put("CRDEXPDT", cardExpiry);
		params.put("BNKPHONE", bankPhone);
		params.put("CRDTYP", cardType);
		params.put("CRDHOLDERNM", cardHolderName);
		params.put("ID_NO", idNumber);
		params.put("AGR_NO", agreementNo);
		String payTotal = quickPayAmountText.getText().toString();
		if ("".equals(payTotal) || payTotal == null) {
			payTotal = "0 元";
		}
		String payDebit = accountBalanceText.getText().toString();
		if ("".equals(payDebit) || payDebit == null) {
			payDebit = "0 元";
		}
		String payAmount = amountText.getText().toString();
		payTotalAmount = new BigDecimal(Double.parseDouble(payAmount.substring(0,
				payAmount.length() - 2)) * 100).setScale(0,
				BigDecimal.ROUND_HALF_DOWN).toString();
		params.put("PAYTOTAL", new BigDecimal(Double.parseDouble(payAmount
				.substring(0, payAmount.length() - 2)) * 100).setScale(0,
				BigDecimal.ROUND_HALF_DOWN).toString());
		// ACCOUNT_AMT here is taken from the balance text whether or not the account box is
		// checked.
		params.put("ACCOUNT_AMT", new BigDecimal(Double.parseDouble(payDebit
				.substring(0, payDebit.length() - 2)) * 100).setScale(0,
				BigDecimal.ROUND_HALF_DOWN).toString());
		params.put("PAY_AMT", new BigDecimal(Double.parseDouble(payTotal.substring(0,
				payTotal.length() - 2)) * 100).setScale(0,
				BigDecimal.ROUND_HALF_DOWN).toString());
		if (!paymentMix.getRedChecked() && !paymentMix.getVchChecked()) {
			voucherStr = "";
			bonusStr = "";
			voucherTotalAmt = "0";
			bonusTotalAmt = "0";
		}
		if (!paymentMix.getRedChecked()) {
			bonusStr = "";
			bonusTotalAmt = "0";
		}
		if (!paymentMix.getVchChecked()) {
			voucherStr = "";
			voucherTotalAmt = "0";
		}
		params.put("VCH_STR", voucherStr);
		params.put("BON_STR", bonusStr);
		params.put("VCH_TOT_AMT", voucherTotalAmt);
		params.put("BON_TOT_AMT", bonusTotalAmt);
		params.put("CHARSET", charset);
		params.put("REQ_DATA", reqData);
		params.put("REQ_CERT", String.valueOf(reqCert));
		params.put("REQ_SIGN", reqSign);
		params.put("SIGN_TYPE", signType);
		// On success it shows the same result dialog as the other card payments.
		InvokeHTTP.getInstance().enqueue("OSDKMCA1/SDK4090340.dom", params,
				new ComHandler() {

					@Override
					protected void onSuccess(Map<String, Object> data) {
						loadingDialog.dismiss();
						Intent intent = new Intent();
						intent.putExtra("status", "SUCCESS");
						showPayResultDialog("支付成功", intent);
					}
				});
	}

	/**
	 * 解析请求参数
	 */
	private void parseRequestParams() {
		// Two launch forms are handled: plain extras with no req_data, and a merchant request
		// whose req_data is a JSON string sent with charset, certificate and signature extras.
		if (extras != null) {
			reqData = extras.getString("req_data");
			extras.putString("req_data", reqData);
			// Without req_data, the order details and user ids are read directly from named
			// extras.
			if (reqData == null || reqData.length() == 0) {
				cardAction = extras.getString("cardAction", "noAction");
				DebugUtil.verbose("apk----cardAction------111-----",
						cardAction);
				extras.putString("cardAction", cardAction);
				productDesc = extras.getString("product_name");
				extras.putString("product_desc", productDesc);
				totalAmount = extras.getDouble("total_amount");
				userId = extras.getString("USRID");
				userNo = extras.getString("USRNO");
				relFlag = extras.getString("RELFLG");
				// payAgain keeps the original order numbers and date so requestPayAgain can send
				// them back; a missing NEED_INV_FLG defaults to "00".
				if (cardAction.equals("payAgain")) {

					creditDate = extras.getString("CREDT");
					crTime = extras.getString("CRETM");
					voucherUseFlag = extras.getString("NEED_INV_FLG");
					if ("".equals(voucherUseFlag) || voucherUseFlag == null) {
						voucherUseFlag = "00";
					}
					extras.putString("voucher_use_flag", voucherUseFlag);
					extras.putString("order_date", creditDate + crTime);

					merchantOrderNo = extras.getString("MERORDNO");
					orderNo = extras.getString("ORDNO");
					// The total is rounded to two decimals with HALF_DOWN, for example 12.5
					// becomes "12.50".
					orderAmountStr = new BigDecimal(extras
							.getDouble("total_amount")).setScale(2,
							BigDecimal.ROUND_HALF_DOWN).toString(); // 支付金额
					extras.putDouble("ORD_AMT", totalAmount);
					mercId = extras.getString("merc_id");
					extras.putString("partner_id", mercId);
					// The user number and id are cached in preferences so that isUserLoggedIn and
					// queryTempUserInfo can find them.
					SharePreStore.putValue(context, "USRNO",
							extras.getString("USRNO"));
					// 用户id存入缓存
					SharePreStore.putValue(context, "tempUserId", userId);
					DebugUtil.verbose("app---userId--", userId);
					DebugUtil.verbose("app---userNo--", userNo);

				} else if (cardAction.equals("card_recharge")) {
					// A card recharge hides the balance row, the quick-pay header, the credit card
					// row and the close image, leaving only the debit card path.
					SharePreStore.putValue(context, "checkIn", "1");
					orderAmountStr = new BigDecimal(extras
							.getDouble("total_amount")).setScale(2,
							BigDecimal.ROUND_HALF_DOWN).toString(); // 支付金额
					balanceRow.setVisibility(View.GONE);
					quickPayHeader.setVisibility(View.GONE);
					creditCardRow.setVisibility(View.GONE);
					closeImage.setVisibility(View.GONE);
					extras.putDouble("ORD_AMT", totalAmount);
					// 用户id，用户号存入缓存
					SharePreStore.putValue(context, "USRNO",
							extras.getString("USRNO"));
					SharePreStore.putValue(context, "tempUserId", userId);
				}
				// In this branch the user info query can start here and again at the end of the
				// method.
				if (isUserLoggedIn()) {
					queryTempUserInfo();
				}
			} else {
				// toSafeString is used for every value read in this branch before
				// cardAction.length and equals are called, so null extras cannot throw there.
				charset = StringUtils.toSafeString(extras
						.getString("charset"));
				cardAction = StringUtils.toSafeString(extras
						.getString("action"));
				DebugUtil.verbose("apk----cardAction------2222-----",
						cardAction);
				extras.putString("cardAction", cardAction);
				DebugUtil.debugLog("sqtest-cardAction", String.valueOf(cardAction));
				// A qr_pay request that carries a token is turned into card_pay, and the token
				// plus the QR flags go into the QrEntity singleton for the QR requests that
				// follow.
				if (cardAction.length() != 0 && cardAction.equals("qr_pay")) {
					String qrToken = StringUtils.toSafeString(extras
							.getString("token"));
					if (qrToken.length() != 0) {
						userId = StringUtils.toSafeString(extras
								.getString("USRID"));
						userNo = StringUtils.toSafeString(extras
								.getString("USRNO"));
						cardAction = "card_pay";

						// QrEntity holds the token for requestQrCardPay, buildQrSignData and
						// queryQrOrder.
						QrEntity.getInstance().setQrToken(qrToken);
						QrEntity.getInstance().setGetToken(true);
						QrEntity.getInstance().setCheckPsw(false);
						extras.putString("cardAction", cardAction);
						// 用户号存入缓存
						SharePreStore.putValue(context, "USRNO",
								extras.getString("USRNO"));
						// 用户id存入缓存
						SharePreStore.putValue(context, "tempUserId", userId);
					}
				}

				// The signature fields are kept both in fields and in extras so later requests and
				// child screens can forward them.
				reqCert = StringUtils.toSafeString(extras
						.getString("req_cert"));
				reqSign = StringUtils.toSafeString(extras
						.getString("req_sign"));
				signType = StringUtils.toSafeString(extras
						.getString("sign_type"));

				extras.putString("char_set", charset);
				extras.putString("merchant_cert", reqCert);
				extras.putString("sign_data", reqSign);
				extras.putString("sign_type", signType);

				// The request JSON is parsed into a map; product_desc and total_amount feed the
				// fields, and total_amount must be present and numeric or parseDouble throws.
				Map data = JsonTool.parseObjectMap(reqData);
				productDesc = (String) data.get("product_desc");
				totalAmount = Double.parseDouble("" + data.get("total_amount"));
				// 请求参数中的部分字段以SDK内部的名称保存
				for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
					// Every JSON key is copied into extras, some under renamed keys (version to
					// version_no, service to biz_type, mer_id to partner_id and so on) and the
					// rest as strings under their own name.
					String key = (String) entry.getKey();
					DebugUtil.verbose(key, "" + entry.getValue());
					if (key.equals("total_amount")) {
						extras.putDouble(key,
								Double.parseDouble("" + entry.getValue()));
					} else if (key.equals("valid_num")) {
						String validNumber = "" + entry.getValue();
						// A number written with a decimal part loses its last two characters, so
						// "3.0" becomes "3" and "12.0" becomes "12", before being stored as an
						// int.
						if (validNumber.contains(".") && validNumber.length() > 1) {
							validNumber = validNumber.substring(0,
									validNumber.length() - 2);
							extras.putInt(key, Integer.parseInt(validNumber));
							continue;
						}
						extras.putInt(key, Integer.parseInt(validNumber));
					} else if (key.equals("version"))
						extras.putString("version_no", "" + entry.getValue());
					else if (key.equals("service"))
						extras.putString("biz_type", "" + entry.getValue());
					else if (key.equals("notify_url"))
						extras.putString("offline_notify_url",
								"" + entry.getValue());
					else if (key.equals("req_id"))
						extras.putString("request_id", "" + entry.getValue());
					else if (key.equals("user_id"))
						extras.putString("purchaser_id", "" + entry.getValue());
					else if (key.equals("mer_id"))
						extras.putString("partner_id", "" + entry.getValue());
					else if (key.equals("mer_name"))
						extras.putString("partner_name", "" + entry.getValue());
					else if (key.equals("back_param"))
						extras.putString("attach_param", "" + entry.getValue());
					else if (key.equals("order_time"))
						extras.putString("order_date", "" + entry.getValue());
					else
						extras.putString(key, "" + entry.getValue());

				}
			}
			// Whichever branch ran, the total is shown and stored as a "0.00" string, for example
			// 99.9 becomes "99.90", and it seeds paymentMix's order total.
			DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			orderPriceText = decimalFormat.format(Double.parseDouble(""
					+ totalAmount));
			extras.putString("order_price", orderPriceText);
			paymentMix.setOrderTotalMoney(orderPriceText);

			// Loads the balance and amounts only when a user id is cached; otherwise onCreate
			// starts the login screen.
			if (isUserLoggedIn()) {
				queryTempUserInfo();
			}
		}

	}

	/**
	 * 判断当前是否有登录用户信息
	 */
	private boolean isUserLoggedIn() {
		// A user counts as logged in when the cached tempUserId is non-null and non-empty; the
		// value is also kept in tempUserIdCheck.
		tempUserIdCheck = SharePreStore.getStoredString(context,
				"tempUserId");
		return tempUserIdCheck != null && !"".equals(tempUserIdCheck);
	}

	/**
	 * 获取当前用户的最新信息
	 */
	private void queryTempUserInfo() {
		// The loading dialog opened here is closed by the queryBalanceForPay callback, because
		// this success handler does not close it.
		loadingDialog.show();
		// 获取用户id
		userId = SharePreStore.getStoredString(context, "tempUserId");
		userNo = SharePreStore.getStoredString(context, "USRNO");
		InvokeHTTP invoker = InvokeHTTP.getInstance();
		Map<String, String> params = new HashMap<>();
		params.put("USRID", userId);
		params.put("USRNO", userNo);
		params.put("REG_EMAIL", "");
		invoker.enqueue("OAPPMCA1/APP4080630.dom", params, new ComHandler() {

			@Override
			protected void onSuccess(Map<String, Object> data) {
				// CURACBAL is formatted to two decimals and shown in both balance labels before
				// queryBalanceForPay runs, because the allocation and the account checkbox read
				// accountBalanceStr.
				accountBalanceStr = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(Double
						.parseDouble(StringUtils.toSafeString(data.get("CURACBAL"))));
				balanceText.setText(accountBalanceStr + " 元");
				accountBalanceText.setText(accountBalanceStr + " 元");
				queryBalanceForPay();
			}
		});

	}


	// Adds up what the checked methods cover, in yuan: the account amount only if its box is
	// checked, the credit and debit amounts as displayed, and the red packet and voucher money
	// only when their flags are set.
	final String sumCheckedAmount() {
		Boolean accountCheckValue = accountCheck.isChecked();
		String accountAmount = "";
		String creditAmountValue = "";
		String swipPayAmount = "";

		DebugUtil.verbose("apk-----cb_ACC---",
				accountCheckValue + "");
		// An unchecked account contributes "0.00 元" so the suffix strip below still works.
		if (accountCheckValue) {
			accountAmount = accountBalanceText.getText().toString();
		} else {
			accountAmount = "0.00 元";
		}
		creditAmountValue = creditAmountText.getText().toString();
		swipPayAmount = debitAmountText.getText().toString();

		HiAmt accountAmt = ("".equals(accountAmount) || accountAmount == null) ? new HiAmt(
				"0") : new HiAmt(accountAmount.substring(0,
				accountAmount.length() - 2));
		HiAmt quickPayAmt = ("".equals(creditAmountValue) || creditAmountValue == null) ? new HiAmt(
				"0") : new HiAmt(creditAmountValue.substring(0,
				creditAmountValue.length() - 2));
		HiAmt swipPayAmt = ("".equals(swipPayAmount) || swipPayAmount == null) ? new HiAmt(
				"0") : new HiAmt(
				swipPayAmount.substring(0, swipPayAmount.length() - 2));

		// Example: 50.00 on the account, 30.00 on the credit card, 0.00 debit and a checked 20
		// voucher add up to 100.00.
		HiAmt addAmtFinally = new HiAmt("0").add(new HiAmt[] { accountAmt,
				quickPayAmt, swipPayAmt,
				new HiAmt(paymentMix.getRedChecked() ? paymentMix.getRedMoney() : "0"),
				new HiAmt(paymentMix.getVchChecked() ? paymentMix.getVchMoney() : "0") });

		return addAmtFinally.toString();
	}

	// Gives the amount due as text, the same way showPaymentAmounts computes it from
	// balanceAmtStr.
	private String getAccountBalanceText() {
		String amountValue = String.valueOf(balanceAmtStr) + " 元";

		HiAmt accountBalance = ("".equals(amountValue) || amountValue == null) ? new HiAmt(
				"0") : new HiAmt(amountValue.substring(0,
				amountValue.length() - 2));

		return accountBalance.subtract(new HiAmt[] { new HiAmt("0") })
				.toString();
	}

	// Attaches one listener to each payment checkbox; it runs after every successful
	// queryBalanceForPay, and each setter replaces the previous listener so none are stacked.
	void setCheckListeners() {
		// Captures the order total (balanceAmtStr) once, and each listener resets paymentMix's
		// order total to it before asking PaymentOrder.allocatePayment to split it again.
		final Double accountBalance = Double.valueOf(balanceAmtStr);

		debitCheck.requestFocus();
		accountCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				paymentMix.setAccChecked(checked);
				// Checking the account offers the full balance and lets the allocator decide how
				// much of it is used; unchecking offers 0.
				paymentMix.setAccMoney(checked ? accountBalanceStr : "0");
				paymentMix.setOrderTotalMoney(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US))
						.format(accountBalance));
				showPaymentAmounts(PaymentOrder.allocatePayment(paymentMix));
			}
		});

		debitCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				paymentMix.setSwipChecked(checked);
				// Unchecking a card method zeroes its money; checking it leaves the amount for the
				// allocator to fill.
				if (!checked) {
					paymentMix.setSwipMoney("0");
				}
				paymentMix.setOrderTotalMoney(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US))
						.format(accountBalance));
				showPaymentAmounts(PaymentOrder.allocatePayment(paymentMix));
			}
		});

		creditCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				paymentMix.setQuickChecked(checked);
				if (!checked) {
					paymentMix.setQuickMoney("0");
				}
				paymentMix.setOrderTotalMoney(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US))
						.format(accountBalance));
				showPaymentAmounts(PaymentOrder.allocatePayment(paymentMix));
			}
		});

		// Checking UnionPay unchecks the other three boxes, which fires their listeners and
		// reallocates the total without them.
		unionPayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				if (checked) {
					accountCheck.setChecked(false);
					debitCheck.setChecked(false);
					creditCheck.setChecked(false);
				}
			}
		});
	}

	// Sets to "0" the money of each method whose argument is true, with the same argument order as
	// fillMissingCheckFlags: the first zeroes the voucher money and the second the red packet
	// money.
	static void clearUncheckedMoney(PaymentMix paymentMix,
			Boolean redDisplay, Boolean vchDisplay, Boolean accDisplay,
			Boolean swipDisplay, Boolean quickDisplay) {
		if (redDisplay) {
			paymentMix.setVchMoney("0");
		}
		if (vchDisplay) {
			paymentMix.setRedMoney("0");
		}
		if (accDisplay) {
			paymentMix.setAccMoney("0");
		}
		if (swipDisplay) {
			paymentMix.setSwipMoney("0");
		}
		if (quickDisplay) {
			paymentMix.setQuickMoney("0");
		}
	}

	// Validates the split and sends the user to the right payment screen; the order of the
	// branches decides which method wins when several are checked.
	private void checkAndPay() {
		DebugUtil.verbose("apk--finalOrderPrice----",
				String.valueOf(extras.getDouble("finalOrderPrice")));
		DebugUtil.verbose("apk--addMoney----",
				"" + Double.valueOf(sumCheckedAmount()));
		// The checked amounts must add up exactly to finalOrderPrice, compared as doubles with ==;
		// any gap, in either direction, ends in the insufficient-balance toast.
		if ((extras.getDouble("finalOrderPrice")) == Double
				.valueOf(sumCheckedAmount())) {
			// With nothing checked, including red packets and vouchers, nothing is submitted.
			if (!paymentMix.getRedChecked() && !paymentMix.getVchChecked()
					&& !paymentMix.getSwipChecked()
					&& !paymentMix.getAccChecked()
					&& !paymentMix.getQuickChecked()) {
				showToast("请选择一种支付方式进行支付，谢谢");
			} else {
				// Each clause of this condition needs the credit (quick) box, so it is true
				// exactly when that box is checked, whatever else is selected.
				if (((paymentMix.getRedChecked() || paymentMix.getVchChecked()) && (paymentMix
						.getQuickChecked()))
						|| (paymentMix.getQuickChecked())
						|| ((paymentMix.getRedChecked() || paymentMix
								.getVchChecked())
								&& (paymentMix.getAccChecked()) && (paymentMix
								.getQuickChecked()))
						|| ((paymentMix.getAccChecked()) && (paymentMix
								.getQuickChecked()))) {
					// A card must have been bound in this session before the quick-pay dialog
					// opens; its result returns as REQUEST_QUICK_PAY_DIALOG.
					if (noBankCardBound) {
						showToast("请先选择要支付的银行卡");
					} else { // 快捷支付弹框
						// The action sent to the dialog keeps payAgain, maps sharing_pay to
						// quick_sharing and anything else to quick_pay.
						if (cardAction.equals("payAgain")) {
							extras.putString("cardAction", "payAgain");
						} else {
							if (cardAction.equals("sharing_pay")) {
								extras.putString("cardAction", "quick_sharing");
							} else {
								extras.putString("cardAction", "quick_pay");
							}
						}
						navigateForResult(QuickPayDialog.class, extras,
								REQUEST_QUICK_PAY_DIALOG);
					}

				} else {
					// Reached only when credit is unchecked; every clause needs the debit (swipe)
					// box, so a debit payment uses the same quick-pay dialog.
					if (((paymentMix.getRedChecked() || paymentMix
							.getVchChecked())
							&& (paymentMix.getSwipChecked()))
							|| (paymentMix.getSwipChecked())
							|| ((paymentMix.getRedChecked() || paymentMix
									.getVchChecked())
									&& (paymentMix.getAccChecked()) && (paymentMix
									.getSwipChecked()))
							|| ((paymentMix.getAccChecked()) && (paymentMix
									.getSwipChecked()))) {
						if (noBankCardBound) {
							showToast("请先绑定银行卡");
						} else {
							if (cardAction.equals("payAgain")) {
								extras.putString("cardAction", "payAgain");
							} else {
								if (cardAction.equals("sharing_pay")) {
									extras.putString("cardAction", "quick_sharing");
								} else {
									extras.putString("cardAction", "quick_pay");
								}
							}
							navigateForResult(QuickPayDialog.class, extras,
									REQUEST_QUICK_PAY_DIALOG);
						}
					} else {
						// The account path: the amount due text, minus its suffix, goes out as
						// PAY_AMT, for example "80.00 元" becomes "80.00".
						if (((paymentMix.getAccChecked()) || (paymentMix
								.getAccChecked() && (paymentMix.getRedChecked() || paymentMix
								.getVchChecked())))) {
							String orderPrice = amountText.getText()
									.toString();
							extras.putString("PAY_AMT", orderPrice
									.substring(0, orderPrice.length() - 2));
							payWithAccount();
						} else {
							// Only red packets or vouchers are checked: this is allowed only when
							// they cover the whole order, which shows as exactly "0.00 元" due.
							if ((paymentMix.getRedChecked() || paymentMix
									.getVchChecked())
									&& (!paymentMix.getAccChecked())
									&& (!paymentMix.getQuickChecked())
									&& (!paymentMix.getSwipChecked())) {
								if (("0.00 元").equals(amountText.getText()
										.toString())) {
									extras.putString("PAY_AMT", "0.00");
									payWithAccount();
								} else {
									showToast("请选择一种支付方式支付剩余金额，谢谢");
								}

							}
						}
					}
				}
			}
		} else {
			// Also shown when the checked amounts exceed the total, since any mismatch leads here.
			showToast("账户余额不足，请进行充值，谢谢");
		}
	}

	/**
	 * 生成二维码支付的签名数据
	 */
	private void buildQrSignData() {
		// Builds and signs the per-payment data for the UnionPay QR flow; a failure leaves
		// signData and pubCert null, which requestQrUnionPay checks for.
		try {
			if (("".equals(redPacketStr) || redPacketStr == null)) {
				redPacketStr = "";
			}
			if (("".equals(voucherRawStr) || voucherRawStr == null)) {
				voucherRawStr = "";
			}
			String payAmtText = extras.getString("PAY_AMT");
			// A missing PAY_AMT falls back to the order total formatted to two places; every
			// amount is converted to cents before signing.
			String payAmt = ("".equals(payAmtText) || payAmtText == null) ? StringUtils
					.formatDecimal(totalAmount, 2) : payAmtText;
			// Example: a bonusTotal of 5.5 yuan gives 550.0 before formatting to zero decimals.
			String bonTotAmt = StringUtils.formatDecimal(bonusTotal * 100, 0);
			String vchTotAmt = StringUtils.formatDecimal(voucherTotal * 100, 0);
			String payAmtCents = StringUtils.formatDecimal(
					StringUtils.toSafeDouble(payAmt) * 100, 0);

			GsonBuilder builder = new GsonBuilder();
			builder.excludeFieldsWithoutExposeAnnotation();
			Gson gson = builder.create();

			// A LinkedHashMap keeps the keys in insertion order, so the signed JSON and the
			// PER_DATA sent later are the same string.
			Map map = new LinkedHashMap();
			map.put("TOKEN", QrEntity.getInstance().getQrToken());
			map.put("BON_TOT_AMT", bonTotAmt);
			map.put("VCH_TOT_AMT", String.valueOf(vchTotAmt));
			map.put("BON_STR", redPacketStr);
			map.put("VCH_STR", voucherRawStr);
			map.put("REDUCE_STR",
					StringUtils.toSafeString(extras
							.getString("PrdProperty")));
			map.put("PAY_AMT", payAmtCents);
			accountDataJson = gson.toJson(map);

			// The JSON is signed with the keystore named in Config and the user number; the
			// returned map supplies the signature and the public certificate.
			Map<String, String> signMap = X509CertUtil.signData(
					accountDataJson, Config.keystorePath,
					"www.demopay.example", userNo);

			signData = signMap.get("sign_data");
			pubCert = signMap.get("pub_cert");
			DebugUtil.verbose("QR-sdksignString", String.valueOf(signData));
			DebugUtil.verbose("QR-account_data", String.valueOf(accountDataJson));
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception clears both outputs so the caller stops instead of sending values from
			// an earlier signing.
			signData = null;
			pubCert = null;
		}
	}

	/**
	 * 在二维码结算界面选择银联二维码支付
	 */
	private void requestQrUnionPay() {
		// Signs first and sends nothing when signing fails; the server reply supplies TN_NO, the
		// trade number that the UnionPay app is started with.
		loadingDialog.show();
		buildQrSignData();
		if (signData == null || pubCert == null) {
			loadingDialog.dismiss();
			showToast("签名失败");
			return;
		}
		InvokeHTTP invoker = InvokeHTTP.getInstance();
		Map<String, String> params = new HashMap<>();
		params.put("USRID", userId);
		params.put("USRNO", userNo);
		params.put("REG_EMAIL", "");
		params.put("CHARSET", charset);
		params.put("REQ_DATA", reqData);
		DebugUtil.verbose("req_data", String.valueOf(reqData));
		params.put("PER_DATA", accountDataJson);
		params.put("PER_CERT", String.valueOf(pubCert));
		params.put("PER_SIGN", signData);
		params.put("SIGN_TYPE", signType);
		// The signed data, its certificate and signature go out as PER_DATA, PER_CERT and PER_SIGN
		// alongside the merchant's REQ_DATA.
		invoker.enqueue("OSDKMCA1/SDK4090320.dom", params, new ComHandler() {
			@Override
			protected void onSuccess(Map<String, Object> data) {
				loadingDialog.dismiss();
				// cardAction becomes "pay" before launch, so a later quick-pay result would go to
				// requestCardPay.
				transOrderNo = StringUtils.toSafeString(data
						.get("TN_NO"));
				cardAction = "pay";
				extras.putString("cardAction", cardAction);
				startUnionPayApp();
			}
		});
	}

	// Posts the user id and QR token; on success it only closes the loading dialog.
	void queryQrOrder() {
		loadingDialog.show();
		Map<String, String> params = new HashMap<>();
		params.put("USRID", userId);
		params.put("TOKEN", QrEntity.getInstance().getQrToken());
		InvokeHTTP.getInstance().enqueue("OSDKMCA1/SDK4090281.dom", params,
				new ComHandler() {
					@Override
					protected void onSuccess(Map<String, Object> data) {
						loadingDialog.dismiss();
					}
				});
	}

	// Final step of loading: it sends the order amount in cents, then on success sets the payable
	// total and builds the first split.
	final void queryBalanceForPay() {
		loadingDialog.show();
		InvokeHTTP invoker = InvokeHTTP.getInstance();
		String payAccountAmount = orderPriceText;
		String payAccountRMB = "";

		// Example: orderPriceText "99.90" times 100 is about 9990.0, and HALF_DOWN to zero places
		// gives TXNAMT "9990".
		BigDecimal bigDecimal = new BigDecimal((Double
				.parseDouble(payAccountAmount) * 100));
		payAccountRMB = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_DOWN)
				.toString();

		Map<String, String> params = new HashMap<>();
		// 获取用户id
		params.put("USRID", userId);
		params.put("USRNO", userNo);
		// voucher_use_flag is put in extras only by the payAgain path; otherwise it defaults to
		// "00".
		voucherUseFlag = extras.getString("voucher_use_flag");
		if ("".equals(voucherUseFlag) || voucherUseFlag == null) {
			voucherUseFlag = "00";
		}
		params.put("USEFLAG", voucherUseFlag);
		params.put("MERCID", extras.getString("partner_id"));

		params.put("TXNAMT", payAccountRMB);
		DebugUtil.verbose("app----", "USRID:"+userId+" "+"USRNO:"+userNo+" "+"MERCID:"+extras.getString("partner_id")+" "+"TXNAMT:"+payAccountRMB);
		invoker.enqueue("OSDKMCA1/SDK4090270.dom", params, new ComHandler() {

			@Override
			protected void onSuccess(Map<String, Object> data) {
				loadingDialog.dismiss();
				// The payable total is set from the local order price, not from the server reply,
				// and finalOrderPrice is what checkAndPay compares the checked sum against.
				balanceAmtStr = orderPriceText;
				extras.putDouble("finalOrderPrice",
						Double.parseDouble(balanceAmtStr));
				// Flags are defaulted and all money zeroed before allocation so the first split
				// starts from nothing selected; then listeners are attached, after balanceAmtStr
				// is set.
				fillMissingCheckFlags(paymentMix, true, true, true, true, true);
				clearUncheckedMoney(paymentMix, true, true, true, true, true);
				showPaymentAmounts(PaymentOrder.allocatePayment(paymentMix));
				setCheckListeners();
			}

		});
	}

	/**
	 * 获取请求的签名
	 */
	private void queryPayParamsSign() {
		// Sends the merchant request JSON as srcData to the configured signing page; on success it
		// only closes the loading dialog.
		loadingDialog.show();
		InvokeHTTP invoker = InvokeHTTP.getInstance();
		Map<String, String> params = new HashMap<>();
		params.put("srcData", buildReqDataJson());
		invoker.enqueue(Config.rsaSignPage, params, new ComHandler() {

			@Override
			protected void onSuccess(Map<String, Object> data) {
				loadingDialog.dismiss();
			}
		});
	}

	/**
	 * 请求银联支付的交易号
	 */
	void requestQuickPayData() {
		// Requests a UnionPay trade number for the merchant request and launches the app with
		// BANK_TN_NO from the reply.
		loadingDialog.show();
		InvokeHTTP invoker = InvokeHTTP.getInstance();
		Map<String, String> params = new HashMap<>();
		params.put("charset", charset);
		// req_data is re-serialized through buildReqDataJson rather than sent as it arrived.
		params.put("req_data", buildReqDataJson());
		params.put("req_cert", reqCert);
		params.put("req_sign", reqSign);
		params.put("sign_type", signType);
		invoker.enqueue("OSDKMCA1/SDK4090380.dom", params, new ComHandler() {
			@Override
			protected void onSuccess(Map<String, Object> data) {
				loadingDialog.dismiss();
				transOrderNo = StringUtils.toSafeString(data.get("BANK_TN_NO"));
				cardAction = "pay";
				extras.putString("cardAction", cardAction);
				startUnionPayApp();
			}
		});
	}

	// Parses reqData into a map and writes it back out with Gson, so the JSON text sent follows
	// Gson's formatting of that map.
	final String buildReqDataJson() {
		Map<String, Object> reqMap = JsonTool.parseObjectMap(reqData);
		return new Gson().toJson(reqMap);
	}

	/**
	 * 启动银联APP
	 */
	void startUnionPayApp() {
		// Starts the UnionPay payment with transOrderNo; a launch failure is caught and reported
		// with a toast instead of crashing the screen.
		try {
			DebugUtil.errorLog("交易号", transOrderNo);
			// Set before the launch so the next onActivityResult handles the UnionPay result even
			// if startPayByJAR then throws.
			pendingResult = true;
			UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
					transOrderNo, Config.defaultCode);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("银联启动失败");
		}
	}

	// The checks below are independent ifs, not an else chain, so one result can trigger several
	// branches; they test either requestCode or resultCode, depending on the branch.
	@SuppressLint("DefaultLocale")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child payment screen that returns status SUCCESS makes this screen return all its
		// extras, with status "Success", and close.
		if (resultCode == RESULT_PAY_SUCCESS) {
			if (data != null) {
				if ("SUCCESS".equals(data.getExtras().getString("status"))) {
					// 支付成功后关闭当前界面
					extras.putString("status", "Success");
					Intent intent2 = new Intent();
					intent2.putExtras(extras);
					setResult(RESULT_PAY_SUCCESS, intent2);
					this.finish();
				}
			}
		}

		// Result of the login or account screen; RESULT_OK here is this class's value 1.
		if (REQUEST_PASSWORD_INPUT == requestCode) {
			if (RESULT_OK == resultCode) {
				// Clearing the boxes fires their listeners, which reallocate using the old total
				// before the refreshed balance is loaded.
				accountCheck.setChecked(false);
				debitCheck.setChecked(false);
				creditCheck.setChecked(false);
				unionPayCheck.setChecked(false);

				DebugUtil.verbose("apk-------", "------进来了-----");
				// data is assumed non-null here; the password, name, drawable balance, server time
				// and RELFLG all come from its extras.
				payPassword = data.getExtras().getString("PAYPWD");
				extras.putString("payPwd", payPassword);
				userName = data.getExtras().getString("USRCNM");
				String drawBalance = data.getExtras().getString("DRW_BAL");
				String serverTime = data.getExtras().getString("SERTM");
				accountBalanceValue = Double.parseDouble(drawBalance);
				relFlag = data.getExtras().getString("RELFLG");
				accountBalanceStr = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(Double
						.parseDouble(drawBalance));
				// 获取到人民币余额，并更新界面
				balanceText.setText(String.valueOf(accountBalanceStr) + " 元");
				accountBalanceText.setText(String.valueOf(accountBalanceStr) + " 元");
				// The formatted balance is cached in preferences and the user id is cached again
				// so later launches skip the login screen.
				SharePreStore.putValue(context, "tempDRW_BAL", accountBalanceStr);
				// 获取用户id
				userId = data.getExtras().getString("USRID");
				userNo = SharePreStore.getStoredString(context, "USRNO");
				// 用户id存入缓存
				SharePreStore.putValue(context, "tempUserId", userId);
				extras.putString("USRCNM", userName);
				extras.putString("USRID", userId);
				extras.putString("DRW_BAL", accountBalanceStr);
				extras.putString("USRNO",
						SharePreStore.getStoredString(context, "USRNO"));
				extras.putString("SERTM", serverTime);
				extras.putString("RELFLG", relFlag);
				data.getExtras().getString("MSGLOGIN");

				// Reloads the payable total and split with the new balance and user, and attaches
				// the listeners again.
				queryBalanceForPay();

			}
			// A back result closes the checkout as FAILED only when its extras say back=="back"; a
			// null intent, as from a screen closed without setResult, always closes it.
			if (RESULT_BACK == resultCode) {
				if (data != null) {
					backResult = data.getExtras().getString("back");
					if (backResult != null && backResult.length() != 0
							&& backResult.equals("back")) {
						Intent intent2 = new Intent();
						Bundle mBundle = new Bundle();
						mBundle.putString("status", "FAILED");
						intent2.putExtras(mBundle);
						setResult(RESULT_FINISH, intent2);
						this.finish();
					}
				} else {
					// The FAILED status is returned with RESULT_FINISH so the caller sees the same
					// code as other terminal outcomes.
					Intent intent2 = new Intent();
					Bundle mBundle = new Bundle();
					mBundle.putString("status", "FAILED");
					intent2.putExtras(mBundle);
					setResult(RESULT_FINISH, intent2);
					this.finish();
				}
			}
		}
		// After a successful login the password screen is opened, and its result then goes through
		// the branch above.
		if (REQUEST_LOGIN == requestCode) {
			if (RESULT_OK == resultCode) {
				navigateForResult(LoginActivity.class, extras,
						REQUEST_PASSWORD_INPUT);
			}
		}

		// A child screen that finishes is passed straight back to the caller unless its status is
		// "none"; data must be non-null here.
		if (RESULT_FINISH == resultCode) {
			for (String key : data.getExtras().keySet()) {
				DebugUtil.verbose(key, ""
						+ data.getExtras().get(key));
			}
			String intentData = data.getExtras().getString("status");
			if (intentData != null && intentData.equals("none")) {
			} else {
				setResult(RESULT_FINISH, data);
				this.finish();
			}
		}

		// Red packet and voucher selections both come back with this result code and are told
		// apart by the "come" extra.
		if (REQUEST_RED_PACKET == resultCode) {

			// For red packets: store the selection, default any missing flags, zero the money of
			// unchecked methods while keeping the account at full balance if checked, then
			// reallocate.
			if (data.getExtras().getString("come").equals("red_packet")) {

				redPacketStr = data.getExtras().getString("BON_STR");
				bonusTotal = data.getExtras().getDouble("BON_TOT_AMT");
				bonusLimit = data.getExtras().getString("BON_LIM");

				paymentMix.setRedMoney(String.valueOf(bonusTotal));

				extras.putString("BON_STR", redPacketStr);
				extras.putString("BON_TOT_AMT", String.valueOf(bonusTotal));

				// A voucher that is already checked keeps its money; otherwise its money is
				// cleared in the calls below.
				fillMissingCheckFlags(paymentMix, true, false, true, true, true);

				if (paymentMix.getVchChecked()) {
					if (paymentMix.getAccChecked()) {
						paymentMix.setAccMoney(accountBalanceStr);
						clearUncheckedMoney(paymentMix, false, false, false,
								true, true);
					} else {
						clearUncheckedMoney(paymentMix, false, false, true,
								true, true);
					}
				} else {
					if (paymentMix.getAccChecked()) {
						paymentMix.setAccMoney(accountBalanceStr);
						clearUncheckedMoney(paymentMix, true, false, false,
								true, true);
					} else {
						clearUncheckedMoney(paymentMix, true, false, true,
								true, true);
					}
				}

				// 如果红包值不为零，则勾选红包
				if ((redPacketStr != null && !"".equals(redPacketStr))
						&& bonusTotal != 0) {
					// The red packet counts as checked only when a selection string exists and its
					// total is non-zero; an empty choice unchecks it.
					paymentMix.setRedChecked(true);
				} else {
					paymentMix.setRedChecked(false);
				}

				// 按当前更新后的金额重新计算
				PaymentMix tmp = PaymentOrder.allocatePayment(paymentMix);
				// The split is recomputed and redrawn from the updated paymentMix.
				showPaymentAmounts(tmp);

				// When the account is not used, the label shows the full balance again instead of
				// the allocated share of 0.
				if (!paymentMix.getAccChecked()) {
					balanceLabel.setText("账户余额");
					accountBalanceText.setText(String.valueOf(accountBalanceStr) + " 元");
				}
			} else { // 代金券的返回
				// The voucher branch mirrors the red packet branch with the two roles swapped.
				voucherRawStr = data.getExtras().getString("VCH_STR");
				voucherTotal = data.getExtras().getDouble("VCH_TOT_AMT");
				extras.putString("VCH_STR", voucherRawStr);
				extras.putString("VCH_TOT_AMT", String.valueOf(voucherTotal));
				paymentMix.setVchMoney(String.valueOf(voucherTotal));

				// A red packet that is already checked keeps its money; otherwise its money is
				// cleared in the calls below.
				fillMissingCheckFlags(paymentMix, false, true, true, true, true);

				if (paymentMix.getRedChecked()) {
					if (paymentMix.getAccChecked()) {
						paymentMix.setAccMoney(accountBalanceStr);
						clearUncheckedMoney(paymentMix, false, false, false,
								true, true);

					} else {
						clearUncheckedMoney(paymentMix, false, false, true,
								true, true);
					}
				} else {
					if (paymentMix.getAccChecked()) {
						paymentMix.setAccMoney(accountBalanceStr);
						clearUncheckedMoney(paymentMix, false, true, false,
								true, true);
					} else {
						clearUncheckedMoney(paymentMix, false, true, true, true,
								true);
					}
				}

				// 如果代金券值不为零，则勾选代金券
				if ((voucherRawStr != null && !"".equals(voucherRawStr))
						&& voucherTotal != 0) {
					paymentMix.setVchChecked(true);
				} else {
					paymentMix.setVchChecked(false);
				}

				// 按当前更新后的金额重新计算
				PaymentMix tmp = PaymentOrder.allocatePayment(paymentMix);
				showPaymentAmounts(tmp);

				if (!paymentMix.getAccChecked()) {
					balanceLabel.setText("账户余额");
					accountBalanceText.setText(String.valueOf(accountBalanceStr) + " 元");
				}
			}
		}

		// 接收绑定的卡号信息
		if (REQUEST_BANK_CARD_ADD == resultCode) {
			// A bound credit card unlocks card payment and is selected for the quick-pay method;
			// its details are kept in fields for the request builders.
			noBankCardBound = false;

			agreementNo = data.getExtras().getString("AGR_NO");
			// BNKNO is upper-cased; a missing BNKNO extra makes toUpperCase throw.
			bankCode = data.getExtras().getString("BNKNO").toUpperCase();
			cvn2Code = data.getExtras().getString("CVN2");
			cardNumber = data.getExtras().getString("BNKCRDNO");
			cardExpiry = data.getExtras().getString("CRDEXPDT");
			bankPhone = data.getExtras().getString("BNKPHONE");
			cardType = data.getExtras().getString("CRDTYP");
			cardHolderName = data.getExtras().getString("CRDHOLDERNM");
			idNumber = data.getExtras().getString("ID_NO");

			QrEntity.getInstance().isCheckPsw();

			// 添加成功以后，默认把该卡作为付款卡
			passwordLayout.setVisibility(View.GONE);
			// Checking the box fires its listener, which sets the quick flag and reallocates; the
			// flag is then set again directly.
			creditCheck.setChecked(true);
			paymentMix.setQuickChecked(true);
			quickPayAmountText.setVisibility(View.VISIBLE);
			creditCheck.setVisibility(View.VISIBLE);
			creditCardSection.setVisibility(View.GONE);
			DebugUtil.debugLog("QR-mBnkNum2", String.valueOf(cardNumber));
			// Shows the last four digits, so a number ending in 1234 shows 尾号（1234）; the number
			// must be at least four characters long.
			String tail = cardNumber.substring(
					cardNumber.length() - 4, cardNumber.length());
			creditTailText.setText("尾号（" + tail + "）");

		}
		// A swiped debit card is handled like a credit card binding but without CVN2 or expiry,
		// and selects the debit method instead.
		if (REQUEST_SWIPE_BIND == resultCode) {
			noBankCardBound = false;

			agreementNo = data.getExtras().getString("AGR_NO");
			bankCode = data.getExtras().getString("BNKNO").toUpperCase();
			cardNumber = data.getExtras().getString("BNKCRDNO");
			bankPhone = data.getExtras().getString("BNKPHONE");
			cardType = data.getExtras().getString("CRDTYP");
			cardHolderName = data.getExtras().getString("CRDHOLDERNM");
			idNumber = data.getExtras().getString("ID_NO");

			QrEntity.getInstance().isCheckPsw();

			// 添加成功以后，默认把该卡作为付款卡
			passwordLayout.setVisibility(View.GONE);
			debitCheck.setChecked(true);
			paymentMix.setSwipChecked(true);
			quickPayAmountText.setVisibility(View.VISIBLE);
			debitCheck.setVisibility(View.VISIBLE);
			debitCardSection.setVisibility(View.GONE);
			String tail = cardNumber.substring(
					cardNumber.length() - 4, cardNumber.length());
			debitTailText.setText("尾号（" + tail + "）");
		}

		// Once the UnionPay permission screen returns, the QR UnionPay payment is signed and sent.
		if (REQUEST_UNIONPAY_PERMIT == resultCode) {
			requestQrUnionPay();
		}

		// The quick-pay dialog returns the password; the request sent depends on the cardAction
		// field, not on the value that was put in extras.
		if (REQUEST_QUICK_PAY_DIALOG == resultCode) {
			payPassword = data.getExtras().getString("PAYPWD");
			DebugUtil.verbose("apk--cardAction-", String.valueOf(cardAction));
			extras.putString("payPwd", payPassword);
			// payAgain re-submits the old order, card_recharge tops up the account, and every
			// other action, including "pay" and card_pay, goes through requestCardPay.
			if ("payAgain".equals(cardAction)) {
				requestPayAgain();
			} else if ("card_recharge".equals(cardAction)) {
				requestCardRecharge();
			} else {
				requestCardPay();
			}
		}

		// Runs after a UnionPay launch, whatever the request code: the pay_result extra becomes
		// the status, and only a "success" result, in any letter case, closes the screen.
		if (pendingResult) {
			pendingResult = false;
			Intent intent2 = new Intent();
			Bundle mBundle = new Bundle();
			if (data != null) {
				mBundle.putString("status", data.getExtras().getString("pay_result"));
			}
			intent2.putExtras(mBundle);
			// Any other outcome leaves the checkout open so the user can choose again.
			if (data != null
					&& data.getExtras().getString("pay_result")
							.equalsIgnoreCase("success")) {
				setResult(RESULT_FINISH, intent2);
				finish();
			}
		}
	}

	// The back key finishes every registered payment screen, this one included; other keys return
	// false without being handled here.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 返回键关闭所有支付界面
			for (int index = 0; index < ActivityList.activityList.size(); index++) {
				// Null entries in the shared list are skipped; entries are not removed from the
				// list here.
				if (ActivityList.activityList.get(index) != null) {
					ActivityList.activityList.get(index).finish();
				}
			}
			handled = true;
			break;
		default:
			break;
		}
		// true only for back, which stops the default back handling after the screens have been
		// finished.
		return handled;
	}
}
