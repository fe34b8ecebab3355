package com.pelrimex.xlpay.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;

import java.util.List;
import java.util.Map;

/**
 * The usual answer to a gateway request: no reply is a network error and any RSP_CD other than
 * MCA00000 shows RSP_MSG, both as a toast over the SDK's foremost activity; a success goes to
 * onSuccess.
 */
public abstract class ComHandler implements InvokeHTTP.InvokeCallback {

	protected abstract void onSuccess(Map<String, Object> data);

	@Override
	@SuppressWarnings("unchecked")
	public void onResult(Object result) {
		if (result == null || "".equals(result)) {
			showToast("网络异常");
			return;
		}
		Map<String, Object> map = (Map<String, Object>) result;
		if (!"MCA00000".equals(map.get("RSP_CD"))) {
			showToast("" + map.get("RSP_MSG"));
			return;
		}
		onSuccess(map);
	}

	private static void showToast(String text) {
		List<Activity> activities = ActivityList.activityList;
		Activity top = activities.get(activities.size() - 1);
		Toast toast = Toast.makeText(top.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
