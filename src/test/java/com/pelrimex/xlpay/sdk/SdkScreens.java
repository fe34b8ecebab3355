package com.pelrimex.xlpay.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.app.Config;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** What the SDK screen tests share: the gateway stand-in, waiting for replies, finding views. */
final class SdkScreens {

	private SdkScreens() {
	}

	/** Starts the stand-in and points the SDK's gateway address at it. */
	static StandInServer startGateway() throws Exception {
		StandInServer server = StandInServer.start(0);
		server.applyProperties();
		// Config reads the property once per class loader; tests share one, so set it again.
		Config.mcaBaseUrl = System.getProperty("xlpay.server");
		return server;
	}

	/** Runs the main looper until the condition holds (the gateway answers on a worker thread). */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The first view of the given type (and text, when given) in the activity's window. */
	static <T extends View> T find(Activity activity, Class<T> type, String text) {
		T view = find(activity.getWindow().getDecorView(), type, text);
		assertNotNull(type.getSimpleName() + " " + text, view);
		return view;
	}

	private static <T extends View> T find(View view, Class<T> type, String text) {
		if (type.isInstance(view) && (text == null
				|| view instanceof TextView && text.equals(((TextView) view).getText().toString()))) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void click(Activity activity, String text) {
		find(activity, TextView.class, text).performClick();
	}

	/** Starts the screen that the activity opened next, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		assertTrue(intent.getComponent().getClassName(),
				type.getName().equals(intent.getComponent().getClassName()));
		return open(type, intent);
	}

	/** Starts a screen and shows its window. */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).create().start()
				.postCreate(null).resume();
		// Robolectric answers getCurrentFocus() from its own field, which nothing sets; a device
		// answers with a view of the window (hideKeyboard() needs one).
		shadowOf(controller.get()).setCurrentFocus(controller.get().getWindow().getDecorView());
		return controller.visible().get();
	}

	/** Hands the finished child's result back to the screen that started it. */
	static void returnResult(Activity from, Activity child) {
		ShadowActivity shadowChild = shadowOf(child);
		shadowOf(from).receiveResult(child.getIntent(), shadowChild.getResultCode(),
				shadowChild.getResultIntent());
	}
}
