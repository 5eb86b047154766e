package com.nd.hilauncherdev.shop.api;

import com.nd.hilauncherdev.net.HttpResponse2;

import java.io.Serializable;

/**
 * Answer of a shop request that yields one object: the server's answer and what was read from it.
 */
public final class PayResult implements Serializable {

	/** What the answer carried (order, detail, profile ...), null when it failed. */
	public Object data;

	public String message;

	private HttpResponse2 response = new HttpResponse2();

	public void setResponse(HttpResponse2 response) {
		if (response != null)
			this.response = response;
	}

	public HttpResponse2 getResponse() {
		return response;
	}

	public HttpResponse2 getStatus() {
		return response;
	}

	public HttpResponse2 getResultState() {
		return response;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message != null ? message : response.getBody();
	}
}
