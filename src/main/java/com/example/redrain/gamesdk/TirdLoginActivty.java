/*
 * Runs a third-party login chosen by the launching Intent's extras: QQ, Weibo or WeChat. QQ and
 * Weibo results go back to the game package as an Intent whose action is that package name plus
 * ".controlresback", and the activity finishes after each outcome. For QQ, a successful
 * authorization fills openId and accessToken, then a second SDK call fetches the profile before
 * the result is sent. For WeChat, an auth request is only handed to the WeChat app and the
 * activity closes at once.
 */
package com.example.redrain.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.redrain.gamesdk.core.WXConfig;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class TirdLoginActivty extends Activity {
	private Context context;

	/**
	 * Set from the QQ authorization response and read again when the profile result is sent.
	 */
	private String openId;
	private String accessToken;
	private String expiresIn;

	private Tencent tencent;

	private Oauth2AccessToken oauthToken;
	/**
	 * Kept so onActivityResult can pass SSO results back to the Weibo SDK.
	 */
	private SsoHandler ssoHandler;

	private IUiListener qqLoginListener = new IUiListener() {

		@Override
		public void onCancel() {
			Log.e("TirdLoginActivty", "qq cancel login");
			finish();
		}

		@Override
		public void onComplete(Object response) {
			Log.e("TirdLoginActivty", "--QQ授权--");
			if(response == null) {
				Log.e("TirdLoginActivty", "QQ授权失败");
				finish();
			}
			else {
				JSONObject jsonResp = (JSONObject)response;
				// An empty JSON object is treated as a failed authorization, like a null response.
				if(jsonResp.length() == 0) {
					Log.e("TirdLoginActivty", "QQ授权失败");
					finish();
				}
				else {
					Log.e("TirdLoginActivty", "QQ授权成功");
					try {
						openId = jsonResp.getString("openid");
						accessToken = jsonResp.getString("access_token");
						expiresIn = jsonResp.getString("expires_in");
						// The token is set on the Tencent instance first, so the QQToken handed to
						// the profile request carries it.
						tencent.setOpenId(openId);
						tencent.setAccessToken(accessToken, expiresIn);
						QQToken qqToken = tencent.getQQToken();
						requestQqUserInfo(qqToken);
					}
					catch(JSONException e) {
						e.printStackTrace();
						Log.e("===================>", e.toString());
						finish();
					}

					Log.e("TirdLoginActivty", "QQLogin,openId:" + openId);
					finish();
				}
			}
		}

		@Override
		public void onError(UiError errmsg) {
			Log.e("TirdLoginActivty", "qq login: errorCode" + errmsg.errorCode + ", errorMessage:"
					+ errmsg.errorMessage + ", errorDetail:" + errmsg.errorDetail);
			finish();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("TirdLoginActivty", "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
		// Only these two request codes are forwarded to the QQ SDK, which reports through
		// qqLoginListener; every result also goes to the Weibo handler once a Weibo login has
		// created it.
		if(requestCode == 11101 || requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultCode, data, this.qqLoginListener);
		}

		if(ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shown full screen without a title bar; no layout is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		dispatchLogin(this.getIntent().getExtras());
	}

	private void dispatchLogin(Bundle extra) {
		if(extra != null) {
			// Missing keys fall back to empty strings, so an absent type matches no branch.
			String loginType = extra.getString("logintype", "");
			Log.w("TirdLoginActivty", "logintype:" + loginType);
			if("qqlogin".equals(loginType)) {
				loginQq(extra.getString("qqappid", ""));
			}
			else if("wblogin".equals(loginType)) {
				loginWeibo(extra.getString("wbappkey", ""),
						extra.getString("wbredirecturl", "https://api.weibo.com/oauth2/default.html"),
						extra.getString("wbsoap", ""));
			}
			else if("wxlogin".equals(loginType)) {
				// The WeChat app ID and secret are kept in static WXConfig fields rather than in
				// this activity.
				WXConfig.appId = extra.getString("wxappid", "");
				WXConfig.appSecret = extra.getString("appsecret", "");
				loginWeChat(WXConfig.appId);
			}

			// Both result senders build their Intent's action and target package from this value.
			WXConfig.gamePack = extra.getString("gamepack", "");
		}
		else {
			this.finish();
		}
	}

	private void requestQqUserInfo(QQToken qqToken) {
		IUiListener listener = new IUiListener() {

			@Override
			public void onCancel() {
				Log.e("TirdLoginActivty", "QQ登录取消");
				finish();
			}

			@Override
			public void onComplete(Object response) {
				Log.e("TirdLoginActivty", response.toString());
				JSONObject jsonResPrams = (JSONObject)response;
				// optString yields an empty string for a missing key, so absent profile fields are
				// sent as empty.
				String nickname = jsonResPrams.optString("nickname");
				String sex = jsonResPrams.optString("sex");
				String headImg = jsonResPrams.optString("figureurl_qq_1");
				// The gender is checked but not used
				if(!sex.equals("男")) {
				}

				sendLoginResult(openId, nickname, headImg);
			}

			@Override
			public void onError(UiError errmsg) {
				Log.e("TirdLoginActivty", "QQ登录失败");
				finish();
			}
		};
		new UserInfo(this, qqToken).getUserInfo(listener);
	}

	private void sendLoginResult(String openId, String nickname, String headImg) {
		Intent intent = new Intent();
		// The Intent is limited to the game package; resolveActivity checks that a matching
		// activity exists, since startActivity would otherwise throw.
		intent.setAction(WXConfig.gamePack + ".controlresback");
		intent.setPackage(WXConfig.gamePack);
		Log.w("TirdLoginActivty", WXConfig.gamePack + ".controlresback");
		Log.e("TirdLoginActivty", "openId:" + openId + "nickname:" + nickname + "headImg:" + headImg);
		if(intent.resolveActivity(getPackageManager()) != null) {
			Bundle bundle = new Bundle();
			bundle.putString("restype", "qqlogin");
			bundle.putString("openId", openId);
			bundle.putString("nickname", nickname);
			bundle.putString("headImg", headImg);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		else {
			Log.w("TirdLoginActivty", "lunch controlloginres error");
		}

		finish();
	}

	void loginQq(String qqAppId) {
		Log.e("TirdLoginActivty", "----" + qqAppId);
		tencent = Tencent.createInstance(qqAppId, this);
		// A still-valid earlier session is logged out so the user authorizes again.
		if(!tencent.isSessionValid()) {
			Log.e("TirdLoginActivty", "----");
		}
		else {
			tencent.logout(this);
		}

		// The result reaches qqLoginListener through the forwarding in onActivityResult.
		tencent.login(this, "all", qqLoginListener);
	}

	void loginWeChat(String appId) {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(this, appId);
		// Without the WeChat app only a toast is shown; in both cases the activity finishes, as no
		// auth response is handled here.
		if(wxApi == null || !wxApi.isWXAppInstalled()) {
			Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
		}
		else {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo";
			wxApi.sendReq(req);
		}

		finish();
	}

	void loginWeibo(String wbAppKey, String wbRedirectUrl, String wbSoap) {
		// The SDK is installed with the app key, redirect URL and wbSoap before any authorization
		// call.
		WbSdk.install(this, new AuthInfo(this, wbAppKey, wbRedirectUrl, wbSoap));
		ssoHandler = new SsoHandler(this);
		// Client SSO is used when the Weibo app is installed, otherwise the web flow; both report
		// to WeiboAuthListener.
		if(ssoHandler.isWbAppInstalled()) {
			ssoHandler.authorizeClientSso(new WeiboAuthListener());
		}
		else {
			ssoHandler.authorizeWeb(new WeiboAuthListener());
		}
	}

	private class WeiboAuthListener implements WbAuthListener {

		@Override
		public void cancel() {
			Log.w("TirdLoginActivty", "WB取消授权");
			finish();
		}

		@Override
		public void onFailure(WbConnectErrorMessage errorMessage) {
			Toast.makeText(TirdLoginActivty.this, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
			finish();
		}

		@Override
		public void onSuccess(Oauth2AccessToken token) {
			// The token is handled on the UI thread; an invalid session sends nothing but still
			// finishes.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					oauthToken = token;
					if(oauthToken.isSessionValid()) {
						// A valid token is saved with AccessTokenKeeper before the uid and token
						// are sent to the game.
						AccessTokenKeeper.writeAccessToken(TirdLoginActivty.this, oauthToken);
						Log.e("TirdLoginActivty", "WB授权成功");
						String uid = oauthToken.getUid();
						sendWeiboResult(uid, oauthToken.getToken());
					}

					finish();
				}
			});
		}

		/**
		 * Same delivery as sendLoginResult, but with restype "wblogin", the Weibo uid and the
		 * access token.
		 */
		private void sendWeiboResult(String uid, String accessToken) {
			Intent intent = new Intent();
			intent.setAction(WXConfig.gamePack + ".controlresback");
			intent.setPackage(WXConfig.gamePack);
			Log.w("TirdLoginActivty", WXConfig.gamePack + ".controlresback");
			if(intent.resolveActivity(getPackageManager()) != null) {
				Bundle bundle = new Bundle();
				bundle.putString("restype", "wblogin");
				bundle.putString("wbuid", uid);
				bundle.putString("accessToken", accessToken);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			else {
				Log.w("TirdLoginActivty", "lunch controlloginres error");
			}

			finish();
		}
	}

}
