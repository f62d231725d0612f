/*
 * Drives Weibo login under Robolectric along two paths. With the Weibo app installed, the request
 * goes to that app for result; otherwise a browser authorize page is opened for result. A
 * successful answer should be stored through AccessTokenKeeper and sent to the game, while an
 * error answer should only show its description.
 */
package com.example.redrain.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeiboLoginTest {

	private static Activity loginWithWeibo() {
		Intent intent = new Intent().putExtra("logintype", "wblogin").putExtra("wbappkey", "wbkey")
				.putExtra("wbsoap", "all").putExtra("gamepack", GameApps.GAME);
		return Robolectric.buildActivity(TirdLoginActivty.class, intent).setup().get();
	}

	@Test
	public void ssoLoginKeepsTokenAndReachesGame() {
		GameApps.install("com.sina.weibo");
		GameApps.installGame();
		Activity login = loginWithWeibo();
		ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
		// The start for result is also kept in the application's record, so it is drained here to
		// leave the next started intent for the result.
		GameApps.nextStarted();
		assertEquals(SsoHandler.REQUEST_CODE, request.requestCode);
		assertEquals("com.sina.weibo", request.intent.getPackage());
		assertEquals("wbkey", request.intent.getStringExtra("appKey"));
		// Expects the default redirect page, and the scope taken from the wbsoap extra.
		assertEquals("https://api.weibo.com/oauth2/default.html", request.intent.getStringExtra("redirectUri"));
		assertEquals("all", request.intent.getStringExtra("scope"));
		// An expires_in of 3600 gives an expiry 3,600,000 ms after the token is made; only the uid
		// and the token are checked.
		shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("uid", "u9")
				.putExtra("access_token", "wbtok").putExtra("expires_in", "3600"));

		Intent result = GameApps.nextStarted();
		assertEquals(GameApps.GAME + ".controlresback", result.getAction());
		assertEquals("wblogin", result.getStringExtra("restype"));
		assertEquals("u9", result.getStringExtra("wbuid"));
		assertEquals("wbtok", result.getStringExtra("accessToken"));
		// Reads the preferences file that AccessTokenKeeper writes, under its uid and access_token
		// keys.
		SharedPreferences kept = login.getSharedPreferences(AccessTokenKeeper.PREFERENCES_NAME, Context.MODE_PRIVATE);
		assertEquals("u9", kept.getString("uid", null));
		assertEquals("wbtok", kept.getString("access_token", null));
		assertTrue(login.isFinishing());
	}

	@Test
	public void webLoginFailureShowsMessage() {
		Activity login = loginWithWeibo();
		ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
		GameApps.nextStarted();
		assertEquals(Intent.ACTION_VIEW, request.intent.getAction());
		// The redirect address is URL-encoded as a query value; client_id and scope come from
		// wbappkey and wbsoap.
		assertEquals("https://api.weibo.com/oauth2/authorize?client_id=wbkey"
				+ "&redirect_uri=https%3A%2F%2Fapi.weibo.com%2Foauth2%2Fdefault.html&scope=all",
				request.intent.getDataString());
		// A result with error and error_description counts as a failure even with RESULT_OK.
		shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("error", "21330")
				.putExtra("error_description", "access denied"));
		assertEquals("access denied", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		// A failed login sends nothing to the game.
		assertNull(GameApps.nextStarted());
	}
}
