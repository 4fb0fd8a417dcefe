/*
 * Loads every texture region, animation, sound and font the game draws or plays into static
 * fields, and wraps a libGDX Preferences store that holds the high score, coin balance, game
 * count, rating flag and the skin and background unlock flags. load() must run first: it assigns
 * prefs, which loadTextureAtlas() and every getter and setter read. loadTextureAtlas() picks one
 * of two atlas files from a stored "textureHD" flag, then flips the regions vertically so they
 * draw upright under a y-down camera. dispose() releases the atlas, the standalone texture, the
 * sounds and the fonts that load() created.
 */
package com.dortanex.ZBHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {

	public static Texture texture, logoTexture, notstartButtonT;
	public static TextureRegion bird, birdDown, birdUp, birdGrey, gameOver,
			highScore, scoreText, bestScoreText, star, noStar, playButtonUp,
			playButtonDown, ready, retry, scoreboard, toMenuUp, toMenuDown,
			toShopUp, toShopDown, replayUp, replayDown, facebookUp, facebookDown,
			okayButtonDown, notstartButton, elementB, blendeOben, blendeUnten, bar,
			zbLogo, tap, startGameUp, startGameDown, shopTop, chooseSkin,
			chooseLevel, shopBot, shopMid, element, dialog, skinDialog,
			levelDialog, itemDialog, coinsDialog, supportDialog, cancelButton,
			shareDialog, rateDialog,
			elementL, free, sprite, slider, price50, price100, price150,
			price200, price300, price400, price500, price600, coinRahmen,
			priceShare, priceRate, priceShareDown, skullUp, empty, elementLB,
			skullDown, priceRateDown, newHighscore, star1, star2, star3, star1B,
			star2B, star3B, logo;

	public static Sound hit, coin, dot, dot2, complete, wing;

	/**
	 * Owns the textures behind every region and animation below, so disposing it leaves all of
	 * those fields pointing at released textures until loadTextureAtlas() runs again.
	 */
	private static TextureAtlas spriteSheet;

	/**
	 * The background, bar, skull, grass and schrift arrays hold six regions each, except schrift,
	 * which holds twelve. The zahlen arrays hold ten, indexed by digit.
	 */
	public static TextureRegion[] skullsUp, skullsDown, grass, bars, bgs, schrift,
			mbgs, sbgs, herosDead, zahlen, zahlenP;

	/**
	 * heros holds one looping animation per skin, indexed 0 to 11, matching the skin0 to skin11
	 * unlock flags.
	 */
	public static Animation animation, heros[], coinA;

	/**
	 * All four fonts use a negative y scale, which flips the glyphs to match the flipped regions.
	 */
	public static BitmapFont whiteFont, font, shadow, whiteFont2;

	private static Preferences prefs;

	public static void load() {

		// Must be assigned before loadTextureAtlas(), which reads the "textureHD" key from it.
		prefs = Gdx.app.getPreferences("FlappyTroll");
		loadTextureAtlas();

		{
			// Loaded outside the atlas, so dispose() must release it separately; linear filtering
			// smooths it when scaled.
			notstartButtonT = new Texture(Gdx.files.internal("data/notstartButton.png"));
			notstartButtonT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// Takes the 150 by 66 pixel area from the texture's top-left corner.
			notstartButton = new TextureRegion(notstartButtonT, 0, 0, 150, 66);
			notstartButton.flip(false, true);
		}

		hit = Gdx.audio.newSound(Gdx.files.internal("data/hit.ogg"));
		coin = Gdx.audio.newSound(Gdx.files.internal("data/coin.wav"));
		dot = Gdx.audio.newSound(Gdx.files.internal("data/dot.wav"));
		dot2 = Gdx.audio.newSound(Gdx.files.internal("data/dot2.wav"));
		complete = Gdx.audio.newSound(Gdx.files.internal("data/complete.wav"));
		wing = Gdx.audio.newSound(Gdx.files.internal("data/wing.ogg"));

		// The same .fnt file is loaded three times because scale is a property of each BitmapFont
		// instance, giving three independent sizes.
		font = new BitmapFont(Gdx.files.internal("data/whitetext.fnt"));
		font.setScale(.220f, -.220f);

		whiteFont = new BitmapFont(Gdx.files.internal("data/whitetext.fnt"));
		whiteFont.setScale(.080f, -.080f);

		whiteFont2 = new BitmapFont(Gdx.files.internal("data/whitetext.fnt"));
		whiteFont2.setScale(.27f, -.27f);

		shadow = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));
		shadow.setScale(.23f, -.23f);

		// Defaults are written only for missing keys, so an existing player's progress is never
		// reset; a new player starts with 50 cash.
		if (!prefs.contains("highScore")) {
			prefs.putInteger("highScore", 0);
		}
		if (!prefs.contains("cash")) {
			prefs.putInteger("cash", 50);
		}

		if (!prefs.contains("gameCount")) {
			prefs.putInteger("gameCount", 0);
		}

		if (!prefs.contains("isRated")) {
			prefs.putBoolean("isRated", false);
		}

		// The presence of "skin1" stands for the whole block; when it is absent, skin0 to skin11
		// are written, and only skins 0 and 1 start unlocked (i < 2).
		if (!prefs.contains("skin1")) {
			for (int i = 0; i < 12; i++) {
				prefs.putBoolean("skin" + i, i < 2);
			}
		}

		// Likewise writes bg0 to bg5, and only bg0 starts unlocked (i < 1).
		if (!prefs.contains("bg1")) {
			for (int i = 0; i < 6; i++) {
				prefs.putBoolean("bg" + i, i < 1);
			}
		}

		// A single flush persists all the defaults written above.
		prefs.flush();

	}

	public static void loadTextureAtlas() {
		// Decided only on the first run: a screen wider than 500 pixels selects the HD atlas, so a
		// 480-wide screen gets texture2.txt. "check" records the same initial choice, and later
		// runs reuse the stored flag without looking at the width.
		if (!prefs.contains("textureHD")) {
			if (Gdx.graphics.getWidth() > 500) {
				prefs.putBoolean("textureHD", true);
				prefs.putBoolean("check", true);
			} else {
				prefs.putBoolean("textureHD", false);
				prefs.putBoolean("check", false);
			}
			prefs.flush();
		}
		if (prefs.getBoolean("textureHD")) {
			// A new atlas is built on each call, so the flips below always start from unflipped
			// regions.
			spriteSheet = new TextureAtlas("data/texture.txt");
		} else {
			spriteSheet = new TextureAtlas("data/texture2.txt");
		}
		float frameTime;

		birdDown = spriteSheet.findRegion("troll");
		birdDown.flip(false, true);
		bird = spriteSheet.findRegion("troll");
		birdUp = spriteSheet.findRegion("troll");
		birdGrey = spriteSheet.findRegion("troll");

		// Region names are "Chars/" plus a letter from a to l for the hero, plus a digit, so hero
		// 0 uses "Chars/a0" to "Chars/a8".
		heros = new Animation[12];
		herosDead = new TextureRegion[12];
		char[] chars = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
				'k', 'l' };
		for (int i = 0; i < 12; i++) {
			TextureRegion[] hero = new TextureRegion[8];
			// frames 0-7 are the animation, frame 8 is the dead sprite
			for (int j = 0; j < 9; j++) {
				TextureRegion bf = spriteSheet.findRegion("Chars/" + chars[i] + j);
				bf.flip(false, true);
				// Only frame 8 bypasses the animation array, which has room for exactly eight
				// frames.
				if (j != 8) {
					hero[j] = bf;
				} else {
					herosDead[i] = bf;
				}
			}
			// Heroes 3 and 10 animate more slowly: eight frames at 0.1 s give a 0.8 s cycle,
			// compared with 0.56 s at 0.07 s for the rest.
			if (i == 3 || i == 10) {
				frameTime = 0.1f;
			} else {
				frameTime = 0.07f;
			}
			heros[i] = new Animation(frameTime, hero);
			heros[i].setPlayMode(Animation.LOOP);
		}

		TextureRegion[] coinF = new TextureRegion[6];
		for (int v = 0; v < 6; v++) {
			TextureRegion coinC = spriteSheet.findRegion("coin/coin" + v);
			coinC.flip(false, true);
			coinF[v] = coinC;
		}

		// Six frames at 0.1 s make the coin loop once every 0.6 s.
		coinA = new Animation(0.1f, coinF);
		coinA.setPlayMode(Animation.LOOP);

		schrift = new TextureRegion[12];
		// Reads "Chars/s0" to "Chars/s11", sharing the Chars folder with the hero frames.
		for (int r = 0; r < 12; r++) {
			TextureRegion s = spriteSheet.findRegion("Chars/s" + r);
			s.flip(false, true);
			schrift[r] = s;
		}

		bgs = new TextureRegion[6];
		for (int j = 0; j < 6; j++) {
			TextureRegion bg = spriteSheet.findRegion("bg" + j);
			bg.flip(false, true);
			bgs[j] = bg;
		}

		// mittelgrosses hintergrundbild
		mbgs = new TextureRegion[6];
		for (int k = 0; k < 6; k++) {
			TextureRegion mbg = spriteSheet.findRegion("mbg" + k);
			mbg.flip(false, true);
			mbgs[k] = mbg;
		}

		// kleines hintergrundbild
		sbgs = new TextureRegion[6];
		for (int l = 0; l < 6; l++) {
			TextureRegion sbg = spriteSheet.findRegion("sbg" + l);
			sbg.flip(false, true);
			sbgs[l] = sbg;
		}

		bars = new TextureRegion[6];
		for (int t = 0; t < 6; t++) {
			TextureRegion bar = spriteSheet.findRegion("pipes/bar" + t);
			bar.flip(false, true);
			bars[t] = bar;
		}

		skullsUp = new TextureRegion[6];
		skullsDown = new TextureRegion[6];
		for (int u = 0; u < 6; u++) {
			// findRegion hands back the atlas's own region, so the down version is a copy flipped
			// on its own, which leaves skullsUp unflipped.
			TextureRegion skull = spriteSheet.findRegion("pipes/skull" + u);
			skullsUp[u] = skull;
			skullsDown[u] = new TextureRegion(skull);
			skullsDown[u].flip(false, true);
		}

		grass = new TextureRegion[6];
		for (int m = 0; m < 6; m++) {
			TextureRegion g = spriteSheet.findRegion("grass" + m);
			g.flip(false, true);
			grass[m] = g;
		}

		zahlen = new TextureRegion[10];

		// Indexed by the digit itself, so zahlen[7] is the region "zahlen/7".
		for (int i = 0; i < 10; i++) {
			TextureRegion z = spriteSheet.findRegion("zahlen/" + i);
			z.flip(false, true);
			zahlen[i] = z;
		}

		zahlenP = new TextureRegion[10];
		// A second digit set from the "p"-prefixed regions, with the same indexing.
		for (int i = 0; i < 10; i++) {
			TextureRegion z = spriteSheet.findRegion("zahlen/p" + i);
			z.flip(false, true);
			zahlenP[i] = z;
		}

		// From here on, each single region is fetched by name and flipped once; a name missing
		// from the atlas makes findRegion return null, and the following flip then throws.
		playButtonUp = spriteSheet.findRegion("playButtonUp");
		playButtonDown = spriteSheet.findRegion("playButtonDown");
		playButtonUp.flip(false, true);
		playButtonDown.flip(false, true);

		ready = spriteSheet.findRegion("ready");
		ready.flip(false, true);

		retry = spriteSheet.findRegion("retry");
		retry.flip(false, true);

		gameOver = spriteSheet.findRegion("gameOver");
		gameOver.flip(false, true);

		scoreboard = spriteSheet.findRegion("scoreboard");
		scoreboard.flip(false, true);

		star = spriteSheet.findRegion("star");
		noStar = spriteSheet.findRegion("noStar");
		star.flip(false, true);
		noStar.flip(false, true);

		highScore = spriteSheet.findRegion("highScore");
		highScore.flip(false, true);

		zbLogo = spriteSheet.findRegion("zbLogo");
		zbLogo.flip(false, true);

		tap = spriteSheet.findRegion("tap");
		tap.flip(false, true);

		startGameUp = spriteSheet.findRegion("startGameUp");
		startGameUp.flip(false, true);

		startGameDown = spriteSheet.findRegion("startGameDown");
		startGameDown.flip(false, true);

		shopTop = spriteSheet.findRegion("shopTop");
		shopTop.flip(false, true);

		shopMid = spriteSheet.findRegion("shopMid");
		shopMid.flip(false, true);

		shopBot = spriteSheet.findRegion("shopBot");
		shopBot.flip(false, true);

		chooseSkin = spriteSheet.findRegion("chooseSkin");
		chooseSkin.flip(false, true);

		chooseLevel = spriteSheet.findRegion("chooseLevel");
		chooseLevel.flip(false, true);

		element = spriteSheet.findRegion("element");
		element.flip(false, true);

		elementB = spriteSheet.findRegion("elementB");
		elementB.flip(false, true);

		elementL = spriteSheet.findRegion("elementL");
		elementL.flip(false, true);

		elementLB = spriteSheet.findRegion("elementLB");
		elementLB.flip(false, true);

		slider = spriteSheet.findRegion("slider");
		slider.flip(false, true);

		empty = spriteSheet.findRegion("empty");
		empty.flip(false, true);

		blendeOben = spriteSheet.findRegion("blendeOben");
		blendeOben.flip(false, true);

		blendeUnten = spriteSheet.findRegion("blendeUnten");
		blendeUnten.flip(false, true);

		okayButtonDown = spriteSheet.findRegion("okayButtonDown");
		okayButtonDown.flip(false, true);

		facebookUp = spriteSheet.findRegion("facebookUp");
		facebookUp.flip(false, true);

		facebookDown = spriteSheet.findRegion("facebookDown");
		facebookDown.flip(false, true);

		scoreText = spriteSheet.findRegion("scoreText");
		scoreText.flip(false, true);

		bestScoreText = spriteSheet.findRegion("bestScoreText");
		bestScoreText.flip(false, true);

		star1 = spriteSheet.findRegion("star1");
		star1.flip(false, true);
		star2 = spriteSheet.findRegion("star2");
		star2.flip(false, true);
		star3 = spriteSheet.findRegion("star3");
		star3.flip(false, true);
		star1B = spriteSheet.findRegion("star1B");
		star1B.flip(false, true);
		star2B = spriteSheet.findRegion("star2B");
		star2B.flip(false, true);
		star3B = spriteSheet.findRegion("star3B");
		star3B.flip(false, true);

		toMenuUp = spriteSheet.findRegion("toMenuUp");
		toMenuUp.flip(false, true);

		toMenuDown = spriteSheet.findRegion("toMenuDown");
		toMenuDown.flip(false, true);

		toShopUp = spriteSheet.findRegion("toShopUp");
		toShopUp.flip(false, true);

		toShopDown = spriteSheet.findRegion("toShopDown");
		toShopDown.flip(false, true);

		replayUp = spriteSheet.findRegion("replayUp");
		replayUp.flip(false, true);

		replayDown = spriteSheet.findRegion("replayDown");
		replayDown.flip(false, true);

		free = spriteSheet.findRegion("free");
		free.flip(false, true);

		dialog = spriteSheet.findRegion("dialog");
		dialog.flip(false, true);

		coinsDialog = spriteSheet.findRegion("coinsDialog");
		coinsDialog.flip(false, true);

		skinDialog = spriteSheet.findRegion("skinDialog");
		skinDialog.flip(false, true);

		levelDialog = spriteSheet.findRegion("levelDialog");
		levelDialog.flip(false, true);

		itemDialog = spriteSheet.findRegion("itemDialog");
		itemDialog.flip(false, true);

		supportDialog = spriteSheet.findRegion("supportDialog");
		supportDialog.flip(false, true);

		shareDialog = spriteSheet.findRegion("shareDialog");
		shareDialog.flip(false, true);

		rateDialog = spriteSheet.findRegion("rateDialog");
		rateDialog.flip(false, true);

		cancelButton = spriteSheet.findRegion("cancelButton");
		cancelButton.flip(false, true);

		// The eight price regions cover 50 to 600 and are fetched and flipped like the others.
		price50 = spriteSheet.findRegion("price50");
		price50.flip(false, true);
		price100 = spriteSheet.findRegion("price100");
		price100.flip(false, true);
		price150 = spriteSheet.findRegion("price150");
		price150.flip(false, true);

		price200 = spriteSheet.findRegion("price200");
		price200.flip(false, true);
		price300 = spriteSheet.findRegion("price300");
		price300.flip(false, true);
		price400 = spriteSheet.findRegion("price400");
		price400.flip(false, true);
		price500 = spriteSheet.findRegion("price500");
		price500.flip(false, true);
		price600 = spriteSheet.findRegion("price600");
		price600.flip(false, true);

		priceShare = spriteSheet.findRegion("priceShare");
		priceShare.flip(false, true);

		priceRate = spriteSheet.findRegion("priceRate");
		priceRate.flip(false, true);

		priceShareDown = spriteSheet.findRegion("priceShareDown");
		priceShareDown.flip(false, true);

		priceRateDown = spriteSheet.findRegion("priceRateDown");
		priceRateDown.flip(false, true);

		coinRahmen = spriteSheet.findRegion("coinRahmen");
		coinRahmen.flip(false, true);

		newHighscore = spriteSheet.findRegion("newHighscore");
		newHighscore.flip(false, true);

	}

	/**
	 * Every setter flushes immediately, so each change is persisted as soon as it is made, not
	 * held until exit.
	 */
	public static void setHighScore(int val) {
		prefs.putInteger("highScore", val);
		prefs.flush();
	}

	public static int getHighScore() {
		// Preferences.getInteger returns 0 for a missing key, though load() always writes this key
		// first.
		return prefs.getInteger("highScore");
	}

	public static void setCash(int val) {
		prefs.putInteger("cash", val);
		prefs.flush();
	}

	public static int getCash() {
		return prefs.getInteger("cash");
	}

	/**
	 * Returns true when the skin is unlocked; an index outside 0 to 11 has no key and reads as
	 * false.
	 */
	public static boolean isFreeSkin(int nr) {
		return prefs.getBoolean("skin" + nr);
	}

	/**
	 * Unlocks skin nr by setting its flag; the game never re-locks a skin, because nothing writes
	 * false here.
	 */
	public static void setFreeSkin(int nr) {
		prefs.putBoolean("skin" + nr, true);
		prefs.flush();
	}

	public static boolean isFreeBg(int nr) {
		return prefs.getBoolean("bg" + nr);
	}

	public static void setFreeBg(int nr) {
		prefs.putBoolean("bg" + nr, true);
		prefs.flush();
	}

	/**
	 * Can only switch to the low-resolution atlas, and the change takes effect only at the next
	 * loadTextureAtlas(), because the atlas already loaded stays in use.
	 */
	public static void setTextureHD() {
		prefs.putBoolean("textureHD", false);
		prefs.flush();
	}

	public static void setCheck() {
		// Clears the flag that loadTextureAtlas() set on the first run when it chose the HD atlas.
		prefs.putBoolean("check", false);
		prefs.flush();
	}

	public static boolean getCheck() {
		return prefs.getBoolean("check");
	}

	public static boolean getRated() {
		return prefs.getBoolean("isRated");
	}

	public static void setRated() {
		prefs.putBoolean("isRated", true);
		prefs.flush();
	}

	/**
	 * Releases only the atlas; sounds, fonts and notstartButtonT stay loaded, so
	 * loadTextureAtlas() can rebuild the regions afterwards.
	 */
	public static void disposeTextureAtlas() {
		spriteSheet.dispose();
	}

	public static void setGameCount(int val) {
		prefs.putInteger("gameCount", val);
		prefs.flush();
	}

	public static int getGameCount() {
		return prefs.getInteger("gameCount");
	}

	/**
	 * Releases the atlas together with everything else load() created, so no field here may be
	 * used again without a new load().
	 */
	public static void dispose() {
		spriteSheet.dispose();
		notstartButtonT.dispose();
		hit.dispose();
		coin.dispose();
		dot.dispose();
		dot2.dispose();
		complete.dispose();
		wing.dispose();
		font.dispose();
		shadow.dispose();
		whiteFont.dispose();
		whiteFont2.dispose();
	}

}
