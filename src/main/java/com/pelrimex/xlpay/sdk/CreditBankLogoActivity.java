/*
 * Shows a grid of bank entries read from the bank.txt asset and, when one is tapped, either
 * returns its bank number to the caller or opens the quick pay screen for it. onCreate binds the
 * views, creates the adapter, fills it from the asset and then attaches it; onActivityResult
 * passes selected results from the quick pay screen back up.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.pelrimex.xlpay.sdk.adapter.BankLogoAdapter;
import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xplay.sdk.ui.UI_JarGridBankSelect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class CreditBankLogoActivity extends BaseActivity {
	public UI_JarGridBankSelect ui;
	private GridView gridView;
	private Button backButton;
	BankLogoAdapter adapter;
	// 地址列表
	private List<Address> addresses = new ArrayList<Address>();
	String bankType;
	String creditFlag;
	String bankNo;
	private void bindViews() {
		gridView = ui.bankGrid;
		backButton = ui.backButton;
	}
	/**
	 * 读取银行列表
	 */
	private void loadBankList() {
		// Each line must hold a code and a name separated by a comma; a line without a comma
		// throws when the name is read, and the catch then skips the loop that fills the adapter,
		// leaving the grid empty.
		BufferedReader reader = null;
		try {
			InputStream inputStream = getResources().getAssets()
			.open("bank.txt");
			InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
			reader = new BufferedReader(isr);
			String line = reader.readLine();
			while (line != null) {
				String[] strs = line.split(",");
				Address bank = new Address();
				bank.setCode(strs[0]);
				bank.setName(strs[1]);
				addresses.add(bank);
				line = reader.readLine();
			}
			int len = addresses.size();
			for (int i = 0; i < len; i++) {
				String t = addresses.get(i).getCode();
				// Adapter keys are "BNKNO" plus the list index, so the third entry's code is
				// stored under BNKNO2.
				adapter.addItem("BNKNO" + i ,t);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A card selection result is passed on as REQUEST_BANK_CARD_ADD and result 12 as itself;
		// other results leave this screen open.
		if (MixPayMainActivity.REQUEST_CARD_SELECT == resultCode) {
			setResult(MixPayMainActivity.REQUEST_BANK_CARD_ADD,data);
			finish();
		}

		if (resultCode == 12) {
			setResult(12, data);
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ui = new UI_JarGridBankSelect(this);
		setContentView(ui.buildView());
		ActivityList.activityList.add(this);

		// extras is read without a null check, so this screen needs launch extras; the click
		// handler later adds the chosen bank to the same bundle.
		bankType = extras.getString("BNKTYP");
		creditFlag = extras.getString("Credit");
		bindViews();
		// The adapter must exist before loadBankList, which adds items to it.
		adapter = new BankLogoAdapter(this);
		loadBankList();
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Flag "02" returns the chosen bank number and type to the caller with
				// REQUEST_QUICK_PAY_DIALOG; any other flag, including null, opens
				// CreditQuickPayActivity and waits for its result.
				if ("02".equals(creditFlag)) {
					bankNo = adapter.getValue(position).toString();
					Intent intent = new Intent();
					extras.putString("BNKNO", bankNo);
					extras.putString("BNKTYP", bankType);
					intent.putExtras(extras);
					setResult(MixPayMainActivity.REQUEST_QUICK_PAY_DIALOG, intent);
					finish();
				}else {
					bankNo = adapter.getValue(position).toString();
					extras.putString("BNKNO", bankNo);
					extras.putString("BNKTYP", bankType);
					
					navigateForResult(CreditQuickPayActivity.class, extras, MixPayMainActivity.REQUEST_SIGN_PAY);
				}
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingDialog.dismiss();
	}
	private static class Address {
		private String code;
		private String name;

		private String getName() {
			return name;
		}

		public final String getCode() {
			return code;
		}

		public final void setCode(String code) {
			this.code = code;
		}

		public final void setName(String name) {
			this.name = name;
		}
	}
}
