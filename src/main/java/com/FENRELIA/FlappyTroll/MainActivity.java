/*
 * Hosts the game on Android: the libGDX view fills a vertical layout above an ad banner. The
 * activity also offers the actions the game can ask of its host: an interstitial ad, sharing a
 * score and opening the store page. The game reaches these public methods only through the
 * RequestHandler built in onCreate, which gets the banner and the activity.
 */
package com.FENRELIA.FlappyTroll;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AndroidApplication {

	/**
	 * Created in onCreate and left package-visible; MainActivityTest reads it directly to see
	 * whether an ad is loaded.
	 */
	InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdView adView = new AdView(this);
		adView.loadAd(new AdRequest.Builder().build());
		interstitial = new InterstitialAd(this);

		// Built here, so the game's requests run on the UI thread.
		RequestHandler requestHandler = new RequestHandler(adView, this);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		View gameView = initializeForView(new ZBGame(requestHandler), cfg);

		// The game fills the screen; the banner sits under it.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 gives the game view all the height that the banner's own height
		// leaves.
		layout.addView(gameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(adView);
		setContentView(layout);
	}

	/**
	 * One call either shows an ad that is already loaded or starts loading one. The second call
	 * after loading finishes shows it.
	 */
	public void showOrLoadInterstital() {
		if (interstitial.isLoaded())
			interstitial.show();
		else
			interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void shareApp(int score) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// The score is appended to the text, so 42 shares "My high score: 42".
		send.putExtra(Intent.EXTRA_TEXT, "My high score: " + score);
		startActivity(Intent.createChooser(send, "Share your score"));
	}

	public void rateApp() {
		// The market: link is built from the running package's name, so it always points at this
		// app's own store page.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}
}
