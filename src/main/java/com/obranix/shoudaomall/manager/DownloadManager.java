/*
 * Checks for a newer version. checkDownload sends this build's versionCode to the checkVersion
 * endpoint through HttpUtil.get. If the reply reports success with a higher versionCode, it shows
 * an AlertDialog offering the new version, whose download button opens the reply's url through an
 * ACTION_VIEW intent. The caller's CallBackHandler runs once per check, whether the request
 * failed, the reply could not be parsed or a dialog was shown.
 */
package com.obranix.shoudaomall.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obranix.shoudaomall.dialog.AlertDialog;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查升级: asks the server for the newest version; when it is newer than this one, offers to
 * download it (the download URL opens in the browser).
 */
public class DownloadManager {
    private Context mContext;

    public interface CallBackHandler {
        void onCallBack();
    }

    public DownloadManager(Context context, boolean isAuto) {
        mContext = context;
    }

    public void checkDownload(final CallBackHandler handler) {
        RequestParams params = new RequestParams();
        // The installed version goes to the server, but the comparison below is still made on the
        // client.
        params.put("versionCode", String.valueOf(IntentUtil.getVersion(mContext)));
        HttpUtil.get("checkVersion", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    final JSONObject obj = json.getJSONObject("obj");
                    // A missing suc or obj throws JSONException and skips the dialog. With
                    // installed code 5, a reply of 6 shows the dialog and a reply of 5 does not.
                    if (json.getBoolean("suc") && obj.getInt("versionCode") > IntentUtil.getVersion(mContext)) {
                        new AlertDialog(mContext).builder().setTitle("发现新版本")
                                .setMsg("版本 " + obj.getString("versionName") + "，是否下载？")
                                .setPositiveButton("下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // optString gives an empty string when url is absent.
                                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(obj.optString("url"))));
                                    }
                                }).setNegativeButton("以后再说", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs right after the dialog is shown, not when the user answers, so the caller
                // goes on while the dialog is open.
                handler.onCallBack();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                handler.onCallBack();
            }
        });
    }
}
