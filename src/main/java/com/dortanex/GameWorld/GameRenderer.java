/*
 * Draws every frame of a side-scrolling game in a 136-unit-wide camera whose y axis points down.
 * render is the per-frame entry: it paints flat sky and ground fills, then backgrounds, bars,
 * skull caps, coins, the hero and the HUD, or the scoreboard or shop. Each frame it may then add a
 * dimmed dialog overlay, a one-time pixel check and a fading colour overlay. World objects come
 * from GameWorld and its ScrollHandler, textures from AssetLoader's static fields and buttons from
 * the InputHandler, so the drawn buttons are the same objects that take input. Outside callers
 * drive the drawing through the setters (hero, scene, dialog, item, shown cash) and through
 * setPipeCount and resetPipeCount. Those two share the coin counter state with drawCoinA.
 */
package com.dortanex.GameWorld;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.dortanex.GameObjects.Background;
import com.dortanex.GameObjects.Bird;
import com.dortanex.GameObjects.Grass;
import com.dortanex.GameObjects.Pipe;
import com.dortanex.GameObjects.ScrollHandler;
import com.dortanex.TweenAccessors.Value;
import com.dortanex.TweenAccessors.ValueAccessor;
import com.dortanex.ZBHelpers.AssetLoader;
import com.dortanex.ZBHelpers.InputHandler;
import com.dortanex.ui.SimpleButton;
import com.dortanex.ui.SkinButton;

import java.nio.ByteBuffer;
import java.util.List;

public class GameRenderer {

	private GameWorld myWorld; // Erzeuge uns eine Referenz auf unsere GameWorld Klasse

	/**
	 * Half the view height in world units; the ground line sits at midPointY + 66 in drawFill and
	 * drawPipes.
	 */
	private int midPointY;
	private int gameHeight;
	/**
	 * Screen size in pixels, needed to turn the world clip rectangle of drawShop into pixel
	 * scissors.
	 */
	private int screenHeight;
	private int screenWidth;
	
	/**
	 * Fetched from the InputHandler, so the buttons drawn here are the ones that react to touches.
	 */
	private List<SimpleButton> menuButtons;
	private List<SimpleButton> scoreButtons;
	private List<SkinButton> skinButtons;
	private List<SkinButton> bgButtons;
	private SimpleButton okayButton;

	private OrthographicCamera cam;
	private SpriteBatch batcher;
	private ShapeRenderer shapeRenderer;
	
	//Objects
	private Bird bird;
	private ScrollHandler scroller;
	private Grass frontGrass, backGrass;
	private Background frontBg, backBg;
	private Pipe pipe1, pipe2, pipe3;
	
	//Assets
	private TextureRegion zbLogo, cancelButton;
	private TextureRegion star1, star2, star3, star1B, star2B, star3B;
	private TextureRegion shopTop, shopMid, shopBot, slider;
	private TextureRegion skullUp, skullDown, chooseSkin, chooseLevel;
	private TextureRegion bar, birdMid, birdGrey, blendeOben, blendeUnten;
	private TextureRegion ready, gameOver, highScore, scoreboard, retry, tap;
	private TextureRegion newHighscore, dialog, skinDialog, coinsDialog;
	private TextureRegion itemDialog, levelDialog, shareDialog, rateDialog, supportDialog;
	/**
	 * zahlen and zahlenP are indexed by a digit value 0 to 9; skullsUp, skullsDown and bars are
	 * indexed by bgNr.
	 */
	private TextureRegion[] zahlen, zahlenP, skullsUp, skullsDown, bars;
	private Animation[] heros;
	private TextureRegion[] herosDead;
	private Animation coinA;
	private TextureRegion[] bgs;
	private TextureRegion[] grass;
	private TextureRegion scoreText, bestScoreText, coinRahmen;

	//Temp
	private boolean check;
	/**
	 * Flips on every setPipeCount call; a coin is collected only on the calls where it is true.
	 */
	private boolean pipeEven;
	/**
	 * Scratch values shared by the digit loops: start x, running width, digit count and the number
	 * string.
	 */
	float xAnfang, sum;
	/**
	 * cashDelta sums frame time while the shown cash differs from the stored cash; cashSeconds is
	 * the time at which the next one-unit step is due.
	 */
	private float cashDelta, cashSeconds;
	float score, cashY;
	String anzeige;
	private int length, sliderMinY, sliderMaxY, sliderSkala;

	//Coinanimation
	private float coinY, coinDelta, coinSeconds;
	/**
	 * coinDeltaX and coinDeltaY are how far the collected coin has flown left and up from its
	 * pipe.
	 */
	private float coinX, coinDeltaX, coinDeltaY;
	
	//Header
	private int preCash = 2; 
	
	//Selection
	private int nr = 1;
	private int bgNr = 11;
	/**
	 * dialogNr chooses the dialog content; itemNr is an index into skinButtons or bgButtons and
	 * must be in range when a dialog of type 3 to 5 is shown.
	 */
	private int dialogNr = 3;
	private int itemNr = 2;
	/**
	 * Which of the three pipes (1 to 3) holds the coin still waiting ahead of the hero.
	 */
	private int pipeCount = 2;
	/**
	 * moveCoin makes the next drawCoinA restart the flight offsets; addCoin lets that flight
	 * credit exactly one cash unit.
	 */
	private boolean moveCoin = false;
	private boolean addCoin = false;

	//Fade-In/Out Animation
	private Color transitionColor;
	/**
	 * Tweens alpha from 1 down to 0 for the overlay drawn in drawTransition.
	 */
	private TweenManager manager;
	private Value alpha = new Value();
	
 	public GameRenderer(GameWorld world, int gameHeight, int midPointY) {
		
		myWorld = world;
		
		this.midPointY = midPointY;
		// The height used everywhere is twice midPointY; for example, midPointY 102 gives 204.
		this.gameHeight = midPointY * 2;

		screenHeight = Gdx.graphics.getHeight();
		screenWidth = Gdx.graphics.getWidth();
		
		// The input processor must already be an InputHandler when the renderer is built, or these
		// casts throw ClassCastException.
		menuButtons = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButtons();
		scoreButtons = ((InputHandler) Gdx.input.getInputProcessor()).getScoreButtons();
		skinButtons = ((InputHandler) Gdx.input.getInputProcessor()).getSkinButtons();
		bgButtons = ((InputHandler) Gdx.input.getInputProcessor()).getBgButtons();
		okayButton = ((InputHandler) Gdx.input.getInputProcessor()).getOkayButton();
		
		cam = new OrthographicCamera();
		// y-down projection of 136 by gameHeight units; every coordinate below is in these units.
		cam.setToOrtho(true, 136, gameHeight);

		batcher = new SpriteBatch();
		// Attach batcher to camera
		batcher.setProjectionMatrix(cam.combined);
		
		shapeRenderer = new ShapeRenderer();
		// Shapes and sprites share one projection, so fills line up with the textures.
		shapeRenderer.setProjectionMatrix(cam.combined);
	
		// Needs myWorld, so it has to come after the assignment above.
		initGameObjects();
		initAssets();
		
		// The Color must exist before prepareTransition writes into it; the call starts a
		// half-second fade out of white.
		transitionColor = new Color();
		prepareTransition(255, 255, 255, .5f);
		
		// Starting at the stored value means the counter shows no count animation on the first
		// frames.
		preCash = AssetLoader.getCash();
		// When set, checkTexture runs once after the first frame has been drawn.
		check = AssetLoader.getCheck();
	}
	
    //Get the Objects
	private void initGameObjects() {
		// Cached references; setBird and setBg fetch them again when the world swaps objects.
		bird = myWorld.getBird();
		scroller = myWorld.getScroller();
		frontBg = scroller.getFrontBg();
		backBg = scroller.getBackBg();
		frontGrass = scroller.getFrontGrass();
		backGrass = scroller.getBackGrass();
		pipe1 = scroller.getPipe1();
		pipe2 = scroller.getPipe2();
		pipe3 = scroller.getPipe3();
	}

	//Get the Assets
	private void initAssets() {
		// Plain reference copies, so AssetLoader must have loaded its static fields before the
		// renderer is constructed.
		birdMid = AssetLoader.bird;
		skullUp = AssetLoader.skullUp;
		skullDown = AssetLoader.skullDown;
		bar = AssetLoader.bar;
		
		ready = AssetLoader.ready;
		zbLogo =  AssetLoader.zbLogo;
		gameOver = AssetLoader.gameOver;
		highScore = AssetLoader.highScore;
		scoreboard =  AssetLoader.scoreboard;
		retry =  AssetLoader.retry;
		tap = AssetLoader.tap;
		
		birdGrey = AssetLoader.birdGrey;
		shopTop = AssetLoader.shopTop;
		shopMid = AssetLoader.shopMid;
		shopBot = AssetLoader.shopBot;
		chooseSkin =  AssetLoader.chooseSkin;
		chooseLevel =  AssetLoader.chooseLevel;
		slider = AssetLoader.slider;
		blendeOben = AssetLoader.blendeOben;
		blendeUnten = AssetLoader.blendeUnten;
		
		heros = AssetLoader.heros;
		herosDead = AssetLoader.herosDead;
		
		bgs = AssetLoader.bgs;
		grass = AssetLoader.grass;
	
		scoreText = AssetLoader.scoreText;
		bestScoreText = AssetLoader.bestScoreText;
		star1 = AssetLoader.star1;
		star2 = AssetLoader.star2;
		star3 = AssetLoader.star3;
		star1B = AssetLoader.star1B;
		star2B = AssetLoader.star2B;
		star3B = AssetLoader.star3B;
		zahlen =  AssetLoader.zahlen;
		zahlenP =  AssetLoader.zahlenP;

		dialog = AssetLoader.dialog;
		coinsDialog =  AssetLoader.coinsDialog;
		skinDialog =  AssetLoader.skinDialog;
		levelDialog =  AssetLoader.levelDialog;
		itemDialog =  AssetLoader.itemDialog;
		shareDialog = AssetLoader.shareDialog;
		rateDialog = AssetLoader.rateDialog;
		supportDialog = AssetLoader.supportDialog;
		cancelButton = AssetLoader.cancelButton;
		
		skullsUp = AssetLoader.skullsUp;
		skullsDown = AssetLoader.skullsDown;
		bars = AssetLoader.bars;
		coinA = AssetLoader.coinA;
		coinRahmen = AssetLoader.coinRahmen;
		newHighscore = AssetLoader.newHighscore;
	}

   	//Distinct Draws
	private void drawGrass() {
		// Both grass pieces use the same texture for the current scene, so their seam matches
		// while they leapfrog.
		batcher.draw(grass[bgNr], frontGrass.getX(), frontGrass.getY(), frontGrass.getWidth(), frontGrass.getHeight());
		batcher.draw(grass[bgNr], backGrass.getX(), backGrass.getY(), backGrass.getWidth(), backGrass.getHeight());
	}
   	
   	private void drawBg() {
		batcher.draw(bgs[bgNr], frontBg.getX(), frontBg.getY(), frontBg.getWidth(), frontBg.getHeight());
		batcher.draw(bgs[bgNr], backBg.getX(), backBg.getY(), backBg.getWidth(), backBg.getHeight());
   	}
   	
   	private void drawSkulls() {
		// Each cap is 24 by 14 and starts one unit left of the bar: the upper one fills the last
		// 14 units of the upper bar, the lower one starts where the lower bar begins below the
		// gap.
		if (bgNr != 11) {
			batcher.draw(skullsUp[bgNr], pipe1.getX() - 1, pipe1.getY() + pipe1.getHeight() - 14, 24, 14);
			batcher.draw(skullsDown[bgNr], pipe1.getX() - 1, pipe1.getY() + pipe1.getHeight() + Pipe.VERTICAL_GAP, 24, 14);
			batcher.draw(skullsUp[bgNr], pipe2.getX() - 1, pipe2.getY() + pipe2.getHeight() - 14, 24, 14);
			batcher.draw(skullsDown[bgNr], pipe2.getX() - 1, pipe2.getY() + pipe2.getHeight() + Pipe.VERTICAL_GAP, 24, 14);
			batcher.draw(skullsUp[bgNr], pipe3.getX() - 1, pipe3.getY() + pipe3.getHeight() - 14, 24, 14);
			batcher.draw(skullsDown[bgNr], pipe3.getX() - 1, pipe3.getY() + pipe3.getHeight() + Pipe.VERTICAL_GAP, 24, 14);
		}
   	}
   	
   	private void drawPipes() {
		// Scene 11 draws no bars; drawSkulls and drawCoinA use the same guard.
		if (bgNr != 11) {
		batcher.draw(bars[bgNr], pipe1.getX(), pipe1.getY(), pipe1.getWidth(), pipe1.getHeight());
		// The lower bar starts the gap below the upper bar's end and reaches the ground line
		// at midPointY + 66.
		batcher.draw(bars[bgNr], pipe1.getX(), pipe1.getY() + pipe1.getHeight() + Pipe.VERTICAL_GAP, pipe1.getWidth(), midPointY + 66
				- (pipe1.getHeight() + Pipe.VERTICAL_GAP));
		batcher.draw(bars[bgNr], pipe2.getX(), pipe2.getY(), pipe2.getWidth(), pipe2.getHeight());
		batcher.draw(bars[bgNr], pipe2.getX(), pipe2.getY() + pipe2.getHeight() + Pipe.VERTICAL_GAP, pipe2.getWidth(), midPointY + 66
				- (pipe2.getHeight() + Pipe.VERTICAL_GAP));
		batcher.draw(bars[bgNr], pipe3.getX(), pipe3.getY(), pipe3.getWidth(), pipe3.getHeight());
		batcher.draw(bars[bgNr], pipe3.getX(), pipe3.getY() + pipe3.getHeight() + Pipe.VERTICAL_GAP, pipe3.getWidth(), midPointY + 66
				- (pipe3.getHeight() + Pipe.VERTICAL_GAP));
		}
   	}

	
	private void drawCoinA(float runTime) {
		// An x of -20 puts a coin fully off screen on the left, since the coin is 19.25 wide.
		float vor = -20f;
		if (bgNr != 11) {
			// x of the hero's centre; it decides whether a pipe is still ahead of or already
			// behind the hero.
			float fix = bird.getX() + 0.5f * bird.getWidth();
			float w = 19.25f, h = 19f;
			// The coin's top sits 13 units below the upper bar's end, inside the gap.
			float yOffset = 13f;
			float xOffset = 1.4f;

			// Coin at the upcoming pipe
			if (pipeCount == 1) {
				coinX = pipe1.getX() >= fix ? (pipe1.getX() + xOffset) : vor;
				coinY = pipe1.getY() + pipe1.getHeight() + yOffset;
				batcher.draw(coinA.getKeyFrame(runTime), coinX, coinY, w, h);
			} 
			else if (pipeCount == 2) {
				coinX = pipe2.getX() >= fix ? (pipe2.getX() + xOffset) : vor;
				coinY = pipe2.getY() + pipe2.getHeight() + yOffset;
				batcher.draw(coinA.getKeyFrame(runTime), coinX, coinY, w, h);
			} 
			else if (pipeCount == 3) {
				coinX = pipe3.getX() >= fix ? (pipe3.getX() + xOffset) : vor;
				coinY = pipe3.getY() + pipe3.getHeight() + yOffset;
				batcher.draw(coinA.getKeyFrame(runTime), coinX, coinY, w, h);
			}
			

			// Set by setPipeCount, so a freshly collected coin starts its flight from its pipe
			// with zero offset.
			if (moveCoin) {
				coinDeltaX = coinDeltaY = coinSeconds = coinDelta = 0;
				moveCoin = false;
			}
			
			// Collected coin flying up towards the cash frame
			if (pipeCount == 3) {
				coinX = pipe1.getX() <= fix ? (pipe1.getX() + xOffset - coinDeltaX) : vor;
				coinY = pipe1.getY() + pipe1.getHeight() + yOffset - coinDeltaY;
				batcher.draw(coinA.getKeyFrame(runTime), coinX, coinY, w, h);
			} 
			else if (pipeCount == 1) {
				coinX = pipe2.getX() <= fix ? (pipe2.getX() + xOffset - coinDeltaX) : vor;
				coinY = pipe2.getY() + pipe2.getHeight() + yOffset - coinDeltaY;
				batcher.draw(coinA.getKeyFrame(runTime), coinX, coinY, w, h);
			} 
			else if (pipeCount == 2) {
				coinX = pipe3.getX() <= fix ? (pipe3.getX() + xOffset - coinDeltaX) : vor;
				coinY = pipe3.getY() + pipe3.getHeight() + yOffset - coinDeltaY;
				batcher.draw(coinA.getKeyFrame(runTime), coinX, coinY, w, h);
			}
			

			// Offsets grow until the coin is above y = -30. runTime, not the frame delta, is added
			// here; with runTime 12 the sum gains 12 per frame against a threshold that gains 10,
			// so the coin rises 3.5 and drifts 0.4 left every frame.
			if (coinY > -30) {
				coinDelta += runTime;
				if (coinDelta >= coinSeconds) {
					coinSeconds += 10f;
					coinDeltaY += 3.5f;
					coinDeltaX += .4f;
				}
			}
			
			// Credits one unit once the coin reaches y 20 or higher up; clearing addCoin keeps the
			// later frames of the same flight from adding more.
			if (coinY <= 20 && addCoin) {
				addCoin = false;
				AssetLoader.setCash(AssetLoader.getCash() + 1);	
			}
		}
	}
	
   	private void drawBirdCentered(float runTime) {
		// Uses the first hero animation, lifted 15 units, rotated about its own centre.
		batcher.draw(heros[0].getKeyFrame(runTime), bird.getX(), bird.getY() - 15, bird.getWidth() / 2.0f,
				bird.getHeight() / 2.0f, bird.getWidth(), bird.getHeight(), 1.0f, 1.0f, bird.getRotation());
   	}
   	
   	private void drawBird(float runTime) {
		// A hero that should no longer flap keeps its still dead frame instead of the animated
		// one.
		if (bird.shouldntFlap()) {
			batcher.draw(herosDead[nr], bird.getX(), bird.getY(), bird.getWidth() / 2.0f, bird.getHeight() / 2.0f,
					bird.getWidth(), bird.getHeight(), 1.0f, 1.0f, bird.getRotation());
		} else {
			batcher.draw(heros[nr].getKeyFrame(runTime), bird.getX(), bird.getY(), bird.getWidth() / 2.0f,
					bird.getHeight() / 2.0f, bird.getWidth(), bird.getHeight(), 1.0f, 1.0f, bird.getRotation());
		}
   	}
   		
   	private void drawDeadBird() {
		// Always the dead frame of the chosen hero, as used on the game-over screen.
		batcher.draw(herosDead[nr], bird.getX(), bird.getY(), bird.getWidth() / 2.0f, bird.getHeight() / 2.0f,
				bird.getWidth(), bird.getHeight(), 1.0f, 1.0f, bird.getRotation());
   	}
   	
   	private void drawTap() {
 		// Placed 36 units above the bottom edge of the view.
 		batcher.draw(tap, 32, midPointY * 2 - 36, 71, 21);
   	}
   	
	private void drawMenuUI() {
		for (SimpleButton button : menuButtons) {
			button.draw(batcher);
		}
 		// Logo drawn after the buttons, so it lies on top where they overlap.
 		batcher.draw(zbLogo, 10, 15, 116, 20);
	}
	
	private void drawScoreboard() {	
			batcher.draw(scoreboard, 5f, 10f, 126f, 156f);	
			batcher.draw(scoreText, 51f, 82.4f, 32f, 10f);
			batcher.draw(bestScoreText, 27f, 97.4f, 53f, 10f);
			
			//Score
			float score = myWorld.getScore();
			// A float turns into text such as "12.0"; dropping the last two characters keeps only
			// the digits, and each char minus 48 ('0') indexes zahlen.
			String anzeige = "" + score;	
			length = anzeige.length() - 2;
			xAnfang = 90f;
			sum = 0;
			for (int i = 0; i < length; i++) {
				int z = anzeige.charAt(i) - 48;
				float pH = 10f;
				// Each digit is scaled to height 10 with its aspect kept, and the next digit
				// starts 0.6 units earlier so they touch.
				float temp = pH / zahlen[z].getRegionHeight();		
				float pW = temp * zahlen[z].getRegionWidth();	
				batcher.draw(zahlen[z], (xAnfang + sum), 83f, pW, pH);
				sum += pW - .6f;
			}

			//Highscore
			score = AssetLoader.getHighScore();
			anzeige = "" + score;		
			length = anzeige.length() - 2;
			xAnfang = 87f;
			sum = 0;
			for (int i = 0; i < length; i++) {
				int z = anzeige.charAt(i) - 48;
				float pH = 10f;
				float temp = pH / zahlen[z].getRegionHeight();		
				float pW = temp * zahlen[z].getRegionWidth();	
				batcher.draw(zahlen[z], (xAnfang + sum), 98f, pW, pH);
				sum += pW - .6f;
			}
			
			if (myWorld.isNewHigh()) {
				// After the loop, xAnfang + sum is the right end of the best score, so the badge
				// sits 5 units past it.
				batcher.draw(newHighscore, (xAnfang + sum + 5), 93f, 24f, 16f);
			}
			
			//Sterne
			batcher.draw(star1B, 25f, 50f, 22f, 23f);
			batcher.draw(star2B, 55f, 41f, 28f, 27f);
			batcher.draw(star3B, 89f, 50f, 22f, 23f);
			
			if (myWorld.getScore() >= 1){
			batcher.draw(star1, 25f, 50f, 22f, 23f);
			}
			if (myWorld.getScore() >= 15){
			batcher.draw(star2, 55f, 41f, 28f, 27f);
			}
			if (myWorld.getScore() >= 30){
			batcher.draw(star3, 89f, 50f, 22f, 23f);
			}

		

			// Buttons come last so they lie above the board.
			for (SimpleButton button : scoreButtons) {
				button.draw(batcher);
			}
	}

	
	public void drawCoinRahmen(float delta) {
		// Coin
		batcher.draw(coinRahmen, 3f, 3f, 49, 17);
		drawCash(delta);
	}
	
	public void drawCash(float delta) {
		float cashUnterschied;
		float cash = AssetLoader.getCash();
		
		// Steps one unit toward the stored cash each time cashDelta passes cashSeconds. The gap to
		// the next step depends on the difference: over 50 it is 1/difference and preCash also
		// drops by 19; over 30 it is 1.5/difference; over 3 it is 0.05 s; otherwise 0.25 s. A
		// difference of 40 gives steps 0.0375 s apart.
		if (cash != preCash) {
			cashDelta += delta;
			if (cash > preCash) {
				cashUnterschied = cash - preCash;
			} else {
				cashUnterschied = preCash - cash;
			}
			if (cashDelta >= cashSeconds) {
				if (cashUnterschied > 50) {
					preCash -= 19;
					cashSeconds += (1f / cashUnterschied);
				} else if (cashUnterschied > 30) {
					cashSeconds += (1.5f / cashUnterschied);
				} else if (cashUnterschied > 3) {
					cashSeconds += .05f;
				} else {
					cashSeconds += .25f;
				}
				
				// The count steps toward the stored cash: down as when spending, up as coins come in.
				if (cash < preCash) {
					preCash--;
				} else {
					preCash++;
				}
			}
		} else { // reset
			// Once both values match, the timers restart from zero for the next change.
			cashDelta = cashSeconds = 0;
		}
		
		score = preCash;
		// int to float to text, e.g. 25 becomes "25.0", then the last two characters are dropped
		// as in drawScoreboard.
		anzeige = "" + score;		
		length = anzeige.length() - 2;
		
		// Position depends on the screen; in any other state the previous xAnfang and cashY are
		// kept.
		if (myWorld.isRunning() || myWorld.isReady()) {
			xAnfang = 24f;
			cashY = 9.6f;
		} else if (myWorld.isGameOver()) {
			xAnfang = 59f;
			cashY = 17.3f;
		} else if (myWorld.isSkin() || myWorld.isBG() || myWorld.isDialog()){
			xAnfang = 59f;
			cashY = 41.8f;
		}
		
		// Inhalt
		sum = 0;
		for (int i = 0; i < length; i++) {
			int z = anzeige.charAt(i) - 48;
			float pH = 6.5f;
			float temp = pH / zahlenP[z].getRegionHeight();		
			float pW = temp * zahlenP[z].getRegionWidth();	
			batcher.draw(zahlenP[z], (xAnfang + sum), cashY, pW, pH);
			sum += pW - .6f;
		}
	}
	
	private void drawScore() {	
		// Moves the text 3 units left per character to keep it near x 68; the shadow is 0.5 left
		// and one unit lower, so the font covers it.
		int length = ("" + myWorld.getScore()).length();
		AssetLoader.shadow.draw(batcher, "" + myWorld.getScore(), (67.5f - (3 * length)), midPointY - 82);
		AssetLoader.font.draw(batcher, "" + myWorld.getScore(), (68.0f - (3 * length)), midPointY - 83);
	}
	
	private void drawFill() {
		// Sky above the ground line and a 65-unit ground strip below it for each scene; scene 11
		// splits at gameHeight - 26. Other values draw nothing, so only the black clear colour
		// shows.
		switch (bgNr) {
		case 0:
			shapeRenderer.setColor(0.4509804f, 0.8f, 0.8235294f, 1);
			shapeRenderer.rect(0, 0, 136, midPointY + 66);
			shapeRenderer.setColor(0.4f, 0.2f, 0.2f, 1);
			shapeRenderer.rect(0, midPointY + 66, 136, 65);			
			break;
		case 1:
			shapeRenderer.setColor(1f, 0.7294118f, 0.5764706f, 1);
			shapeRenderer.rect(0, 0, 136, midPointY + 66);
			shapeRenderer.setColor(0.7372549f, 0.5568628f, 0.3137255f, 1f);
			shapeRenderer.rect(0, midPointY + 66, 136, 65);			
			break;		
		case 2:
			shapeRenderer.setColor(0.12156863f, 0.46666667f, 0.24705882f, 1);
			shapeRenderer.rect(0, 0, 136, midPointY + 66);
			shapeRenderer.setColor(0.5411765f,  0.3647059f,  0.22745098f, 1f);
			shapeRenderer.rect(0, midPointY + 66, 136, 65);			
			break;
		case 3:
			shapeRenderer.setColor(0.07450981f, 0.49411765f, 0.99607843f, 1);
			shapeRenderer.rect(0, 0, 136, midPointY + 66);
			shapeRenderer.setColor(0.92156863f, 0.47058824f,  0.13725491f, 1f);
			shapeRenderer.rect(0, midPointY + 66, 136, 65);			
			break;
		case 4:
			shapeRenderer.setColor(0.96862745f, 0.6117647f, 0.6901961f, 1);
			shapeRenderer.rect(0, 0, 136, midPointY + 66);
			shapeRenderer.setColor(0.33333334f, 0.19607843f, 0.09803922f, 1f);
			shapeRenderer.rect(0, midPointY + 66, 136, 65);			
			break;
		case 5:
			shapeRenderer.setColor(0.3372549f, 0.6392157f, 0.7137255f, 1);
			shapeRenderer.rect(0, 0, 136, midPointY + 66);
			shapeRenderer.setColor(0.46666667f, 0.32941177f, 0.16078432f, 1f);
			shapeRenderer.rect(0, midPointY + 66, 136, 65);			
			break;
		case 11:
			shapeRenderer.setColor(0.4509804f, 0.8f, 0.8235294f, 1);
			shapeRenderer.rect(0, 0, 136, gameHeight - 26);
			shapeRenderer.setColor(0.4f, 0.2f, 0.2f, 1);
			shapeRenderer.rect(0, gameHeight - 25, 136, 60);			
			break;
		default:
			break;
		}
	}
	
	public void render(float delta, float runTime) {
		// Cleared to black each frame before anything else is drawn.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		//Background
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		drawFill();
		// The shape pass must end before the batch begins; only one of them may be active at a
		// time.
		shapeRenderer.end();
		
		batcher.begin();
		// Background and bars are drawn without blending, so their pixels overwrite rather than
		// mix.
		batcher.disableBlending();

		// BG
		if (myWorld.isSkin() || myWorld.isBG() || myWorld.isMenu() || myWorld.isDialog()) {
			// Menu, shop and dialog screens show a fixed strip of the first scene instead of the
			// scrolling pieces.
			batcher.draw(bgs[0], 0, gameHeight - 82, 136, 61);
			batcher.draw(grass[0], 0, gameHeight - 22, 200, 15);
		} else {
			drawBg();
		}
		
		// Hindernisse
		drawPipes();
		
		//Coins & Skulls
		batcher.enableBlending();
		drawSkulls();
		drawCoinA(runTime);
 		
		//Zwischencharts	
		if (myWorld.isRunning()) {
	 		 drawBird(runTime);
	 		 drawScore();
	 		 drawCoinRahmen(delta);
		} 
		else if (myWorld.isReady()) {
			 drawBird(runTime);
			 drawCoinRahmen(delta);
		
		}
		else if (myWorld.isMenu()) {	
	 		 drawMenuUI();
		}	
		
		// Grass is drawn only outside these screens, and the tap hint only while ready.
		if (myWorld.isSkin() || myWorld.isBG() || myWorld.isMenu() || myWorld.isDialog()) {
			
		}
		else{
			drawGrass();
			if (myWorld.isReady()) {
 			 drawTap();
		 	}
		}
		
		//Blenden
		if (myWorld.isSkin() || myWorld.isBG() || myWorld.isDialog()) {
			// The dialog state keeps the shop drawn underneath its overlay.
			drawShop(runTime, delta);
		}
		else if (myWorld.isGameOver() || myWorld.isHighScore()) {
			drawDeadBird();
			drawScoreboard();
			drawCash(delta);
		}

		// Ended before drawDialog, which draws shapes first and then restarts the batch itself.
		batcher.end();

		if (myWorld.isDialog()) {
			drawDialog(runTime);
		}
		
		// Runs after the frame is drawn so glReadPixels reads what this frame painted; check is
		// cleared inside, so it runs once.
		if (check) {
			checkTexture();
		}
		
		// Drawn last so the fade covers everything.
		drawTransition(delta);
	}
	
	public void drawDialog(float runTime) {
		// Blending is needed for the 60% black fill to dim the scene instead of hiding it; it is
		// switched off again after the fill.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		//Fill
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(0f, 0f, 0f, 0.6f);
		// 20 units taller than the view, so the dim covers it completely.
		shapeRenderer.rect(0, 0, 136, gameHeight + 20);
		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		
		batcher.begin();
		
		batcher.draw(dialog, 19f, 58f, 98f, 104f);
		
		// Inhalt
		switch (dialogNr) {		
			case 0:
				batcher.draw(coinsDialog, 34.5f, 86f, 65f, 29f);
				break;
			case 1:
				batcher.draw(skinDialog, 37f, 80f, 61f, 37f);
				break;
			case 2:
				batcher.draw(levelDialog, 35.5f, 80f, 63f, 37f);
				break;
			case 3:
				batcher.draw(itemDialog, 35.5f, 75f, 62f, 9f);
				batcher.draw(cancelButton, 35, 135f, 26f, 27f);
				if (myWorld.wasSkin()) {
					skinButtons.get(itemNr).drawItem(batcher, runTime, false);
				}
				else {
					bgButtons.get(itemNr).drawItem(batcher, runTime, false);
				}
				break;
			case 4:
				batcher.draw(shareDialog, 35.5f, 73f, 63f, 21f);
				batcher.draw(cancelButton, 35, 135f, 26f, 27f);
				if (myWorld.wasSkin()) {
					skinButtons.get(itemNr).drawItem(batcher, runTime, true);
				}
				else {
					bgButtons.get(itemNr).drawItem(batcher, runTime, true);
				}
				break;
			case 5:
				batcher.draw(rateDialog, 37.5f, 72.5f, 59f, 21f);
				batcher.draw(cancelButton, 35, 135f, 26f, 27f);
				if (myWorld.wasSkin()) {
					skinButtons.get(itemNr).drawItem(batcher, runTime, true);
				}
				else {
					bgButtons.get(itemNr).drawItem(batcher, runTime, true);
				}
				break;
			case 6:
				batcher.draw(supportDialog, 35, 79f, 65f, 39f);
				batcher.draw(cancelButton, 35, 135f, 26f, 27f);
				break;
			default:
				break;	
		}
		
		batcher.end();
	}
	
	public void drawShop(float runTime, float delta) {
		// Must run inside an active batch, as render calls it; the title follows the current or
		// the last shop.
		if (myWorld.isSkin() || myWorld.wasSkin()) {
			batcher.draw(chooseSkin, 20f, 6f, 96f, 17f);
		}
		else if (myWorld.isBG() || !myWorld.wasSkin()) {
			batcher.draw(chooseLevel, 16f, 6f, 101f, 17f);
		}
		
		batcher.draw(shopTop, 5f, 35f, 126f, 57f);
		batcher.draw(shopBot, 5f, gameHeight - 10 - 69, 126f, 69f);
		// Middle piece spans the gap between top and bottom; the +2 makes it overlap both by one
		// unit. With gameHeight 204 it is 35 high, from 91 to 126, against top ending at 92 and
		// bottom starting at 125.
		batcher.draw(shopMid, 5f, 91f, 126f, gameHeight - 35 - 10 - 57 - 69 +2);
		
		//Für den Ausschnitt
	    batcher.flush();
	    Rectangle scissor = new Rectangle();
	    // World rectangle from y 60 down to y gameHeight - 40, e.g. 60 to 164 for gameHeight 204;
	    // calculateScissors maps it through the camera into screen pixels.
	    Rectangle clipBounds = new Rectangle(0, 60, 136, gameHeight - 55 - 45);
	    ScissorStack.calculateScissors(cam, 0, 0, screenWidth, screenHeight, batcher.getTransformMatrix(), clipBounds, scissor);
	    ScissorStack.pushScissors(scissor);
		
		//Buttons
		if (myWorld.isSkin() || myWorld.wasSkin()) {
			for (SkinButton button : skinButtons) {
				button.draw(batcher, runTime);
			}
		}
		else if (myWorld.isBG() || !myWorld.wasSkin()) {
			for (SkinButton button : bgButtons) {
				button.draw(batcher, runTime);
			}
		}
		
	    // The clipped buttons must be flushed while the scissor is still pushed, or they would be
	    // drawn unclipped.
	    batcher.flush();
	    ScissorStack.popScissors();
		
		//Blenden
	    batcher.draw(blendeOben, 5f, 35f, 126f, 57f);
		batcher.draw(blendeUnten, 5f, gameHeight - 10 - 69, 126f, 69f);
		
		okayButton.draw(batcher);
		
		//Slider
		sliderMinY = 92;
		// Slider runs from y 92 to 15 units above the bottom piece; with gameHeight 204 that is 92
		// to 110. The value from e12pos 0.5 gives 101, and results outside the range are clamped.
		sliderMaxY = gameHeight - 10 - 69 - 15;
		sliderSkala = sliderMaxY - sliderMinY;
		float scale = ((InputHandler) Gdx.input.getInputProcessor()).e12pos();
		float sliderY = sliderMinY + (sliderSkala * scale);
		
		if (sliderY > sliderMaxY) {
			sliderY = sliderMaxY;
		} else if (sliderY < sliderMinY) {
			sliderY = sliderMinY;
		}
		
		batcher.draw(slider, 111, sliderY, 14, 15);

		// Also places the cash digits for this screen.
		drawCash(delta);
	}
	
	public void drawShadow() {
		// Only in the game-over state; darkens a 77-unit band starting 4 units above the ground
		// line. Must be called outside an active batch.
		if (myWorld.isGameOver()) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(0, 0, 0, 0.8f);
			shapeRenderer.rect(0, midPointY + 62, 136, 77);
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}
	
	public void prepareTransition(int r, int g, int b, float duration) {
		// Takes 0 to 255 channel values and turns them into 0 to 1 colour values; the overlay
		// starts fully opaque.
		transitionColor.set(r / 255f, g / 255f, b / 255f, 1f);
		alpha.setValue(1f);
		
		Tween.registerAccessor(Value.class, new ValueAccessor());
		// A new manager replaces the old one, so any fade still running is dropped.
		manager = new TweenManager();
		// Fades alpha to 0 over duration seconds, fast at first and slower toward the end.
		Tween.to(alpha, -1, duration).target(0).ease(TweenEquations.easeOutQuad).start(manager);
	}
	
	private void drawTransition(float delta) {
		// Once alpha has reached 0 the manager is no longer updated and nothing is drawn.
		if (alpha.getValue() > 0) {
			manager.update(delta);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(transitionColor.r, transitionColor.g, transitionColor.b, alpha.getValue());
			// 300 units tall, so it covers the view whenever gameHeight is at most 300.
			shapeRenderer.rect(0, 0, 136, 300);
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}
	
	private void drawCircle() {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(0.5764706f, 0.3137255f, 0.105882354f, 0.7f);
		// Fills the hero's bounding circle in a see-through colour, so its hit area can be seen
		// against the sprite.
		shapeRenderer.circle(bird.getBoundingCircle().x, bird.getBoundingCircle().y, bird.getBoundingCircle().radius);
		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);		
	}
	
	public void setBird(int nr) {
		this.nr = nr;
		// Fetches the bird again so drawing follows whichever Bird the world now holds.
		bird = myWorld.getBird();
	}
	
	public void setDialogNr(int nr) {
		this.dialogNr = nr;
	}
	
	public void setItemNr(int nr) {
		this.itemNr = nr;
	}
	
	public void setBg(int bgNr) {
		this.bgNr = bgNr;
		// A scene change can come with a new scroller, so the background and grass pieces are
		// fetched again.
		scroller = myWorld.getScroller();
		frontBg = scroller.getFrontBg();
		backBg = scroller.getBackBg();
		frontGrass = scroller.getFrontGrass();
		backGrass = scroller.getBackGrass();
	}
	
	public void setPreCash(int nr) {
		// Sets the shown value directly; drawCash then counts from it toward the stored cash.
		this.preCash = nr;
	}
	
	public void setPipeCount() {
		// Every call plays a sound. When pipeEven is true, the coin pipe moves on in the order 2,
		// 1, 3, 2, the flying coin restarts and one credit is armed; otherwise only the other
		// sound plays.
		if (pipeEven) {
			if (pipeCount == 2) {
				pipeCount = 1;
			} 
			else if (pipeCount == 1) {
				pipeCount = 3;
			} 
			else if (pipeCount == 3) {
				pipeCount = 2;
			}
			moveCoin = true;
			addCoin = true;
			AssetLoader.coin.play();
		} else {
			AssetLoader.dot.play();
		}
		pipeEven = pipeEven ? false : true; 
	}
	
	public void resetPipeCount() {
		// A count of 3 becomes 2. pipeEven ends false only for 2, so the next call just plays the
		// dot sound; after a count of 1 the next call advances at once.
		pipeCount = (pipeCount == 3) ? 2 : pipeCount;
		pipeEven = (pipeCount == 2) ? false : true; 
	}
	
    public void checkTexture() { 
    	System.out.println("HD check");
    	check = false;
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);        
        ByteBuffer pixels = pixmap.getPixels();
        // Maps 45 world units to screen pixels; for example, gameHeight 204 on a 1020-pixel screen
        // gives hT 225. glReadPixels counts that row from the bottom of the screen.
        float temp = 45f / gameHeight;
        int hT = (int) (Gdx.graphics.getHeight() * temp);
        
        Gdx.gl.glReadPixels(5, hT, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
   		Color current = new Color();
        Color.rgba8888ToColor(current, pixmap.getPixel(0, 0));
        pixmap.dispose();

        // Pixel still shows the plain fill colour: textures were not drawn
        if (Math.abs(current.r*255 - 115) <= 15 && Math.abs(current.g*255 - 204) <= 15 && Math.abs(current.b*255 - 210) <= 15) {
        	System.out.println("HD failed");
        	((InputHandler) Gdx.input.getInputProcessor()).reset();
        }
    }
}
