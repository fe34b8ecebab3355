/*
 * Posts forms to the payment server and returns the JSON reply as a map. postRequest adds standard
 * fields and builds the URI from Config. It then either posts through Apache DefaultHttpClient,
 * carrying the MCA_JSESSIONID cookie kept in sessionCookie, or passes the call to postSecure,
 * which posts through SimpleHttpsClient with a charset chosen from char_set. Both return null for
 * an empty URL, a non-200 status or an exception. uploadMultipart builds a multipart/form-data
 * body over HttpURLConnection, parses the GBK-decoded reply and lets IOException reach the caller.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.pelrimex.xlpay.sdk.app.Config;
import com.pelrimex.xlpay.sdk.http.HttpSendResult;
import com.pelrimex.xlpay.sdk.http.SimpleHttpsClient;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HTTPUtil {

	private final static String logTag = "HTTPUtil";
	/**
	 * Static and shared by all calls; set from the response cookie store or the reply's
	 * MCA_JSESSIONID field and sent as a Cookie header on later Apache-client posts.
	 */
	public static String sessionCookie = null;

	private static Map<String, String> emptyParams() {
		return null;
	}

	public static Map<String, Object> postRequest(String dest_url,
			Map<String, String> params) {
		if (dest_url == null || "".equals(dest_url))
			return null;

		// The given map is changed in place, so the caller's map gains every field added below.
		if (params == null)
			params = new HashMap<String, String>();

		// Current milliseconds followed by two random hashes; the same value fills SERLNO and
		// SERL_NO unless the caller supplied them.
		String hashMacStr = new StringBuffer().append(System
				.currentTimeMillis()).append(StringUtils.generateRandomHash())
				.append(StringUtils.generateRandomHash()).toString();

		if (!params.containsKey("SERLNO")) {
			params.put("SERLNO", hashMacStr);
		}
		if (!params.containsKey("SERL_NO")) {
			params.put("SERL_NO", hashMacStr);
		}
		try {
			// MCID,TXN_CD两个自动添加
			params.put("TXN_CD", dest_url.substring(dest_url.indexOf("/") + 1,
					dest_url.lastIndexOf(".")));
			params.put("MCID", (String) SystemContext.getInstance().getValue("MCID"));
		} catch (Exception e) {
		}
		// 用于区别不同平台的标志
		params.put("PLAT", "3");

		params.put("VERSION", AutoUpdate.currentVersion);
		params.put("CONTTYPE", "text/html");

		String uri;

		// Only Config.rsaSignPage uses rsaDemoBaseUrl; every other path is appended to mcaBaseUrl.
		if (Config.rsaSignPage.equals(dest_url)) {
			uri = Config.rsaDemoBaseUrl + dest_url;
		} else {
			uri = Config.mcaBaseUrl + dest_url;
		}

		Log.e("TEST", "支付接口uri:" + uri);

		if (uri.indexOf("http://") != 0 && uri.indexOf("https://") != 0) {
			HttpPost httpPost = new HttpPost(uri);
			if (sessionCookie != null) {
				httpPost.setHeader("Cookie", "MCA_JSESSIONID=" + sessionCookie);
			}
			DebugUtil.infoLog(logTag, uri);
			DebugUtil.infoLog(logTag, params.toString());

			String returnValue = null;
			try {
				if (params != null && params.size() > 0) {
					List<NameValuePair> nvps = new ArrayList<NameValuePair>();
					for (String key : params.keySet()) {
						// String.valueOf turns a null value into the text "null".
						nvps.add(new BasicNameValuePair(key, String
								.valueOf(params.get(key))));
					}
					httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));

				}
				DefaultHttpClient client = new DefaultHttpClient();
				// 20000 ms limits apply both to connecting and to waiting for data.
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);// 设置请求超时20秒
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
						20000); // 设置等待数据超时20秒
				HttpResponse response = client.execute(httpPost);

				DebugUtil.infoLog(logTag,
						"http.status="
								+ response.getStatusLine().getStatusCode());
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

					returnValue = EntityUtils.toString(response.getEntity());
					// A new client is created per call, so its cookie store holds only this
					// exchange's cookies; the first MCA_JSESSIONID found wins.
					List<Cookie> cookies = client.getCookieStore().getCookies();
					for (int i = 0; i < cookies.size(); i++) {
						if ("MCA_JSESSIONID".equals(cookies.get(i).getName())) {
							sessionCookie = cookies.get(i).getValue();
							break;
						}
					}
					DebugUtil.infoLog(logTag, "http.returnValue="
							+ returnValue);

				}
			} catch (Exception e) {
				DebugUtil.infoLog(logTag, "http.Exception=" + e.getMessage());
				e.printStackTrace();
			}

			if (returnValue != null) {
				Map<String, Object> json = JsonTool.parseObjectMap(returnValue);
				// A session ID in the JSON body replaces the one taken from the cookie.
				if (json.containsKey("MCA_JSESSIONID")) {
					sessionCookie = (String) json.get("MCA_JSESSIONID");
				}
				return json;
			} else {
				return null;
			}
		} else {
			return postSecure(dest_url, params);
		}
	}

	public static Map<String, Object> uploadMultipart(String aReqUrl,
			Map<String, String> params, Map<String, File> files)
			throws IOException {
		// A random UUID serves as the boundary, so it is unlikely to appear inside a part.
		String BOUNDARY = UUID.randomUUID().toString();
		String uri = Config.mcaBaseUrl + aReqUrl;
		URL url = new URL(uri);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(20 * 1000); // 读取超时
		conn.setDoInput(true); // 允许输入
		conn.setDoOutput(true); // 允许输出
		conn.setUseCaches(false); // 不允许使用缓存
		conn.setRequestMethod("POST");
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Charsert", "UTF-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data" + ";"
				+ "boundary" + "=" + BOUNDARY);
		// 首先组拼文本类型的参数
		StringBuilder sb = new StringBuilder();
		// params must be non-null here, while files may be null; each text part is a boundary
		// line, three headers, a blank line, the value and CRLF.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append("--");
			sb.append(BOUNDARY);
			sb.append("\r\n");
			sb.append("Content-Disposition: form-data; name=\""
					+ entry.getKey() + "\"" + "\r\n");
			sb.append("Content-Type: text/plain; charset=" + "UTF-8" + "\r\n");
			sb.append("Content-Transfer-Encoding" + ": " + "8bit" + "\r\n");
			sb.append("\r\n");
			sb.append(entry.getValue());
			sb.append("\r\n");

		}
		DataOutputStream outStream = new DataOutputStream(conn
				.getOutputStream());
		try {
			outStream.write(sb.toString().getBytes());
			// 发送文件参数
			if (files != null)
				for (Map.Entry<String, File> entry : files.entrySet()) {
					String fname = entry.getValue().getName();
					StringBuilder objsb = new StringBuilder();
					objsb.append("--");
					objsb.append(BOUNDARY);
					objsb.append("\r\n");
					// Every file is sent under the field name uploadfile; the key of the files map
					// is not used.
					objsb.append("Content-Disposition: form-data; name=\"uploadfile\"; filename=\""
							+ fname + "\"" + "\r\n");
					objsb.append("Content-Type: application/octet-stream; charset="
							+ "UTF-8"
							+ "\r\n");
					objsb.append("\r\n");
					outStream.write(objsb.toString().getBytes());
					InputStream is = new FileInputStream(entry.getValue());
					try {
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = is.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
					} finally {
						is.close();
					}
					outStream.write("\r\n".getBytes());
				}
			// 请求结束标志
			byte[] end_data = ("--" + BOUNDARY + "--" + "\r\n").getBytes();
			outStream.write(end_data);
			outStream.flush();

			int res = conn.getResponseCode();
			// HttpURLConnection throws from getInputStream for 4xx and 5xx statuses; other non-200
			// codes leave sb1 empty.
			InputStream is = conn.getInputStream();
			StringBuilder sb1 = new StringBuilder();
			try {
				if (res == 200) {
					// The reply is decoded as GBK one character at a time.
					InputStreamReader reader = new InputStreamReader(is, "GBK");
					int ch;
					while ((ch = reader.read()) != -1) {
						sb1.append((char) ch);
					}
				}
			} finally {
				is.close();
			}
			return JsonTool.parseObjectMap(sb1.toString());
		} finally {
			outStream.close();
			conn.disconnect();
		}
	}

	@SuppressWarnings("unused")
	private static boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager connectivitymanager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = connectivitymanager
					.getActiveNetworkInfo();
			// With no active network, or a null context, the result is false.
			if (networkinfo != null) {
				return networkinfo.isAvailable();
			}
		}
		return false;
	}

	@SuppressWarnings("unused")
	private static String generateSerial() {
		return new StringBuffer().append(System.currentTimeMillis())
				.append(StringUtils.generateRandomHash())
				.append(StringUtils.generateRandomHash()).toString();
	}

	private static Map<String, Object> postSecure(String dest_url,
			Map<String, String> params) {
		if (dest_url == null || "".equals(dest_url))
			return null;

		if (params == null) {
			params = new HashMap<String, String>();
		}

		String uri = null;
		if (Config.rsaSignPage.equals(dest_url)) {
			uri = Config.rsaDemoBaseUrl + dest_url;
		} else {
			uri = Config.mcaBaseUrl + dest_url;
		}
		DebugUtil.infoLog(logTag, Config.mcaBaseUrl + dest_url);
		DebugUtil.infoLog(logTag, params.toString());

		String returnValue = null;
		try {

			SimpleHttpsClient shc = new SimpleHttpsClient();
			String encoding = "";
			// char_set "01" selects GB2312 and "02" selects UTF-8; any other value, or none,
			// selects GBK.
			if (params.containsKey("char_set")) {
				encoding = params.get("char_set");
				if ("01".equals(encoding)) {
					encoding = "GB2312";
				} else if ("02".equals(encoding)) {
					encoding = "UTF-8";
				} else {
					encoding = "GBK";
				}
			} else {
				encoding = "GBK";
			}
			HttpSendResult res = shc.postFormWithCookie(uri, params, 70000, encoding);
			DebugUtil.infoLog(logTag, "http.status=" + res.getStatus());
			if (res.getStatus() == 200) {
				returnValue = res.getResponseBody();
				DebugUtil.infoLog(logTag, "http.returnValue=" + returnValue);

			}
		} catch (Exception e) {
			DebugUtil.infoLog(logTag, "http.Exception=" + e.getMessage());
			e.printStackTrace();
		}

		if (returnValue != null) {
			Map<String, Object> json = JsonTool.parseObjectMap(returnValue);
			if (json.containsKey("MCA_JSESSIONID")) {
				// The ID goes to SimpleHttpsClient.sessionId, not sessionCookie, so this path and
				// the Apache path keep separate sessions.
				SimpleHttpsClient.sessionId = (String) json
						.get("MCA_JSESSIONID");
			}
			return json;
		} else {

			return null;
		}
	}

}
