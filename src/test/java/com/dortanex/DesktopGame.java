/*
 * A test harness shared by the play tests: start opens one real game window and fresh resets it to
 * a new player. gl runs code on the render thread and hands back its result or failure. frames,
 * tap, pixel and input give frame sync, touches in window pixels, colour reads and the live world.
 * requests is a synchronized list because the game appends to it on the render thread while tests
 * read it on theirs.
 */
package com.dortanex;

import com.FENRELIA.FlappyTroll.IReqHandler;
import com.FENRELIA.FlappyTroll.ZBGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.utils.BufferUtils;
import com.dortanex.GameWorld.GameWorld;
import com.dortanex.Screens.GameScreen;
import com.dortanex.ZBHelpers.AssetLoader;
import com.dortanex.ZBHelpers.InputHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the real ZBGame in a 544x816 LwjglApplication (under Xvfb) with its own user.home, and
 * acts on its GL thread as the game's own events do.
 */
public class DesktopGame {

	public static ZBGame game;
	/**
	 * Set once by start and shared by every test in the JVM.
	 */
	public static LwjglApplication app;
	/** What the game asked of the host, in order. */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public static void start() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		// A new temporary home keeps the game from reading preferences saved by earlier runs on
		// this machine.
		System.setProperty("user.home", home.getPath());
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.width = 544;
		cfg.height = 816;
		// Closing the window must not exit the JVM that runs the tests.
		cfg.forceExit = false;
		game = new ZBGame(new IReqHandler() {
			public void showBanAd(boolean show) {
				requests.add("banner " + show);
			}

			public void showIntAd() {
				requests.add("interstitial");
			}

			public void shareApp(int score) {
				requests.add("share " + score);
			}

			public void rateApp() {
				requests.add("rate");
			}
		});
		app = new LwjglApplication(game, cfg);
		// Waits up to 600 × 50 ms, 30 s, for create to set the screen. Then two frames run so
		// rendering has begun.
		for (int i = 0; i < 600 && game.getScreen() == null; i++) {
			Thread.sleep(50);
		}
		frames(2);
	}

	/**
	 * A new player's progress (the HD check already passed), loaded as at a start, and the screen
	 * built anew: the game is in the menu.
	 */
	public static void fresh() throws Exception {
		gl(() -> {
			AssetLoader.dispose();
			Preferences prefs = Gdx.app.getPreferences("FlappyTroll");
			prefs.clear();
			prefs.putBoolean("textureHD", true);
			prefs.putBoolean("check", false);
			AssetLoader.load();
			((GameScreen) game.getScreen()).init();
			return null;
		});
		frames(2);
	}

	/** Runs c on the GL thread between two frames and returns its result. */
	public static <T> T gl(final Callable<T> c) throws Exception {
		// One slot carries either the result or the thrown error back to the waiting thread.
		final Object[] result = new Object[1];
		final CountDownLatch latch = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					// Any Throwable, assertion errors included, is caught, so the render thread
					// keeps going and the failure reaches the caller.
					result[0] = c.call();
				} catch (Throwable e) {
					result[0] = e;
				}
				latch.countDown();
			}
		});
		// If the render thread never runs the task, the test fails after 30 s instead of hanging.
		if (!latch.await(30, TimeUnit.SECONDS)) {
			throw new AssertionError("GL thread stuck");
		}
		if (result[0] instanceof Throwable) {
			// Rethrown on the test thread so JUnit reports it.
			throw new AssertionError(result[0]);
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/** Waits until n more frames have run. */
	public static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			// The render loop runs posted runnables once per frame, so each empty round trip waits
			// for about one frame.
			gl(() -> null);
		}
	}

	public static InputHandler input() {
		return (InputHandler) Gdx.input.getInputProcessor();
	}

	public static GameWorld world() {
		// Read through field, whatever access InputHandler gives myWorld.
		return (GameWorld) field(input(), "myWorld");
	}

	/** A touch at window pixel x, y, pressed and released. */
	public static void tap(int x, int y) throws Exception {
		gl(() -> {
			// Window pixels, the same values a real touch would hand to InputHandler.
			input().touchDown(x, y, 0, 0);
			return input().touchUp(x, y, 0, 0);
		});
	}

	/** The colour drawn at window pixel x, y (from the top), as 0xRRGGBB. */
	public static int pixel(int x, int y) throws Exception {
		return gl(() -> {
			ByteBuffer b = BufferUtils.newByteBuffer(4);
			// GL rows count from the bottom, so y 0 reads row 815 of the 816-high window.
			Gdx.gl.glReadPixels(x, Gdx.graphics.getHeight() - 1 - y, 1, 1, GL10.GL_RGB,
					GL10.GL_UNSIGNED_BYTE, b);
			// Masking turns each signed byte into 0..255 before red, green and blue are packed.
			return (b.get(0) & 0xff) << 16 | (b.get(1) & 0xff) << 8 | (b.get(2) & 0xff);
		});
	}

	public static Object field(Object o, String name) {
		try {
			// getDeclaredField sees only the object's own class, not inherited fields.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
