/*
 * Robolectric tests of the settings activity. They cover the preferences file it edits, its store
 * and share entries, the interstitial and full-version dialog on each change, night and sunlight
 * switching each other off, and the rate reminder shown on opening. Entry clicks call the click
 * listener directly and read the next started intent. Rating writes the launcher's "rate" flag,
 * while "not now" writes a time into the default preferences.
 */
package com.quanotra.waterfall3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Unlike the launcher tests, this does not idle the looper, so ads may not have loaded yet.
	 */
	private static WallpaperPreference open() {
		return Robolectric.buildActivity(WallpaperPreference.class).setup().get();
	}

	/**
	 * Preferences are not views, so the test calls the listener itself rather than performing a
	 * click.
	 */
	private static Intent click(WallpaperPreference activity, String key) {
		Preference preference = activity.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Clicks a view inside the full-version dialog and returns the intent it started.
	 */
	private static Intent click(WallpaperPreference activity, Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Reads the launcher's flag with the same default of true, so the two screens share one rating
	 * state.
	 */
	private static boolean rate(Context context) {
		return context.getSharedPreferences(Launcher_act.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getBoolean("rate", true);
	}

	@Test
	public void opensBoundToTheWallpapersPreferences() {
		WallpaperPreference activity = open();
		// The name matches the file that WallpaperTest writes, so changes made here reach the
		// running wallpaper.
		assertEquals("BeachWaterfallLiveWallpaper", activity.getPreferenceManager().getSharedPreferencesName());
		assertNotNull(activity.findPreference("LightPref"));
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		// Only the activity's own class name passes as a valid fragment, and a platform fragment
		// name is rejected.
		assertTrue(activity.isValidFragment(WallpaperPreference.class.getName()));
		assertFalse(activity.isValidFragment("android.preference.PreferenceFragment"));
	}

	@Test
	public void entriesOpenTheStoreAndTheShareChooser() {
		WallpaperPreference activity = open();
		assertEquals("market://details?id=com.quanotra.waterfall3d", click(activity, "rating").getDataString());
		Intent chooser = click(activity, "sharetheapp");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		assertEquals("market://search?q=pub:Example+Developer", click(activity, "moreapp").getDataString());
	}

	/**
	 * Every change of a shared preference shows the interstitial and opens a new full-version
	 * dialog in place of any earlier one.
	 */
	@Test
	public void changingASettingShowsTheAdAndTheFullVersionDialog() {
		ActivityController<WallpaperPreference> controller = Robolectric.buildActivity(WallpaperPreference.class).setup();
		WallpaperPreference activity = controller.get();
		// Idled so the interstitial is loaded before the first change, letting "not loaded" mean
		// it was shown.
		shadowOf(Looper.getMainLooper()).idle();
		activity.getPreferenceManager().getSharedPreferences().edit().putBoolean("TigerOnOffPref", false).commit();
		assertFalse(activity.interstitialAds.isLoaded());
		Dialog first = ShadowDialog.getLatestDialog();
		activity.getPreferenceManager().getSharedPreferences().edit().putBoolean("TigerOnOffPref", true).commit();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(first.isShowing()); // replaced, not stacked
		String store = "market://details?id=com.waterfall.forest.wallpaper3d";
		// The button and the image both open the full version's store page, and the third view
		// opens the publisher's store search.
		assertEquals(store, click(activity, dialog, R.id.dialogButton).getDataString());
		assertEquals(store, click(activity, dialog, R.id.imageView1).getDataString());
		assertEquals("market://search?q=pub:Example+Developer", click(activity, dialog, R.id.morefreeapp).getDataString());
		// Destroying the activity dismisses the dialog that is still open.
		controller.pause().stop().destroy();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void nightModeAndSunlightDisableEachOther() {
		ActivityController<WallpaperPreference> controller = Robolectric.buildActivity(WallpaperPreference.class).setup();
		WallpaperPreference activity = controller.get();
		SharedPreferences prefs = activity.getPreferenceManager().getSharedPreferences();
		// Even after pause and stop the change still updates which entries are enabled, but the ad
		// is no longer shown.
		controller.pause().stop();
		// Night on disables both sunlight and light, and leaves night itself enabled.
		prefs.edit().putBoolean("NightOnOffPref", true).commit();
		assertTrue(activity.interstitialAds.isLoaded());
		assertFalse(activity.findPreference("SunLightOnOffPref").isEnabled());
		assertFalse(activity.findPreference("LightPref").isEnabled());
		assertTrue(activity.findPreference("NightOnOffPref").isEnabled());
		// Sunlight on with night off reverses this: sunlight and light are enabled and night is
		// disabled.
		prefs.edit().putBoolean("NightOnOffPref", false).putBoolean("SunLightOnOffPref", true).commit();
		assertTrue(activity.findPreference("SunLightOnOffPref").isEnabled());
		assertTrue(activity.findPreference("LightPref").isEnabled());
		assertFalse(activity.findPreference("NightOnOffPref").isEnabled());
	}

	@Test
	public void rateReminderOkRatesForGood() {
		WallpaperPreference activity = open();
		// The reminder is an alert dialog shown as soon as the screen opens.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
		// OK writes rate=false and opens the store page. A later opening then shows no reminder.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(rate(activity));
		assertEquals("market://details?id=com.quanotra.waterfall3d", shadowOf(activity).getNextStartedActivity().getDataString());

		ShadowAlertDialog.reset();
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateReminderNotNowStoresTheReminderTime() {
		// Taken before opening, so the stored time must be at least this value.
		long before = System.currentTimeMillis();
		WallpaperPreference activity = open();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The reminder time goes to the default preferences, not the launcher's file, and rating
		// stays pending.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getLong("PREF_REMINDER_TIME", 0) >= before);
		assertTrue(rate(activity));
	}
}
