/*
 * Runs the launcher screen of a live wallpaper app. It installs a custom title layout, loads a
 * banner ad and an interstitial ad, and provides click handlers that open store pages, a share
 * chooser, the settings screen or the live wallpaper picker. The visible flag is set true in
 * onStart and onResume and false in onStop and onDestroy. That flag limits when the interstitial
 * may appear after the picker opens. Pressing back reads the "rate" preference: while it is true,
 * a rating dialog appears instead of a normal exit.
 */
package com.quanotra.waterfall3d;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Launcher_act extends Activity {
    InterstitialAd interstitialAds;
    /**
     * Written only by the lifecycle callbacks and read only in setwallpaper, so the interstitial
     * is shown only while this screen is started.
     */
    Boolean visible = true;
    public static final String SHARED_PREFS_NAME = "wallpaperpreference";
    private AdView mAdView;
    private SharedPreferences sharedPref;
    ProgressDialog mProgress;
   
     @Override
    protected void onDestroy(){
    	visible = false;
    	 // Destroy an AdView before finishing an activity.
        mAdView.destroy();
        
    	 super.onDestroy();
    }
   
    
    @Override
    protected void onResume(){
    visible = true;
    super.onResume();    	
    }
    
    @Override
    protected void onStart(){
    visible = true;
       	super.onStart();
    }
    @Override
    protected void onStop(){
    visible = false;
    	super.onStop();	
    }   
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, otherwise Android throws;
        // setFeatureInt must then come after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
		setContentView(R.layout.clock_lwp);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
		// Holds the "rate" flag that onBackPressed reads and dialogbox clears.
		sharedPref = getSharedPreferences(SHARED_PREFS_NAME,Context.MODE_PRIVATE);

        
        
    	 // Look up the AdView as a resource and load a request.
        mAdView = this.findViewById(R.id.adView);
        
        mAdView.setAdListener(new ToastAdListener(this));
        // Start loading the ad in the background.
        mAdView.loadAd(new AdRequest.Builder().build());
        
        
        //for interstitial
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        
        // Begin loading your interstitial
         interstitialAds.loadAd(new AdRequest.Builder().build());
         
    // interstitial ads listener
        interstitialAds.setAdListener(new ToastAdListener(this) {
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

}
    public void policy(View v){
	  	Uri uri = Uri.parse("http://www.publisher.example/policy.html");
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
	    startActivity(intent);
    
    }
  
    public void waterfall(View v){
    	
    	  	Uri uri = Uri.parse("market://details?id=com.waterfall.forest.wallpaper3d");
    	    Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
    	    startActivity(intent);
    }
    
    public void moreapp(View v){
    	
	  	Uri uri = Uri.parse("market://search?q=pub:Example+Publisher");
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
	    startActivity(intent);
    	
    }
    
    public void setwallpaper(View v) {
    	Intent i = new Intent();
    	
    	// The else branch covers API 15 and below; the intent extra and the preview screen are
    	// used only on the newer branch.
    	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
    		i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        	// ComponentName needs the package plus the fully qualified class name, so both are
        	// taken from JungleLiveWallpaper itself rather than typed out.
        	String pkgName = JungleLiveWallpaper.class.getPackage().getName();
			String classname = JungleLiveWallpaper.class
					.getCanonicalName();
			i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(pkgName, classname));
			// Request code 0 is never checked, since onActivityResult is not overridden, so the
			// picker's result is ignored.
			startActivityForResult(i, 0);
			// Both conditions must hold: an interstitial still loading, or a screen already
			// stopped, means nothing is shown.
			if (interstitialAds.isLoaded() && visible) {
				interstitialAds.show();

			}
    	
            // On Android 4.1+, use native ACTION_CHANGE_LIVE_WALLPAPER  
            // which opens this wallpaper's preview directly.  
           
        } else {  
            // On older versions, use the live wallpaper chooser,  
            // where the user has to pick Jungle Waterfall Live wallpaper from the list.  
            i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);  
            // Uses the application context, so the toast does not depend on this activity staying
            // alive while the chooser covers it.
            Toast.makeText(this.getApplicationContext(), "Choose Jungle Waterfall Live wallpaper", Toast.LENGTH_LONG).show();  
            startActivityForResult(i, 0);  
        }  
    }  
    

    
    public void setting(View v){
    	
    	Intent i = new Intent(this,WallpaperPreference.class);
    	startActivity(i);
    }
    
    public void share(View v){
		
    	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "The  most customizable and realistic Jungle Waterfall Live wallpaper.Enjoy different views of  jungle , waterfall i.e. . Customize the wallpaper according to setting given in wallpaper preferences.Get app https://play.google.com/store/apps/details?id=com.quanotra.waterfall3d";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Jungle Waterfall Live wallpaper");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		// createChooser shows the app list on every share, even if the user picked a default
		// handler for plain text before.
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public void rate(View v){
      	Uri uri = Uri.parse("market://details?id=com.quanotra.waterfall3d");
  	    Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
  	    startActivity(intent);
    }
    
    
    @Override  
    public void onBackPressed() {    
    	// The default is true, so on first use, before any value is stored, back opens the dialog
    	// instead of leaving.
    	if(sharedPref.getBoolean("rate", true))  
    		dialogbox();
    	else{
    		super.onBackPressed();
    	}
    }

	  	 
    public void dialogbox() {    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	// Non-cancelable: back and outside taps do not dismiss it, so the user must press one of
    	// the two buttons, and both finish the activity.
    	builder.setMessage("     *****         please Rate us...     ******\n\n")
        .setCancelable(false)
         .setPositiveButton("ok", new DialogInterface.OnClickListener() {
       @Override
       public void onClick(DialogInterface dialog, int id) {
    	   
    	
			Uri uri = Uri.parse("market://details?id=com.quanotra.waterfall3d");
			startActivity(new Intent(Intent.ACTION_VIEW,uri));

    	   // commit writes synchronously, so the false flag is stored before finish runs; from
    	   // then on back exits normally.
    	   SharedPreferences.Editor editor = sharedPref.edit();
        	editor.putBoolean("rate", false);
        	editor.commit();
           
           Launcher_act.this.finish();
         
       }
   })
   .setNegativeButton("Remind me later", new DialogInterface.OnClickListener() {
       @Override
       public void onClick(DialogInterface dialog, int id) {
        // Leaves the flag unchanged, so the next back press asks again.
        Launcher_act.this.finish();  
       }
   });
   AlertDialog alert = builder.create();

   alert.show();
   }
 
  
}
