/*
 * Sends HTTP GET, raw POST and form POST requests through Commons HttpClient 3 and wraps the
 * outcome in an HttpSendResult. The constructor registers an https Protocol backed by the inner
 * socket factory in HttpClient's global registry, so every construction affects the whole JVM. Of
 * the request methods, only postFormWithCookie is public: it sends the static sessionId as an
 * MCA_JSESSIONID cookie and updates that id from Set-Cookie on 200 responses, so later form posts
 * from any instance reuse the latest session. Request failures are printed, and the result comes
 * back with status -1.
 */
package com.pelrimex.xlpay.sdk.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpClientError;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.commons.io.IOUtils;

public class SimpleHttpsClient {
	/**
	 * Used as a set of ports, each key mapped to itself.
	 */
	private Map<Integer, Integer> registeredPorts;
	/**
	 * Static, so one session id is shared by every instance and thread.
	 */
	public static String sessionId = null;

	public SimpleHttpsClient() {
		registeredPorts = new HashMap();
		Protocol.registerProtocol("https", new Protocol("https", new SimpleHttpsSocketFactory(), 443));

		registeredPorts.put(Integer.valueOf(443), Integer.valueOf(443));
	}

	private HttpSendResult postRaw(String postUrl, String raw, int timeout) {
		return postRawCharset(postUrl, raw, timeout, "UTF-8");
	}

	private HttpSendResult postRawCharset(String postUrl, String raw, int timeout, String charset) {
		if ((charset == null) || ("".equals(charset))) {
			charset = "UTF-8";
		}
		HttpSendResult send = new HttpSendResult();
		PostMethod postMethod = new PostMethod(postUrl);
		// Asks the server to close the connection after each request.
		postMethod.setRequestHeader("Connection", "close");
		try {
			// Passing null as the content type leaves StringRequestEntity to its own default.
			RequestEntity entity = new StringRequestEntity(raw, null, charset);
			postMethod.setRequestEntity(entity);
			Integer port = getPort2(postUrl);
			// Runs only for ports already in registeredPorts, such as 443 from the constructor,
			// and registers under the id "https " with a trailing space, which is a different
			// registry key from the constructor's "https".
			if (isPortRegistered(port)) {
				Protocol.registerProtocol("https ", new Protocol("https", new SimpleHttpsSocketFactory(), port.intValue()));

				registerPort(port);
			}
			HttpClient httpclient = new HttpClient();
			httpclient.getParams().setSoTimeout(timeout);
			int status = httpclient.executeMethod(postMethod);

			String s = IOUtils.toString(postMethod.getResponseBodyAsStream(), charset);
			// The status is stored only after the body has been read, so if reading throws, the
			// result keeps status -1 and a null body.
			send.setStatus(status);
			send.setResponseBody(s);
			return send;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releases the connection on both success and failure.
			postMethod.releaseConnection();
		}
		return send;
	}

	private HttpSendResult getWithParams(String getUrl, Map<String, String> reqMap) {
		return getFormCharset(getUrl, reqMap, "UTF-8");
	}

	private HttpSendResult postFormTimeout(String postUrl, Map<String, String> reqMap, int timeout) {
		return postFormWithCookie(postUrl, reqMap, timeout, "UTF-8");
	}

	private HttpSendResult getFormCharset(String getUrl, Map<String, String> reqMap, String charset) {
		if ((charset == null) || ("".equals(charset))) {
			charset = "UTF-8";
		}
		HttpSendResult send = new HttpSendResult();
		// getPort2 runs outside any try here, so a malformed URL escapes as a RuntimeException
		// instead of returning a result.
		Integer port = getPort2(getUrl);
		if (isPortRegistered(port)) {
			Protocol.registerProtocol("https ", new Protocol("https", new SimpleHttpsSocketFactory(), port.intValue()));

			registerPort(port);
		}
		String url = buildUrl(getUrl, reqMap);
		HttpClient httpClient = new HttpClient();
		GetMethod getMethod = new GetMethod(url);
		try {
			int status = httpClient.executeMethod(getMethod);
			// The response is decoded with the same charset used for the request.
			String s = IOUtils.toString(getMethod.getResponseBodyAsStream(), charset);
			send.setStatus(status);
			send.setResponseBody(s);
			return send;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getMethod.releaseConnection();
		}
		return send;
	}

	private static Integer getPort2(String urlStr) {
		try {
			int port = new URL(urlStr).getPort();
			if (port == -1) {
				if (urlStr.indexOf("https://") == 0) {
					port = 443;
				} else {
					port = 80;
				}
			}
			return Integer.valueOf(port);
		} catch (MalformedURLException e) {
			// Wraps the checked exception, so callers see an unchecked error for a bad URL.
			throw new RuntimeException(e);
		}
	}

	private boolean isPortRegistered(Integer port) {
		Object protocol = registeredPorts.get(port);
		return protocol != null;
	}

	class SimpleHttpsSocketFactory implements ProtocolSocketFactory {
		/**
		 * Created lazily on first socket and then reused by this factory instance.
		 */
		private SSLContext sslContext;

		private SimpleHttpsSocketFactory() {
			sslContext = null;
		}

		private Socket createLayeredSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			return verifyHostName(getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose));
		}

		private Socket verifyHostName(Socket socket) {
			if (socket instanceof SSLSocket) {
				SSLSocket sslSocket = (SSLSocket) socket;
				SSLParameters sslParams = sslSocket.getSSLParameters();
				// Turns on HTTPS endpoint identification, so the handshake checks the server
				// certificate against the host name.
				sslParams.setEndpointIdentificationAlgorithm("HTTPS");
				sslSocket.setSSLParameters(sslParams);
			}
			return socket;
		}

		private SSLContext createSslContext() {
			try {
				SSLContext sslcontext = SSLContext.getInstance("SSL");
				// Null arguments make JSSE use its default key managers, trust managers and random
				// source.
				sslcontext.init(null, null, null);
				return sslcontext;
			} catch (Exception e) {
				e.printStackTrace();
				throw new HttpClientError(e.toString());
			}
		}

		private SSLContext getSslContext() {
			if (sslContext == null) {
				sslContext = createSslContext();
			}

			return sslContext;
		}

		public Socket createSocket(String host, int port) throws IOException {
			return verifyHostName(getSslContext().getSocketFactory().createSocket(host, port));
		}

		public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException {
			return verifyHostName(getSslContext().getSocketFactory().createSocket(host, port, clientHost, clientPort));
		}

		public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort, HttpConnectionParams params)
				throws IOException {
			if (params == null) {
				throw new IllegalArgumentException("Parameters may not be null");
			}
			int timeout = params.getConnectionTimeout();

			SocketFactory socketfactory = getSslContext().getSocketFactory();
			Socket socket;
			// A zero connection timeout connects directly; otherwise an unconnected socket is
			// bound to the local address and then connected with the timeout.
			if (timeout == 0) {
				socket = verifyHostName(socketfactory.createSocket(host, port, clientHost, clientPort));
			} else {
				socket = verifyHostName(socketfactory.createSocket());
				SocketAddress localaddr = new InetSocketAddress(clientHost, clientPort);
				SocketAddress remoteaddr = new InetSocketAddress(host, port);
				socket.bind(localaddr);
				socket.connect(remoteaddr, timeout);
			}
			return socket;
		}

		public final boolean equals(Object obj) {
			return (obj != null) && (obj.getClass().equals(SSLSocketFactory.class));
		}

		public final int hashCode() {
			return SimpleHttpsSocketFactory.class.hashCode();
		}
	}

	private static NameValuePair[] toNameValuePairs(Map<String, String> reqMap) {
		// Array order follows the map's iteration order, which a HashMap does not fix.
		NameValuePair[] reqMapString = new NameValuePair[reqMap.size()];
		int i = 0;
		for (String key : reqMap.keySet()) {
			reqMapString[i] = new NameValuePair(key, (String) reqMap.get(key));
			i++;
		}
		return reqMapString;
	}

	private static String buildUrl(String getUrl, Map<String, String> reqMap) {
		if ((getUrl.contains("?")) && (getUrl.contains("="))) {
			getUrl = getUrl + "&";
		} else {
			getUrl = getUrl + "?";
		}
		for (String key : reqMap.keySet()) {
			// Keys and values are appended as given, with no URL encoding.
			getUrl = getUrl + key + "=" + reqMap.get(key) + "&";
		}
		if (getUrl.charAt(getUrl.length() - 1) == '&') {
			getUrl = getUrl.substring(0, getUrl.length() - 1);
		}
		return getUrl;
	}

	private void registerPort(Integer port) {
		registeredPorts.put(port, port);
	}

	public final HttpSendResult postFormWithCookie(String postUrl, Map<String, String> reqMap, int timeout, String charset) {
		if ((charset == null) || ("".equals(charset))) {
			charset = "UTF-8";
		}
		HttpSendResult send = new HttpSendResult();
		PostMethod postMethod = new PostMethod(postUrl);
		// Sets the charset used to encode the form body; the response is decoded with the same
		// one.
		postMethod.getParams().setParameter("http.protocol.content-charset", charset);
		postMethod.setRequestHeader("Connection", "close");
		if (sessionId != null) {
			postMethod.setRequestHeader("Cookie", "MCA_JSESSIONID=" + sessionId);
		}
		NameValuePair[] reqMapString = toNameValuePairs(reqMap);
		postMethod.setRequestBody(reqMapString);
		// As in getFormCharset, a malformed URL throws here, before the try block.
		Integer port = getPort2(postUrl);
		if (isPortRegistered(port)) {
			Protocol.registerProtocol("https ", new Protocol("https", new SimpleHttpsSocketFactory(), port.intValue()));

			registerPort(port);
		}
		HttpClient httpClient = new HttpClient();
		httpClient.getParams().setSoTimeout(timeout);
		try {
			int status = httpClient.executeMethod(postMethod);
			String s = IOUtils.toString(postMethod.getResponseBodyAsStream(), charset);
			send.setStatus(status);
			send.setResponseBody(s);
			if (status == 200) {
				// remember the session cookie for later requests
				try {
					Header[] result = postMethod.getResponseHeaders("Set-Cookie");
					if ((result != null) && (result.length > 0)) {
						for (int i = 0; (i < result.length) && (i < result.length); i++) {
							Header header = result[i];
							// From "MCA_JSESSIONID=abc; Path=/" the first segment gives kv
							// ["MCA_JSESSIONID", "abc"] and sessionId becomes "abc"; a name with
							// no value stores "".
							String[] headerStr = header.getValue().split(";");
							for (int j = 0; j < headerStr.length; j++) {
								String[] kv = headerStr[j].split("=");
								if ("MCA_JSESSIONID".equals(kv[0].trim())) {
									sessionId = kv.length > 1 ? kv[1].trim() : "";
									// Leaves only this header's segment loop, so a later
									// Set-Cookie header naming the same cookie overwrites the id.
									break;
								}
							}
						}
					}
				} catch (Exception localException) {
				}
			}
			return send;
		} catch (Exception e) {
			// On failure the previous sessionId is kept, and the result is returned, not rethrown.
			e.printStackTrace();
			return send;
		} finally {
			postMethod.releaseConnection();
		}
	}
}
