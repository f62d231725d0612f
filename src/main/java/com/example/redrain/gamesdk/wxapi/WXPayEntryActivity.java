/*
 * Receives WeChat payment responses and forwards the error code and message to the game's
 * ".controlresback" activity. It then closes itself and notifies every watcher registered with
 * WXPayResultManager. onCreate creates and registers the API object, and each delivered intent
 * goes to handleIntent, which calls back onResp.
 */
package com.example.redrain.gamesdk.wxapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.example.redrain.gamesdk.core.WXConfig;
import com.example.redrain.gamesdk.core.WXPayResultManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WXConfig.appId);
		// Registers the app id with WeChat before the first intent is handled.
		api.registerApp(WXConfig.appId);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// The new intent is handled directly; setIntent above keeps getIntent in step with it.
		api.handleIntent(intent, WXPayEntryActivity.this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.w("WXPayEntryActivity", "wx result errCode:" + resp.errCode
				+ ", errStr " + resp.errStr);

		try {
			Intent intent = new Intent();
			intent.setAction(WXConfig.gamePack + ".controlresback");
			Bundle bundle = new Bundle();
			bundle.putString("restype", "wxpay");
			// goodsType comes from shared WXConfig state, not from the response.
			bundle.putString("goodstype", WXConfig.goodsType);
			bundle.putString("wxerrcode", resp.errCode + "");
			bundle.putString("wxerrstr", resp.errStr);
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w("WXPayEntryActivity", "回调失败:没找到支付回调Activity");
			e.printStackTrace();
		} catch (Exception e) {
			Log.w("WXPayEntryActivity", "异常信息:其他异常");
			e.printStackTrace();
		}
		finish();
		// finish only schedules the close, so watchers are still notified within this call, after
		// startActivity has been attempted.
		WXPayResultManager.getInstance().notifyWatchers();
	}
}
