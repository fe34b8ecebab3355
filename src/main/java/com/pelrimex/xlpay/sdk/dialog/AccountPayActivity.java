/*
 * Runs the account-balance payment screen: it shows the payer and order total, takes a six-digit
 * payment password in a secure input plugin, and submits the payment to the backend. A pay tap
 * first fetches the server time (APP4080720) and loads the stored login public certificate into
 * the password field. After that, the Handler chains the steps by message code: 0 checks the
 * password with SDK4090010; 1 pays through SDK4090120, or through the signed SDK4090320 when
 * QrEntity reports a token; 2 queries an existing order through SDK4090070 for a repeated payment.
 * The Bundle extras is the shared state. onCreate, the login result and the balance fetch copy the
 * merchant's charset, req_cert and req_sign entries into the keys loadPayParams reads, and message
 * 3 then rebinds the views and reloads the parameters. Server replies are copied back into extras
 * and handed to the success or failure activity, and onActivityResult passes their results up to
 * the caller.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.cloudcore.iprotect.plugin.CEditTextAttrSet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelrimex.xlpay.sdk.LoginActivity;
import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.UpdatePwdInputTelNumActivity;
import com.pelrimex.xlpay.sdk.app.Config;
import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.entity.QrEntity;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP.InvokeCallback;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.JsonTool;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xlpay.sdk.utils.X509CertUtil;
import com.pelrimex.xplay.sdk.ui.UI_JarDialogFindPayPwd;
import com.pelrimex.xplay.sdk.ui.UI_JarDialogTip;
import com.pelrimex.xplay.sdk.ui.UI_JarInputTfaccountDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 余额支付输入密码界面
 */
@TargetApi(16)
public class AccountPayActivity extends BaseActivity {
    /**
     * Handler message codes 3 and 4. Codes 0, 1 and 2 are bare literals in handleMessage, and
     * onCreate and onActivityResult send the literal 3, which is this value.
     */
    private static final int MSG_REFRESH = 0x003;
    private static final int MSG_BALANCE = 0x004;
    /**
     * Builds the whole content view in onCreate. initViews takes every widget from it, so it must
     * exist before initViews runs.
     */
    public UI_JarInputTfaccountDialog inputDialog;
    public UI_JarDialogTip tipDialog;
    public UI_JarDialogFindPayPwd payPwdDialog;
    private LinearLayout headerLayout;
    private TextView userIdView, amountView, payButton, cancelButton, forgetPasswordText;
    private ImageView clearButton;
    private LinearLayout accountLayout;
    CEditText pwdEditText;
    TextView messageView;
    /**
     * The order total as a BigDecimal built from the double, then rounded to 2 decimals with
     * HALF_DOWN. scaledAmount becomes payAmount when no PAY_AMT is given: 12.5 gives 12.50 and
     * payAmount "12.50".
     */
    private BigDecimal amountDecimal;
    private BigDecimal scaledAmount;
    private double totalAmount;
    PopupWindow popupWindow;
    private AlertDialog alertDialog;
    private double payAgainAmount;
    String selectPayType;
    String orderNo;
    String merchantOrderNo;
    String creditDate;
    /**
     * Value returned by the password plugin for the typed PIN. It is taken with systemTime plus
     * "000" and sent as PAYPSW.
     */
    private String pinValue;
    String merchantCert;
    String signData;
    /**
     * Server time SYSTM from APP4080720. Message 0, which reads it in verifyPayPassword, is posted
     * only after that call succeeds.
     */
    String systemTime;
    String realNameFlag;
    String relFlag;
    String cardAction;
    double drawBalanceValue;
    String userNo;
    String userId;
    String statusMsg;
    String customerName;
    String drawBalance;
    String pubCert;
    String sdkCert;
    /**
     * Signature and certificate that X509CertUtil.signData produces over accountData.
     * sendSignedPayRequest resets both to null when signing throws, and sends nothing while either
     * one is null.
     */
    String signedData;
    String loginPubCert;
    /**
     * A new id from StringUtils.generateUniqueId on every loadPayParams call, so each refresh
     * sends a different SERLNO. The success branch copies it into extras.
     */
    String serialNo;
    String payAmount;
    String payType;
    String resultMsg;
    String charset;
    String signType;
    String reqData;
    String ocxKey;
    /**
     * The exact JSON string that was signed. It is sent unchanged as PER_DATA, so the signature
     * still covers the same characters.
     */
    String accountData;
    private String tempUserId;
    /**
     * Handler code chosen after a verified password: 1 means pay, 2 means order query and -1 means
     * nothing, which falls into the default case.
     */
    int nextAction = -1;
    String signValue;
    /**
     * Static, so every instance shares it. The first back press sets it and a Timer clears it
     * after 2000 ms; a second press while it is still true finishes the activity.
     */
    static Boolean backPressed = false;

    /*----------------支付的参数------------------------*/
    private String payAmountStr;
    /**
     * Discount fields read from extras as decimal strings. sendPayRequest and queryOrderStatus
     * fill a null or empty total with "0.00", and every request multiplies the totals by 100
     * before sending.
     */
    String voucherStr, bonusStr, voucherTotalAmt, bonusTotalAmt;

    /**
     * Runs each step of the pay flow from a message code, so a network callback only posts the
     * code of the next step. The no-argument Handler binds to the looper of the thread that builds
     * the activity.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    verifyPayPassword();
                    break;
                case 1:
                    // A token from QrEntity selects the signed call, which signs a packet holding
                    // the token and the discount data. Without a token the plain request is used.
                    if (QrEntity.getInstance().isGetToken()) {
                        sendSignedPayRequest();
                    } else {
                        sendPayRequest();
                    }
                    break;
                case 2:
                    queryOrderStatus();
                    break;
                // The order of these three calls matters. initViews rebinds the widgets and clears
                // the password, loadPayParams reads the extras prepared beforehand, and
                // refreshBalanceView shows the userId and totalAmount that loadPayParams has just
                // set.
                case MSG_REFRESH:
                    // 刷新页面
                    initViews();
                    loadPayParams();
                    refreshBalanceView();
                    break;
                case MSG_BALANCE:// 获取余额完成
                    // Copies the user data from fetchUserInfo into extras. It also copies the
                    // merchant entries to new keys (charset to char_set, req_cert to
                    // merchant_cert, req_sign to sign_data), which are the keys loadPayParams
                    // reads.
                    extras.putString("USRCNM", customerName);
                    extras.putString("USRNO", SharePreStore.getStoredString(
                            context, "USRNO"));
                    extras.putString("USRID", userId);
                    extras.putString("DRW_BAL", drawBalance);
                    extras.putString("RELFLG", SharePreStore.getStoredString(context, "RELFLG"));
                    // drawBalance is formatted as "0.00" after a successful fetch, but otherwise
                    // comes from the cached tempDRW_BAL pref. A null or non-numeric value makes
                    // parseDouble throw here.
                    drawBalanceValue = Double.parseDouble(drawBalance);
                    extras.putString("select_pay_type", selectPayType);
                    extras.putString("char_set", extras.getString("charset"));
                    extras.putString("merchant_cert",
                            extras.getString("req_cert"));
                    extras.putString("sign_data", extras.getString("req_sign"));
                    extras.putString("sign_type",
                            extras.getString("sign_type"));
                    extras.putString("PAYTYPE", "3");
                    extras.putString("req_data", extras.getString("req_data"));
                    // total_amount is read from the merchant's req_data JSON and cast to String,
                    // so the parsed map must hold it as a string. Double.valueOf then turns "12.5"
                    // into 12.5.
                    Map<?, ?> resultMap = JsonTool.parseObjectMap(extras.getString("req_data"));
                    extras.putDouble("total_amount", Double
                            .valueOf((String) resultMap.get("total_amount")));
                    // 刷新页面，这里调用的是Case0x003
                    handler.sendEmptyMessage(MSG_REFRESH);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the server's password error in a full-screen popup over the decor view, with a
     * translucent black backdrop. Retry clears the PIN and puts the focus back on it. Reset stores
     * the FDPAY mode and operation codes in extras and opens UpdatePwdInputTelNumActivity with
     * request code 0x10.
     */
    private void showPayPwdErrorPopup(String error) {
        payPwdDialog = new UI_JarDialogFindPayPwd(context);
        View view = payPwdDialog.buildView();
        LayoutParams rl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setPadding(30, 0, 30, 0);
        view.setLayoutParams(rl);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        messageView = payPwdDialog.messageView;
        messageView.setText(error);
        payPwdDialog.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                pwdEditText.clear();
                pwdEditText.requestFocus();
            }
        });
        payPwdDialog.resetPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                extras.putString("MODE", "FDPAY");
                extras.putString("OPR_TYP", "4");
                extras.putString("OPE_TYPE", "02");
                extras.putBoolean("AUTHEN", false);
                navigateForResult(UpdatePwdInputTelNumActivity.class, extras, 0x10);
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);
    }

    final void refreshBalanceView() {
        // Needs initViews and loadPayParams to have run first, because it reads the bound views
        // and the userId and totalAmount those calls set.
        userIdView.setText(userId);
        // amountView shows the order total, not drawBalance. String.valueOf(12.5) prints "12.5",
        // not "12.50".
        amountView.setText(String.valueOf(totalAmount));
    }

    /**
     * 在headerlayout中初始化控件
     */
    final void initViews() {
        // Every widget comes from inputDialog. This method runs again on each MSG_REFRESH, which
        // re-initializes the plugin, clears any typed PIN and sets the listeners again.
        userIdView = inputDialog.bankAccountText;
        amountView = inputDialog.amountText;
        accountLayout = inputDialog.switchAccountLayout;
        headerLayout = inputDialog.contentLayout;
        payButton = inputDialog.payButton;
        cancelButton = inputDialog.cancelButton;
        forgetPasswordText = inputDialog.forgetPasswordText;
        clearButton = inputDialog.inputIcon;
        pwdEditText = inputDialog.passwordInput;
        // The plugin settings are put on the attribute set before initialize, which applies them.
        // The name and the numeric keyboard settings are passed exactly as written.
        CEditTextAttrSet attr = new CEditTextAttrSet();
        attr.name = "SA-iSecurityPluginPay";
        attr.softkbdType = 2;
        attr.softkbdView = 1;
        attr.kbdRandom = true;
        attr.kbdVibrator = true;
        pwdEditText.initialize(attr);
        pwdEditText.clear();
        // The limit of 6 matches the length check in verifyPayPassword.
        pwdEditText.setMaxLength((short) 6);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 输入支付密码之后点击支付
                payWithAccount();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showGiveUpDialog();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pwdEditText.clear();
                pwdEditText.requestFocus();
            }
        });

        // Switching account sets change_account to "00" and opens login with request 0x1f. A
        // result of 32 reloads the user in onActivityResult, and RESULT_OK is passed up with the
        // flag.
        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras.putString("change_account", "00");
                navigateForResult(LoginActivity.class, extras, 0x1f);
            }
        });

        // hideKeyboard runs each time the PIN field gains focus.
        pwdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideKeyboard();
                }
            }
        });

        forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts an activity in another app by explicit package and class name, passing
                // SDK markers and the current user. If that component is not installed,
                // startActivity throws, and the toast asks the user to install it.
                try {
                    Intent it = new Intent();
                    it.setClassName("com.pelrimex.xlpay.sdk", "com.pelrimex.xlpay.FindLoginPwdPhoneActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("COMTO", "SDK");
                    bundle.putString("SDK_USRID", userId);
                    bundle.putString("SDK_USRNO", userNo);
                    it.putExtras(bundle);
                    startActivity(it);
                } catch (Exception e) {
                    showToast("请先安装示例钱包收银台！");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载支付参数
     */
    final void loadPayParams() {
        // Reads the stored certificate and user number first, then lets extras override them.
        // cardAction must be present in extras, because equals is called on it directly.
        sdkCert = SharePreStore.getStoredString(context, "pubcert");
        userNo = SharePreStore.getStoredString(context, "USRNO");
        serialNo = StringUtils.generateUniqueId();

        if (extras != null) {
            cardAction = extras.getString("cardAction");
            // For these four actions, the user number from extras replaces the stored one.
            if (cardAction.equals("card_recharge")
                    || cardAction.equals("search_money")
                    || cardAction.equals("swipcard_bind")
                    || cardAction.equals("payAgain")) {
                userNo = extras.getString("USRNO");
            }
            userId = extras.getString("USRID");
            charset = extras.getString("char_set");
            merchantCert = extras.getString("merchant_cert");
            payType = extras.getString("PAYTYPE");
            totalAmount = extras.getDouble("total_amount");
            // new BigDecimal(double) keeps the double's exact binary value, and setScale(2,
            // HALF_DOWN) then rounds it; 12.5 gives 12.50.
            amountDecimal = new BigDecimal(totalAmount);
            scaledAmount = amountDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
            signData = extras.getString("sign_data");
            signType = extras.getString("sign_type");
            reqData = extras.getString("req_data");
            // A repeated payment also loads the existing order (ORDNO, CREDT, MERORDNO) that
            // queryOrderStatus sends. The amount is read again from the same total_amount key.
            if (cardAction.equals("payAgain")) {
                // 再次支付重新赋值交易金额，商户订单号，userNo
                userNo = extras.getString("USRNO");
                orderNo = extras.getString("ORDNO");
                creditDate = extras.getString("CREDT");
                payAgainAmount = extras.getDouble("total_amount");
                merchantOrderNo = extras.getString("MERORDNO");// 商户订单号
                amountDecimal = new BigDecimal(payAgainAmount);
                scaledAmount = amountDecimal.setScale(2,
                        BigDecimal.ROUND_HALF_DOWN);
            }

            // 调用4090120接口参数，4个优惠参数
            bonusStr = extras.getString("BON_STR");// 现金红包标识串
            bonusTotalAmt = extras.getString("BON_TOT_AMT");// 现金红包总金额
            voucherStr = extras.getString("VCH_STR");// 代金券标识串
            voucherTotalAmt = extras.getString("VCH_TOT_AMT");// 代金券总金额

            payAmountStr = extras.getString("PAY_AMT");
            // A null or empty PAY_AMT falls back to the rounded total, so scaledAmount 12.50 gives
            // "12.50". Any other PAY_AMT is used as given, and the request methods must be able to
            // parse it as a number.
            if ("".equals(payAmountStr) || payAmountStr == null) {
                payAmount = scaledAmount + "";
            } else {
                payAmount = payAmountStr;
            }
        }
    }

    /**
     * Sends the unsigned account payment SDK4090120 with the merchant request fields and the
     * discount fields. Its callback hides the loading dialog that payWithAccount showed, stores
     * the reply in extras and opens the success or failure activity.
     */
    private void sendPayRequest() {
        InvokeHTTP invoke = InvokeHTTP.getInstance();
        Map<String, String> reqbody = new HashMap<String, String>();

        reqbody.put("USRID", userId);
        reqbody.put("USRNO", userNo);
        reqbody.put("REG_EMAIL", "");
        reqbody.put("SERLNO", serialNo);
        reqbody.put("PAYTYPE", payType);
        reqbody.put("SDKCERT", sdkCert);
        reqbody.put("SIGNVAL", signValue);
        reqbody.put("CHARSET", charset);
        reqbody.put("REQ_DATA", reqData);
        DebugUtil.verbose("req_data", reqData.toString());
        reqbody.put("REQ_CERT", merchantCert.toString());
        reqbody.put("REQ_SIGN", signData);
        reqbody.put("SIGN_TYPE", signType);
        DebugUtil.verbose("REQ_CERT", merchantCert.toString());
        DebugUtil.verbose("REQ_SIGN", String.valueOf(signData));

        // 4个优惠字段
        if ("".equals(bonusTotalAmt) || bonusTotalAmt == null) {
            bonusTotalAmt = "0.00";
        }
        if ("".equals(voucherTotalAmt) || voucherTotalAmt == null) {
            voucherTotalAmt = "0.00";
        }
        if ("".equals(bonusStr) || bonusStr == null) {
            bonusStr = "";
        }
        if ("".equals(voucherStr) || voucherStr == null) {
            voucherStr = "";
        }

        // Amounts are sent as whole hundredths: the value is multiplied by 100 and rounded
        // HALF_DOWN to scale 0. "12.50" becomes 1250.0 and then "1250", and "0.00" becomes "0".
        String bonusTotalAmt4090120 = new BigDecimal(Double.parseDouble(bonusTotalAmt) * 100).setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        String voucherTotalAmt4090120 = new BigDecimal(Double.parseDouble(voucherTotalAmt) * 100).setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        String payAmount4090120 = new BigDecimal(Double.parseDouble(payAmount) * 100).setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();

        reqbody.put("BON_STR", bonusStr);
        reqbody.put("BON_TOT_AMT", bonusTotalAmt4090120);
        reqbody.put("VCH_STR", voucherStr);
        reqbody.put("VCH_TOT_AMT", voucherTotalAmt4090120);
        reqbody.put("PAY_AMT", payAmount4090120);
        reqbody.put("REDUCE_STR", extras.getString("PrdProperty"));

        invoke.enqueue("OSDKMCA1/SDK4090120.dom", reqbody, new InvokeCallback() {
            @Override
            public void onResult(Object obj) {
                loadingDialog.hide();
                // A null or empty reply opens the network error popup. Its reconnect button starts
                // again from payWithAccount.
                if (obj == null || "".equals(obj)) {
                    showNetworkErrorDialog();
                    return;
                }

                Map<?, ?> res = (Map<?, ?>) obj;
                DebugUtil.infoLog("res.get(RSP_CD)", res.get("RSP_CD").toString());
                String error_code = res.get("RSP_CD").toString();
                // tempAction no_again, the response code and message, and the price go into extras
                // for the result activity.
                extras.putString("tempAction", "no_again");
                extras.putString("RSP_MSG", res.get("RSP_MSG").toString());
                extras.putString("error_code", error_code);
                extras.putDouble("price", Double.parseDouble(payAmount));

                String charSet = (String) res.get("CHARSET");
                String retData = (String) res.get("RET_DATA");
                String serverCert = (String) res.get("RET_CERT");
                String signData = (String) res.get("RET_SIGN");
                String signType = (String) res.get("SIGN_TYPE");
                // A non-empty RET_DATA replaces char_set, sign_data, server_cert and sign_type in
                // extras. After such a reply, those keys hold the server's values instead of the
                // merchant's.
                if (retData != null && retData.length() != 0) {
                    extras.putString("char_set", charSet);
                    extras.putString("ret_data", retData);
                    extras.putString("sign_data", signData);
                    extras.putString("server_cert", serverCert);
                    extras.putString("sign_type", signType);
                }

                // Success is exactly RSP_CD MCA00000, which adds the serial, order number and pay
                // time. Any other code goes to PayFaileActivity; both get the same request code.
                if ("MCA00000".equals(res.get("RSP_CD"))) {

                    String ordno = (String) res.get("ORDNO");
                    String paytm = (String) res.get("PAYTM");
                    extras.putString("SERLNO", serialNo);
                    extras.putString("ORDNO", ordno);
                    extras.putString("PAYTM", paytm);
                    navigateForResult(PaySuccessActivity.class, extras,
                            MixPayMainActivity.REQUEST_BIND_BANK);
                } else {
                    navigateForResult(PayFaileActivity.class, extras,
                            MixPayMainActivity.REQUEST_BIND_BANK);
                }
            }
        });
    }

    /**
     * Signed variant of the payment. It builds a JSON packet of the QR token and discount fields,
     * signs it with the local keystore for userNo, and sends packet, certificate and signature
     * with the merchant request to SDK4090320. Any exception while signing sets both results to
     * null, so the request is skipped with a toast and the loading dialog is hidden.
     */
    private void sendSignedPayRequest() {
        // 电子签名接口4090320
        try {
            // 4个优惠字段
            if ("".equals(bonusStr) || bonusStr == null) {
                bonusStr = "";
            }
            if ("".equals(voucherStr) || voucherStr == null) {
                voucherStr = "";
            }

            String bonusTotalAmt4090320 = StringUtils.formatDecimal(StringUtils.toSafeDouble(bonusTotalAmt) * 100, 0);
            String voucherTotalAmt4090320 = StringUtils.formatDecimal(StringUtils.toSafeDouble(voucherTotalAmt) * 100, 0);
            String payAmount4090320 = StringUtils.formatDecimal(StringUtils.toSafeDouble(payAmount) * 100, 0);

            payAmount4090320 = new BigDecimal(Double.parseDouble(payAmount) * 100).setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            // Insertion order fixes the key order that Gson writes, so the same values always give
            // the same JSON. The signature is computed over this exact string.
            Map<String, String> customData = new LinkedHashMap<>();
            customData.put("TOKEN", QrEntity.getInstance().getQrToken()); //token
            customData.put("BON_TOT_AMT", bonusTotalAmt4090320); // 现金红包总额
            customData.put("VCH_TOT_AMT", String.valueOf(voucherTotalAmt4090320)); // 代金券总额
            customData.put("BON_STR", bonusStr); // 使用现金红包标识串
            customData.put("VCH_STR", voucherStr);// 使用代金券标识串
            customData.put("REDUCE_STR", StringUtils.toSafeString(extras.getString("PrdProperty")));
            customData.put("PAY_AMT", payAmount4090320); // 支付金额

            String orgAccountData = gson.toJson(customData);
            accountData = orgAccountData;

            // 电子签名
            Map<String, String> signMap = X509CertUtil.signData(accountData, Config.keystorePath, "www.demopay.example", userNo);

            signedData = signMap.get("sign_data");
            pubCert = signMap.get("pub_cert");

            DebugUtil.verbose("QR-sdksignString", String.valueOf(signedData));
            DebugUtil.verbose("QR-account_data", String.valueOf(accountData));

        } catch (Exception e) {
            e.printStackTrace();
            signedData = null;
            pubCert = null;
        }
        // If either part is missing, the method stops before any network call.
        if (signedData == null || pubCert == null) {
            loadingDialog.hide();
            showToast("签名失败");
            return;
        }

        InvokeHTTP invoke = InvokeHTTP.getInstance();
        Map<String, String> reqbody = new HashMap<String, String>();

        // Unlike sendPayRequest, this body has no SERLNO, PAYTYPE, SDKCERT, REQ_CERT or REQ_SIGN.
        // The discount fields travel only inside the signed PER_DATA.
        reqbody.put("USRID", userId);
        reqbody.put("USRNO", userNo);
        reqbody.put("REG_EMAIL", "");
        reqbody.put("CHARSET", charset);
        reqbody.put("REQ_DATA", reqData);
        DebugUtil.verbose("req_data", String.valueOf(reqData));
        //电子签名接口加入参数
        reqbody.put("PER_DATA", accountData); // 数据包
        reqbody.put("PER_CERT", String.valueOf(pubCert)); // 用户证书
        reqbody.put("PER_SIGN", signedData); // 数据包的签名结果

        reqbody.put("SIGN_TYPE", signType);

        // Handles the reply the same way as sendPayRequest, except that the price goes through
        // StringUtils.toSafeDouble.
        invoke.enqueue("OSDKMCA1/SDK4090320.dom", reqbody, new InvokeCallback() {
            @Override
            public void onResult(Object obj) {

                loadingDialog.hide();
                if (obj == null || "".equals(obj)) {
                    showNetworkErrorDialog();
                    return;
                }
                Map<?, ?> res = (Map<?, ?>) obj;
                DebugUtil.infoLog("res.get(RSP_CD)", res.get("RSP_CD").toString());
                String error_code = res.get("RSP_CD").toString();
                extras.putString("tempAction", "no_again");
                extras.putString("RSP_MSG", res.get("RSP_MSG").toString());
                extras.putString("error_code", error_code);
                extras.putDouble("price", StringUtils.toSafeDouble(payAmount));

                String charSet = (String) res.get("CHARSET");
                String retData = (String) res.get("RET_DATA");
                String serverCert = (String) res.get("RET_CERT");
                String signData = (String) res.get("RET_SIGN");
                String signType = (String) res.get("SIGN_TYPE");
                if (retData != null && retData.length() != 0) {
                    extras.putString("char_set", charSet);
                    extras.putString("ret_data", retData);
                    extras.putString("sign_data", signData);
                    extras.putString("server_cert", serverCert);
                    extras.putString("sign_type", signType);
                }

                if ("MCA00000".equals(res.get("RSP_CD"))) {

                    String ordno = (String) res.get("ORDNO");
                    String paytm = (String) res.get("PAYTM");
                    extras.putString("SERLNO", serialNo);
                    extras.putString("ORDNO", ordno);
                    extras.putString("PAYTM", paytm);
                    navigateForResult(PaySuccessActivity.class, extras,
                            MixPayMainActivity.REQUEST_BIND_BANK);
                } else {
                    navigateForResult(PayFaileActivity.class, extras,
                            MixPayMainActivity.REQUEST_BIND_BANK);
                }
            }
        });
    }

    /**
     * Used for payAgain. It sends the stored order date, order number and merchant order number,
     * with the discount fields in hundredths, to SDK4090070. It then opens the success or failure
     * activity with REQUEST_QR_SCAN, and sets tempAction to account_again.
     */
    private void queryOrderStatus() {
        InvokeHTTP invoke = InvokeHTTP.getInstance();
        Map<String, String> reqbody = new HashMap<String, String>();

        reqbody.put("USRID", userId); // 用户标识
        reqbody.put("USRNO", userNo); // 用户编号
        reqbody.put("REG_EMAIL", "");
        reqbody.put("CREDT", creditDate); // 交易日期
        reqbody.put("ORDNO", orderNo); // 订单号
        reqbody.put("MERCORDNO", merchantOrderNo); // 商户订单号

        // 4个优惠字段
        if ("".equals(bonusTotalAmt) || bonusTotalAmt == null) {
            bonusTotalAmt = "0.00";
        }
        if ("".equals(voucherTotalAmt) || voucherTotalAmt == null) {
            voucherTotalAmt = "0.00";
        }
        if ("".equals(bonusStr) || bonusStr == null) {
            bonusStr = "";
        }
        if ("".equals(voucherStr) || voucherStr == null) {
            voucherStr = "";
        }

        // Uses the same conversion to hundredths as sendPayRequest: "0.00" becomes "0" and "12.50"
        // becomes "1250".
        String bonusTotalAmt4090070 = new BigDecimal(Double.parseDouble(bonusTotalAmt) * 100).setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        String voucherTotalAmt4090070 = new BigDecimal(Double.parseDouble(voucherTotalAmt) * 100).setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        String payAmount4090070 = new BigDecimal(Double.parseDouble(payAmount) * 100).setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();

        reqbody.put("BON_STR", bonusStr);
        reqbody.put("BON_TOT_AMT", bonusTotalAmt4090070);
        reqbody.put("VCH_STR", voucherStr);
        reqbody.put("VCH_TOT_AMT", voucherTotalAmt4090070);
        reqbody.put("PAY_AMT", payAmount4090070);

        invoke.enqueue("OSDKMCA1/SDK4090070.dom", reqbody, new InvokeCallback() {
            @Override
            public void onResult(Object obj) {
                loadingDialog.hide();
                if (obj == null || "".equals(obj)) {
                    showNetworkErrorDialog();
                    return;
                }
                Map<?, ?> res = (Map<?, ?>) obj;
                DebugUtil.infoLog("res.get(RSP_CD)", res.get("RSP_CD").toString());
                extras.putString("error_code", res.get("RSP_CD").toString());
                extras.putString("tempAction", "account_again");
                extras.putString("RSP_MSG", res.get("RSP_MSG").toString());
                extras.putDouble("price", Double.parseDouble(payAmount));
                // On success, the merchant name, merchant order number and pay time from the reply
                // are added to extras.
                if ("MCA00000".equals(res.get("RSP_CD"))) {
                    String merchant = (String) res.get("MERCNM"); // 商户名称
                    String merchantord = (String) res.get("MERCORDNO"); // 商户订单号
                    String paytm = (String) res.get("PAYTM");
                    extras.putString("MERCNM", merchant);
                    extras.putString("MERCORDNO", merchantord);
                    extras.putString("PAYTM", paytm);
                    navigateForResult(PaySuccessActivity.class, extras,
                            MixPayMainActivity.REQUEST_QR_SCAN);
                } else {
                    navigateForResult(PayFaileActivity.class, extras,
                            MixPayMainActivity.REQUEST_QR_SCAN);
                }
            }
        });
    }

    /**
     * Two presses within 2000 ms finish the activity. The first press only shows a toast and sets
     * backPressed, which a Timer thread clears.
     */
    private void exitOnBackPress() {
        if (!backPressed) {
            backPressed = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

    /**
     * Builds and signs the same packet as sendSignedPayRequest but sends nothing. On an exception
     * it only prints the trace, so signedData and pubCert keep the values they held before.
     */
    private void signPayData() {
        // 电子签名接口4090320
        try {
            // 4个优惠字段
            if ("".equals(bonusStr) || bonusStr == null) {
                bonusStr = "";
            }
            if ("".equals(voucherStr) || voucherStr == null) {
                voucherStr = "";
            }

            String bonusTotalAmt4090320 = StringUtils.formatDecimal(StringUtils.toSafeDouble(bonusTotalAmt) * 100, 0);
            String voucherTotalAmt4090320 = StringUtils.formatDecimal(StringUtils.toSafeDouble(voucherTotalAmt) * 100, 0);
            String payAmount4090320 = StringUtils.formatDecimal(StringUtils.toSafeDouble(payAmount) * 100, 0);

            payAmount4090320 = new BigDecimal(Double.parseDouble(payAmount) * 100).setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            Map<String, String> customData = new LinkedHashMap<>();
            customData.put("TOKEN", QrEntity.getInstance().getQrToken()); //token
            customData.put("BON_TOT_AMT", bonusTotalAmt4090320); // 现金红包总额
            customData.put("VCH_TOT_AMT", String.valueOf(voucherTotalAmt4090320)); // 代金券总额
            customData.put("BON_STR", bonusStr); // 使用现金红包标识串
            customData.put("VCH_STR", voucherStr);// 使用代金券标识串
            customData.put("REDUCE_STR", StringUtils.toSafeString(extras.getString("PrdProperty")));
            customData.put("PAY_AMT", payAmount4090320); // 支付金额

            String orgAccountData = gson.toJson(customData);
            accountData = orgAccountData;

            // 电子签名
            Map<String, String> signMap = X509CertUtil.signData(accountData, Config.keystorePath, "www.demopay.example", userNo);
            signedData = signMap.get("sign_data");
            pubCert = signMap.get("pub_cert");

            DebugUtil.verbose("QR-sdksignString", String.valueOf(signedData));
            DebugUtil.verbose("QR-account_data", String.valueOf(accountData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已经登录
     */
    private boolean isLoggedIn() {
        // Logged in means the tempUserId pref is non-null and non-empty. The value read is also
        // kept in the tempUserId field.
        tempUserId = SharePreStore.getStoredString(context, "tempUserId");
        if (tempUserId == null || "".equals(tempUserId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 4080630,getinfo
     */
    private void fetchUserInfo() {
        // Loads the balance and profile with APP4080630 for the stored user. Whatever the outcome,
        // it posts MSG_BALANCE, which fills extras and then refreshes the screen.
        loadingDialog.show();
        userId = SharePreStore.getStoredString(context, "tempUserId");
        userNo = SharePreStore.getStoredString(context, "USRNO");

        Map<String, String> reqbody = new HashMap<String, String>();
        reqbody.put("USRID", userId);
        reqbody.put("USRNO", userNo);
        reqbody.put("REG_EMAIL", "");

        InvokeCallback invokeCallback = new InvokeCallback() {
            @Override
            public void onResult(Object object) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.hide();
                }

                Map<?, ?> result = (Map<?, ?>) object;

                if (result != null) {

                    if ("MCA00000".equals(result.get("RSP_CD"))) {
                        Map<?, ?> body = (Map<?, ?>) result.get("GWA");

                        // 取出交易日期，时间
                        StringBuffer sb = new StringBuffer();
                        // SERTM is the date string followed by the time string. A null part is
                        // appended as the text "null".
                        String txDate = (String) body.get("TX_DT");
                        String txTime = (String) body.get("TX_TM");
                        sb = sb.append(txDate).append(txTime);

                        String sertm = sb.toString();
                        extras.putString("SERTM", sertm);
                        drawBalance = result.get("CURACBAL").toString();
                        customerName = result.get("CUS_REAL_NM").toString();
                        // 格式化金额
                        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        double baaal = Double.parseDouble(drawBalance);
                        drawBalance = df.format(baaal);
                        String haLog = (String) result.get("HAVA_LOGPWD");
                        String usrno = (String) result.get("USR_NO");
                        realNameFlag = (String) result.get("REAL_NM_FLG");
                        extras.putString("RELFLG", realNameFlag);
                        // The returned real-name flag, user number, login-password flag and
                        // formatted balance are saved. tempDRW_BAL is the fallback read when a
                        // later call fails or returns another code.
                        SharePreStore.putValue(context, "RELFLG", realNameFlag);
                        SharePreStore.putValue(context, "USRNO", usrno);
                        SharePreStore.putValue(context, "hava_logpwd", haLog);
                        SharePreStore.putValue(context, "tempDRW_BAL", drawBalance);
                    } else {
                        // Any non-success code, or a null reply, reuses the last cached balance.
                        drawBalance = SharePreStore.getStoredString(context, "tempDRW_BAL");
                    }
                } else {
                    drawBalance = SharePreStore.getStoredString(context, "tempDRW_BAL");
                }
                DebugUtil.verbose("app-accountMoneystr--", drawBalance);

                // 获取完用户信息，通知Handler重新设置页面
                handler.sendEmptyMessage(MSG_BALANCE);
            }
        };

        InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080630.dom", reqbody, invokeCallback);
    }


    /**
     * Asks whether to abandon the payment. Yes finishes with result 99 when selectPayType is "02",
     * and otherwise with RESULT_FINISH and status accountBack. No only closes the popup.
     */
    private void showGiveUpDialog() {
        View popView = tipDialog.buildView();
        LayoutParams rl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popView.setPadding(30, 0, 30, 0);
        popView.setLayoutParams(rl);
        final PopupWindow pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popView.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        messageView = tipDialog.titleText;
        messageView.setText("是否放弃付款？");
        tipDialog.noText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        tipDialog.yesText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectPayType.equals("02")) {
                    setResult(99);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "accountBack");
                    intent.putExtras(bundle);
                    setResult(MixPayMainActivity.RESULT_FINISH, intent);
                }
                finish();
            }
        });
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        pop.setOutsideTouchable(false);
    }

    /**
     * Reuses tipDialog with cancel and reconnect labels. Reconnect restarts the whole chain from
     * payWithAccount, including the time fetch and the password check, not only the call that
     * failed.
     */
    private void showNetworkErrorDialog() {
        View popView = tipDialog.buildView();
        LayoutParams rl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popView.setPadding(30, 0, 30, 0);
        popView.setLayoutParams(rl);
        final PopupWindow pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popView.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        messageView = tipDialog.titleText;
        messageView.setText("网络不给力，请检查当前网络");
        tipDialog.noText.setText("取消");
        tipDialog.yesText.setText("重新连接");
        tipDialog.noText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pop.dismiss();
            }
        });
        tipDialog.yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pop.dismiss();
                payWithAccount();
            }
        });
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        pop.setOutsideTouchable(false);
    }

    protected final void verifyPayPassword() {
        // Needs systemTime from payWithAccount. The plugin value is read before the length check,
        // and only a 6-character entry is sent to SDK4090010.
        pinValue = pwdEditText.getPinValue(systemTime + "000");
        // A wrong length hides the loading dialog and clears the field without any request; for
        // example, 4 digits stop here.
        if (pwdEditText.getLength() != 6) {
            if (loadingDialog.isShowing()) {
                loadingDialog.hide();
            }
            showToast("支付密码由6位数字组成,请重新输入");
            pwdEditText.clear();
        } else {
            InvokeHTTP invoke = InvokeHTTP.getInstance();
            Map<String, String> reqbody = new HashMap<String, String>();

            reqbody.put("USRID", userId);
            reqbody.put("USRNO", userNo);
            reqbody.put("REG_EMAIL", "");
            reqbody.put("PAYPSW", pinValue);

            invoke.enqueue("OSDKMCA1/SDK4090010.dom", reqbody, new InvokeCallback() {
                @Override
                public void onResult(Object obj) {
                    if (obj == null || "".equals(obj)) {
                        loadingDialog.hide();
                        showNetworkErrorDialog();
                        return;
                    }

                    Map<?, ?> res = (Map<?, ?>) obj;
                    resultMsg = res.get("RSP_MSG").toString();
                    if ("MCA00000".equals(res.get("RSP_CD"))) {
                        // On a verified password, cardAction picks the next step: account_pay and
                        // account_sharing go to message 1 (pay), and payAgain goes to message 2
                        // (order query). Any other action posts -1, which the handler ignores, and
                        // the loading dialog is hidden here.
                        if (cardAction != null && !cardAction.equals("")) {
                            if (cardAction.equals("account_pay")
                                    || cardAction.equals("account_sharing")) {
                                nextAction = 1;
                            } else if (cardAction.equals("payAgain")) {
                                nextAction = 2;
                            } else {
                                nextAction = -1;
                                loadingDialog.hide();
                            }
                            handler.sendEmptyMessage(nextAction);
                        } else {
                            loadingDialog.hide();
                        }
                    } else {
                        // Any non-success code shows the server's RSP_MSG in the password error
                        // popup.
                        loadingDialog.hide();
                        showPayPwdErrorPopup(resultMsg);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These checks are separate ifs, not else-ifs, so more than one can run for a single
        // result. RESULT_FINISH and 99 are passed up unchanged and finish this screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (MixPayMainActivity.RESULT_FINISH == resultCode) {
            setResult(MixPayMainActivity.RESULT_FINISH, data);
            finish();
        }

        // 切换账号时把 change_account 写回去
        if (MixPayMainActivity.RESULT_OK == resultCode) {
            // change_account must be set in extras here, because equals is called on it. RESULT_OK
            // always finishes this screen, and the flag is forwarded only for an account switch.
            if (extras.getString("change_account").equals("00")) {
                data.putExtra("change_account", "00");
                setResult(MixPayMainActivity.RESULT_OK, data);
            }
            finish();
        }
        if (99 == resultCode) {
            setResult(99, data);
            finish();
        }
        // A login with request 0x1f that returns 32 replaces the user data in extras and copies
        // the merchant keys again. It also stores the new user number and id, then sends 3, which
        // is MSG_REFRESH.
        if ((0x1f == requestCode) && (32 == resultCode)) {
            // 重新设置extras中的数据，使用用户操作「登录/注册」之后的数据
            extras.putString("USRCNM", data.getExtras().getString("USRCNM"));
            extras.putString("DRW_BAL", data.getExtras().getString("DRW_BAL"));
            extras.putString("USRID", data.getExtras().getString("USRID"));
            extras.putString("SERTM", data.getExtras().getString("SERTM"));
            extras.putString("RELFLG", data.getExtras().getString("RELFLG"));
            extras.putString("PAYPWD", data.getExtras().getString("PAYPWD"));

            extras.putString("select_pay_type", selectPayType);
            extras.putString("char_set", extras.getString("charset"));
            extras.putString("merchant_cert", extras.getString("req_cert"));
            extras.putString("sign_data", extras.getString("req_sign"));
            extras.putString("sign_type", extras.getString("sign_type"));
            extras.putString("PAYTYPE", "3");
            extras.putString("req_data", extras.getString("req_data"));
            Map<?, ?> resultMap = JsonTool.parseObjectMap(extras
                    .getString("req_data"));
            extras.putDouble("total_amount", Double.valueOf((String) resultMap.get("total_amount")));
            SharePreStore.putValue(context, "USRNO", data.getExtras().getString("USRNO"));
            // Storing USRID as tempUserId makes isLoggedIn return true on the next start.
            SharePreStore.putValue(context, "tempUserId", data.getExtras().getString("USRID"));
            handler.sendEmptyMessage(3);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window does not finish this activity.
        setFinishOnTouchOutside(false);
        inputDialog = new UI_JarInputTfaccountDialog(this);
        tipDialog = new UI_JarDialogTip(context);
        setContentView(inputDialog.createView());

        ActivityList.activityList.add(this);
        // 从前端获取到支付方式等信息。得到的action用来判断支付方式。具体跳转到对应届面。
        selectPayType = extras.getString("select_pay_type", "");
        relFlag = extras.getString("RELFLG");
        initViews();

        if (selectPayType != null) {
            DebugUtil.verbose("apk--mSelectPayType-", selectPayType);
            if ("00".equals(selectPayType)) {
                extras.putString("cardAction", "account_pay");
                DebugUtil.verbose("apk--isLogin()-", String.valueOf(isLoggedIn()) + "--");
                // 登录判断
                if (!isLoggedIn()) {
                    // Without a stored user, login opens with request 0x1f, and its result 32
                    // continues the flow in onActivityResult.
                    navigateForResult(LoginActivity.class, extras, 0x1f);
                } else {
                    // 已登录
                    extras.putString("USRNO", SharePreStore.getStoredString(context, "USRNO"));
                    extras.putString("USRID", SharePreStore.getStoredString(context, "tempUserId"));
                    extras.putString("select_pay_type", selectPayType);
                    extras.putString("char_set", extras.getString("charset"));
                    extras.putString("merchant_cert", extras.getString("req_cert"));
                    extras.putString("sign_data", extras.getString("req_sign"));
                    extras.putString("sign_type", extras.getString("sign_type"));
                    extras.putString("PAYTYPE", "3");
                    extras.putString("req_data", extras.getString("req_data"));
                    Map<?, ?> resultMap = JsonTool.parseObjectMap(extras.getString("req_data"));
                    extras.putDouble("total_amount", Double.valueOf((String) resultMap.get("total_amount")));
                    handler.sendEmptyMessage(3);
                }
            } else {
                loadPayParams();
                refreshBalanceView();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed here so that its window does not outlive the activity.
        loadingDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always consumes the event and sets RESULT_FINISH with status accountBack before the
        // double-press check, so the result is set whichever press finishes the screen. Other keys
        // return false without calling super.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("status", "accountBack");
                intent.putExtras(bundle);
                setResult(MixPayMainActivity.RESULT_FINISH, intent);

                if (!backPressed) {
                    backPressed = true;
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            backPressed = false;
                        }
                    }, 2000);
                } else {
                    finish();
                }
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    @Override
    protected void onResume() {
        // onActivityResult runs before onResume, so a select_pay_type written there is picked up
        // here.
        super.onResume();
        // 从前端获取到支付方式等信息。得到的action用来判断支付方式。具体跳转到对应界面。
        selectPayType = extras.getString("select_pay_type", "");
    }

    private void payWithAccount() {
        // The loading dialog stays up until a later step hides it. The method fetches SYSTM with
        // APP4080720, sending no body, and posts message 0 only when the PIN field is not empty.
        loadingDialog.show();
        InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080720.dom", null,
                new InvokeCallback() {
                    @Override
                    public void onResult(Object object) {
                        if (object != null && !"".equals(object)) {

                            Map<?, ?> result = (Map<?, ?>) object;
                            statusMsg = result.get("RSP_MSG").toString();
                            DebugUtil.infoLog("res.get(RSP_CD)", result.get("RSP_CD").toString());
                            if ("MCA00000".equals(result.get("RSP_CD"))) {
                                ocxKey = (String) result.get("OCX_KEY");
                                loginPubCert = SharePreStore.getStoredString(context, "login_pubcert");
                                systemTime = (String) result.get("SYSTM");
                                // The stored login certificate is given to the PIN field before
                                // message 0 is posted, so verifyPayPassword reads the PIN after
                                // the key is set.
                                pwdEditText.publicKeyDER(loginPubCert);
                                // An empty field stops here; a wrong non-zero length is caught
                                // later in verifyPayPassword.
                                if (pwdEditText.getLength() == 0) {
                                    loadingDialog.hide();
                                    showToast("请输入支付密码");
                                } else {
                                    handler.sendEmptyMessage(0);
                                }

                            } else {
                                loadingDialog.hide();
                                showToast(statusMsg);
                            }
                        } else {
                            loadingDialog.hide();
                            showNetworkErrorDialog();
                        }
                    }
                }
        );
    }

}
