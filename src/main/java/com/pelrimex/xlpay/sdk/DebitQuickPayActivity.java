/*
 * Collects debit-card details for a quick-pay card binding, checks them on the device, then makes
 * two server calls in turn: an SMS-code check and, if it succeeds, the card-binding request.
 * onCreate reads the bank code, card type, relation flag, user data and server time from the
 * launch intent. It wires the widgets from UI_JarDebitCardQuickPay and shows or hides the name and
 * ID inputs. validateInput fills the shared fields (cardNo, smsCode, phone and the rest), and
 * bindCard reads them, so bindCard must run after them. A TimeCount drives the resend label once a
 * code is sent, and both bank views open a picker whose result replaces bankNo.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP.InvokeCallback;
import com.pelrimex.xlpay.sdk.utils.IDnumDistinguish;
import com.pelrimex.xlpay.sdk.utils.PropertiesUtil;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xplay.sdk.ui.UI_JarDebitCardQuickPay;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class DebitQuickPayActivity extends BaseActivity {
    /**
     * Upper-cased bank code, set in onCreate and replaced by onActivityResult when another bank is
     * picked; bindCard sends it with an F2P prefix.
     */
    private String bankNo;
    /**
     * Launch value of BNKNO before upper-casing.
     */
    private String initialBankNo; 
    private TextView bankNameView;
    /**
     * Package-private so that TimeCount can change its label and clickability on each tick and
     * when it finishes.
     */
    TextView sendCodeView;
    private EditText cardNoInput,phoneInput,codeInput,nameInput,idNoInput;
    private Button submitButton,backButton;
    private TextView titleView,bankLogoView,protocolLink;
    private String userName,userNo;
    private String cardNo,smsCode,holderName,idNo,bankType,phone;
    /**
     * When relationFlag is "00", the name and ID inputs are shown and checked; serverTime is
     * passed to IDnumDistinguish together with the ID number.
     */
    private String relationFlag,serverTime;
    private RelativeLayout  idNumberRow;
    /**
     * Three-minute resend timer, created in onCreate and cancelled in onDestroy so that no tick
     * touches the views after the activity is gone.
     */
    TimeCount countDown;
    public UI_JarDebitCardQuickPay ui;

    /**
     * Assigns the widgets from ui and attaches the same listeners that onCreate attaches; ui,
     * extras and bankNo must already be set, because it reads USRID from extras and looks up the
     * bank name for bankNo.
     */
    private void bindViews() {
        bankLogoView = ui.changeBankView;
        bankNameView = ui.bankSelectView;
        idNumberRow = ui.idNumberRow;
        backButton = ui.backButton;
        cardNoInput = ui.cardNumberInput;
        phoneInput = ui.phoneInput;
        phoneInput.setText(extras.getString("USRID"));
        codeInput = ui.smsCodeInput;
        nameInput = ui.holderNameInput;
        idNoInput = ui.idNumberInput;
        protocolLink = ui.ruleLink;
        bankNameView.setText(PropertiesUtil.loadBankProperty(context, bankNo));
        bankNameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the picker request as debit before DebitBankLogoActivity opens; the chosen
                // bank comes back through onActivityResult.
                extras.putString("Debit","01");
                navigateForResult(
                    DebitBankLogoActivity.class,
                    extras,
                    MixPayMainActivity.REQUEST_QUICK_PAY_DIALOG);

            }
        });
        bankLogoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                extras.putString("Debit","01");
                navigateForResult(
                    DebitBankLogoActivity.class,
                    extras,
                    MixPayMainActivity.REQUEST_QUICK_PAY_DIALOG);
                
            }
        });
        protocolLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(RegisterProtocolActivity.class);
            }
        });
        protocolLink.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    protocolLink.getPaint().setUnderlineText(true);
                } else {
                    protocolLink.getPaint().setUnderlineText(false);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton = ui.submitButton;
        sendCodeView = ui.getSmsCodeButton;
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                validateInput();
            }
        });
    }
    
    /**
     * Reads every input into the shared fields, checks them in order and stops at the first
     * failure with a toast. Only when all checks pass does it show the loading dialog and start
     * the SMS-code check, and a successful check chains to bindCard.
     */
    private void validateInput(){
        cardNo = cardNoInput.getText().toString();
        smsCode = codeInput.getText().toString();
        holderName = nameInput.getText().toString();
        idNo = idNoInput.getText().toString();
        phone = phoneInput.getText().toString();
        // Name and ID are checked only in the mode where onCreate shows those inputs; otherwise
        // the name is prefilled from USRCNM and idNo is read from the hidden ID input.
        if ("00".equals(relationFlag)) {
            // The ID check runs here, but its result is acted on only after the name and empty-ID
            // tests pass.
            Boolean result = new IDnumDistinguish(idNo,serverTime).isValid();
            if ("".equals(holderName)||holderName==null) {
                showToast("姓名不能为空");
                nameInput.setText("");
                return;
            }
            if ("".equals(idNo)||idNo==null) {
                showToast("证件号码不能为空");
                idNoInput.setText("");
                return;
            }
            if(!result){
                showToast("身份证号输入有误");
                idNoInput.setText("");
                return;
            }
        }
        if ("".equals(cardNo)||cardNo==null) {
            showToast("银行卡号不能为空");
            cardNoInput.setText("");
            return;
        }
        // Length is counted in characters, and 15 to 25 inclusive pass: 16 digits passes, while 14
        // or 26 shows the toast and leaves the input as typed.
        if (cardNo.length()<15||cardNo.length()>25) {
            showToast("请输入正确银行卡号");
            return;
        }
        if ("".equals(smsCode)||smsCode==null) {
            showToast("验证码不能为空");
            codeInput.setText("");
            return;
        }
        // Exactly four characters are accepted; "12345" is rejected and the field is cleared.
        if(smsCode.length()!=4){
            showToast("验证码输入有误");
            codeInput.setText("");
            return;
        }
        if ("".equals(phone)||phone==null) {
            showToast("手机号不能为空");
            phoneInput.setText("");
            return;
        }
        // The dialog stays up on the success path and is closed by bindCard's callback, or by this
        // callback if the code check fails.
        loadingDialog.show();
        Map<String,String> map = new HashMap<String, String>();
        map.put("BNKPHONE", phone);
        map.put("SMSCD", smsCode);
        // SDK4090250 verifies the phone and code together; MCA00000 in RSP_CD counts as success,
        // and any other code shows the server's RSP_MSG.
        InvokeHTTP.getInstance().enqueue("OSDKMCA1/SDK4090250.dom", map, new InvokeCallback() {
            @Override
            public void onResult(Object result) {
                if (result != null) {
                    Map<String,Object> mapResult = (Map<String, Object>)result;
                    if ("MCA00000".equals(mapResult.get("RSP_CD"))) {
                        bindCard();
                    }else{
                        if(loadingDialog.isShowing()){
                            loadingDialog.hide();
                        }
                        showToast(mapResult.get("RSP_MSG").toString());
                    }
                }else{
                    if(loadingDialog.isShowing()){
                        loadingDialog.hide();
                    }
                    showToast("网络异常");
                }
            }
        });
    }
    
  //添加银行卡
    private void bindCard() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("USRNO", userNo);
        // Prefixes the bank code, so bankNo "ABC" is sent as "F2PABC"; bankNo is already
        // upper-case, so toUpperCase leaves it unchanged.
        map.put("BNKNO", "F2P"+bankNo.toUpperCase());
        map.put("BNKCRDNO", cardNo);
        map.put("BNKPHONE", phone);
        // The server gets the same card type as the caller: BNKTYP from the launch intent.
        map.put("CRDTYP", bankType);
        map.put("CHK_NO", smsCode);
        map.put("CRDHOLDERNM", holderName);
        map.put("ID_NO", idNo);
        // Same usage type as the SMS request in requestSmsCode.
        map.put("USETYP", "3");
        InvokeHTTP.getInstance().enqueue("OSDKMCA1/SDK4090151.dom", map,
            new InvokeCallback() {
                @Override
                public void onResult(Object result) {
                    if (result != null) {
                        // The dialog opened in validateInput is dismissed on every non-null reply,
                        // before success or failure is handled.
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        Map<String, Object> mapResult = (Map<String, Object>) result;
                        if ("MCA00000".equals(mapResult.get("RSP_CD"))) {
                            Intent intent = new Intent();
                            // On success, the entered details plus the server's AGR_NO go back in
                            // the launch extras, with MixPayMainActivity.REQUEST_SWIPE_CARD as the
                            // result code, and the screen closes.
                            extras.putString("BNKNO", bankNo);
                            extras.putString("BNKCRDNO", cardNo);
                            extras.putString("BNKPHONE", phone);
                            extras.putString("CRDTYP", bankType);
                            extras.putString("SMSCD", smsCode);
                            extras.putString("CRDHOLDERNM", holderName);
                            extras.putString("ID_NO", idNo);
                            extras.putString("AGR_NO", mapResult.get("AGR_NO").toString());
                            intent.putExtras(extras);
                            setResult(MixPayMainActivity.REQUEST_SWIPE_CARD, intent);
                            finish();
                        }else{
                            showToast(mapResult.get("RSP_MSG").toString());
                        }
                    }else{
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        showToast("网络异常");
                    }
                }
            });
    }
    
  //验证验证码
    private void verifySmsCode(){
        // Sends the same SMS check as validateInput, using the phone and smsCode fields as last
        // read, so those fields must be set first; success chains to bindCard with the dialog
        // still showing.
        loadingDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("BNKPHONE", phone);
        map.put("SMSCD", smsCode);
        InvokeHTTP.getInstance().enqueue("OSDKMCA1/SDK4090250.dom", map,
            new InvokeCallback() {
                @Override
                public void onResult(Object result) {
                    if (result != null) {
                        Map<String, Object> mapResult = (Map<String, Object>) result;
                        if ("MCA00000".equals(mapResult.get("RSP_CD"))) {
                            bindCard();
                        }else{
                            if(loadingDialog.isShowing()){
                                loadingDialog.hide();
                            }
                            showToast(mapResult.get("RSP_MSG").toString());
                        }
                    }else{
                        if(loadingDialog.isShowing()){
                            loadingDialog.hide();
                        }
                        showToast("网络异常");
                    }
                }
            });
    }

    /**
     * Checks the typed phone with StringUtils.isMobileNumber before asking OAPPMCA1/APP4080030 to
     * send a code; an invalid number is cleared with a toast and no request is made.
     */
    private void requestSmsCode() {
        phone = phoneInput.getText().toString();
        if (StringUtils.isMobileNumber(phone)) {
            loadingDialog.show();
            Map<String, String> map = new HashMap<String, String>();
            map.put("MBL_NO", phone);
            map.put("USETYP", "3");
            InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080030.dom", map,
                new InvokeCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (result != null) {
                            if(loadingDialog.isShowing()){
                                loadingDialog.hide();
                            }
                            Map<String, Object> mapResult = (Map<String, Object>) result;
                            if ("MCA00000".equals(mapResult.get("RSP_CD"))) {
                                // Starts the three-minute TimeCount; the view is re-enabled here,
                                // but each tick sets it non-clickable, so repeat taps stay blocked
                                // until onFinish.
                                countDown.start();
                                showToast("验证码已发送，请在3分钟内输入");
                                sendCodeView.setEnabled(true);
                            }else {
                                showToast(mapResult.get("RSP_MSG").toString());
                                sendCodeView.setEnabled(true);
                            }
                        }else{
                            if(loadingDialog.isShowing()){
                                loadingDialog.hide();
                            }
                            showToast("网络异常");
                            sendCodeView.setEnabled(true);
                        }
                    }
                });
        }else{
            phoneInput.setText("");
            showToast("请输入正确手机号");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the picker's result code, not the request code; when it matches, data must
        // carry BNKNO, which is upper-cased like the launch value before the label is refreshed.
        if (MixPayMainActivity.REQUEST_QUICK_PAY_DIALOG == resultCode) {
            bankNo = data.getExtras().getString("BNKNO").toUpperCase();
            bankNameView.setText(PropertiesUtil.loadBankProperty(context, bankNo));
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ui = new UI_JarDebitCardQuickPay(this);
        setContentView(ui.buildContentView());
         ActivityList.activityList.add(this);
        // BNKNO must be present, since the next line calls toUpperCase on it.
        initialBankNo = intent.getStringExtra("BNKNO");
        bankNo = initialBankNo.toUpperCase();
        bankType = intent.getStringExtra("BNKTYP");
        relationFlag = extras.getString("RELFLG");
        userName = extras.getString("USRCNM");
        serverTime = extras.getString("SERTM");
        userNo = extras.getString("USRNO");
        // Created before the listeners, so requestSmsCode can start it from the first send-code
        // tap.
        countDown = new TimeCount(DebitQuickPayActivity.this);
        bankLogoView = ui.changeBankView;
        bankNameView = ui.bankSelectView;
        idNumberRow = ui.idNumberRow;
        backButton = ui.backButton;
        cardNoInput = ui.cardNumberInput;
        phoneInput = ui.phoneInput;
        phoneInput.setText(extras.getString("USRID"));
        codeInput = ui.smsCodeInput;
        nameInput = ui.holderNameInput;
        idNoInput = ui.idNumberInput;
        protocolLink = ui.ruleLink;
        bankNameView.setText(PropertiesUtil.loadBankProperty(context, bankNo));
        bankNameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 // Adds Debit = 01 to the shared extras before the picker opens; bindCard later
                 // returns these same extras, so the key travels back with the result too.
                 extras.putString("Debit","01");
                navigateForResult(
                    DebitBankLogoActivity.class,
                    extras,
                    MixPayMainActivity.REQUEST_QUICK_PAY_DIALOG);

            }
        });
        bankLogoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 extras.putString("Debit","01");
                 navigateForResult(
                         DebitBankLogoActivity.class,
                         extras,
                         MixPayMainActivity.REQUEST_QUICK_PAY_DIALOG);
            }
        });
        protocolLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(RegisterProtocolActivity.class);
            }
        });
        protocolLink.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    protocolLink.getPaint().setUnderlineText(true);
                } else {
                    protocolLink.getPaint().setUnderlineText(false);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        submitButton = ui.submitButton;
        sendCodeView = ui.getSmsCodeButton;
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                validateInput();
            }
        });
        // With RELFLG "00" the user types a name and ID number, which validateInput then checks;
        // otherwise the name is filled from USRCNM and cannot take focus, and the ID row is
        // hidden.
        if ("00".equals(relationFlag)) {
            nameInput.setFocusable(true);
            idNumberRow.setVisibility(View.VISIBLE);
        }else{
            nameInput.setFocusable(false);
            idNumberRow.setVisibility(View.GONE);
            nameInput.setText(userName);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog and cancelling the timer keeps a pending dialog or tick from
        // outliving the activity.
        loadingDialog.dismiss();
        if (countDown != null) {
            countDown.cancel();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns result code 12 without any card data, unlike a successful bind; other keys
        // return false and are not passed to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(12);
                finish();
                return true;
            default:
                break;
        }
        return false;
    }
}
