// Stand-in for the QQ SDK, whose app and servers can't be had: login asks the package
// com.tencent.mobileqq for authorisation, and QQ answers through the activity result.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
	private static final Map<String, Tencent> instances = new HashMap<>();

	private final String appId;
	private String openId;
	private String accessToken;
	private long expiresAt;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static synchronized Tencent createInstance(String appId, Context context) {
		Tencent tencent = instances.get(appId);
		if(tencent == null) {
			tencent = new Tencent(appId);
			instances.put(appId, tencent);
		}

		return tencent;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		Intent intent = new Intent().setPackage("com.tencent.mobileqq");
		intent.putExtra("appid", appId);
		intent.putExtra("scope", scope);
		activity.startActivityForResult(intent, 11101);
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if(requestCode != 11101 && requestCode != 10102) {
			return false;
		}

		if(resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		}
		else if(data.hasExtra("error")) {
			listener.onError(new UiError(data.getIntExtra("error", 0), data.getStringExtra("error_msg"),
					data.getStringExtra("error_detail")));
		}
		else {
			String response = data.getStringExtra("response");
			try {
				listener.onComplete(new JSONObject(response));
			}
			catch(JSONException e) {
				listener.onError(new UiError(-4, e.getMessage(), response));
			}
		}

		return true;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < expiresAt;
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
		expiresAt = 0L;
	}

	public QQToken getQQToken() {
		return new QQToken(appId, openId, accessToken);
	}
}
