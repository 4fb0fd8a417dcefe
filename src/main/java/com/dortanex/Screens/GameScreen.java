/*
 * The game's one screen: it builds a GameWorld, the touch handler and a GameRenderer that share
 * one coordinate system. Each frame it advances the world and then draws it. runTime adds up frame
 * times for animations.
 */
package com.dortanex.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.dortanex.GameWorld.GameRenderer;
import com.dortanex.GameWorld.GameWorld;
import com.dortanex.ZBHelpers.InputHandler;

public class GameScreen implements Screen {

	private GameWorld world;
	private GameRenderer renderer;
	private float runTime;

	public GameScreen() {
		init();
	}

	/**
	 * Builds world, input and renderer. The game is 136 units wide and as tall as the screen's
	 * aspect gives. The InputHandler is set first, because the renderer reads its buttons.
	 */
	public void init() {
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		// Example with a 544x816 window: 4 pixels per unit, so gameHeight is 204 and midPointY is
		// 102.
		float gameHeight = screenHeight / (screenWidth / 136);
		int midPointY = (int) (gameHeight / 2);

		world = new GameWorld(midPointY);
		// Both scale factors turn window pixels into game units; with the launcher's window both
		// are 4.
		Gdx.input.setInputProcessor(new InputHandler(world, screenWidth / 136,
				screenHeight / gameHeight, this));
		renderer = new GameRenderer(world, (int) gameHeight, midPointY);
		// The renderer is built from the world and only then handed back to it, so the two hold
		// each other.
		world.setRenderer(renderer);
	}

	@Override
	public void render(float delta) {
		runTime += delta;
		// The world updates before the renderer draws, so each frame shows the state just
		// computed.
		world.update(delta);
		renderer.render(delta, runTime);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
