/*
 * A grass strip that scrolls like any Scrollable and adds no behaviour of its own.
 */
package com.dortanex.GameObjects;

public class Grass extends Scrollable {

	public Grass(float x, float y, float width, float height, float speed) {
		super(x, y, width, height, speed);
	}
}
