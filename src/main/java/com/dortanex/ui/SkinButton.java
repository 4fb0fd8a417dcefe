/*
 * A shop entry in game units. It draws its frame, its name or picture and its price tag, and
 * drawItem draws it again, centred, in a dialog. Selection is a toggle apart from the pressed
 * state, and setFree swaps the price tag for the free mark.
 */
package com.dortanex.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An item of the skin or background shop: a frame with the hero (skins) or the level's picture
 * (backgrounds), its name or small picture, and its price tag until it is free.
 */
public class SkinButton extends SimpleButton {

	private float heroX, heroY, heroSize;
	private TextureRegion priceTag, schrift, mbg, free;
	private Animation hero;
	private boolean isSkin, isFree, isSelected;
	private int price;

	public SkinButton(float x, float y, float width, float height, TextureRegion element,
			TextureRegion elementB, Animation hero, TextureRegion priceTag, TextureRegion schrift,
			float heroX, float heroY, float heroSize, TextureRegion mbg, boolean isSkin,
			TextureRegion free, boolean isFree, int price) {
		super(x, y, width, height, element, elementB, true);
		this.hero = hero;
		this.priceTag = priceTag;
		this.schrift = schrift;
		this.heroX = heroX;
		this.heroY = heroY;
		this.heroSize = heroSize;
		this.mbg = mbg;
		this.isSkin = isSkin;
		this.free = free;
		this.isFree = isFree;
		this.price = price;
	}

	public void draw(SpriteBatch batcher, float runTime) {
		// The frame follows isSelected rather than the pressed state the base draw uses, and the
		// visible flag is ignored.
		batcher.draw(isSelected ? buttonDown : buttonUp, x, y, width, height);
		if (isSkin) {
			batcher.draw(schrift, x + 3, y + 4, width - 6, 9);
			// getKeyFrame with runTime plays the hero's animation.
			batcher.draw(hero.getKeyFrame(runTime), x + heroX, y + heroY, heroSize, heroSize);
		} else {
			batcher.draw(mbg, x + 4, y + 4, 48, 40);
			batcher.draw(schrift, x + 56, y + 6, 23, 23);
		}
		// The tag's right edge sits 5 units inside the frame's right edge, 40 units below its top.
		batcher.draw(isFree ? free : priceTag, x + width - 33, y + 40, 28, 9);
	}

	/**
	 * Draws the item inside a dialog; only the buy dialog (noPrice false) shows its price.
	 */
	public void drawItem(SpriteBatch batcher, float runTime, boolean noPrice) {
		if (isSkin) {
			batcher.draw(schrift, 52, 87, 32, 9);
			// 68 is half the 136-wide game, and subtracting half the size centres the hero. The
			// 32-wide name at 52, the 28-wide tag at 54 and the 48-wide picture at 44 are centred
			// on 68 the same way.
			batcher.draw(hero.getKeyFrame(runTime), 68 - heroSize / 2, 97, heroSize, heroSize);
		} else {
			batcher.draw(mbg, 44, 87, 48, 33);
		}
		if (!noPrice) {
			batcher.draw(priceTag, 54, 123, 28, 9);
		}
	}

	/**
	 * Moves the item, and its touch area, dy units down.
	 */
	public void newPos(float dy) {
		y += dy;
		// Only y moves; bounds.x stays where it was built.
		bounds.y = y;
	}

	public void select() {
		// A toggle, so a second call unselects.
		isSelected = !isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isFree() {
		return isFree;
	}

	public void setFree() {
		isFree = true;
	}

	public boolean isSkin() {
		return isSkin;
	}

	public int getPrice() {
		return price;
	}

	public float getY() {
		return y;
	}
}
