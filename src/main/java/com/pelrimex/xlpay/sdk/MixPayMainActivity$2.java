/*
 * Handler that drives the activity by message code. Code 0 copies user and balance values into
 * extras and shows the balance, then takes one of three paths: it prepares a card recharge at the
 * order price, queries a QR order when QrEntity reports a token, or queries the balance for
 * payment. Code 11 reloads quick-pay data. Code 12 starts the UnionPay app once a transaction
 * number is set, and code 13 opens LoginActivity for REQUEST_PASSWORD_INPUT.
 */
package com.pelrimex.xlpay.sdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.pelrimex.xlpay.sdk.entity.QrEntity;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;

class MixPayMainActivity$2 extends Handler {
    final MixPayMainActivity activity;

    MixPayMainActivity$2(MixPayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:

                activity.extras.putString("USRCNM", activity.userName);
                activity.extras.putString("USRNO", SharePreStore.getStoredString(activity.context, "USRNO"));
                activity.extras.putString("USRID", activity.userId);
                activity.extras.putString("DRW_BAL", activity.accountBalanceStr);
                activity.extras.putString("RELFLG", SharePreStore.getStoredString(activity.context, "RELFLG"));
                DebugUtil.verbose("app--accountMoneystr-", activity.accountBalanceStr);
                // accountBalanceStr must be numeric: "12.50" parses to 12.5, while null or
                // non-numeric text throws before either balance view is updated.
                activity.accountBalanceValue = Double.parseDouble(activity.accountBalanceStr);
                activity.balanceText.setText(activity.accountBalanceStr + " 元");
                activity.accountBalanceText.setText(activity.accountBalanceStr + " 元");

                // cardAction must not be null because equals is called on it. Only "card_recharge"
                // skips both order queries.
                if (activity.cardAction.equals("card_recharge")) {

                    activity.amountText.setText(activity.extras
                            .getDouble("ORD_AMT") + " 元");

                    activity.extras.putString("order_price",
                            activity.orderPriceText);

                    activity.balanceAmtStr = activity.orderPriceText;

                    activity.tipText.setVisibility(View.GONE);

                    // orderPriceText must also parse as a number. Otherwise Double.valueOf throws
                    // here, after the earlier extras have already been written.
                    activity.extras.putDouble("finalOrderPrice",
                            Double.valueOf(activity.balanceAmtStr));

                    activity.setCheckListeners();
                } else if (QrEntity.getInstance().isGetToken()) {
                    activity.queryQrOrder();
                } else {
                    activity.queryBalanceForPay();
                }
                break;
            // 刷新列表
            case 11:

                activity.requestQuickPayData();

                break;
            // 提交订单支付
            case 12:

                // A null or empty transOrderNo stops here with the toast "缺少交易流水号" (missing
                // transaction serial number), so startUnionPayApp runs only when a number is set.
                if (TextUtils.isEmpty(activity.transOrderNo)) {
                    activity.showToast("缺少交易流水号");
                } else {
                    activity.startUnionPayApp();
                }
                break;
            case 13:
                activity.navigateForResult(LoginActivity.class, activity.extras,
                        MixPayMainActivity.REQUEST_PASSWORD_INPUT);
                break;
        }
    }
}
