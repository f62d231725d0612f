/*
 * Starts a WeChat payment from parameters in the launching Intent's extras and waits for its
 * outcome. onCreate copies the app ID, goods type and game package into WXConfig, fills a
 * WXPayInfo and passes it to startWxPay, which turns it into a PayReq for the WeChat SDK. If
 * sending fails, a "wxpay" result with ERR_SENT_FAILED goes to the game and the activity finishes.
 * The activity also registers with WXPayResultManager as a watcher, closes when notified and
 * unregisters in onDestroy.
 */
package com.example.redrain.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.example.redrain.gamesdk.callback.PayWatcher;
import com.example.redrain.gamesdk.core.WXConfig;
import com.example.redrain.gamesdk.core.WXPayResultManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayActivity extends Activity implements PayWatcher {
	/**
	 * Holds the pay parameters read from the extras; toString is used for logging.
	 */
	class WXPayInfo {
		String appId;
		String partnerId;
		String prepayId;
		String nonceStr;
		String timeStamp;
		String sign;
		String wxPackage;

		@Override
		public String toString() {
			return "WXPayInfo{" +
					"appId=\'" + appId + "\'" +
					", partnerId=\'" + partnerId + "\'" +
					", prepayId=\'" + prepayId + "\'" +
					", nonceStr=\'" + nonceStr + "\'" +
					", timeStamp=\'" + timeStamp + "\'" +
					", sign=\'" + sign + "\'" +
					", wxPackage=\'" + wxPackage + "\'" +
					'}';
		}
	}

	private void startWxPay(WXPayInfo payInfo) {
		Log.w("WXPayActivity", "wxpay" + payInfo.toString());
		WXConfig.appId = payInfo.appId;
		PayReq payReq = new PayReq();
		payReq.appId = payInfo.appId;
		payReq.partnerId = payInfo.partnerId;
		payReq.prepayId = payInfo.prepayId;
		payReq.nonceStr = payInfo.nonceStr;
		payReq.timeStamp = payInfo.timeStamp;
		payReq.sign = payInfo.sign;
		payReq.packageValue = payInfo.wxPackage;
		IWXAPI wxApi = WXAPIFactory.createWXAPI(this, WXConfig.appId);
		// The app is registered with the WeChat SDK under its app ID before the request is sent.
		wxApi.registerApp(WXConfig.appId);
		if(!wxApi.sendReq(payReq)) {
			// Unlike the login results, this Intent names only the action and no package; the
			// error code travels as a string.
			Intent intent = new Intent(WXConfig.gamePack + ".controlresback");
			intent.putExtra("restype", "wxpay").putExtra("goodstype", WXConfig.goodsType)
					.putExtra("wxerrcode", BaseResp.ErrCode.ERR_SENT_FAILED + "");
			if(intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			}

			finish();
		}
		// Registration happens on both paths; onDestroy removes the watcher again.
		WXPayResultManager.getInstance().addWatcher(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.w("WXPayActivity", "onCreate");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null) {
			// Each value falls back to an empty string when its key is missing.
			WXConfig.appId = bundle.getString("wxappid", "");
			WXConfig.goodsType = bundle.getString("goodstype", "");
			WXConfig.gamePack = bundle.getString("gamepack", "");
			Log.w("WXPayActivity", "wxpay" + WXConfig.appId);
			WXPayInfo payInfo = new WXPayInfo();
			payInfo.appId = bundle.getString("wxappid", "");
			payInfo.partnerId = bundle.getString("partnerid", "");
			payInfo.prepayId = bundle.getString("prepayid", "");
			payInfo.timeStamp = bundle.getString("timestamp", "");
			payInfo.nonceStr = bundle.getString("noncestr", "");
			payInfo.sign = bundle.getString("sign", "");
			payInfo.wxPackage = bundle.getString("wxpackage", "");
			this.startWxPay(payInfo);
		}
	}

	@Override
	protected void onDestroy() {
		Log.i("WXPayActivity", "onDestroy");
		WXPayResultManager.getInstance().removeWatcher(this);
		super.onDestroy();
	}

	@Override
	public void onNotify() {
		// Reached through the PayWatcher registration; the activity only closes.
		finish();
	}
}
