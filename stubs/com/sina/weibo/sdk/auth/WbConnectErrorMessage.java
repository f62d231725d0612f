// Stand-in for the Weibo SDK, whose app and servers can't be had: an error that Weibo reports.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
	private final String errorCode;
	private final String errorMessage;

	public WbConnectErrorMessage(String errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
