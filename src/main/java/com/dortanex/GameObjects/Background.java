/*
 * A backdrop strip that scrolls like any Scrollable and adds no behaviour of its own.
 */
package com.dortanex.GameObjects;

public class Background extends Scrollable {

	public Background(float x, float y, float width, float height, float speed) {
		super(x, y, width, height, speed);
	}
}
