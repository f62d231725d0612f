// Stand-in for the WeChat SDK, which talks only to the WeChat app: requests go to the package
// com.tencent.mm as an activity's extras, and WeChat answers by starting the callback activity
// with the extras errCode, errStr and, for a login, code.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
	static final String WX_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXAPI(context, appId);
	}

	/**
	 * Here checkSignature is ignored, while the WeChat SDK uses it to decide whether to verify the
	 * WeChat app's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXAPI(context, appId);
	}

	private static class WXAPI implements IWXAPI {
		private final Context context;
		private String appId;

		WXAPI(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
				return true;
			}
			catch(PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return isWXAppInstalled();
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if(!isWXAppInstalled()) {
				return false;
			}

			Bundle bundle = new Bundle();
			bundle.putString("appid", appId);
			req.toBundle(bundle);
			context.startActivity(new Intent().setPackage(WX_PACKAGE).putExtras(bundle));
			return true;
		}

		/**
		 * Here only onResp is ever called, while the WeChat SDK also calls onReq for requests that
		 * WeChat sends to the app.
		 */
		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if(!intent.hasExtra("errCode")) {
				return false;
			}

			BaseResp resp;
			if(intent.hasExtra("code")) {
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.code = intent.getStringExtra("code");
				resp = authResp;
			}
			else {
				resp = new BaseResp();
			}

			resp.errCode = intent.getIntExtra("errCode", 0);
			resp.errStr = intent.getStringExtra("errStr");
			handler.onResp(resp);
			return true;
		}
	}
}
