/*
 * A rectangular button in game units: a touch-down and a touch-up together decide a click, and
 * draw shows the pressed state.
 */
package com.dortanex.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * A touch area. A visible one is drawn with its up region, or its down region while pressed.
 */
public class SimpleButton {

	protected float x, y, width, height;
	protected TextureRegion buttonUp, buttonDown;
	/**
	 * Built once from the start position, so a subclass that moves the button must move this
	 * rectangle too.
	 */
	protected Rectangle bounds;
	private boolean visible;
	protected boolean isPressed = false;

	public SimpleButton(float x, float y, float width, float height,
			TextureRegion buttonUp, TextureRegion buttonDown, boolean visible) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.buttonUp = buttonUp;
		this.buttonDown = buttonDown;
		this.visible = visible;
		bounds = new Rectangle(x, y, width, height);
	}

	public void draw(SpriteBatch batcher) {
		// An invisible button is not drawn, but its touch checks still work.
		if (visible) {
			batcher.draw(isPressed ? buttonDown : buttonUp, x, y, width, height);
		}
	}

	/**
	 * Pressed when inside; a touch elsewhere clears a press that a drag left behind.
	 */
	public boolean isTouchDown(int screenX, int screenY) {
		isPressed = bounds.contains(screenX, screenY);
		return isPressed;
	}

	/**
	 * True only for a release inside after a press; the press is cleared either way.
	 */
	public boolean isTouchUp(int screenX, int screenY) {
		// Example: down inside, drag out, release outside. isPressed was true but contains fails,
		// so there is no click, and the press is cleared.
		boolean clicked = isPressed && bounds.contains(screenX, screenY);
		isPressed = false;
		return clicked;
	}

	public boolean isPressed() {
		return isPressed;
	}
}
