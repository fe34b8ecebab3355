/*
 * Shows an update prompt and, on request, downloads the file named by the "strURL" extra, then
 * opens it. The download button parses the file name and extension from the URL and starts
 * downloadApk on a worker thread. The worker streams an HTTP GET into a temp file and reports each
 * stage through sendStatus to downloadHandler. The handler updates the text on the UI thread and,
 * when done, opens the file by a MIME type chosen from its extension. The result code depends on
 * the "type" extra: 42 for "1" and 45 for "2". A forced type "2" update cannot be left with back,
 * and its cancel returns 46.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.app.Config;
import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;
import com.pelrimex.xplay.sdk.ui.UI_JarUpdateMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateToast extends BaseActivity {
	private String message;
	private Button downloadButton, cancelButton;
	/**
	 * Holds the last URL passed to startDownload, so repeated taps on download do not start a
	 * second worker thread.
	 */
	private String lastUrl = "";
	private TextView messageText;

	String fileExtension = "";
	String fileName = "";
	String downloadUrl = "";
	String updateType = "";
	boolean forceUpdate;
	/**
	 * totalBytes and downloadedBytes are written by the download thread and read by
	 * downloadHandler on the UI thread to show progress.
	 */
	long totalBytes = 0;
	long downloadedBytes = 0;
	TextView statusText;
	TextView percentText;

	private static final String TAG = "UpdateAPK";

	/**
	 * These what codes match the literals 0 to 3 that downloadApk passes to sendStatus.
	 */
	private static final int MSG_START = 0 ;   // 准备
	private static final int MSG_PROGRESS = 1 ;      // 运行
	private static final int MSG_DONE = 2 ;     // 完成
	private static final int MSG_ERROR = 3 ;    // 错误
	File tempFile;
	public UI_JarUpdateMessage updateView;
	private Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START:
				DebugUtil.errorLog(TAG, "一共:" + totalBytes);
				statusText.setText("下载准备中....");
				percentText.setText("");
				break;
			case MSG_PROGRESS:
				// totalBytes is at least 1 here, because progress is sent only after the check in
				// downloadApk; for example, 8192 of 40960 bytes shows 20%.
				long percent = downloadedBytes * 100L / totalBytes;
				statusText.setText("程序正在下载....");
				percentText.setText("已下载：" + percent + "%");
				break;
			case MSG_DONE:
				openFile(tempFile);
				break;
			case MSG_ERROR:
				statusText.setText("下载出错，3秒后将自动返回");
				percentText.setText("");
				// On an error the message stays for 3000 ms, and then finishRunnable closes the
				// screen.
				delayHandler.postDelayed(finishRunnable, 3000);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	Handler delayHandler = new Handler();
	/**
	 * Returns status "cancel" with 42 or 45 depending on updateType; for any other type no result
	 * is set before finish.
	 */
	Runnable finishRunnable = new Runnable() {
		public void run() {
			loadingDialog.dismiss();

			Bundle bundle = new Bundle();
			bundle.putString("status", "cancel");
			Intent intent = new Intent();
			intent.putExtras(bundle);
			if (updateType.equals("1")) {
				setResult(42, intent);
			}else if (updateType.equals("2")) {
				setResult(45, intent);
			}
			finish();
		}
	};

	/**
	 * Posted by openFile after the viewer starts; it returns status "ok" with the same
	 * type-to-code mapping as the cancel paths.
	 */
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bunble = new Bundle();
			bunble.putString("status", "ok");
			Intent intent = new Intent();
			intent.putExtras(bunble);
			if (updateType.equals("1")) {
				setResult(42, intent);
			}else if (updateType.equals("2")) {
				setResult(45, intent);
			}
			finish();
		}
	};

	/**
	 * Called from the download thread; posting to downloadHandler moves all view updates onto the
	 * thread that created the handler.
	 */
	private void sendStatus(int status) {
		Message msg = new Message();
		msg.what = status;
		downloadHandler.sendMessage(msg);
	}

	private void openFile(File f) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "";
		String fName = f.getName();
		/* 取得扩展名 */
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();
		/* 依扩展名的类型决定MimeType */
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (end.equals("apk")) {
		} else {
			type += "/*";
		}
		intent.setDataAndType(Uri.fromFile(f), type);
		context.startActivity(intent);
		// Finishing is posted instead of run at once, so the screen closes only after the viewer
		// intent has been sent.
		this.resultHandler.sendEmptyMessage(0);
	}

	/**
	 * Maps an extension to a type the same way openFile does, but only returns the type string.
	 */
	private static String getMimeType(File f) {
		String type = "";
		String fName = f.getName();
		/* 取得扩展名 */
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();
		/* 依扩展名的类型决定MimeType */
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (end.equals("apk")) {
		} else {
			type += "/*";
		}
		return type;
	}
	
	
	final void downloadApk(String url) {
		// A URL that is not http or https is reported as an error without any network call.
		if (!URLUtil.isNetworkUrl(url)) {
			sendStatus(3) ;
			DebugUtil.debugLog(TAG, "error1");
		} else {
			try {
				String path = url;
				HttpClient httpClient = new DefaultHttpClient();

				HttpGet httpGet = new HttpGet(path);

				HttpResponse response = httpClient.execute(httpGet);
				HttpEntity entity = response.getEntity();

				InputStream is = entity.getContent();
				// getContentLength returns a negative value when the length is unknown, and the
				// check below then treats that as an error.
				this.totalBytes = entity.getContentLength();
				
				File SDCardRoot = Config.externalStorageDir;
				// createTempFile puts random characters between the prefix and suffix, and it
				// throws if the prefix is shorter than three characters; the outer catch turns
				// that into MSG_ERROR.
				this.tempFile = File.createTempFile(this.fileName, "." + this.fileExtension, SDCardRoot);
				String tempPath = tempFile.getAbsolutePath();
				DebugUtil.verbose("sdk-myTempFile", tempFile + "");
				
				// The path is stored per update type, for example under "filePath1" for type "1".
				SharePreStore.putValue(context, "filePath"+updateType, tempFile.getAbsolutePath()+"");
				if (this.totalBytes < 1 || is == null) {
					sendStatus(3);
					DebugUtil.debugLog(TAG, "error3");
				} else {
					sendStatus(0);
					OutputStream os = null;
					try {
						os = new FileOutputStream(tempFile);
						// Reads in 8 KB chunks and sends one progress message per chunk.
						byte[] bs = new byte[8192];
						int len = 0;
						while ((len = is.read(bs)) != -1) {
							os.write(bs, 0, len);
							this.downloadedBytes += len;
							sendStatus(1) ;
						}
					} finally {
						// The streams are closed even when a read or write fails; the exception
						// then reaches the outer catch and sends MSG_ERROR.
						is.close();
						if (os != null) {
							os.close();
						}
					}
					// MSG_DONE is sent only after both streams are closed, so openFile sees the
					// complete file.
					sendStatus(2) ;
				}
			} catch (Exception e) {
				e.printStackTrace();
				sendStatus(3);
				DebugUtil.debugLog(TAG, "error4");
			}
		}
	}

	public final void startDownload(final String url) {
		try {
			if (url.equals(this.lastUrl)) {
				return;
			} 
			this.lastUrl = url;
			// The download runs on a new thread, because Android does not allow network calls on
			// the main thread.
			new Thread(new Runnable() {
				public void run() {
					try{ 
						downloadApk(url);
					}catch(Exception e){
					} 
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		updateView = new UI_JarUpdateMessage(context);
		this.setContentView(updateView.createView());
		ActivityList.activityList.add(this);
		messageText = updateView.messageView;
		cancelButton = updateView.cancelButton;
		downloadButton = updateView.confirmButton;

		Bundle bundle = this.getIntent().getExtras();
		message = bundle.getString("str");
		this.downloadUrl = bundle.getString("strURL");
		forceUpdate = bundle.getBoolean("force");
		updateType = bundle.getString("type");
		messageText.setText(message);
		// When the message is the check-your-network text, there is nothing to download, so the
		// download button is hidden.
		if ("请检查网络是否连接".equals(message)) {
			downloadButton.setVisibility(View.GONE);
		}

		downloadButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 开始下载
				loadingDialog.show();
				// For example, ".../pay.v2.apk" gives fileExtension "apk" and fileName "pay.v2".
				fileExtension = downloadUrl.substring(
						downloadUrl.lastIndexOf(".") + 1, downloadUrl.length())
						.toLowerCase();
				fileName = downloadUrl.substring(
						downloadUrl.lastIndexOf("/") + 1,
						downloadUrl.lastIndexOf("."));
				startDownload(downloadUrl);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A forced type "2" update returns only code 46, with no status extras.
				if (forceUpdate && updateType.equals("2")) {
					setResult(46);
				}else {
					Bundle bunble = new Bundle();
					bunble.putString("status", "cancel");
					Intent intent = new Intent();
					intent.putExtras(bunble);
					if (updateType.equals("1")) {
						setResult(42, intent);
					}else if (updateType.equals("2")) {
						setResult(45, intent);
					}
				}
				finish();
			}
		});
	}
	//按退出钮判断是否退出activity
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming the back key keeps the user on a forced type "2" update.
			if (forceUpdate && updateType.equals("2")) {
				return true;
			}
			Bundle bunble = new Bundle();
			bunble.putString("status", "cancel");
			Intent intent = new Intent();
			intent.putExtras(bunble);
			if (updateType.equals("1")) {
				setResult(42, intent);
			}else if (updateType.equals("2")) {
				setResult(45, intent);
			}
			finish();
		}
		// After the back handling above, the key is still passed on to the superclass.
		return super.onKeyDown(keyCode, event);
	}
}
