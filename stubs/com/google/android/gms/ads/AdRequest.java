/* Stand-in for the Google Mobile Ads AdRequest: a request carries nothing and asks no server. */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
