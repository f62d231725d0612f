// Stand-in for the Weibo SDK, whose app and servers can't be had: authorises through the package
// com.sina.weibo or on the web, and Weibo answers through the activity result.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
	public static final int REQUEST_CODE = 20_017;
	static final String WB_PACKAGE = "com.sina.weibo";

	private final Activity activity;
	private WbAuthListener listener;

	public SsoHandler(Activity activity) {
		this.activity = activity;
	}

	public boolean isWbAppInstalled() {
		try {
			activity.getPackageManager().getPackageInfo(WB_PACKAGE, 0);
			return true;
		}
		catch(PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void authorizeClientSso(WbAuthListener listener) {
		this.listener = listener;
		AuthInfo info = WbSdk.getAuthInfo();
		Intent intent = new Intent().setPackage(WB_PACKAGE);
		intent.putExtra("appKey", info.getAppKey());
		intent.putExtra("redirectUri", info.getRedirectUrl());
		intent.putExtra("scope", info.getScope());
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void authorizeWeb(WbAuthListener listener) {
		this.listener = listener;
		AuthInfo info = WbSdk.getAuthInfo();
		Uri uri = Uri.parse("https://api.weibo.com/oauth2/authorize").buildUpon()
				.appendQueryParameter("client_id", info.getAppKey())
				.appendQueryParameter("redirect_uri", info.getRedirectUrl())
				.appendQueryParameter("scope", info.getScope())
				.build();
		activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), REQUEST_CODE);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if(requestCode != REQUEST_CODE || listener == null) {
			return;
		}

		if(resultCode == Activity.RESULT_CANCELED) {
			listener.cancel();
		}
		else if(data.hasExtra("error")) {
			listener.onFailure(new WbConnectErrorMessage(data.getStringExtra("error"),
					data.getStringExtra("error_description")));
		}
		else {
			listener.onSuccess(new Oauth2AccessToken(data.getStringExtra("uid"),
					data.getStringExtra("access_token"), data.getStringExtra("expires_in")));
		}
	}
}
