/*
 * Unit tests for ComHandler's reply handling under Robolectric. An anonymous subclass records
 * whatever reaches onSuccess, and each test checks whether a reply produced a toast or was passed
 * on. Every test runs with one plain activity registered in the shared ActivityList, which is
 * cleared afterwards.
 */
package com.pelrimex.xlpay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.pelrimex.xlpay.sdk.entity.ActivityList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ComHandlerTest {
	/**
	 * Stays null unless onSuccess ran, which the failure tests assert.
	 */
	private Map<String, Object> received;
	private final ComHandler handler = new ComHandler() {
		@Override
		protected void onSuccess(Map<String, Object> data) {
			received = data;
		}
	};

	@Before
	public void openSdkActivity() {
		ActivityList.activityList.add(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@After
	public void closeSdkActivity() {
		// ActivityList is a static list, so without clearing, each test would leave its activity
		// behind for later tests.
		ActivityList.activityList.clear();
	}

	/**
	 * Builds a reply holding only the response code and message, the two keys these tests vary.
	 */
	private static Map<String, Object> reply(String code, String message) {
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("RSP_CD", code);
		reply.put("RSP_MSG", message);
		return reply;
	}

	@Test
	public void noReplyIsANetworkError() {
		handler.onResult(null);
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		assertNull(received);
	}

	@Test
	public void errorCodeShowsTheServersMessage() {
		// A non-success code such as MCA10001 toasts RSP_MSG unchanged and skips onSuccess.
		handler.onResult(reply("MCA10001", "支付密码错误"));
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(received);
	}

	@Test
	public void successHandsTheReplyOn() {
		Map<String, Object> reply = reply("MCA00000", "成功");
		handler.onResult(reply);
		// The very same map instance reaches onSuccess, not a copy.
		assertSame(reply, received);
		assertNull(ShadowToast.getLatestToast());
	}
}
