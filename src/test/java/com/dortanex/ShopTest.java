/*
 * Drives the running desktop game with window-pixel taps, drags and key releases, then checks its
 * state, coins, stored preferences, recorded host requests and drawn pixels. The game is started
 * once and shared by all tests, and newPlayer resets the player and empties requests before each
 * one. Helpers map shop cells, confirm, scrolling and coin setups onto those inputs.
 * NAME_ASCENDING keeps zEscapeInMenuQuits last, as the loop is gone after it.
 */
package com.dortanex;

import static com.dortanex.DesktopGame.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.dortanex.GameWorld.GameRenderer;
import com.dortanex.Screens.GameScreen;
import com.dortanex.TweenAccessors.Value;
import com.dortanex.ZBHelpers.AssetLoader;
import com.dortanex.ui.SkinButton;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Menu, score page, shops, dialogs and keys, touched in window pixels (4 px a game unit).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Before
	public void newPlayer() throws Exception {
		fresh();
		requests.clear();
	}

	// State name, or D and the dialog number.
	static String st() throws Exception {
		// The dialog check comes first, so an open dialog masks the state under it: the rate
		// dialog over the menu reads D6.
		return gl(() -> world().isDialog() ? "D" + world().getDialogNr()
				: field(world(), "currentState").toString());
	}

	static SkinButton item(int i) throws Exception {
		// Indexes the shown list, which holds 12 skins in the skin shop and 6 in the background
		// shop.
		return gl(() -> input().getSkinButtons().get(i));
	}

	static float e12() throws Exception {
		// The tests read e12's Y as the scroll offset: 360 unscrolled, and kept between 100 and
		// 360.
		return gl(() -> ((SkinButton) field(input(), "e12")).getY());
	}

	static Object renderer(String f) throws Exception {
		return gl(() -> field(field(world(), "renderer"), f));
	}

	// Shop item in column c, row r (rows 0 and 1 are visible unscrolled).
	static void pick(int c, int r) throws Exception {
		// Columns lie 180 px apart and rows 236 px, so in the unscrolled list the item index is 2r
		// + c: pick(1, 1) taps (332, 576), which is skin 3.
		tap(152 + 180 * c, 340 + 236 * r);
	}

	static void ok() throws Exception {
		// With an item chosen this leaves SKIN for BG and BG for READY; with none it opens dialog
		// 1, or dialog 2 in the background shop.
		tap(350, 720);
	}

	static void key(int k) throws Exception {
		gl(() -> input().keyUp(k));
	}

	// Skin 0 and background 0, from the skin shop to ready.
	static void toReady() throws Exception {
		pick(0, 0);
		ok();
		pick(0, 0);
		ok();
		assertEquals("READY", st());
	}

	// Starts the run and lets the character fall to the ground.
	static void die() throws Exception {
		// No tap follows the start, so isGameOver is polled up to 600 times while the character
		// falls.
		tap(272, 400);
		for (int i = 0; i < 600 && !gl(() -> world().isGameOver()); i++);
		assertEquals("GAMEOVER", st());
	}

	static void drag(int x, int y0, int dy, int n) throws Exception {
		// Down at y0, then n moves of dy, then up at y0 + n * dy: drag(200, 600, -40, 5) ends at
		// 400, which is 200 px or 50 game units higher.
		gl(() -> {
			input().touchDown(x, y0, 0, 0);
			for (int i = 1; i <= n; i++) {
				input().touchDragged(x, y0 + i * dy, 0);
			}
			return input().touchUp(x, y0 + n * dy, 0, 0);
		});
	}

	// The player holds n coins, and the counter shows them.
	static void cash(int n) throws Exception {
		// preCash is set along with cash so the counter shows n at once, instead of counting
		// toward it over frames as counterCountsUpToCoinLandingInShop expects.
		gl(() -> {
			AssetLoader.setCash(n);
			((GameRenderer) field(world(), "renderer")).setPreCash(n);
			return null;
		});
	}

	static boolean pref(String k) throws Exception {
		return gl(() -> Gdx.app.getPreferences("FlappyTroll").getBoolean(k));
	}

	@Test
	public void menuButtonsAndLowTap() throws Exception {
		tap(272, 380);
		assertEquals("SKIN", st());
		key(Keys.ESCAPE);
		tap(40, 40); // high, on no button
		assertEquals("MENU", st());
		tap(40, 780);
		assertEquals("SKIN", st());
		key(Keys.ESCAPE);
		gl(() -> { AssetLoader.setHighScore(7); return null; });
		tap(188, 504);
		assertEquals("MENU", st());
		assertTrue(requests.contains("share 7"));
		tap(360, 504);
		assertEquals("D6", st());
		// Pressed on share, released on rate: no button, a low tap.
		fresh();
		// The non-short-circuit | makes touchUp run whatever touchDown returns.
		gl(() -> input().touchDown(188, 504, 0, 0) | input().touchUp(360, 504, 0, 0));
		assertEquals("SKIN", st());
	}

	@Test
	public void rateDialogCancelAndConfirm() throws Exception {
		tap(360, 504);
		// (170, 560) is the dialog's left button; it closes into the skin shop and leaves isRated
		// unset, while (340, 560) sets it.
		tap(170, 560);
		assertEquals("SKIN", st());
		assertFalse(pref("isRated"));
		key(Keys.ESCAPE);
		tap(360, 504);
		tap(340, 560); // sleeps 2 s, then closes
		assertEquals("SKIN", st());
		assertTrue(pref("isRated"));
		assertEquals(1, requests.stream().filter("rate"::equals).count());
	}

	@Test
	public void rateDialogOnceAfterFifteenGames() throws Exception {
		gl(() -> { AssetLoader.setGameCount(14); return null; });
		tap(272, 380);
		assertEquals("SKIN", st());
		key(Keys.ESCAPE);
		// At 15 games Play shows the rate dialog and resets the count to 0, so after cancelling,
		// the next Play reaches the shop.
		gl(() -> { AssetLoader.setGameCount(15); return null; });
		tap(272, 380);
		assertEquals("D6", st());
		assertEquals(0, (int) gl(() -> AssetLoader.getGameCount()));
		tap(170, 560);
		key(Keys.ESCAPE);
		tap(272, 380);
		assertEquals("SKIN", st());
	}

	@Test
	public void scorePageButtons() throws Exception {
		gl(() -> { AssetLoader.setHighScore(9); return null; });
		tap(272, 380);
		toReady();
		die();
		assertEquals(1, (int) gl(() -> AssetLoader.getGameCount()));
		tap(272, 520); // share
		assertTrue(requests.contains("share 9"));
		assertEquals("GAMEOVER", st());
		tap(410, 660); // replay
		assertEquals("READY", st());
		assertTrue(gl(() -> world().getBird().isAlive()));
		die();
		tap(272, 660); // shop
		assertEquals("SKIN", st());
		toReady();
		die();
		tap(134, 660); // menu
		assertEquals("MENU", st());
	}

	@Test
	public void skinShopSelectsBuysAndApplies() throws Exception {
		tap(272, 380);
		ok();
		assertEquals("D1", st());
		tap(40, 780);
		assertEquals("SKIN", st());
		pick(1, 0);
		assertTrue(item(1).isSelected());
		// Skin 3 costs 50: one coin short.
		cash(49);
		pick(1, 1);
		// Dialog 0 answers a purchase the coins can't cover; with 50 coins the next pick gets
		// dialog 3, the buy prompt.
		assertEquals("D0", st());
		tap(40, 780);
		cash(50);
		pick(0, 1); // skin 2 costs 50
		assertEquals("D3", st());
		tap(170, 560);
		assertEquals("SKIN", st());
		assertEquals(50, (int) gl(() -> AssetLoader.getCash()));
		assertFalse(item(2).isFree());
		pick(0, 1);
		tap(340, 560);
		assertEquals("SKIN", st());
		assertEquals(0, (int) gl(() -> AssetLoader.getCash()));
		assertTrue(pref("skin2"));
		assertTrue(item(2).isFree() && item(2).isSelected());
		assertFalse(item(1).isSelected());
		Object bird = gl(() -> world().getBird());
		ok();
		assertEquals("BG", st());
		assertEquals(2, renderer("nr"));
		assertNotSame(bird, gl(() -> world().getBird()));
	}

	@Test
	public void shareAndRateUnlockDialogsDraw() throws Exception {
		tap(272, 380);
		// Waits, at most 600 polls, for the fade alpha to reach 0, so the pixels show the dialog
		// unblended.
		for (int i = 0; i < 600 && ((Value) renderer("alpha")).getValue() > 0; i++);
		gl(() -> { world().dialog(4); return null; });
		assertEquals(0x96d2fa, pixel(160, 304)); // the share dialog's art
		tap(170, 560);
		assertEquals("SKIN", st());
		gl(() -> { world().dialog(5); return null; });
		assertEquals(0xfabe82, pixel(160, 304)); // the rate dialog's art
	}

	@Test
	public void backgroundShopBuysAndUnlockSurvivesRebuild() throws Exception {
		tap(272, 380);
		pick(0, 0);
		ok();
		assertEquals(6, (int) gl(() -> input().getSkinButtons().size()));
		ok();
		assertEquals("D2", st());
		tap(40, 780);
		pick(0, 1); // background 1 costs 200
		assertEquals("D0", st());
		tap(40, 780);
		assertEquals("BG", st());
		key(Keys.ESCAPE);
		assertEquals("SKIN", st());
		assertEquals(12, (int) gl(() -> input().getSkinButtons().size()));
		cash(200);
		pick(0, 0);
		ok();
		pick(0, 1);
		assertEquals("D3", st());
		tap(340, 560);
		assertEquals(0, (int) gl(() -> AssetLoader.getCash()));
		assertTrue(pref("bg1"));
		// A new InputHandler reads the unlock back.
		gl(() -> { ((GameScreen) game.getScreen()).init(); return null; });
		tap(272, 380);
		pick(0, 0);
		ok();
		assertTrue(item(1).isFree());
		pick(0, 1);
		assertEquals("BG", st());
		ok();
		assertEquals("READY", st());
		assertEquals(1, renderer("bgNr"));
	}

	@Test
	public void selectionToggles() throws Exception {
		tap(272, 380);
		pick(1, 0);
		pick(1, 0);
		assertFalse(item(1).isSelected());
		pick(0, 0);
		pick(1, 0);
		assertFalse(item(0).isSelected());
		assertTrue(item(1).isSelected());
		// A drag that starts on the selected item leaves no press behind.
		drag(300, 340, 40, 5);
		pick(0, 0);
		assertFalse(item(1).isSelected());
	}

	@Test
	public void dragsScrollAndSnapBackIntoBounds() throws Exception {
		tap(272, 380);
		drag(200, 600, -40, 5); // list up 50
		assertEquals(310, e12(), 0);
		assertEquals(15, item(0).getY(), 0);
		assertFalse(item(2).isSelected()); // a drag is no tap
		// Once the fade is over, its frame, pressed by the drag, is drawn as unselected skin 3's.
		for (int i = 0; i < 600 && ((Value) renderer("alpha")).getValue() > 0; i++);
		assertEquals(pixel(260, 416), pixel(80, 416));
		pick(0, 1); // now skin 4 (100 coins) is there
		assertEquals("D0", st());
		tap(40, 780);
		drag(490, 400, 40, 1); // slider down 10: list up 30
		// The slider moves the list three times as far: 40 px, which is 10 units, lowers e12 by
		// 30, from 310 to 280.
		assertEquals(280, e12(), 0);
		drag(200, 600, -40, 30);
		// 1200 px up would bring e12 from 280 to -20; it stops at 100, the lower bound.
		assertEquals(100, e12(), 0);
		drag(490, 600, -40, 30);
		assertEquals(360, e12(), 0);
		assertEquals(65, item(0).getY(), 0);
	}

	@Test
	public void counterCountsUpToCoinLandingInShop() throws Exception {
		tap(272, 380);
		gl(() -> { AssetLoader.setCash(51); return null; });
		frames(30);
		assertEquals(51, renderer("preCash"));
	}

	@Test
	public void keysStepBack() throws Exception {
		key(Keys.MENU);
		assertEquals("MENU", st());
		tap(272, 380);
		key(Keys.BACK);
		assertEquals("MENU", st());
		tap(272, 380);
		pick(0, 0);
		ok();
		key(Keys.MENU);
		assertEquals("MENU", st());
		assertEquals(12, (int) gl(() -> input().getSkinButtons().size()));
		tap(272, 380);
		toReady();
		key(Keys.ESCAPE);
		assertEquals("MENU", st());
		tap(272, 380);
		toReady();
		die();
		key(Keys.ESCAPE);
		// From the score page Escape goes to the skin shop, while the menu key below goes to the
		// menu.
		assertEquals("SKIN", st());
		toReady();
		die();
		key(Keys.MENU);
		assertEquals("MENU", st());
	}

	// Last: Escape in the menu ends the app's loop.
	@Test
	public void zEscapeInMenuQuits() throws Exception {
		key(Keys.ESCAPE);
		Thread.sleep(1000);
		assertFalse((Boolean) field(app, "running"));
		// A runnable posted after the loop stops is expected never to run, so the latch stays
		// closed for the full 3 s.
		CountDownLatch ran = new CountDownLatch(1);
		Gdx.app.postRunnable(ran::countDown);
		assertFalse(ran.await(3, TimeUnit.SECONDS));
	}
}
