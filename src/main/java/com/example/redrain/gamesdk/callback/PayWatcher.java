/*
 * Callback interface implemented by objects that want pay result notifications.
 */
package com.example.redrain.gamesdk.callback;

public interface PayWatcher {
	void onNotify();
}
