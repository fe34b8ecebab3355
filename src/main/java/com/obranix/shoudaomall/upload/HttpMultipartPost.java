/*
 * Uploads one in-memory file as a multipart POST on a background thread while a horizontal
 * progress dialog shows the percentage sent. The byte array from the constructor goes into a
 * multipart entity in doInBackground, along with memberId, the stored TOKEN as "key" and, if one
 * exists, a previous URL as "reupload". onPostExecute reads "suc" and "obj" from the reply and
 * saves the returned URL under a preference key chosen by the stored "sfz" value. It then hands
 * the URL to the callback. Because both methods map "sfz" the same way, the URL saved by one
 * upload is sent as "reupload" by the next upload of the same type. onPreExecute must create the
 * dialog first, since the later callbacks use it.
 */
package com.obranix.shoudaomall.upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obranix.shoudaomall.global.Config;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.ToastUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpMultipartPost extends AsyncTask<String, Integer, String> {
    private Context context;
    private byte[] fileData;
    private String fileName;
    private ProgressDialog pd;
    /**
     * Set just before the request runs, so the progress listener divides by the full entity
     * length.
     */
    private long totalSize;
    private String imgUrl;
    private String urlZ;
    private String urlF;
    private String urlYY;
    private String urlSCYY;
    private Callback onCallback;

    /**
     * Called on the UI thread with the server-returned URL, only when the reply has "suc" true.
     */
    public interface Callback {
        public void onCom(String url);
    }

    public HttpMultipartPost(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    private String filePath;

    public HttpMultipartPost(Context context, byte[] data, String fileName,
                             Callback onCb) {
        this.context = context;
        this.fileData = data;
        this.fileName = fileName;
        this.onCallback = onCb;
    }

    @Override
    protected void onPreExecute() {
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在上传...");
        pd.setCancelable(true);
        pd.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String serverResponse = null;

        // A fresh client is made for each upload, and its connection manager is shut down in the
        // finally block.
        HttpClient httpClient = new DefaultHttpClient();

        HttpContext httpContext = new BasicHttpContext();

        HttpPost httpPost = new HttpPost(Config.server() + "shoudao/cerAction!fileUpload.do");

        try {
            CustomMultipartEntity multipartContent = new CustomMultipartEntity(
                    new CustomMultipartEntity.ProgressListener() {

                        @Override
                        public void transferred(long num) {
                            // The float division keeps the fraction from truncating to zero, and
                            // the cast then rounds down. For example, 50,000 of 200,000 bytes
                            // gives 25, and 199,999 gives 99.
                            publishProgress((int) ((num / (float) totalSize) * 100));
                        }
                    });

            String memberId = MyApplication.getInstance().getUserId(context);
            StringBody memberIdBody = new StringBody(memberId);
            multipartContent.addPart("data", new ByteArrayBody(fileData,
                    fileName));
            // The mapping is 1 to urlImgz, 2 to urlImgf and 3 to urlImgyy. Any other value,
            // including the default 0, maps to urlImgscyy.
            int sfz = PerferencesUtils.getIns().getInt("sfz", 0);

            // 根据证件类型取出已上传图片地址，用于重新上传
            if (sfz == 2) {
                imgUrl = PerferencesUtils.getIns().getString("urlImgf", "");
            } else if (sfz == 1) {
                imgUrl = PerferencesUtils.getIns().getString("urlImgz", "");
            } else if (sfz == 3) {
                imgUrl = PerferencesUtils.getIns().getString("urlImgyy", "");
            } else {
                imgUrl = PerferencesUtils.getIns().getString("urlImgscyy", "");
            }

            // The "reupload" part is added only when a URL was saved earlier for this type.
            if (!TextUtils.isEmpty(imgUrl)) {

                StringBody reupload = new StringBody(imgUrl);

                multipartContent.addPart("reupload", reupload);

            }

            multipartContent.addPart("memberId", memberIdBody);
            String token = PerferencesUtils.getIns().getString("TOKEN", "");
            StringBody terminaBody = new StringBody(token);
            multipartContent.addPart("key", terminaBody);
            // The length is taken after every part has been added, so it matches what is actually
            // sent.
            totalSize = multipartContent.getContentLength();

            // Send it
            httpPost.setEntity(multipartContent);
            HttpResponse response = httpClient.execute(httpPost, httpContext);
            // On a protocol or I/O failure, serverResponse stays null, and onPostExecute treats
            // that as a failed upload.
            serverResponse = EntityUtils.toString(response.getEntity());

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                // Runs on both the success and failure paths, so the connections are released
                // either way.
                httpClient.getConnectionManager().shutdown();
            }

        }

        return serverResponse;

    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Runs on the UI thread with the percentage published by the listener.
        pd.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String result) {

        System.out.println("result: " + result);
        try {
            if (TextUtils.isEmpty(result)) {
                // The dialog is dismissed here because the early return skips the dismiss at the
                // end.
                pd.dismiss();
                ToastUtil.showToast(context, "上传失败");
                return;
            }
            JSONObject json = new JSONObject(result);
            // "suc" is read as a string, and only "true" (in any letter case) counts as success. A
            // missing key throws JSONException, which is handled below.
            boolean isSuc = Boolean.parseBoolean(json.getString("suc"));

            if (!isSuc) {// 上传失败
                ToastUtil.showToast(context, "上传失败");
            } else {
                String urlImg = json.getString("obj");
                ToastUtil.showToast(context, "上传成功");
                // "sfz" is read again at completion, so if it changed during the upload, the URL
                // is saved under the new type's key.
                int sfz = PerferencesUtils.getIns().getInt("sfz", 0);
                if (sfz == 2) {
                    urlF = urlImg;
                    PerferencesUtils.getIns().putString("urlImgf", urlImg);
                } else if (sfz == 1) {
                    urlZ = urlImg;
                    PerferencesUtils.getIns().putString("urlImgz", urlImg);
                } else if (sfz == 3) {
                    urlYY = urlImg;
                    PerferencesUtils.getIns().putString("urlImgyy", urlImg);
                } else {
                    urlSCYY = urlImg;
                    PerferencesUtils.getIns().putString("urlImgscyy", urlImg);
                }

                // The callback gets the URL after it has already been saved to preferences.
                onCallback.onCom(urlImg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "上传失败");
        }
        // This dismiss is reached after success, after a server-reported failure and after a JSON
        // error.
        pd.dismiss();
    }

    @Override
    protected void onCancelled() {
        System.out.println("cancel");
    }

}
