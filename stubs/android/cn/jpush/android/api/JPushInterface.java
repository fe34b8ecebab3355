// Stand-in for JPush's Android SDK (push service, served by no registry): the two constants the
// notification receiver reads. Nothing here receives pushes.
package cn.jpush.android.api;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
}
