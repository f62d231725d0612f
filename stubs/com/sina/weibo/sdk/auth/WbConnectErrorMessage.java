// Stand-in for the Weibo SDK, whose app and servers can't be had: an error that Weibo reports.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
	private final String errorMessage;

	// Weibo's error code is given too, but nothing reads it
	public WbConnectErrorMessage(String errorCode, String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
