/*
 * Each method writes one line to standard output: the request's name, followed by its argument
 * where it has one.
 */
package com.FENRELIA.FlappyTroll;

/**
 * Stand-in for the Android host on the desktop: ads, sharing and rating belong to MainActivity,
 * so each request is only printed.
 */
public class PrintReqHandler implements IReqHandler {
	public void showBanAd(boolean show) {
		System.out.println("showBanAd " + show);
	}

	public void showIntAd() {
		System.out.println("showIntAd");
	}

	public void shareApp(int Score) {
		System.out.println("shareApp " + Score);
	}

	public void rateApp() {
		System.out.println("rateApp");
	}
}
