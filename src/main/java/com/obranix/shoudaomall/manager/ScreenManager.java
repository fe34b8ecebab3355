package com.obranix.shoudaomall.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * The open activities, so that they can all be closed at once (exit, logout).
 */
public class ScreenManager {
    private static ScreenManager instance = new ScreenManager();
    private Stack<Activity> activityStack = new Stack<Activity>();

    public static ScreenManager getInstance() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void popAllActivity() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}
