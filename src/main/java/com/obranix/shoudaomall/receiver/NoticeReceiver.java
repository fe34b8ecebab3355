/*
 * Handles broadcasts from the JPush SDK and acts only when the user opens a notification. It
 * parses the notification's extra JSON and starts one of three screens, chosen by which key the
 * JSON holds. The keys are checked in the order attenConfirm, attenAdd, tradeAdd, and the first
 * match wins. A payload with none of them opens nothing.
 */
package com.obranix.shoudaomall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.obranix.shoudaomall.activity.FriendsApplyActivity;
import com.obranix.shoudaomall.activity.MainActivity;
import com.obranix.shoudaomall.activity.SentOrderActivity;
import com.obranix.shoudaomall.fragment.FollowFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知接收器
 */
public class NoticeReceiver extends BroadcastReceiver {

    private int type;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every other JPush action reaching this receiver falls through and is ignored.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())) {
            // 用户点击通知后，根据附加字段跳转
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Intent in = new Intent();
            try {
                // If the extra is not valid JSON, the JSONException below is caught and no screen
                // is started.
                JSONObject json = new JSONObject(extra);
                // The branches are exclusive, so a payload carrying both attenConfirm and tradeAdd
                // opens only MainActivity.
                if (json.has("attenConfirm")) {// 确认关注
                    // The static flag is set before startActivity so it already holds true when
                    // the launched screen starts.
                    FollowFragment.bIsNotice = true;
                    in.setClass(context, MainActivity.class);
                    // A receiver's context is not an Activity, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("index", 1);
                    context.startActivity(in);
                } else if (json.has("attenAdd")) {// 交友邀请
                    in.setClass(context, FriendsApplyActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                }else if (json.has("tradeAdd")){//转让申请
                    in.setClass(context, SentOrderActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("index",0);
                    context.startActivity(in);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
