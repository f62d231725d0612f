// Stand-in for the QQ SDK, whose app and servers can't be had: receives QQ's answers.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
