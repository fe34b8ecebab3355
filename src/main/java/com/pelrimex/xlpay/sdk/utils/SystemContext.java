/*
 * Keeps one shared instance holding the most recently set Android Context, and uses it to read and
 * write SharePreStore values by key. Whenever SharePreStore reports a first start, setContext
 * stores under MCID the current time in milliseconds followed by StringUtils.generateRandomHash,
 * then calls setFirstStartDone.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.content.Context;

public class SystemContext {

	private Context context;
	private static SystemContext instance = null;

	public static SystemContext getInstance() {
		if (instance == null) {
			instance = new SystemContext();
		}
		return instance;
	}

	/**
	 * Set by each SDK screen as it is created; the first start also stores a new MCID.
	 */
	public void setContext(Context cc) {
		this.context = cc;
		if (SharePreStore.isFirstStart(cc)) {
			saveNewMcid();
		}
	}

	private void saveValue(String key, Object val) {
		if (context != null)
			if (key != null && !"".equals(key))
				SharePreStore.putValue(context, key, val);
	}

	/**
	 * Gives null until setContext has supplied a context.
	 */
	public final Object getValue(String key) {
		return context == null ? null : SharePreStore.getStoredString(context,
				key);
	}

	private Context getContext() {
		return context;
	}

	private boolean isRegistered() {
		return SharePreStore.isFirstStart(context);
	}

	private void saveNewMcid() {
		String mcid = System.currentTimeMillis() + ""
				+ StringUtils.generateRandomHash();
		SharePreStore.putValue(context, "MCID", mcid);
		SharePreStore.setFirstStartDone(context);
	}
}
