/*
 * Robolectric tests of the launcher activity. They cover its custom title, banner and interstitial
 * ads, the buttons that start other activities, and the rate prompt on back. Results are read from
 * the intents the activity started and from the "rate" flag in its shared preferences file. Tests
 * that need the interstitial loaded idle the main looper first so that posted work has run.
 */
package com.quanotra.waterfall3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/**
	 * setup() drives create, start and resume. Idling then runs the tasks those steps posted to
	 * the main looper.
	 */
	private static Launcher_act open() {
		Launcher_act activity = Robolectric.buildActivity(Launcher_act.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * getNextStartedActivity removes the intent it returns from the queue, so each of several
	 * clicks in a row reads its own intent. It returns null if the click started nothing.
	 */
	private static Intent click(Launcher_act activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensWithItsTitleBannerAndInterstitial() {
		ActivityController<Launcher_act> controller = Robolectric.buildActivity(Launcher_act.class).setup();
		Launcher_act activity = controller.get();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE));
		// The window title container is found by its platform id name in the "android" package.
		// Its first child must be the title TextView.
		ViewGroup title = activity.getWindow().getDecorView().findViewById(activity.getResources().getIdentifier("title_container", "id", "android"));
		assertEquals(activity.getString(R.string.app_name), ((TextView) title.getChildAt(0)).getText().toString());
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		// The interstitial is checked only after the looper has run the posted load.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.interstitialAds.isLoaded());
	}

	@Test
	public void setWallpaperOpensThePreviewAndShowsTheInterstitial() {
		Launcher_act activity = open();
		activity.findViewById(R.id.setwallpaper).performClick();
		// The preview is started for a result, so it is read from the for-result record.
		Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(activity, JungleLiveWallpaper.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// Once shown, the interstitial no longer reports loaded, which is how the test sees that
		// it appeared.
		assertFalse(activity.interstitialAds.isLoaded());
	}

	@Test
	public void interstitialIsNotShownOnceTheScreenIsStopped() {
		ActivityController<Launcher_act> controller = Robolectric.buildActivity(Launcher_act.class).setup();
		Launcher_act activity = controller.get();
		// After pause and stop, the click still opens the preview but the ad stays loaded, so it
		// was not shown.
		controller.pause().stop();
		activity.findViewById(R.id.setwallpaper).performClick();
		assertTrue(activity.interstitialAds.isLoaded());
	}

	@Test
	public void settingsOpensThePreferences() {
		Launcher_act activity = open();
		assertEquals(new ComponentName(activity, WallpaperPreference.class), click(activity, R.id.setting).getComponent());
	}

	@Test
	public void shareOffersAChooserForTheText() {
		Intent chooser = click(open(), R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Jungle Waterfall Live wallpaper", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.quanotra.waterfall3d"));
	}

	@Test
	public void linksOpenTheStoreAndTheWeb() {
		Launcher_act activity = open();
		// Rate, more apps and the sister waterfall app each open a store page.
		assertEquals("market://details?id=com.quanotra.waterfall3d", click(activity, R.id.rate).getDataString());
		assertEquals("market://search?q=pub:Example+Publisher", click(activity, R.id.moreapp).getDataString());
		assertEquals("market://details?id=com.waterfall.forest.wallpaper3d", click(activity, R.id.waterfall).getDataString());
		// The policy button opens a web page with ACTION_VIEW rather than the store.
		Intent policy = click(activity, R.id.policy);
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		assertEquals("http://www.publisher.example/policy.html", policy.getDataString());
	}

	@Test
	public void backAsksToRateUntilRated() {
		Launcher_act activity = open();
		activity.onBackPressed();
		// While "rate" is true, or missing since it defaults to true, back shows the dialog
		// instead of finishing.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(activity.isFinishing());
		// The positive button opens the app's store page, writes rate=false and finishes.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.quanotra.waterfall3d", shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(activity.getSharedPreferences(Launcher_act.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getBoolean("rate", true));
		assertTrue(activity.isFinishing());

		// reset clears the recorded dialog so that the null check below cannot see the first one.
		ShadowAlertDialog.reset();
		// Preferences persist within the test, so this second activity reads rate=false and
		// finishes at once.
		Launcher_act rated = open();
		rated.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(rated.isFinishing());
	}

	@Test
	public void remindMeLaterClosesWithoutRating() {
		Launcher_act activity = open();
		activity.onBackPressed();
		// The negative button finishes the activity and leaves the flag true, so the prompt comes
		// back next time.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(activity.getSharedPreferences(Launcher_act.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getBoolean("rate", true));
	}
}
