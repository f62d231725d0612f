// Stand-in for the WeChat SDK, which talks only to the WeChat app: a request that the app is sent.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

	// Puts the request's fields into the extras that reach WeChat
	public abstract void toBundle(Bundle bundle);
}
