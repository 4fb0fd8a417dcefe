// Stand-in for Google's mobile-ads library, which is not served here: no network, so an ad is
// loaded as soon as it is asked for, and showing it uses it up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Shows nothing, unlike Google's full-screen ad; isLoaded then stays false until loadAd is
	 * called again.
	 */
	public void show() {
		loaded = false;
	}
}
