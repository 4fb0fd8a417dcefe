/*
 * The base for everything that scrolls: position and size, a fixed speed, and a current velocity
 * that stop zeroes and onRestart restores.
 */
package com.dortanex.GameObjects;

/**
 * Something that moves left at its own speed. Once wholly off the left edge, it waits for
 * ScrollHandler to reset it behind another one.
 */
public class Scrollable {

	protected float x, y, width, height;
	protected float velocity, speed;
	protected boolean isScrolledLeft;

	public Scrollable(float x, float y, float width, float height, float speed) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.speed = speed;
		velocity = speed;
	}

	public void update(float delta) {
		x += velocity * delta;
		// Example with a 22-wide bar: at x -21 its tail is still at 1, so it is not flagged; at x
		// -23 it is.
		if (x + width < 0) {
			isScrolledLeft = true;
		}
	}

	public void reset(float newX) {
		x = newX;
		// Clearing the flag matters: ScrollHandler checks it every frame and would move the item
		// again.
		isScrolledLeft = false;
	}

	public void stop() {
		velocity = 0;
	}

	public void onRestart(float newX) {
		reset(newX);
		// reset is virtual, so a subclass's own reset runs here too.
		velocity = speed;
	}

	public boolean isScrolledLeft() {
		return isScrolledLeft;
	}

	public float getTailX() {
		return x + width;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
