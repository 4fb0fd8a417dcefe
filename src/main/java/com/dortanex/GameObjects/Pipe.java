/*
 * A pair of bars with a gap between them that scrolls left; each reset picks a new random height
 * for the upper bar. update rebuilds four rectangles, two bars and two caps, from x and height.
 * collides tests the bird's circle against those rectangles, and the scored flag lets
 * ScrollHandler count each pair once.
 */
package com.dortanex.GameObjects;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

/**
 * The upper bar, 22 wide, hanging from y 0 with a random height. The lower bar starts 45 below its end and reaches the ground
 * line; both inner ends carry a 24x14 cap, one unit wider on each side.
 */
public class Pipe extends Scrollable {

	public static final int VERTICAL_GAP = 45;

	private Random r = new Random();
	private Rectangle barUp = new Rectangle(), barDown = new Rectangle(),
			skullUp = new Rectangle(), skullDown = new Rectangle();
	private float groundY;
	private boolean isScored;

	public Pipe(float x, float speed, float groundY) {
		super(x, 0, 22, 0, speed);
		this.groundY = groundY;
		reset(x);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Example with y 0, height 60 and ground 168: the gap is 60..105, the lower bar covers
		// 105..168 (63 tall) and the upper cap covers 46..60.
		float gapEnd = y + height + VERTICAL_GAP;
		barUp.set(x, y, width, height);
		barDown.set(x, gapEnd, width, groundY - gapEnd);
		skullUp.set(x - 1, y + height - 14, 24, 14);
		skullDown.set(x - 1, gapEnd, 24, 14);
	}

	@Override
	public void reset(float newX) {
		super.reset(newX);
		// nextInt(90) gives 0..89, so heights run from 15 to 104.
		height = r.nextInt(90) + 15;
		isScored = false;
	}

	public boolean collides(Bird bird) {
		// Skips the overlap tests while the pair lies wholly to the right of the bird's sprite.
		if (x < bird.getX() + bird.getWidth()) {
			return Intersector.overlaps(bird.getBoundingCircle(), barUp)
					|| Intersector.overlaps(bird.getBoundingCircle(), barDown)
					|| Intersector.overlaps(bird.getBoundingCircle(), skullUp)
					|| Intersector.overlaps(bird.getBoundingCircle(), skullDown);
		}
		return false;
	}

	public boolean isScored() {
		return isScored;
	}

	public void setScored(boolean b) {
		isScored = b;
	}
}
