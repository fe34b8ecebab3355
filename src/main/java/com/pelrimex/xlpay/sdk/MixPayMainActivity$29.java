/*
 * Parses a marketing-reduction reply into the activity's mkmFlag, prdAmt, reduceStr and
 * PrdProperty extra. It then derives the amount left to pay and shows it, and passes it to
 * paymentMix. The later steps read only those activity fields, so they run the same way whether
 * the fields came from this reply or from earlier values.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.HiAmt;
import com.pelrimex.xlpay.sdk.utils.JsonTool;
import com.pelrimex.xlpay.sdk.utils.StringUtils;

import java.util.Map;

/**
 * Reads the marketing-reduction reply, then works out the final price. Even after an empty reply
 * it sets flag "1" and amount "0" and still calls setCheckListeners.
 */
class MixPayMainActivity$29
implements InvokeHTTP.InvokeCallback {
    final MixPayMainActivity activity;

    MixPayMainActivity$29(MixPayMainActivity mixPayMainActivity) {
        this.activity = mixPayMainActivity;
    }

    @Override
    public final void onResult(Object object) {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.hide();
        }
        if (object != null && !"".equals(object)) {
            Map map = (Map)object;
            map.get("RSP_MSG");
            DebugUtil.verbose("app----res.get(RSP_CD)", map.get("RSP_CD").toString());
            // A code other than MCA00000 leaves mkmFlag and prdAmt at their earlier values; they
            // are normalised below.
            if ("MCA00000".equals(map.get("RSP_CD"))) {
                this.activity.mkmFlag = map.get("MKMFLG").toString();
                // MKMFLG "1" clears PrdProperty, and prdAmt is forced to "0" further down, so no
                // reduction is taken.
                if ("1".equals(this.activity.mkmFlag)) {
                    this.activity.extras.putString("PrdProperty", "");
                } else {
                    String mkmReduce = map.get("MKMREDUCE") == null ? null : map.get("MKMREDUCE").toString();
                    // A missing or empty MKMREDUCE clears PrdProperty and sets prdAmt to null,
                    // which becomes "0" below.
                    if ("".equals(mkmReduce) || mkmReduce == null) {
                        this.activity.extras.putString("PrdProperty", "");
                        this.activity.prdAmt = null;
                    } else {
                        DebugUtil.verbose("app--mkmReduce--", mkmReduce);
                        // MKMREDUCE is a JSON object string; MKT_ID, PRD_AMT, PRD_ID and ISS_ID
                        // are each read with toString, so each must be present.
                        Map reduceMap = JsonTool.parseObjectMap(mkmReduce);
                        DebugUtil.verbose("app--ma--", "" + reduceMap.toString());
                        String mktId = reduceMap.get("MKT_ID").toString();
                        this.activity.prdAmt = reduceMap.get("PRD_AMT").toString();
                        // the shown reduction never exceeds the price
                        if (StringUtils.toSafeDouble(reduceMap.get("PRD_AMT")) >= this.activity.totalAmount) {
                            this.activity.tipText.setText("-" + StringUtils.formatMoney(Double.valueOf(this.activity.totalAmount)) + "\u5143");
                        } else {
                            this.activity.tipText.setText("-" + StringUtils.formatMoney(this.activity.prdAmt) + "\u5143");
                        }
                        String prdId = reduceMap.get("PRD_ID").toString();
                        String issId = reduceMap.get("ISS_ID").toString();
                        reduceMap.get("PRD_NM");
                        reduceMap.get("ISS_BUS_CNL");
                        reduceMap.get("BEG_REF_AMT");
                        reduceMap.get("END_REF_AMT");
                        DebugUtil.verbose("app--mPrdAmt--", this.activity.prdAmt);
                        // The ids and amount are joined with pipes, e.g. MKT_ID M1, ISS_ID I2,
                        // PRD_ID P3 and PRD_AMT 5.00 give "M1|I2|P3|5.00", which is passed on as
                        // PrdProperty.
                        this.activity.reduceStr = new StringBuilder(String.valueOf(mktId)).append("|").append(issId).append("|").append(prdId).append("|").append(this.activity.prdAmt).toString();
                        this.activity.extras.putString("PrdProperty", this.activity.reduceStr);
                    }
                }
            }
        } else {
            this.activity.mkmFlag = "1";
            this.activity.prdAmt = "0";
        }
        HiAmt orderAmt = new HiAmt(this.activity.orderPriceText);
        if ("1".equals(this.activity.mkmFlag)) {
            this.activity.prdAmt = "0";
        }
        // Null or empty prdAmt becomes "0", so HiAmt and the Double.valueOf calls below get a
        // numeric string rather than null or empty.
        if ("".equals(this.activity.prdAmt) || this.activity.prdAmt == null) {
            this.activity.prdAmt = "0";
        }
        HiAmt reduceAmt = new HiAmt(this.activity.prdAmt);
        // order price minus the marketing reduction, not below zero
        object = orderAmt.subtract(new HiAmt[]{reduceAmt});
        this.activity.balanceAmtStr = object.toString();
        // For example, an order price of 30 with a reduction of 40 gives -10, so "0.00" is stored;
        // with a reduction of 5, the difference 25 is kept.
        if (Double.parseDouble(this.activity.balanceAmtStr) < 0.0) {
            this.activity.balanceAmtStr = "0.00";
        }
        this.activity.extras.putString("order_price", this.activity.orderPriceText);
        // The clamped amount goes to extras, the amount label and paymentMix together, so all
        // three carry the same figure.
        this.activity.extras.putDouble("finalOrderPrice", Double.valueOf(this.activity.balanceAmtStr));
        this.activity.amountText.setText(this.activity.balanceAmtStr + " \u5143");
        this.activity.paymentMix.setOrderTotalMoney(this.activity.balanceAmtStr);
        // Only MKMFLG "0" shows the tip, replacing the text set above. It quotes totalAmount when
        // the reduction reaches the total and prdAmt otherwise; e.g. a total of 20 with prdAmt 25
        // shows 20.0.
        if (this.activity.mkmFlag != null && this.activity.mkmFlag.equals("0")) {
            if (this.activity.totalAmount <= Double.valueOf(this.activity.prdAmt)) {
                this.activity.tipText.setVisibility(View.VISIBLE);
                this.activity.tipText.setText("\u4fe1\u8054\u652f\u4ed8\u5df2\u7ecf\u4e3a\u60a8\u51cf\u53bb " + this.activity.totalAmount + " \u5143");
            } else {
                this.activity.tipText.setVisibility(View.VISIBLE);
                this.activity.tipText.setText("\u4fe1\u8054\u652f\u4ed8\u5df2\u7ecf\u4e3a\u60a8\u51cf\u53bb " + this.activity.prdAmt + " \u5143");
            }
        }
        // setCheckListeners runs only after paymentMix holds the new total.
        this.activity.setCheckListeners();
    }
}
