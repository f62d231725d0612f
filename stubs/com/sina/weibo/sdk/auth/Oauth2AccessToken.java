// Stand-in for the Weibo SDK, whose app and servers can't be had: the token that Weibo grants.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
	private final String uid;
	private final String token;
	private final long expiresTime;

	public Oauth2AccessToken(String uid, String token, String expiresIn) {
		this.uid = uid;
		this.token = token;
		this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public boolean isSessionValid() {
		return token != null && System.currentTimeMillis() < expiresTime;
	}
}
