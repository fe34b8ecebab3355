package com.pelrimex.xlpay.sdk.entity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's open activities: each adds itself in onCreate, and leaving the SDK finishes them all.
 */
public class ActivityList {
    public static List<Activity> activityList = new ArrayList<Activity>();
}
