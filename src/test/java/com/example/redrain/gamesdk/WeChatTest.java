/*
 * Drives WeChat login and pay under Robolectric. The login and pay activities should send a
 * request to the WeChat package only when it is installed. WeChat's answer is played by starting
 * WXEntryActivity or WXPayEntryActivity with errCode, errStr and an optional code. Each answer
 * should reach the game as an intent on its result action, or not at all when no game activity
 * takes that action.
 */
package com.example.redrain.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.redrain.gamesdk.wxapi.WXEntryActivity;
import com.example.redrain.gamesdk.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

	private static Activity loginWithWeChat() {
		Intent intent = new Intent().putExtra("logintype", "wxlogin").putExtra("wxappid", "wx123")
				.putExtra("appsecret", "secret").putExtra("gamepack", GameApps.GAME);
		return Robolectric.buildActivity(TirdLoginActivty.class, intent).setup().get();
	}

	// WeChat answers by starting the callback activity
	private static Activity answer(Class<? extends Activity> callback, int errCode, String code) {
		// errStr is derived from errCode, so an answer of -1 is expected back as str-1.
		Intent intent = new Intent().putExtra("errCode", errCode).putExtra("errStr", "str" + errCode);
		if(code != null) {
			intent.putExtra("code", code);
		}

		return Robolectric.buildActivity(callback, intent).setup().get();
	}

	@Test
	public void loginRequestReachesWeChat() {
		// Installing the WeChat package lets the login go ahead instead of showing the toast.
		GameApps.install("com.tencent.mm");
		Activity activity = loginWithWeChat();
		Intent request = GameApps.nextStarted();
		assertEquals("com.tencent.mm", request.getPackage());
		assertEquals("wx123", request.getStringExtra("appid"));
		assertEquals("snsapi_userinfo", request.getStringExtra("scope"));
		// Only checked for presence, since the test doesn't fix its value.
		assertNotNull(request.getStringExtra("state"));
		// The login activity finishes right after sending the request rather than waiting for
		// WeChat.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginWithoutWeChatShowsToast() {
		Activity activity = loginWithWeChat();
		// Without the WeChat package a toast is shown, nothing is started, and the activity still
		// finishes.
		assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
		assertNull(GameApps.nextStarted());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginResultReachesGame() {
		GameApps.install("com.tencent.mm");
		GameApps.installGame();
		loginWithWeChat();
		// Drains the request to WeChat, so the next started intent is the result for the game.
		GameApps.nextStarted();
		Activity callback = answer(WXEntryActivity.class, 0, "code42");
		Intent result = GameApps.nextStarted();
		assertEquals(GameApps.GAME + ".controlresback", result.getAction());
		assertEquals("wxlogin", result.getStringExtra("restype"));
		// Codes reach the game as strings: errCode 0 becomes "0", and the code extra arrives as
		// wxcode.
		assertEquals("0", result.getStringExtra("errorcode"));
		assertEquals("code42", result.getStringExtra("wxcode"));
		assertTrue(callback.isFinishing());
	}

	@Test
	public void cancelledLoginReachesGameAndMissingGameGetsNothing() {
		GameApps.install("com.tencent.mm");
		loginWithWeChat();
		GameApps.nextStarted();
		// Before installGame no activity takes the result action, so the callback finishes and
		// nothing is started.
		assertTrue(answer(WXEntryActivity.class, 0, "code42").isFinishing());
		assertNull(GameApps.nextStarted());
		GameApps.installGame();
		// A cancel, errCode -2 with no code, is still forwarded once the game is installed.
		assertTrue(answer(WXEntryActivity.class, -2, null).isFinishing());
		Intent result = GameApps.nextStarted();
		assertEquals("wxlogin", result.getStringExtra("restype"));
		assertEquals("-2", result.getStringExtra("errorcode"));
	}

	@Test
	public void payWithoutWeChatSendsFailureToGame() {
		// Only the game is installed, so the pay activity answers at once with wxerrcode -3 and
		// finishes.
		GameApps.installGame();
		Intent intent = new Intent().putExtra("wxappid", "wx123").putExtra("goodstype", "gems")
				.putExtra("gamepack", GameApps.GAME);
		Activity pay = Robolectric.buildActivity(WXPayActivity.class, intent).setup().get();
		Intent result = GameApps.nextStarted();
		assertEquals(GameApps.GAME + ".controlresback", result.getAction());
		assertEquals("wxpay", result.getStringExtra("restype"));
		assertEquals("gems", result.getStringExtra("goodstype"));
		assertEquals("-3", result.getStringExtra("wxerrcode"));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void payRequestReachesWeChatAndResultReachesGame() {
		GameApps.install("com.tencent.mm");
		Bundle extras = new Bundle();
		// Each extra holds its own name plus -value, so the asserts below show which extra lands
		// under which request key: partnerid becomes partnerId, noncestr becomes nonceStr, and
		// wxpackage becomes packageValue.
		String[] names = {"partnerid", "prepayid", "timestamp", "noncestr", "sign", "wxpackage"};
		for(String name : names) {
			extras.putString(name, name + "-value");
		}
		extras.putString("wxappid", "wx123");
		extras.putString("goodstype", "gems");
		extras.putString("gamepack", GameApps.GAME);
		Activity pay = Robolectric.buildActivity(WXPayActivity.class, new Intent().putExtras(extras)).setup().get();
		Intent request = GameApps.nextStarted();
		assertEquals("com.tencent.mm", request.getPackage());
		assertEquals("wx123", request.getStringExtra("appId"));
		assertEquals("partnerid-value", request.getStringExtra("partnerId"));
		assertEquals("prepayid-value", request.getStringExtra("prepayId"));
		assertEquals("timestamp-value", request.getStringExtra("timeStamp"));
		assertEquals("noncestr-value", request.getStringExtra("nonceStr"));
		assertEquals("sign-value", request.getStringExtra("sign"));
		assertEquals("wxpackage-value", request.getStringExtra("packageValue"));
		// The pay activity stays open while it waits for WeChat's answer.
		assertFalse(pay.isFinishing());

		// The answer carries no goodstype or gamepack, so those must come from what the pay
		// request left behind; the pay activity is expected to finish along with the callback.
		Activity callback = answer(WXPayEntryActivity.class, -1, null);
		Intent result = GameApps.nextStarted();
		assertEquals(GameApps.GAME + ".controlresback", result.getAction());
		assertEquals("wxpay", result.getStringExtra("restype"));
		assertEquals("gems", result.getStringExtra("goodstype"));
		assertEquals("-1", result.getStringExtra("wxerrcode"));
		assertEquals("str-1", result.getStringExtra("wxerrstr"));
		assertTrue(callback.isFinishing());
		assertTrue(pay.isFinishing());
	}
}
