/*
 * An AdListener that shows a short toast on the given context when an ad loads or fails to load,
 * and adds the numeric error code to the failure text.
 */
package com.quanotra.waterfall3d;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Shows a short toast for each ad event it gets.
 */
public class ToastAdListener extends AdListener {
	private final Context mContext;

	public ToastAdListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void onAdLoaded() {
		Toast.makeText(mContext, "Ad loaded.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Toast.makeText(mContext, "Ad failed to load: " + errorCode, Toast.LENGTH_SHORT).show();
	}
}
