/*
 * Owns and moves everything that scrolls. Two backdrop strips and two grass strips take turns
 * covering the screen, and three bar pairs cycle. Its owner calls updateReady while waiting and
 * update during a run. It calls collides each frame to score and detect hits, stop on death and
 * onRestart for a new run. Points go back through GameWorld.addScore.
 */
package com.dortanex.GameObjects;

import com.dortanex.GameWorld.GameWorld;

public class ScrollHandler {

	/**
	 * Negative, so x falls: everything at full speed moves 59 units per second to the left.
	 */
	public static final int SCROLL_SPEED = -59;
	/**
	 * The space between one pair's tail and the next pair's x.
	 */
	public static final int PIPE_GAP = 49;

	private GameWorld gameWorld;
	private int midPointY;
	private Background frontBg, backBg;
	private Grass frontGrass, backGrass;
	private Pipe pipe1, pipe2, pipe3;

	public ScrollHandler(GameWorld gameWorld, int midPointY) {
		this.gameWorld = gameWorld;
		this.midPointY = midPointY;
		setBg(0, -5, 0.35f);
		setGrass(0, 0, 14);
		// The ground line is midPointY + 66. With width 22, the three pairs start at 210, 281 and
		// 352, right of the 136-wide view.
		pipe1 = new Pipe(210, SCROLL_SPEED, midPointY + 66);
		pipe2 = new Pipe(pipe1.getTailX() + PIPE_GAP, SCROLL_SPEED, midPointY + 66);
		pipe3 = new Pipe(pipe2.getTailX() + PIPE_GAP, SCROLL_SPEED, midPointY + 66);
	}

	/**
	 * A level's backdrop: raised by y from its place above the ground line, scrolling at speed
	 * times the bars' speed.
	 */
	public void setBg(int nr, float y, float speed) {
		// Example with midPointY 102 and y -5: the top is at 102. A speed factor of 0.35 moves the
		// backdrop at about 20.65 units per second.
		frontBg = new Background(0, midPointY + 5 + y, 136, 61, SCROLL_SPEED * speed);
		// The second strip starts at the first one's tail, so the two 136-wide strips lie end to
		// end.
		backBg = new Background(frontBg.getTailX(), midPointY + 5 + y, 136, 61,
				SCROLL_SPEED * speed);
	}

	/**
	 * A level's grass: its top y units from the ground line, height units tall.
	 */
	public void setGrass(int nr, float y, float height) {
		frontGrass = new Grass(0, midPointY + 66 + y, 143, height, SCROLL_SPEED);
		backGrass = new Grass(frontGrass.getTailX(), midPointY + 66 + y, 143, height,
				SCROLL_SPEED);
	}

	public void updateReady(float delta) {
		frontBg.update(delta);
		backBg.update(delta);
		frontGrass.update(delta);
		backGrass.update(delta);

		// A strip that left the screen goes to the other one's tail, so the pair never shows a
		// gap.
		if (frontBg.isScrolledLeft()) {
			frontBg.reset(backBg.getTailX());
		} else if (backBg.isScrolledLeft()) {
			backBg.reset(frontBg.getTailX());
		}
		if (frontGrass.isScrolledLeft()) {
			frontGrass.reset(backGrass.getTailX());
		} else if (backGrass.isScrolledLeft()) {
			backGrass.reset(frontGrass.getTailX());
		}
	}

	public void update(float delta) {
		// Backdrop and grass move in both states, but bars only move here, so they stand still
		// before a run.
		updateReady(delta);
		pipe1.update(delta);
		pipe2.update(delta);
		pipe3.update(delta);

		// A bar that left the screen goes behind the last one, so they pass in turn.
		if (pipe1.isScrolledLeft()) {
			pipe1.reset(pipe3.getTailX() + PIPE_GAP);
		} else if (pipe2.isScrolledLeft()) {
			// Because of the else-if, at most one pair wraps per call; another flagged pair waits
			// for the next call.
			pipe2.reset(pipe1.getTailX() + PIPE_GAP);
		} else if (pipe3.isScrolledLeft()) {
			pipe3.reset(pipe2.getTailX() + PIPE_GAP);
		}
	}

	/**
	 * Scores each bar once, when it passes the bird's centre, where the renderer drops its coin.
	 */
	public boolean collides(Bird bird) {
		// Scoring runs before the hit test, so a pair that passes the centre in the same frame as
		// a hit still counts.
		float fix = bird.getX() + 0.5f * bird.getWidth();
		addScore(pipe1, fix);
		addScore(pipe2, fix);
		addScore(pipe3, fix);
		return pipe1.collides(bird) || pipe2.collides(bird) || pipe3.collides(bird);
	}

	private void addScore(Pipe pipe, float fix) {
		// The flag stops a pair from scoring again until Pipe.reset clears it.
		if (!pipe.isScored() && pipe.getX() < fix) {
			pipe.setScored(true);
			gameWorld.addScore(1);
		}
	}

	public void stop() {
		frontBg.stop();
		backBg.stop();
		frontGrass.stop();
		backGrass.stop();
		pipe1.stop();
		pipe2.stop();
		pipe3.stop();
	}

	public void onRestart() {
		// Scrollable.onRestart calls reset, and for a pair that is Pipe.reset. Each pair therefore
		// gets a new height and a cleared score flag as well as the first layout and full speed.
		frontBg.onRestart(0);
		backBg.onRestart(frontBg.getTailX());
		frontGrass.onRestart(0);
		backGrass.onRestart(frontGrass.getTailX());
		pipe1.onRestart(210);
		pipe2.onRestart(pipe1.getTailX() + PIPE_GAP);
		pipe3.onRestart(pipe2.getTailX() + PIPE_GAP);
	}

	public Background getFrontBg() {
		return frontBg;
	}

	public Background getBackBg() {
		return backBg;
	}

	public Grass getFrontGrass() {
		return frontGrass;
	}

	public Grass getBackGrass() {
		return backGrass;
	}

	public Pipe getPipe1() {
		return pipe1;
	}

	public Pipe getPipe2() {
		return pipe2;
	}

	public Pipe getPipe3() {
		return pipe3;
	}
}
