package com.example.redrain.gamesdk.core;

// Values that the game hands over in its extras, kept for the WeChat callbacks
public class WXConfig {
	/**
	 * Null until assigned. There is one copy, shared across the process.
	 */
	public static String appId;
	public static String appSecret;
	public static String gamePack;
	public static String goodsType;
}
