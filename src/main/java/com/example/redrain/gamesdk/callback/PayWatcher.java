package com.example.redrain.gamesdk.callback;

public interface PayWatcher {
	public abstract void onNotify();
}
