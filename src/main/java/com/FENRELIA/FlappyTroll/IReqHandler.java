/*
 * Callbacks the game core uses to request ads, sharing and rating.
 */
package com.FENRELIA.FlappyTroll;

public interface IReqHandler {
	public void showBanAd(boolean show);
	public void showIntAd();
	public void shareApp(int Score);
	public void rateApp();
}
