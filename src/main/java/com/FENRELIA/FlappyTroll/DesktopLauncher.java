/*
 * Starts the game on the desktop through libGDX's LWJGL backend. A PrintReqHandler stands in as
 * the host side of ads, sharing and rating.
 */
package com.FENRELIA.FlappyTroll;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "FlappyTroll";
		// Wider than 500 px, so the HD atlas and its check run; gameHeight is 204.
		cfg.width = 544;
		cfg.height = 816;
		// With forceExit false, closing the window does not call System.exit, so the JVM keeps
		// running.
		cfg.forceExit = false;
		new LwjglApplication(new ZBGame(new PrintReqHandler()), cfg);
	}
}
