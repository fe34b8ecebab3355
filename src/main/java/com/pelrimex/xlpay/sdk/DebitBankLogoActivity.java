/*
 * Shows a grid of debit card bank logos read from the bank.txt asset and hands the chosen bank
 * number back to the calling screen. onCreate builds the UI, reads the bank type and pay type from
 * the inherited extras bundle, fills the adapter through loadBankList, then wires the grid and
 * back button. A tap either returns the bank number and type as this activity's result, or opens
 * DebitQuickPayActivity and relays its outcome through onActivityResult. The activity also
 * registers itself in the shared ActivityList.
 */
package com.pelrimex.xlpay.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.pelrimex.xlpay.sdk.adapter.BankLogoAdapter;
import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xplay.sdk.ui.UI_JarGridBankSelect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择借记卡银行
 */
public class DebitBankLogoActivity extends BaseActivity {

    public UI_JarGridBankSelect bankSelectUi;
    BankLogoAdapter bankLogoAdapter;

    String selectedBankNo;
    String bankType;
    String payType;


    private GridView gridView;
    private Button cancelButton;

    /**
     * Filled in file order by loadBankList, so list index i matches adapter key "BNKNO"+i.
     */
    private List<Address> bankList = new ArrayList<>();

    private void bindViews() {
        gridView = bankSelectUi.bankGrid;
        cancelButton = bankSelectUi.backButton;
    }


    /**
     * 读取bank.txt文件中的银行代码
     */
    private void loadBankList() {

        BufferedReader bu = null;

        try {
            InputStream is = getResources().getAssets().open("bank.txt");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");//bank.txt编码格式为utf8
            bu = new BufferedReader(isr);
            String bank;

            // Each line is split on commas into bank number and name, so a line "X,Y" gives bankNo
            // X and bankName Y, and extra fields are ignored. A line without a comma makes s[1]
            // throw; the catch below handles it, so later lines are not read and the adapter is
            // not filled.
            while ((bank = bu.readLine()) != null) {
                String s[] = bank.split(",");

                Address address = new Address();
                address.setBankNo(s[0]);
                address.setBankName(s[1]);

                bankList.add(address);
            }

            int len = bankList.size();
            // Only the bank number is handed to the adapter, keyed by position, so the third line
            // of the file becomes key "BNKNO2".
            for (int i = 0; i < len; i++) {

                String bnn = bankList.get(i).getBankNo();
                bankLogoAdapter.addItem("BNKNO" + i, bnn);
                DebugUtil.debugLog("DEV - TAG:CreditBankLogoActivity", "-_-! ~ readBankTxt: " + bnn);
            }

            bu.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether reading succeeded or threw, so the reader is closed on both paths.
            if (null != bu) {
                try {
                    bu.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 通过回调获取回传的数据
     *
     * @param requestCode 请求吗
     * @param resultCode  响应码
     * @param data        回传数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A swipe-card result from the next screen is passed up as REQUEST_SWIPE_BIND with the
        // same data, and this screen closes.
        if (MixPayMainActivity.REQUEST_SWIPE_CARD == resultCode) {
            setResult(MixPayMainActivity.REQUEST_SWIPE_BIND, data);
            finish();
        }
        // Result code 12 is forwarded unchanged with its data.
        if (resultCode == 12) {
            setResult(12, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bankSelectUi = new UI_JarGridBankSelect(this);
        setContentView(bankSelectUi.buildView());
        ActivityList.activityList.add(this);

        bankType = extras.getString("BNKTYP");
        payType = extras.getString("Debit");

        gridView = bankSelectUi.bankGrid;
        cancelButton = bankSelectUi.backButton;

        bankLogoAdapter = new BankLogoAdapter(this);
        // Must run after the adapter is created, because loadBankList adds its items to it.
        loadBankList();
        gridView.setAdapter(bankLogoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Pay type "01" returns the pick straight to the caller. Any other value, null
                // included, opens DebitQuickPayActivity, and its result comes back through
                // onActivityResult.
                if ("01".equals(payType)) {
                    // The value is looked up statically by grid position, which only lines up
                    // because loadBankList added items in position order.
                    selectedBankNo = BankLogoAdapter.getValue(arg2).toString();
                    Intent intent = new Intent();
                    // The incoming extras bundle is updated and reused, so the result or the next
                    // screen also gets every key it already held.
                    extras.putString("BNKNO", selectedBankNo);
                    extras.putString("BNKTYP", bankType);
                    intent.putExtras(extras);
                    setResult(MixPayMainActivity.REQUEST_QUICK_PAY_DIALOG, intent);
                    finish();
                } else {
                    selectedBankNo = BankLogoAdapter.getValue(arg2).toString();
                    extras.putString("BNKNO", selectedBankNo);
                    extras.putString("BNKTYP", bankType);//借贷
                    navigateForResult(DebitQuickPayActivity.class, extras, MixPayMainActivity.REQUEST_SIGN_PAY);
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismiss();
    }

    /**
     * Holds one parsed bank.txt line; only bankNo is read back when filling the adapter.
     */
    private static class Address {
        private String bankNo;

        private String bankName;

        private Address() {
        }

        private String getBankName() {
            return bankName;
        }


        public final String getBankNo() {
            return bankNo;
        }

        public final void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public final void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
