/*
 * Carries the HTTP status and response body back from SimpleHttpsClient.
 */
package com.pelrimex.xlpay.sdk.http;

import java.io.Serializable;

public class HttpSendResult implements Serializable {
	private static final long serialVersionUID = 3612208038316088287L;
	/**
	 * Stays -1 when the request failed before a status was recorded, so -1 marks "no response" and
	 * the body is then null.
	 */
	private int status = -1;
	private String responseBody;


	public String getResponseBody() {
		return this.responseBody;
	}
	
	public int getStatus() {
		return this.status;
	}
	
	public void setResponseBody(String responseBody) {
		this.responseBody = responseBody;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
}
