/*
 * Obtains a client certificate for the user when none is stored, then hands off to the account
 * payment screen and passes that screen's outcome back to its caller. onCreate takes the user
 * numbers from stored preferences, lets launch extras override them, and for terminal action "01"
 * makes sure the keystore exists and checks for an entry under the user number. When no entry
 * exists, it generates an RSA key pair and a PKCS#10 request, and sendCertRequest posts them. The
 * callback stores the returned certificate text and signals certHandler, which saves the
 * certificate with the key pair. The key pair and subject name set in onCreate must therefore
 * still be held when certHandler runs.
 */
package com.pelrimex.xlpay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelrimex.xlpay.sdk.app.Config;
import com.pelrimex.xlpay.sdk.dialog.AccountPayActivity;
import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.entity.QrEntity;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.ADCertUtil;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;
import com.pelrimex.xlpay.sdk.utils.X509CertUtil;
import com.pelrimex.xplay.sdk.ui.UI_JarCertManager;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

public class CertManager extends BaseActivity {
    public UI_JarCertManager ui;
    String userNo;
    Activity activity;
    Map<String, Object> cache = new HashMap<String, Object>();
    private String comeFrom = "SDK";
    private int resultCode;
    private String terminalAction;
    private String userId;
    private String userSerial;
    String certInfo;
    KeyPair keyPair;
    byte[] certBytes;
    private String terminalSn;
    int certType;
    String certificate;
    private String signedCsr;
    private String certDn;
    String subjectDn;
    private String serverTime;
    private String certSerial, pendingStatus;
    SharedPreferences prefs ;
    ADCertUtil certUtil = new ADCertUtil();

    String errorMessage;
    String responseMessage;
    int attemptCount = 0 ;

    /**
     * Message 1 ends the activity with result code 40; message 0 and any other value do nothing
     * here.
     */
    private Handler exitHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    break;
                case 1:
                    CertManager.this.setResult(40);
                    CertManager.this.finish();
            }
            super.handleMessage(message);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Other paths only hide the loading dialog; dismissing it here releases it along with the
        // activity.
        this.loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ui = new UI_JarCertManager(this);
        setContentView(ui.buildView());
        ActivityList.activityList.add(this);
        activity = this;

        // Stored values are read first so they stand when no launch extras exist; when extras
        // exist, the lookups below replace them, and a missing key there sets them to null.
        userId = SharePreStore.getStoredString(context,"tempUserId");
        userNo = SharePreStore.getStoredString(context,"USRNO");

        DebugUtil.errorLog("QR-userNo",userNo+"");
        loadingDialog.show();
        try {
            if (this.extras != null) {
                this.terminalAction = this.extras.getString("terminal_action");
                DebugUtil.verbose("sdk_terminalAction", terminalAction+"");
                this.terminalSn = this.extras.getString("terminalSN");
                this.userId= this.extras.getString("USRID");
                this.userNo =  this.extras.getString("USRNO");

                DebugUtil.errorLog("QR-userNo2",userNo+"");

                this.serverTime= this.extras.getString("SERTM");
                // comeFrom starts as "SDK" but takes whatever the extras hold, including null when
                // the key is absent.
                this.comeFrom = this.extras.getString("COMEFROM") ;

                if (this.terminalAction != null && this.terminalAction.length() > 0){
                    if(this.terminalAction.equals("01")){
                        // Only 0 or 200 from createKeyStore let the flow continue to the alias
                        // check.
                        int createCode = X509CertUtil.createKeyStore(Config.keystorePath,"www.demopay.example");
                        DebugUtil.verbose("sdkcreateCode", createCode+"");
                        if (createCode == 0 || 200 == createCode) {
                            // The keystore alias is the user number, the same alias certHandler
                            // saves the new certificate under, so a user who already has an entry
                            // skips issuing.
                            boolean haveCert = X509CertUtil.containsAlias(this.userNo, "www.demopay.example",Config.keystorePath) ;
                            DebugUtil.verbose("sdkhaveCert", haveCert+"");
                            if (!haveCert) {
                                try {
                                    KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
                                    keyPairGen.initialize(2048);
                                    // The key pair is kept in a field because certHandler, run
                                    // later from the network callback, saves its private key with
                                    // the issued certificate.
                                    keyPair = keyPairGen.generateKeyPair();


                                    subjectDn = "CN=" + this.userNo + ",2.5.4.41=mb" +userId +",C=CN";

                                    String csr = ADCertUtil.createP10Csr(subjectDn, keyPair);
                                    DebugUtil.verbose("sdk-psncsr", csr+"");
                                    // The request asks for certificate type "01" with a 2048-bit
                                    // RSA key and an empty terminal serial, matching the key
                                    // generated above.
                                    sendCertRequest(subjectDn, csr, "01", "RSA", "2048", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    loadingDialog.hide();
                                    Bundle resultBundle = new Bundle();
                                    resultBundle.putInt("back_code", 22);
                                    resultBundle.putString("status", "none");
                                    Intent intent = new Intent();
                                    intent.putExtras(resultBundle);
                                    CertManager.this.setResult(22, intent);
                                    CertManager.this.finish();
                                }
                            } else {
                                // When a token has been obtained and the password has not been
                                // checked, the caller gets REQUEST_UNIONPAY_PERMIT at once;
                                // otherwise the account payment screen opens and its result
                                // arrives in onActivityResult with request code 100.
                                if (QrEntity.getInstance().isGetToken() && !QrEntity.getInstance().isCheckPsw()){
                                    CertManager.this.setResult(MixPayMainActivity.REQUEST_UNIONPAY_PERMIT);
                                    CertManager.this.finish();
                                }else {
                                    navigateForResult(AccountPayActivity.class, this.extras, 100);
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            DebugUtil.errorLog("sdk-trmManager-error", localException.getMessage()+"");
            CertManager.this.finish();
        }
    }


    /**
     * Builds the issuing request from the user fields and the arguments and sends it with
     * InvokeHTTP.enqueue; the outcome is handled only inside the callback, so onCreate returns
     * before any certificate exists.
     */
    private void sendCertRequest(String dn, String p10csr, String certtype, String alg, String len, String trmsn) {
        InvokeHTTP invokeHTTP = InvokeHTTP.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("USRID" , userId);
        params.put("USRNO"  , userNo);
        params.put("DN"  , dn);
        params.put("CERTYP" , certtype);
        params.put("P10CSR" , p10csr);
        params.put("KEYALG" , alg);
        params.put("KEYLEN" , len);
        params.put("TRMSN" , trmsn);

        invokeHTTP.enqueue("OSDKMCA1/SDK4090101.dom", params, new InvokeHTTP.InvokeCallback() {
            @Override
            public void onResult(Object result) {
                // A null or empty result is treated as a network failure: result 22 with back_code
                // 22 and status "none", a toast, and finish.
                if(result == null || "".equals(result)){
                    loadingDialog.hide();
                    Bundle bundle = new Bundle();
                    bundle.putInt("back_code", 22);
                    bundle.putString("status", "none");
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(22, intent);
                    showToast("网络异常");
                    finish();
                } else {
                    Map res = (Map) result;
                    // The message is captured before the code check so the failure branch can show
                    // it as a toast; a missing RSP_MSG becomes the text "null".
                    responseMessage = res.get("RSP_MSG")+"";
                    DebugUtil.infoLog("res.get(RSP_CD)",res.get("RSP_CD")+"");
                    Bundle bundle = new Bundle();

                    Intent intent = new Intent();
                    // Only the response code MCA00000 counts as success; the CERT value is kept in
                    // a field for certHandler to parse.
                    if ("MCA00000".equals(res.get("RSP_CD"))) {
                        certificate = (String) res.get("CERT");
                        DebugUtil.verbose("sdkCERT",certificate +"");
                        // The handler is signalled only for type "01", the only type onCreate
                        // sends.
                        if (certtype.equals("01")) {
                            // Sending through certHandler moves the keystore save onto the queue
                            // of the thread that created the activity, out of this callback.
                            certHandler.sendEmptyMessage(0);//签发成功执行。。。
                        }
                    } else {
                        loadingDialog.hide();
                        bundle.putInt("back_code", 22);
                        bundle.putString("status", "none");
                        Intent intent2 = new Intent();
                        intent2.putExtras(bundle);
                        setResult(22, intent2);
                        showToast(responseMessage);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Message 0 turns the stored certificate text into an X509Certificate and saves it with the
     * key pair from onCreate under the user number, so a later launch finds the alias and skips
     * issuing.
     */
    Handler certHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        X509Certificate cert = ADCertUtil.parseCertificate(certificate);
                        String filename =  certUtil.saveToKeyStore(Config.keystorePath, new X509Certificate[]{cert}, keyPair, userNo, "www.demopay.example");
                        DebugUtil.verbose("sdkfilename", filename + "");
                        DebugUtil.verbose("sdk-psnDN", subjectDn + "");
                        // Same branching as when the certificate already existed in onCreate.
                        if (QrEntity.getInstance().isGetToken() && !QrEntity.getInstance().isCheckPsw()){
                            CertManager.this.setResult(MixPayMainActivity.REQUEST_UNIONPAY_PERMIT);
                            CertManager.this.finish();
                        }else {
                            navigateForResult(AccountPayActivity.class, extras,100);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.hide();
                        Bundle bundle = new Bundle();
                        bundle.putInt("back_code", 22);
                        bundle.putString("status", "none");
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        CertManager.this.setResult(22, intent);
                        CertManager.this.finish();
                    }
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * Relays the account payment screen's result: codes 30, 31 and 41 pass through with their
     * data, 22 passes through unless its status is "accountBack", and any other code finishes
     * without setting a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.loadingDialog.hide();
        try{
            if (30 == resultCode) {
                CertManager.this.setResult(30, data);
                CertManager.this.finish();
            } else if (22 == resultCode) {
                // If data or its extras are null this throws, and the catch below then returns 22
                // with that same data.
                Bundle bundle = data.getExtras();
                String manager = bundle.getString("status");
                DebugUtil.verbose("sdk-manager", manager+"");
                if (manager != null && manager.equals("accountBack")) {
                    CertManager.this.finish();
                } else {
                    CertManager.this.setResult(22, data);
                    CertManager.this.finish();
                }
            } else if (31 == resultCode) {
                CertManager.this.setResult(31, data);
                CertManager.this.finish();
            } else if (41 == resultCode) {
                CertManager.this.setResult(41, data);
                CertManager.this.finish();
            } else {
                DebugUtil.verbose("sdk-trmManager-here", resultCode+"");
                CertManager.this.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            DebugUtil.errorLog("sdk-trmManager-error", e.getMessage()+"");
            CertManager.this.setResult(22, data);
            CertManager.this.finish();
        }
    }

}
