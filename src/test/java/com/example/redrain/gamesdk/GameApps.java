package com.example.redrain.gamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

// The other apps on the device, as the package manager knows them
final class GameApps {
	static final String GAME = "com.game.demo";

	/**
	 * Registers only a package record, with no activities or intent filters.
	 */
	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		packageManager().installPackage(info);
	}

	// A game whose activity takes the results, as its manifest would declare it
	static void installGame() {
		ComponentName component = new ComponentName(GAME, GAME + ".ResultActivity");
		packageManager().addActivityIfNotPresent(component);
		// Implicit intents sent with startActivity resolve only to filters that carry the default
		// category.
		IntentFilter filter = new IntentFilter(GAME + ".controlresback");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packageManager().addIntentFilterForActivity(component, filter);
	}

	// The next activity that the app started, from the application's record
	static Intent nextStarted() {
		// Each call removes the returned intent, so tests call it to drop starts they do not
		// check.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static ShadowPackageManager packageManager() {
		PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
		return shadowOf(manager);
	}
}
