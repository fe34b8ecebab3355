/*
 * Sends tel and passWord to the login endpoint through HttpUtil.getLogin and turns the JSON reply
 * into callbacks. When suc is true it copies the obj fields into MyApplication, stores obj.key
 * under TOKEN and calls onCom; every other outcome ends in exactly one onFail call. A null
 * callback is allowed and only skips the notification.
 */
package com.obranix.shoudaomall.util;

import android.content.Context;

import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a member in: fills MyApplication with the member and stores the TOKEN.
 */
public class LoginUtil {

    public interface Callback {
        /** status: -2 网络错误, -1/0 登录失败 (msg), 1 未注册 */
        void onFail(int status, String msg);

        void onCom();
    }

    public static void gotoLogin(Context context, String name, String pwd, final Callback callback) {
        RequestParams params = new RequestParams();
        params.put("tel", name);
        params.put("passWord", pwd);
        HttpUtil.getLogin("login", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                if (callback != null) {
                    // Any transport failure or non-2xx answer maps to status -2, whatever the body
                    // holds.
                    callback.onFail(-2, "网络连接失败");
                }
            }

            @Override
            public void onSuccess(String content) {
                // Defaults for a reply that cannot be parsed or lacks status: the caller then gets
                // -1 with the generic message.
                int status = -1;
                String msg = "登录失败";
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getBoolean("suc")) {
                        JSONObject obj = json.getJSONObject("obj");
                        MyApplication application = MyApplication.getInstance();
                        // id and key are required because getString throws when they are absent;
                        // the other fields fall back to empty text, and cerResult to -1. If key is
                        // missing, the member fields are already set when the exception skips
                        // onCom, and onFail then reports -1.
                        application.setUserId(obj.getString("id"));
                        application.setName(obj.optString("realName"));
                        application.setTel(obj.optString("tel"));
                        application.setHeadUrl(obj.optString("headImg"));
                        application.setBankCard(obj.optString("bankCard"));
                        application.setCerResult(obj.optInt("cerResult", -1));
                        PerferencesUtils.putString("TOKEN", obj.getString("key"));
                        if (callback != null) {
                            callback.onCom();
                        }
                        // Returning here keeps a successful login from also reaching onFail.
                        return;
                    }
                    // If status is present but msg is not, the server's status is kept while msg
                    // stays the default.
                    status = json.getInt("status");
                    msg = json.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onFail(status, msg);
                }
            }
        });
    }
}
