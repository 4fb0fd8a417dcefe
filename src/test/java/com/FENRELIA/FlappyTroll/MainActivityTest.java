/*
 * Starts MainActivity under Robolectric and checks the layout it builds and each request the game
 * can make. The requests go through the RequestHandler that ZBGame keeps statically: banner
 * visibility, interstitial load then show, the share chooser and the store link. Each request is
 * posted to the main looper, so every test idles it before checking.
 */
package com.FENRELIA.FlappyTroll;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static {
		// AndroidApplication loads libGDX's natives when first loaded; there are none on Arm.
		GdxNativesLoader.disableNativesLoading = true;
	}

	private MainActivity activity;
	private RequestHandler handler;

	@Before
	public void start() {
		// setup drives onCreate and the rest of the start lifecycle, so ZBGame.ExternalHandler is
		// already set when it is cast.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		handler = (RequestHandler) ZBGame.ExternalHandler;
	}

	private static void idle() {
		// Runs every task queued on the main looper, such as those the handler posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsGameViewAndBanner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		assertTrue(activity.getApplicationListener() instanceof ZBGame);
		// Child 0 must be the libGDX view and child 1 the banner, in the order onCreate adds them.
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
		assertSame(handler.fadV, layout.getChildAt(1));
		assertSame(activity, handler.main);
	}

	@Test
	public void bannerShownAndHidden() {
		handler.showBanAd(false);
		idle();
		assertEquals(View.GONE, handler.fadV.getVisibility());
		handler.showBanAd(true);
		idle();
		assertEquals(View.VISIBLE, handler.fadV.getVisibility());
	}

	@Test
	public void interstitialLoadedThenShown() {
		// Nothing is loaded at first, so the first call loads. The second call shows the ad, after
		// which isLoaded is false again.
		assertFalse(activity.interstitial.isLoaded());
		handler.showIntAd();
		idle();
		assertTrue(activity.interstitial.isLoaded());
		handler.showIntAd();
		idle();
		assertFalse(activity.interstitial.isLoaded());
	}

	@Test
	public void shareStartsChooserWithScore() {
		handler.shareApp(42);
		idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the SEND intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("42"));
	}

	@Test
	public void rateOpensStorePage() {
		handler.rateApp();
		idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The id is the package name that the test build runs under.
		assertEquals("market://details?id=com.FENRELIA.FlappyTroll", view.getDataString());
	}
}
