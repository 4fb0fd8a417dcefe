/*
 * Simulates the player's character: gravity pulls it down each frame, a tap kicks it upward, and
 * its tilt and bounding circle follow. Callers use update while a run goes and updateReady before
 * it. They use die and decelerate at its end and onRestart for a new run. Every method that moves
 * y also moves the circle, so collision checks always read the current position.
 */
package com.dortanex.GameObjects;

import com.badlogic.gdx.math.Circle;
import com.dortanex.ZBHelpers.AssetLoader;

/**
 * The player's character: a size x size sprite at x, y. Its bounding circle has the given radius
 * and sits offsetX right of and offsetY below the sprite's corner.
 */
public class Bird {

	private float x, y, originalY;
	/**
	 * Units per second squared. The top clamp at 0 shows that y grows downward, so positive
	 * velocity is a fall.
	 */
	private float velocity, acceleration = 460;
	private float rotation;
	private float size, radius, offsetX, offsetY;
	private boolean isAlive = true;
	private Circle boundingCircle = new Circle();

	public Bird(float x, float y, int nr, float radius, float offsetY, float offsetX, float size) {
		this.x = x;
		this.y = y;
		this.originalY = y;
		this.radius = radius;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.size = size;
		boundingCircle.set(x + offsetX, y + offsetY, radius);
	}

	public void update(float delta) {
		// Example at delta 1/60 right after a flap: -140 + 460/60 ≈ -132.3, so the bird rises
		// about 2.2 units this frame.
		velocity += acceleration * delta;
		// Falls no faster than 200.
		if (velocity > 200) {
			velocity = 200;
		}
		y += velocity * delta;
		// Cannot fly off the top.
		if (y < 0) {
			y = 0;
			velocity = 0;
		}
		boundingCircle.set(x + offsetX, y + offsetY, radius);

		// Turns up while rising and down to 90 degrees while falling fast or dead.
		if (velocity < 0) {
			rotation -= 600 * delta;
			if (rotation < -20) {
				rotation = -20;
			}
		}
		if (velocity > 110 || !isAlive) {
			rotation += 480 * delta;
			if (rotation > 90) {
				rotation = 90;
			}
		}
	}

	/**
	 * Bobs 2 units around its spawn height while the game waits to start.
	 */
	public void updateReady(float runTime) {
		// One bob takes 2π/7 seconds, about 0.9 s.
		y = 2 * (float) Math.sin(7 * runTime) + originalY;
		boundingCircle.set(x + offsetX, y + offsetY, radius);
	}

	public void onClick() {
		if (isAlive) {
			AssetLoader.wing.play();
			// The velocity is set, not added, so rapid taps never push the climb past 140 units
			// per second.
			velocity = -140;
		}
	}

	public boolean shouldntFlap() {
		return velocity > 70 || !isAlive;
	}

	public void die() {
		isAlive = false;
		// The fall restarts from rest; update keeps applying gravity afterwards, and the dead bird
		// turns toward 90 degrees.
		velocity = 0;
	}

	public void decelerate() {
		// With no acceleration, update keeps the velocity constant until onRestart sets 460 again.
		acceleration = 0;
	}

	public void onRestart(int y) {
		this.y = y;
		// originalY moves too, so updateReady bobs around the new height.
		originalY = y;
		rotation = 0;
		velocity = 0;
		acceleration = 460;
		isAlive = true;
		boundingCircle.set(x + offsetX, y + offsetY, radius);
	}

	public boolean isAlive() {
		return isAlive;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return size;
	}

	public float getHeight() {
		return size;
	}

	public float getRotation() {
		return rotation;
	}

	public Circle getBoundingCircle() {
		return boundingCircle;
	}
}
