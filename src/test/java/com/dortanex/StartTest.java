/*
 * Launches the desktop game once and checks the first start: after 40 frames the menu shows with
 * its scenery drawn, and the HD check has kept the HD atlas. A tap on the low-resolution button
 * must then clear both flags, load smaller textures and build a new InputHandler, with the
 * three-button menu still open.
 */
package com.dortanex;

import static com.dortanex.DesktopGame.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.dortanex.GameWorld.GameRenderer;
import com.dortanex.ZBHelpers.AssetLoader;
import com.dortanex.ZBHelpers.InputHandler;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Test
	public void opensMenuOnHdAtlasAndLowResButtonRebuildsScreen() throws Exception {
		frames(40);
		assertTrue(gl(() -> world().isMenu()));
		// The menu's scenery (bg0) shows once the fade is over.
		assertEquals(0x3c6eaa, pixel(20, 816 - 4 * 45));
		Preferences prefs = gl(() -> Gdx.app.getPreferences("FlappyTroll"));
		// The HD check ran on the HD atlas, found its textures drawn and kept them.
		assertTrue(prefs.getBoolean("textureHD"));
		GameRenderer renderer = gl(() -> (GameRenderer) field(world(), "renderer"));
		assertFalse((Boolean) field(renderer, "check"));
		int hdWidth = gl(() -> AssetLoader.bgs[0].getTexture().getWidth());
		InputHandler first = gl(() -> input());

		// The low-res button, top right in the menu (game 79..119 x 18.5..34.5, 4 px a unit).
		tap(396, 104);
		frames(2);
		assertFalse(prefs.getBoolean("textureHD"));
		assertFalse(prefs.getBoolean("check"));
		assertTrue(gl(() -> AssetLoader.bgs[0].getTexture().getWidth()) < hdWidth);
		// A new InputHandler object shows the whole screen was rebuilt, not just its textures
		// swapped.
		assertNotSame(first, gl(() -> input()));
		assertTrue(gl(() -> world().isMenu()));
		assertEquals(3, (int) gl(() -> input().getMenuButtons().size()));
	}
}
