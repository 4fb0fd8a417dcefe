/*
 * End-to-end tests of play on the one game DesktopGame opens for the class. Each test makes a new
 * player with toReady, then drives the world with taps in window pixels or with direct calls
 * inside gl. Bar heights and positions are set through reflection so runs repeat exactly. There
 * are 4 window pixels per game unit, so a tap at 272, 400 lands at game 68, 100.
 */
package com.dortanex;

import static com.dortanex.DesktopGame.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.dortanex.GameObjects.Bird;
import com.dortanex.GameObjects.Pipe;
import com.dortanex.GameObjects.ScrollHandler;
import com.dortanex.GameObjects.Scrollable;
import com.dortanex.GameWorld.GameWorld;
import com.dortanex.ZBHelpers.AssetLoader;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Runs played through the running game (game height 204, ground line at y 168). */
public class PlayTest {

	@BeforeClass
	public static void startGame() throws Exception {
		// One window serves all tests; each test resets it itself.
		start();
	}

	/** From the menu: START, skin A, OK, level 1, OK. */
	static void shop() throws Exception {
		// Window pixels; divide by 4 for game units, so 350, 720 is 87.5, 180.
		for (int[] t : new int[][] {{272, 380}, {152, 360}, {350, 720}, {200, 360}, {350, 720}})
			tap(t[0], t[1]);
		assertTrue(gl(() -> world().isReady()));
	}

	/** A new player ready to play. */
	static void toReady() throws Exception {
		fresh();
		shop();
	}

	static Pipe[] pipes() {
		ScrollHandler s = world().getScroller();
		return new Pipe[] {s.getPipe1(), s.getPipe2(), s.getPipe3()};
	}

	static void set(Scrollable o, String name, float v) throws Exception {
		// Looked up on Scrollable because x and height are declared there, not on Pipe.
		Field f = Scrollable.class.getDeclaredField(name);
		f.setAccessible(true);
		f.setFloat(o, v);
	}

	static void flap() {
		// A touch at the window's top left corner; callers run it inside gl.
		input().touchDown(0, 0, 0, 0);
		input().touchUp(0, 0, 0, 0);
	}

	static int pref(String key) throws Exception {
		// Read on the render thread, like all game state.
		return gl(() -> Gdx.app.getPreferences("FlappyTroll").getInteger(key));
	}

	/**
	 * Autopilot, one step a frame: every gap at y 60..105, a tap whenever the bird's circle sinks
	 * below y 90. Returns {score, cash} once both are reached.
	 */
	static int[] fly(int score, int cash) throws Exception {
		for (int i = 0; i < 1500; i++) {
			int[] c = gl(() -> {
				// Set every frame, so a pair that reset with a random height is flattened before
				// it nears the bird.
				for (Pipe p : pipes())
					set(p, "height", 60);
				Bird b = world().getBird();
				assertTrue("bird alive", b.isAlive());
				// Bird y 80 puts the circle at 90, 15 units above the lower bar at 105.
				if (b.getY() > 80)
					flap();
				int now = AssetLoader.getCash();
				int s = world().getScore();
				// null tells the loop to go on, for up to 1500 frames.
				return s >= score && now >= cash ? new int[] {s, now} : null;
			});
			if (c != null)
				return c;
		}
		throw new AssertionError("score " + score + " not reached");
	}

	static void waitGameOver() throws Exception {
		// Each gl call waits for a frame, so this allows 300 frames.
		for (int i = 0; i < 300; i++)
			if (gl(() -> world().isGameOver()))
				return;
		fail("no game over");
	}

	@Test
	public void wholeRunScoresCoinDiesAndReplays() throws Exception {
		toReady();
		// A tap at game 68, 100 in the ready state starts the run.
		tap(272, 400);
		assertTrue(gl(() -> world().isRunning()));
		// Two bars passed; the second one's coin reaches the counter.
		assertEquals(51, fly(2, 51)[1]);
		// No more taps: the bird falls to the ground.
		waitGameOver();
		int score = gl(() -> world().getScore());
		assertTrue(score >= 2);
		assertFalse(gl(() -> world().getBird().isAlive()));
		// A first game's score is always the high score, and one finished game makes gameCount 1.
		assertEquals(score, pref("highScore"));
		assertEquals(1, pref("gameCount"));
		// Replay on the score page.
		tap(410, 660);
		assertTrue(gl(() -> world().isReady() && world().getScore() == 0
				&& world().getBird().isAlive()));
		// Replay resets the bars, so pipe1 is back at 210.
		assertEquals(210, gl(() -> pipes()[0].getX()), 0);
	}

	@Test
	public void barOrCapKillsGapLetsThrough() throws Exception {
		toReady();
		float[] stop = gl(() -> {
			GameWorld w = world();
			Bird b = w.getBird();
			Pipe p = pipes()[0];
			// start runs the world without a tap. Everything below runs in one gl call, so no
			// frame of the game loop runs in between.
			w.start();
			// Pipe1's gap is y 60..105; flapping low in it, the bird passes the bar and scores.
			set(p, "height", 60);
			set(p, "x", 30);
			// Bird y 83 puts the circle at 93, inside the gap 60..105.
			b.onRestart(83);
			b.onClick();
			for (int i = 0; i < 20; i++)
				w.update(0.02f);
			assertTrue(b.isAlive());
			assertEquals(1, w.getScore());
			// {pipe x, bird y, lives}; the circle (r 6) sits at x 39.5, y bird y + 10: the gap's
			// middle and just inside its ends, caps out of reach, bars, caps only (bar out of reach).
			// Each moves the bar 0.059 left.
			int[][] cases = {{30, 72, 1}, {30, 57, 1}, {30, 88, 1}, {40, 72, 1}, {41, 72, 1},
					{47, 45, 1}, {47, 100, 1},
					{30, 55, 0}, {30, 40, 0}, {30, 96, 0}, {30, 130, 0}, {46, 45, 0}, {46, 100, 0}};
			// Example {46, 45, 0}: the bar moves to 45.941, out of the circle's reach at x 45.5.
			// The cap starts one unit further left, at 44.941, and the circle (y 49..61) meets the
			// upper cap (y 46..60). With x 47 the cap starts at 45.941 and the bird lives.
			for (int[] c : cases) {
				// Each case starts from restart, so its score is 0 or 1 on its own.
				w.restart();
				set(p, "height", 60);
				set(p, "x", c[0]);
				b.onRestart(c[1]);
				// A tiny step, so only the chosen x and y decide the outcome.
				w.update(0.001f);
				// With x 41 the bar ends at 40.941, not below 40.5, so it scores nothing.
				assertEquals(Arrays.toString(c), c[2] == 1, b.isAlive());
				// Scored once its x passed the bird's centre (x 40.5).
				assertEquals(Arrays.toString(c), c[0] < 41 ? 1 : 0, w.getScore());
			}
			// The last case kills the bird, so these are the positions where scrolling stopped.
			return new float[] {p.getX(), w.getScroller().getFrontBg().getX()};
		});
		// The hit stopped the scrolling.
		frames(5);
		assertEquals(stop[0], gl(() -> pipes()[0].getX()), 0);
		assertEquals(stop[1], gl(() -> world().getScroller().getFrontBg().getX()), 0);
	}

	@Test
	public void flappingNeverPassesTopEdge() throws Exception {
		toReady();
		// Two seconds of a tap every 1/60 s.
		float min = gl(() -> {
			float m = 999;
			for (int i = 0; i < 120; i++) {
				// By the end the run must be going. Each flap resets the climb to 140 per second,
				// so the bird reaches y 0 and the clamp holds it there.
				flap();
				world().update(1 / 60f);
				m = Math.min(m, world().getBird().getY());
			}
			return m;
		});
		// Exactly 0, because update clamps y at 0 rather than letting it go below.
		assertEquals(0, min, 0);
		assertTrue(gl(() -> world().isRunning() && world().getBird().isAlive()));
	}

	@Test
	public void coinOnEverySecondBar() throws Exception {
		toReady();
		// Score and cash as bars 1..5 (pipe1, 2, 3, 1, 2) pass one at a time: coins from bars 2
		// and 4 only.
		String got = "";
		for (int n = 1; n <= 5; n++) {
			// A cash target of 0 leaves only the score to decide, so the loop stops at each new
			// bar.
			int[] r = fly(n, 0);
			got += r[0] + ":" + r[1] + " ";
		}
		// A new player starts with 50 cash.
		assertEquals("1:50 2:50 3:51 4:51 5:52 ", got);
	}

	@Test
	public void restartFromScorePageResetsBarsAndScore() throws Exception {
		toReady();
		fly(1, 0);
		// With no taps after the first bar, the bird falls to the ground.
		waitGameOver();
		// Menu button on the score page.
		tap(132, 660);
		gl(() -> {
			assertTrue(world().isMenu());
			assertEquals(0, world().getScore());
			for (int i = 0; i < 3; i++) {
				// 210, 281 and 352 are the first layout: each pair is 22 wide, followed by the 49
				// gap.
				assertEquals(210 + 71 * i, pipes()[i].getX(), 0);
				assertFalse(pipes()[i].isScored());
			}
			assertEquals(97, world().getBird().getY(), 0);
			return null;
		});
		// The next run scrolls again and pipe1 scores first.
		shop();
		fly(1, 0);
		// pipe1 scores first again because the restart put it back in front, at 210.
		assertTrue(gl(() -> pipes()[0].isScored() && !pipes()[1].isScored()));
	}

	/** {bg y, grass y, grass height, bg and grass speed against the bars}, the run going. */
	static float[] level() {
		// Must run inside gl; it starts the run and steps it by 0.05 s.
		GameWorld w = world();
		ScrollHandler s = w.getScroller();
		Scrollable bg = s.getFrontBg(), gr = s.getFrontGrass(), p = s.getPipe1();
		// Positions are read before start, so the displacement comes from one update alone.
		float bx = bg.getX(), gx = gr.getX(), px = p.getX();
		w.start();
		w.update(0.05f);
		// dp is -59 × 0.05 = -2.95. A backdrop at factor 0.35 moves -1.0325 in the same step,
		// which gives the ratio 0.35.
		float dp = p.getX() - px;
		return new float[] {bg.getY(), gr.getY(), gr.getHeight(), (bg.getX() - bx) / dp,
				(gr.getX() - gx) / dp};
	}

	@Test
	public void levelSetsBackgroundAndGrass() throws Exception {
		toReady();
		// Index 0, chosen in the shop.
		assertArrayEquals(new float[] {102, 168, 14, 0.35f, 1}, gl(() -> level()), 1e-3f);
		float[] l1 = gl(() -> {
			world().setBg(1);
			return level();
		});
		// Level 1 raises the backdrop to 87, which is y -20 in setBg. The grass goes to 147, 21
		// above the ground line, and is 40 tall; the backdrop moves at 0.7 of the bars' speed.
		assertArrayEquals(new float[] {87, 147, 40, 0.7f, 1}, l1, 1e-3f);
	}

	@Test
	public void bannerOnGameOverInterstitialOncePerFourGames() throws Exception {
		toReady();
		// Cleared, so only the requests from the five games below are compared.
		requests.clear();
		for (int n = 1; n <= 5; n++) {
			// A tap and the fall to the ground, then replay.
			gl(() -> {
				flap();
				// Up to 200 steps of 0.05 s, 10 s of game time, for the fall.
				for (int i = 0; i < 200 && !world().isGameOver(); i++)
					world().update(0.05f);
				return null;
			});
			tap(410, 660);
		}
		frames(1);
		String run = "banner false,banner true,", ready = "banner false,", ad = "interstitial,";
		// Each expected piece ends in a comma, hence the one appended to the joined list.
		assertEquals(run + ad + ready + run + ready + run + ready + run + ready + ad + run + ad
				+ ready, String.join(",", requests) + ",");
	}
}
