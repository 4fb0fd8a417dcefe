// Stand-in for Google's mobile-ads library, which is not served here: an empty banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Empty, unlike Google's loadAd, which fetches a banner over the network and shows it.
	 */
	public void loadAd(AdRequest request) {
	}
}
