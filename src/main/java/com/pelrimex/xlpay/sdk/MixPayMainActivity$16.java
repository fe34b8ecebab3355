/*
 * HTTP callback for a bound-card query, built with the card type that was asked for. When RSP_CD
 * is MCA00000 it saves TX_DT followed by TX_TM in extras as SERTM. It then either marks that no
 * card is bound, or turns each CRD entry into a map with the keys BNKNO, CRDNOLAST, AGR_NO,
 * RELCRDNOLAST and CRDTYP. Entries of the requested type go to the debit adapter for type "1" and
 * to the credit adapter otherwise, and a message to mainHandler then attaches that list.
 * checkStandStep chooses between the debit-side views (1) and the credit-side views (2).
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

import com.pelrimex.xlpay.sdk.entity.QrEntity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MixPayMainActivity$16 implements InvokeHTTP.InvokeCallback {
    final MixPayMainActivity activity;

    /**
     * The card type this query was made for. It decides which entries are kept, which adapter they
     * go to and which message code is sent.
     */
    private final String cardType;

    MixPayMainActivity$16(MixPayMainActivity activity,
            String cardType) {
        this.activity = activity;
        this.cardType = cardType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(Object result) {
        if (result != null) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.hide();
            }
            Map<String, Object> res = (Map<String, Object>) result;

            // Any other code shows RSP_MSG as a toast and leaves the lists unchanged. A missing
            // RSP_CD or RSP_MSG throws NullPointerException on toString.
            if (!res.get("RSP_CD").toString().equals("MCA00000")) {
                activity.showToast("" + res.get("RSP_MSG").toString());
            } else {
                Map<String, String> gwa = (Map<String, String>) res.get("GWA");
                StringBuffer sertm = new StringBuffer();
                String dtt = gwa.get("TX_DT");
                String tmm = gwa.get("TX_TM");
                sertm.append(dtt).toString();
                sertm.append(tmm).toString();
                // The date and time strings are joined with no separator. A missing part is
                // appended as the text "null".
                activity.extras.putString("SERTM", sertm.toString());
                String crdNum = (String) res.get("CRD_NUM");
                DebugUtil.verbose("apk-----CRD_NUM----", crdNum);
                // 判断用户名下是否有绑定的快捷支付的银行卡
                if ("0".equals(crdNum) || crdNum == null || "".equals(crdNum)) {

                    QrEntity.getInstance().isCheckPsw();
                    activity.passwordLayout.setVisibility(View.GONE);

                    if (activity.checkStandStep == 1) {
                        // 处理快捷支付显示
                        activity.addDebitCardButton.setVisibility(View.VISIBLE);
                        activity.noBankCardBound = true;

                    } else if (activity.checkStandStep == 2) {
                        // 处理账户支付显示
                        activity.addCreditCardButton.setVisibility(View.VISIBLE);
                        activity.noBankCardBound = true;

                    }
                } else {
                    activity.noBankCardBound = false;
                    List<Map<String, String>> crdsRes = (List<Map<String, String>>) res
                            .get("CRD");
                    int cntCrd = crdsRes.size();
                    for (int i = 0; i < cntCrd; ++i) {
                        Map<String, String> item = crdsRes.get(i);
                        String quickBankNo = item.get("QUICK_BNK_NO");
                        String capCardNo = item.get("CAP_CRD_NO");

                        String capCardNoLast = null;
                        // CAP_CRD_NO must have at least four characters. A 16-character number
                        // gives its last four as CRDNOLAST, and the whole number goes under
                        // RELCRDNOLAST.
                        capCardNoLast = capCardNo.substring(
                                capCardNo.length() - 4, capCardNo.length());
                        String capCardType = item.get("CAP_CRD_TYP");
                        String agreeNo = item.get("AGR_NO");
                        Map<String, String> crdMap = new HashMap<String, String>();
                        crdMap.put("BNKNO", quickBankNo);
                        crdMap.put("CRDNOLAST", capCardNoLast);
                        crdMap.put("AGR_NO", agreeNo);
                        crdMap.put("RELCRDNOLAST", capCardNo);
                        crdMap.put("CRDTYP", capCardType);

                        // 根据银行转账转账模式标志处理相应的业务
                        if (cardType.equals(capCardType)) {

                            // 快捷支付的绑定银行卡列表查询（快捷支付|银行卡支付）
                            if ("1".equals(cardType.trim())) {
                                activity.debitCardAdapter.addCard(crdMap);
                            }
                            // 银行卡支付|刷卡支付的绑定银行卡列表和账户支付的卡列表查询
                            else {
                                activity.creditCardAdapter.addCard(crdMap);
                            }
                        }
                        // 处理快捷支付显示
                        if (activity.checkStandStep == 1) {
                            activity.debitCardList.setVisibility(View.VISIBLE);
                            activity.addDebitCardButton
                                    .setVisibility(View.VISIBLE);
                            QrEntity.getInstance().isCheckPsw();
                            activity.passwordLayout.setVisibility(View.GONE);

                        }// 处理账户余额支付的显示
                        else if (activity.checkStandStep == 2) {
                            activity.creditCardList.setVisibility(View.VISIBLE);
                            activity.addCreditCardButton.setVisibility(View.VISIBLE);
                            QrEntity.getInstance().isCheckPsw();
                            activity.passwordLayout.setVisibility(View.GONE);
                        }

                    }// end of for
                    // 刷新快捷支付（快捷支付|银行卡支付）、银行卡支付（刷卡支付）的卡列表
                    if (cardType.equals("1")) {
                        activity.mainHandler.sendEmptyMessage(1);
                    } else {
                        activity.mainHandler.sendEmptyMessage(0);
                    }
                }// end of else

            }

        } else {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.hide();
            }
            activity.showToast("网络异常");
        }

    }

}
