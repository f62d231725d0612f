/*
 * Holds one shared list of pay watchers that callers add and remove. notifyWatchers calls each
 * watcher's onNotify in the order the watchers were added.
 */
package com.example.redrain.gamesdk.core;

import android.util.Log;

import com.example.redrain.gamesdk.callback.PayWatcher;

import java.util.ArrayList;
import java.util.List;

public class WXPayResultManager {

	private static WXPayResultManager instance;

	private List<PayWatcher> watchers;
	

	private WXPayResultManager() {
		watchers = new ArrayList<PayWatcher>();
	}

	/**
	 * Creates the single instance on the first call; later calls return that same object.
	 */
	public static WXPayResultManager getInstance() {
		if (instance == null) {
			instance = new WXPayResultManager();
		}
		return instance;
	}

	public void addWatcher(PayWatcher watcher) {
		Log.i("WXPayResultManager","addWatcher");
		// Duplicates are not filtered, so a watcher added twice is notified twice.
		watchers.add(watcher);
	}
	public void notifyWatchers() {
			Log.i("WXPayResultManager","notifyWatchers");
		for (PayWatcher cd : watchers) {
			cd.onNotify();
		}
	}
	public void removeWatcher(PayWatcher watcher) {
			Log.i("WXPayResultManager","removeWatcher");
		// Removes only the first matching entry.
		watchers.remove(watcher);
	}
}
