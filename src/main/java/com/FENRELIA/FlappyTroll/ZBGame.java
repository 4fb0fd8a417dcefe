/*
 * The libGDX entry point: it keeps the host's request handler in a static field, loads assets and
 * then opens the game screen on create, and frees the assets after the base dispose.
 */
package com.FENRELIA.FlappyTroll;

import com.badlogic.gdx.Game;
import com.dortanex.Screens.GameScreen;
import com.dortanex.ZBHelpers.AssetLoader;

public class ZBGame extends Game {

	// The host's side of ads, sharing and rating, for GameWorld.
	public static IReqHandler ExternalHandler;

	/**
	 * The field is static, so each new ZBGame replaces the handler for every reader of
	 * ExternalHandler.
	 */
	public ZBGame(IReqHandler handler) {
		ExternalHandler = handler;
	}

	@Override
	public void create() {
		AssetLoader.load();
		setScreen(new GameScreen());
	}

	@Override
	public void dispose() {
		super.dispose();
		AssetLoader.dispose();
	}
}
