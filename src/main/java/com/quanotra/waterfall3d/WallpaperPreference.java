/*
 * Settings screen for the live wallpaper: it binds the settings XML to a named preference file,
 * shows a banner and an interstitial ad, and wires the rating, sharing and more-apps entries to
 * store or share intents. Every write to that file reaches onSharedPreferenceChanged, which shows
 * the interstitial when it is loaded and visible is true, opens the upgrade dialog through
 * unlockpro, and enables or disables the night, sunlight and light options. A rate dialog opens in
 * onCreate while the rate flag is true and the stored reminder time has passed. The rate dialog
 * and the upgrade dialog share the dialog field, so the later one replaces the earlier.
 */
package com.quanotra.waterfall3d;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class WallpaperPreference extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener,
		Preference.OnPreferenceClickListener {
    public final String SHARED_PREFS_NAME="BeachWaterfallLiveWallpaper";
	private static final String TAG = "DialogActivity";

	private AdView mAdView;
	InterstitialAd interstitialAds;

	/**
	 * Only this class's own name is accepted; any other fragment name gets false, so
	 * PreferenceActivity refuses to load it.
	 */
	@Override
	protected boolean isValidFragment(String fragmentName) {
		if (WallpaperPreference.class.getName().equals(fragmentName)) {
			return true;
		}
		return false;
	}

	/**
	 * Unregistering keeps the preference file from holding this destroyed activity as a listener.
	 * Clearing visible stops any later interstitial show.
	 */
	@Override
	protected void onDestroy() {
	visible=false;
	mAdView.destroy();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
		

	}
	/**
	 * Read by onSharedPreferenceChanged to gate the interstitial; onStart and onResume set it
	 * true, onStop and onDestroy set it false.
	 */
	Boolean visible=true;
	@Override
	protected void onResume() {
		visible=true;
		super.onResume();
	}
	@Override
	protected void onStart() {
		visible=true;
		super.onStart();
	}
	@Override
	protected void onStop() {
		visible=false;
		super.onStop();
	}
	/**
	 * Set in onCreate to the file named by Launcher_act.SHARED_PREFS_NAME and used only for the
	 * rate flag; the reminder time is kept in the default preferences.
	 */
	private SharedPreferences sharedPref;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference);
		// Must run before addPreferencesFromResource so the settings bind to this file rather than
		// the default one.
		getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	
		// From here on, every write to this file calls onSharedPreferenceChanged, including writes
		// made by this screen's own preference widgets.
		getPreferenceManager().getSharedPreferences()
		.registerOnSharedPreferenceChangeListener(this);

		 // The adView id must exist in R.layout.preference, or mAdView is null and setAdListener
		 // throws.
		 mAdView = findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		 mAdView.loadAd(new AdRequest.Builder().build());
		 
		    //Add interstitial
		    interstitialAds = new InterstitialAd(this);
			interstitialAds.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); 
			interstitialAds.loadAd(new AdRequest.Builder().build());
			
			// Both overrides only pass through to ToastAdListener.
			interstitialAds.setAdListener(new ToastAdListener(this){
				@Override
				  public void onAdLoaded() {
					interstitialAds.isLoaded();
					super.onAdLoaded();
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});

			
		
		// Each key looked up here must exist in R.xml.settings, or findPreference returns null and
		// onCreate throws.
		final Preference myPref = findPreference("rating");
		myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				Uri uri = Uri
						.parse("market://details?id=com.quanotra.waterfall3d");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));// launching
																	// play
																	// store
																	// to rate
				return true;
			}

		});

		final Preference share = findPreference("sharetheapp");
		share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
                share();
				return true;
			}
		});
		final Preference moreapp = findPreference("moreapp");
		moreapp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				Uri uri = Uri.parse("market://search?q=pub:Example+Developer");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));// launching
																	// play
																	// store
				return true;
			}
		});

		// The rate reminder shares the "rate" flag with Launcher_act, and shows while the user
		// has not rated and the reminder time has come.
		sharedPref = getSharedPreferences(Launcher_act.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		listener = new AlertDialogButtonListener();
		// The defaults, true for rate and 0 for the reminder time, make the first run show the
		// dialog at once, since 0 is below the current time.
		if (sharedPref.getBoolean("rate", true) && getReminderTime() <= System.currentTimeMillis())
			showDialog();
	}

	Context con;

	/**
	 * The dialog is kept in dialog so that onDestroy dismisses it. The isFinishing check keeps it
	 * from being shown on an activity that is already closing.
	 */
	private void showDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("Rate this app");

		builder.setMessage(Html.fromHtml("Please rate us!", null, null));

		// use setPositiveButton() and setNegativeButton() to configure buttons
		builder.setPositiveButton("OK", this.listener);
		builder.setNegativeButton("Not now", this.listener);
		builder.setCancelable(true);
		dialog = builder.create();
		if (!this.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * OK commits rate=false before opening the store page, so the dialog is not shown again. "Not
	 * now" first stores 0 and then calls remindMeLater with the 0 it reads back, which adds 0
	 * minutes. The stored time therefore becomes the current time, and the next onCreate passes
	 * the time check again.
	 */
	private class AlertDialogButtonListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:

			SharedPreferences.Editor editor = sharedPref.edit();
				editor.putBoolean("rate", false);
				editor.commit();

				Uri uri = Uri
						.parse("market://details?id=com.quanotra.waterfall3d");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));// launching
																	// play
																	// store
																	// to
																	// rate
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				setReminderTime(0);
				remindMeLater(getReminderTime());
				break;

			}

		}
	}

	private AlertDialogButtonListener listener;
	Drawable icon;

	public Drawable getIcon() {
		if (icon != null)
			return icon;
		else
			return getDefaultAppIcon();
	}

	private Drawable getDefaultAppIcon() {
		return getApplicationInfo().loadIcon(getPackageManager());
	}

	/**
	 * reminderTimer counts minutes and is cast to int before it is added. For example, 60 stores
	 * the current time plus 3,600,000 ms.
	 */
	public void remindMeLater(long reminderTimer) {
		Calendar c = Calendar.getInstance();
		// increment current time by reminderTimer
		c.add(Calendar.MINUTE, (int) reminderTimer);
		long reminderTimeStamp = c.getTimeInMillis();
		setReminderTime(reminderTimeStamp);
	}

	/**
	 * commit writes synchronously, so a getReminderTime call made right after this one reads the
	 * new value.
	 */
	private void setReminderTime(long reminderTimeStamp) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		prefs.edit().putLong("PREF_REMINDER_TIME", reminderTimeStamp).commit();
	}

	/**
	 * Returns 0 when the key has never been written.
	 */
	public long getReminderTime() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		return prefs.getLong("PREF_REMINDER_TIME", 0);
	}

	/**
	 * Wrapping the intent in a chooser asks the user to pick the target app each time.
	 */
	public void share() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "The  most customizable and realistic Jungle Waterfall Live wallpaper.Enjoy different views of  jungle , waterfall i.e. . Customize the wallpaper according to setting given in wallpaper preferences.Get app https://play.google.com/store/apps/details?id=com.quanotra.waterfall3d";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Jungle Waterfall Live wallpaper");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Returns false, so the activity itself never claims a click; each preference handles its
	 * clicks through its own listener.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}

	/**
	 * The interstitial check runs first, and unlockpro then opens a new dialog for any key. After
	 * that, NightOnOffPref=true disables SunLightOnOffPref and LightPref, and
	 * SunLightOnOffPref=true disables NightOnOffPref. With both false, all three are enabled, so
	 * the two modes cannot both be switched on from the screen.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
		//show ad every time preference is changed
		if(interstitialAds.isLoaded() && visible)
		{
			interstitialAds.show();
		}
		unlockpro();
		if (sharedPreferences.getBoolean("NightOnOffPref",
				false)) {
			findPreference("SunLightOnOffPref").setEnabled(false);
			findPreference("LightPref").setEnabled(false);
		} else {
			findPreference("SunLightOnOffPref").setEnabled(true);
			findPreference("LightPref").setEnabled(true);
		}
		if (sharedPreferences.getBoolean(
				"SunLightOnOffPref", false)) {
			findPreference("NightOnOffPref").setEnabled(false);
		} else {
			findPreference("NightOnOffPref").setEnabled(true);
		}
		
	}
	
	public Context c;
	Button button;
	Dialog dialog;
	ImageView img;
	ProgressDialog mProgress;
/**
 * Builds and shows a new dialog on every call, in place of the one shown before, and keeps it in
 * dialog so that onDestroy dismisses it. The dialog layout must contain dialogButton, morefreeapp
 * and imageView1, or findViewById returns null here.
 */
public void unlockpro() {
	
	c = this;

	if (dialog != null)
		dialog.dismiss();
	dialog = new Dialog(c);
	dialog.setContentView(R.layout.halloween_dialog);
	dialog.setTitle("       Get the Full Version");
	Button dialogButton = dialog.findViewById(R.id.dialogButton);
	// The three click handlers only start store intents; none of them dismisses the dialog.
	dialogButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Uri uri = Uri
					.parse("market://details?id=com.waterfall.forest.wallpaper3d");
		
			startActivity(new Intent(Intent.ACTION_VIEW, uri));

		}

	});
	button = dialog.findViewById(R.id.morefreeapp);
	button.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Uri uri = Uri.parse("market://search?q=pub:Example+Developer");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}

	});
	img = dialog.findViewById(R.id.imageView1);
	img.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Uri uri = Uri
					.parse("market://details?id=com.waterfall.forest.wallpaper3d");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	});
	
		dialog.show();

}

}
