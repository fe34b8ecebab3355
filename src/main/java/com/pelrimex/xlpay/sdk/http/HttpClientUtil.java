/*
 * Helpers for form posts and MD5-style signing built on SimpleHttpsClient and MD5CryptImpl. Every
 * method is private static and none calls another.
 */
package com.pelrimex.xlpay.sdk.http;

import java.util.HashMap;
import java.util.Map;

public class HttpClientUtil {
	private static String postWithCharset(String postUrl, String postData, String retType) {
		// Parses "a=1&b=x=y" into a=1 and b=x=y: only the first '=' splits, pieces with no '=' are
		// dropped, and a repeated key keeps its last value.
		String[] ss = postData.split("&");
		Map<String, String> m = new HashMap();
		String charset = "UTF-8";
		// retType "00" and "01" give an empty charset, which postFormWithCookie replaces with
		// UTF-8; any other code also ends up with UTF-8.
		if("00".equals(retType)){
			charset = "";
		}else if("01".equals(retType)){
			charset = "";
		}else if("02".equals(retType)){
			charset = "UTF-8";
		}
		for (String s : ss) {
			int index = s.indexOf('=');
			if (index != -1) {
				m.put(s.substring(0, index), s.substring(index+1));
			}
		}
		// 6000 is the socket read timeout in milliseconds; if the request fails, the result's body
		// is null, so this can return null.
		return new SimpleHttpsClient().postFormWithCookie(postUrl, m, 6000, charset).getResponseBody();
	}
	
	private static String postForm(String postUrl, Map<String, String> reqMap, String charset) {
		return new SimpleHttpsClient().postFormWithCookie(postUrl, reqMap, 6000, charset).getResponseBody();
	}
	
	private static String md5Sign(String reqDataStr, String md5Key){
		MD5CryptImpl md5 = new MD5CryptImpl();
		// The key is appended after the data before hashing, so "a=1" with key "k" hashes "a=1k".
		return md5.md5Hex(reqDataStr+md5Key);
	}
	
	private static boolean verifyMd5Sign(String resDataStr, String resSignData, String md5Key){
		MD5CryptImpl md5 = new MD5CryptImpl();
		if(md5.md5Hex(resDataStr+md5Key).equals(resSignData)){
			return true;
		}
		return false;
	}
	
	private static String getQueryValue(String query, String key) {
		String[] kvs = query.split("&");
		Map<String, String> m = new HashMap();
		for (String kv : kvs) {
			int index = kv.indexOf("=");
			m.put(kv.substring(0, index), kv.substring(index + 1));
		}
		// A key absent from the query gives "" rather than null; a repeated key keeps its last
		// value.
		return (m.get(key) == null) ? "" : m.get(key);
	}
}
