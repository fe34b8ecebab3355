/*
 * Checks whether a newer SDK version is published and, if so, asks the user to update. The
 * constructor stores the download and version URLs with a timestamp query appended. checkVersion
 * then runs GetVer, which fetches and parses a version XML off the UI thread, and onPostExecute
 * stores the result in currentVersion and calls showUpdateNotice. showUpdateNotice loads the local
 * version from the ver.cfg asset into pastVersion and starts the UpdateToast activity with a
 * Bundle of both versions, the download URL and a message. context, force and downloadUrl are
 * static, so the most recently constructed instance decides where every notice goes.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.pelrimex.xlpay.sdk.dialog.UpdateToast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class AutoUpdate {

	/**
	 * Starts as "1.0" and is overwritten by each finished GetVer with the remote value, which is
	 * null when the download or parse fails; HTTPUtil sends it as the VERSION parameter.
	 */
	public static String currentVersion = "1.0";
	private static String cachedVersion = "";
	private static String cachedPath = "";
	private String versionUrl = "";
	/**
	 * Filled by loadLocalVersion from ver.cfg; stays null while that asset cannot be read.
	 */
	String pastVersion;
	private static String sdkPrefix = "tfsdk";
	static boolean force;
	static Context context;

	/**
	 * 以本地asset/ver.cfg中的信息为主, 若无此文件, 则认为是sdk的第一次使用, 无版本提示
	 * 
	 * @param downloadUrl
	 *            url for APK download
	 * @param versionUrl
	 *            url for version information
	 * @param context
	 *            Context of Activity
	 * @param forceUpdate
	 *            whether the update is forced
	 */
	private AutoUpdate(String downloadUrl, String versionUrl, Context context,
			boolean forceUpdate) {
		super();
		// add timestamp here
		final String sdkParam = "?ver="
				+ (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
		AutoUpdate.downloadUrl = downloadUrl + sdkParam;
		this.versionUrl = versionUrl + sdkParam;

		AutoUpdate.context = context;
		force = forceUpdate;
	}

	public static ProgressDialog progressDialog;

	/**
	 * https之类的异步操作需要在子线程中执行, 不能在UI中执行
	 */
	private void checkVersion() {
		// execute runs doInBackground on a worker thread and onPostExecute back on the UI thread,
		// which is where showUpdateNotice starts the activity.
		new GetVer(this).execute(versionUrl);
	}

	private void checkVersionAt(String versionUrl) {
		new GetVer(this).execute(versionUrl);
	}

	private void showUpdateNotice() {
		loadLocalVersion();
		// A null remote version means the XML could not be fetched or parsed; the Bundle then
		// carries a prompt to check the network connection and no force flag.
		if (currentVersion == null) {
			Bundle b = new Bundle();
			b.putString("NowVersion", currentVersion);
			b.putString("PastVersion", pastVersion);
			b.putString("strURL", downloadUrl);
			b.putString("str", "请检查网络是否连接");
			final Intent i = new Intent(context, UpdateToast.class);
			i.putExtras(b);
			context.startActivity(i);
		} else {
			// Without a readable local ver.cfg, pastVersion stays null and no notice is shown.
			if (pastVersion != null) {

				if (StringUtils.isVersionLower(pastVersion, currentVersion)) {
					// 发现新版本
					String str = String.format(
							"发现新版本！\n    新版本为%s\n目前版本为%s\n确认更新？",
							currentVersion, pastVersion);
					Bundle b = new Bundle();
					b.putString("NowVersion", currentVersion);
					b.putString("PastVersion", pastVersion);
					b.putString("strURL", downloadUrl);
					b.putString("str", str);
					b.putBoolean("force", force);
					final Intent i = new Intent(context, UpdateToast.class);
					i.putExtras(b);
					context.startActivity(i);

				}

			}

		}
	}

	private final String versionConfigFile = "ver.cfg";
	static String downloadUrl = "";

	/**
	 * @return true if the local version file was loaded
	 */
	final boolean loadLocalVersion() {

		// 加载本地版本文件
		boolean ret = false;
		Properties properties = new Properties();
		// try-with-resources closes the asset stream; any failure returns false and leaves
		// pastVersion as it was.
		try (InputStream in = context.getAssets().open(versionConfigFile)) {
			properties.load(in);

		} catch (FileNotFoundException e1) {
			return ret;

		} catch (IOException e2) {
			return ret;
		} catch (Exception e) {
			return ret;
		}
		// Requires a Version key: properties.get returns null otherwise, and this toString call
		// sits outside the try.
		pastVersion = String.valueOf(properties.get("Version").toString());
		return true;
	}

	private static final String downloadApkTag = "DOWNLOADAPK";

	/**
	 * 在后台下载xml做版本确认
	 */

	static class GetVer extends AsyncTask {
		final AutoUpdate owner;

		GetVer(AutoUpdate owner) {
			this.owner = owner;
		}

		private static String parseVersion(InputSource source) {
			SAXBuilder builder = null;
			try {
				builder = new SAXBuilder();
				builder.setIgnoringElementContentWhitespace(true);
				// 不加载外部实体
				builder.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId,
							String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
			} catch (Exception e) {
			}
			Document doc = null;
			try {
				// Any build failure, including a builder left null above, leaves doc null and the
				// method returns null.
				doc = builder.build(source);
			} catch (Exception e) {
			}
			if (doc != null) {
				final Element rootElement = doc.getRootElement();
				Element subElement;
				// Expects the root to have an sdk_version child:
				// <root><sdk_version>2.1</sdk_version></root> yields "2.1". A missing child throws
				// into downloadVersionXml's catch, which then returns null.
				subElement = rootElement.getChild("sdk_version");

				return subElement.getText();
			}
			return null;
		}

		private static String downloadVersionXml(String... versionUrl) {
			String versionStr = null;
			URL url = null;
			try {
				// A malformed URL leaves url null; openStream below then throws, and that catch
				// makes the result null.
				url = new URL(versionUrl[0]);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}

			InputSource source = null;
			try (InputStream in = url.openStream()) {
				source = new InputSource(in);
				source.setEncoding("UTF-8");
				versionStr = parseVersion(source);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return versionStr;

		}

		private void applyVersion(String version) {
			AutoUpdate.currentVersion = version;
			owner.showUpdateNotice();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the UI thread; a null result leads showUpdateNotice into its network-prompt
			// branch.
			AutoUpdate.currentVersion = (String) result;
			owner.showUpdateNotice();
		}

		@Override
		protected Object doInBackground(Object... params) {
			final String url = (String) params[0];
			return downloadVersionXml(url);
		}

	}

}
