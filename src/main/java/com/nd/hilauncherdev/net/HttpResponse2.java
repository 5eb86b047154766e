package com.nd.hilauncherdev.net;

/**
 * Answer of a launcher server: the HTTP status, the server's result code and body, and the
 * account fields (session, login state, account) that the server sends with it.
 */
public class HttpResponse2 {

	protected int statusCode;
	protected int resultCode = -1;
	protected String body;
	/** Number of records the server has for the request, -1 when it did not say. */
	protected int totalCount = -1;
	private String accountId;
	private String accountName;
	private String accountIcon;
	private String sessionKey;
	private int loginState;

	/** True when the server answered 200 with result code 0. */
	public boolean isSuccess() {
		return statusCode == 200 && resultCode == 0;
	}

	public boolean isFailed() {
		return !isSuccess();
	}

	/** The request did not reach the server or got no answer. */
	public boolean isNetError() {
		return statusCode != 200;
	}

	public boolean hasError() {
		return !isSuccess();
	}

	public boolean isNormal() {
		return isSuccess();
	}

	/** Marks the answer as failed with the given code (8800: an answer that could not be read). */
	public void setErrorCode(int code) {
		resultCode = code;
	}

	public int getCode() {
		return resultCode;
	}

	public int getTotalCount() {
		return Math.max(totalCount, 0);
	}

	public int getCount() {
		return getTotalCount();
	}

	public boolean isEmpty() {
		return totalCount <= 0;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getBody() {
		return body;
	}

	public String getContent() {
		return body;
	}

	public String getResponse() {
		return body;
	}

	public String getResponseContent() {
		return body;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccountIcon(String accountIcon) {
		this.accountIcon = accountIcon;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setLoginState(int loginState) {
		this.loginState = loginState;
	}

	@Override
	public String toString() {
		return "status=" + statusCode + " result=" + resultCode + " account=" + accountName + " login=" + loginState;
	}

	public int getErrorCode() {
		return resultCode;
	}
}
