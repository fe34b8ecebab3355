/*
 * Processes the account-query response off the main thread. When the map carries response code
 * "MCA00000", it copies the server timestamp, balance and user name into the activity and saves
 * the balance and user flags through SharePreStore. A null map, any other code or an exception
 * makes it reload the balance cached under "tempDRW_BAL" instead. The normal path and the catch
 * block both end by sending message 0 to the activity's callbackHandler.
 */
package com.pelrimex.xlpay.sdk;

import android.os.Looper;

import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;

import java.text.DecimalFormat;
import java.util.Map;

class MixPayMainActivity$22$1 extends Thread {
	private final Map resultMap;
	final MixPayMainActivity$22 callback;

	MixPayMainActivity$22$1(final MixPayMainActivity$22 callback, final Map resultMap) {
		this.callback = callback;
		this.resultMap = resultMap;
	}

	@Override
	public void run() { // 重写父类Thread的run（）方法
		// Gives this new thread a Looper, which code needing one on the current thread requires;
		// Looper.loop() is never called, so nothing is dispatched here.
		Looper.prepare();// Thread使用Loop时,需要调用此方法
		// No Runnable was passed to this thread, so Thread.run() does nothing.
		super.run();
		Map gatewayInfo;
		try {
			if (resultMap != null) {
				if ("MCA00000".equals(resultMap.get("RSP_CD"))) {
					gatewayInfo = (Map) resultMap.get("GWA");
					// SERTM becomes TX_DT followed directly by TX_TM with no separator; if GWA is
					// absent, gatewayInfo is null and the next get throws into the catch.
					StringBuffer buffer = new StringBuffer();
					String st = (String) gatewayInfo.get("TX_DT");
					String stm = (String) gatewayInfo.get("TX_TM");
					this.callback.activity.extras.putString("SERTM",
							buffer.append(st).append(stm).toString());
					this.callback.activity.accountBalanceStr = resultMap
							.get("CURACBAL").toString();
					this.callback.activity.userName = resultMap.get(
							"CUS_REAL_NM").toString();
					// Normalises to two decimals: "12.5" becomes "12.50". A non-numeric value
					// throws here, and the balance cached under "tempDRW_BAL" is used instead.
					this.callback.activity.accountBalanceStr = new DecimalFormat(
							"0.00").format(Double
							.parseDouble(this.callback.activity.accountBalanceStr));
					// An exception above this point leaves what was already written, such as
					// SERTM, in place but stores none of the preference values below.
					String hava_logpwd = (String) resultMap
							.get("HAVA_LOGPWD");
					String USR_NO = (String) resultMap
							.get("USR_NO");
					this.callback.activity.relFlag = (String) resultMap
							.get("REAL_NM_FLG");
					SharePreStore.putValue(this.callback.activity.context, "RELFLG",
							this.callback.activity.relFlag);
					SharePreStore.putValue(this.callback.activity.context, "USRNO",
							USR_NO);
					SharePreStore.putValue(this.callback.activity.context,"hava_logpwd", hava_logpwd);
					// The balance is cached only after formatting, so a later fallback that reads
					// this value gets the two-decimal string.
					SharePreStore.putValue(this.callback.activity.context,"tempDRW_BAL", this.callback.activity.accountBalanceStr);
				} else {
					this.callback.activity.accountBalanceStr = SharePreStore.getStoredString(this.callback.activity.context,"tempDRW_BAL");
				}
			} else {
				this.callback.activity.accountBalanceStr = SharePreStore.getStoredString(this.callback.activity.context,"tempDRW_BAL");
			}
			DebugUtil.infoLog("app-accountMoneystr--",this.callback.activity.accountBalanceStr);
			// On any exception above, the catch block falls back to the cached balance and sends this message.
			this.callback.activity.callbackHandler.sendEmptyMessage(0); // 通知主线程
		} catch (Exception e) {
			DebugUtil.infoLog("app-accountMoneystr--", String.valueOf(e));
			this.callback.activity.accountBalanceStr = SharePreStore.getStoredString(this.callback.activity.context,"tempDRW_BAL");
			this.callback.activity.callbackHandler.sendEmptyMessage(0); // 通知主线程
		}
	}
}
