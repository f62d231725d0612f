// Stand-in for the QQ SDK, whose app and servers can't be had: fetches the user's info from
// <base>/user/get_user_info, <base> from the system property qq.openapi.url.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				String url = System.getProperty("qq.openapi.url", "https://graph.qq.com")
						+ "/user/get_user_info?access_token=" + URLEncoder.encode(token.getAccessToken(), "UTF-8")
						+ "&oauth_consumer_key=" + URLEncoder.encode(token.getAppId(), "UTF-8")
						+ "&openid=" + URLEncoder.encode(token.getOpenId(), "UTF-8");
				HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
				String body;
				try(InputStream in = connection.getInputStream()) {
					body = new String(in.readAllBytes(), "UTF-8");
				}
				finally {
					connection.disconnect();
				}

				JSONObject info = new JSONObject(body);
				mainHandler.post(() -> listener.onComplete(info));
			}
			catch(Exception e) {
				mainHandler.post(() -> listener.onError(new UiError(-1, e.toString(), null)));
			}
		}).start();
	}
}
