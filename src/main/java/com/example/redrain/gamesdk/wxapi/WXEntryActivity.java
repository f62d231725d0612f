/*
 * Receives WeChat login (auth) responses and forwards them to the game by starting the activity
 * registered for its ".controlresback" action. onCreate creates the API object and feeds it the
 * incoming intent. That makes handleIntent call onResp, which hands the auth code and error code
 * to sendLoginResult and then closes this activity.
 */
package com.example.redrain.gamesdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.example.redrain.gamesdk.core.WXConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	String TAG = "WXEntryActivity";

	/**
	 * Puts the auth code and error code into extras with restype "wxlogin", then starts the game's
	 * result activity.
	 */
	private void sendLoginResult(String code, String errorcode) {
		// 向游戏发送结果
		Intent intent = new Intent();
		intent.setAction(WXConfig.gamePack + ".controlresback");
		Log.w(TAG, WXConfig.gamePack + ".controlresback");
		String urlhead = "https://api.weixin.qq.com/sns/oauth2/access_token?";
		String url = urlhead + "appid=" + WXConfig.appId + "&secret="
				+ "***" + "&code=" + code
				+ "&grant_type=authorization_code";
		Log.e(TAG, "getAccess_token：" + url);
		// startActivity throws ActivityNotFoundException when no activity handles this action, so
		// resolution is checked first; if nothing resolves, only a warning is logged.
		if (intent.resolveActivity(getPackageManager()) != null) {
			Bundle bundle = new Bundle();
			bundle.putString("restype", "wxlogin");
			bundle.putString("errorcode", errorcode);
			bundle.putString("wxcode", code);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Log.w(TAG, "lunch controlloginres error");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("WXEntryActivity", "onCreate");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A window feature must be requested before the window's content is set, which is why this
		// comes before super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WXConfig.appId, false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("WXEntryActivity", "onNewIntent");
		super.onNewIntent(intent);
		// Storing the new intent makes getIntent return it for the handleIntent call below.
		setIntent(intent);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("WXEntryActivity", "onResp");
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// Only the success branch reads the code, casting the response to SendAuth.Resp; the
			// error code is sent as its decimal text.
			String code = ((SendAuth.Resp) resp).code;
			Log.i("WXEntryActivity", "wx auth success");

			sendLoginResult(code, "" + resp.errCode);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.i("WXEntryActivity", "wx auth cacle");
			// Cancel, denial and any other code all send an empty auth code, so the game can tell
			// them apart only by errorcode.
			sendLoginResult("", "" + resp.errCode);
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.i("WXEntryActivity", "wx auth fail");
			sendLoginResult("", "" + resp.errCode);
			break;
		default:
			sendLoginResult("", "" + resp.errCode);
			break;
		}
		finish();
	}
}
