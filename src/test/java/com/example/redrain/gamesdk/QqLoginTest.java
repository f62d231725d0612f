/*
 * Drives TirdLoginActivty's QQ login under Robolectric. It checks the request sent to the QQ app,
 * feeds back a login response, and expects the game to get the user's profile, which is served
 * over HTTP by a local server. It also checks that a cancelled login or an intent without extras
 * finishes the activity and sends nothing.
 */
package com.example.redrain.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QqLoginTest {

	private static Activity loginWithQq() {
		Intent intent = new Intent().putExtra("logintype", "qqlogin").putExtra("qqappid", "1101")
				.putExtra("gamepack", GameApps.GAME);
		return Robolectric.buildActivity(TirdLoginActivty.class, intent).setup().get();
	}

	@Test
	public void loginSendsUserInfoToGame() throws Exception {
		// Port 0 lets the system pick a free loopback port, read back through getAddress for the
		// property below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/user/get_user_info", exchange -> {
			// Pulls the openid value out of the query; for openid=OID7 the reply gives nickname
			// nick-OID7 and an image path ending in OID7.
			String openId = exchange.getRequestURI().getQuery().replaceAll(".*openid=([^&]*).*", "$1");
			byte[] body = ("{\"nickname\":\"nick-" + openId + "\",\"figureurl_qq_1\":\"http://img/" + openId + "\"}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try(OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("qq.openapi.url", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			GameApps.installGame();
			ShadowActivity activity = shadowOf(loginWithQq());
			ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
			assertEquals(11101, request.requestCode);
			assertEquals("com.tencent.mobileqq", request.intent.getPackage());
			assertEquals("1101", request.intent.getStringExtra("appid"));
			// Drains the login request from the application's record, so the polling below can
			// only pick up the result sent to the game.
			GameApps.nextStarted();
			activity.receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("response",
					"{\"openid\":\"OID7\",\"access_token\":\"tok\",\"expires_in\":\"7776000\"}"));

			Intent result = null;
			// The profile comes after an HTTP round trip, so the loop sleeps and runs pending
			// main-looper tasks, up to 100 tries of 50 ms (about 5 s), before the asserts.
			for(int wait = 0; result == null && wait < 100; wait++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				result = GameApps.nextStarted();
			}
			assertEquals(GameApps.GAME + ".controlresback", result.getAction());
			assertEquals("qqlogin", result.getStringExtra("restype"));
			assertEquals("OID7", result.getStringExtra("openId"));
			assertEquals("nick-OID7", result.getStringExtra("nickname"));
			assertEquals("http://img/OID7", result.getStringExtra("headImg"));
		}
		finally {
			// Runs even when an assert fails, so later tests see no leftover property or open
			// server.
			System.clearProperty("qq.openapi.url");
			server.stop(0);
		}
	}

	@Test
	public void cancelledLoginFinishesWithNothingSent() {
		Activity login = loginWithQq();
		ShadowActivity activity = shadowOf(login);
		// The request intent drained from the application's record is reused as the result's
		// target; with a cancel code the activity is expected to finish and start nothing for the
		// game.
		activity.receiveResult(GameApps.nextStarted(), Activity.RESULT_CANCELED, null);
		assertTrue(login.isFinishing());
		assertNull(GameApps.nextStarted());
	}

	@Test
	public void noExtrasFinishesAtOnce() {
		assertTrue(Robolectric.buildActivity(TirdLoginActivty.class).setup().get().isFinishing());
	}
}
