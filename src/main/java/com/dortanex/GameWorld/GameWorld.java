/*
 * Runs the game's logic as a state machine over GameState. update(delta) advances the bird and
 * scroller in READY and RUNNING, then reacts to any state change by showing or hiding ads through
 * ZBGame.ExternalHandler. Hitting a pipe (via the scroller) or the ground rectangle ends a run,
 * saves a new high score and counts games for the rating prompt. Menu, shop and dialog methods
 * change the state and tell the renderer what to draw. setRenderer must be called before setBg,
 * setBird, addScore or any transition method, since all of them use the renderer.
 */
package com.dortanex.GameWorld;

import com.FENRELIA.FlappyTroll.ZBGame;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.dortanex.GameObjects.Bird;
import com.dortanex.GameObjects.ScrollHandler;
import com.dortanex.ZBHelpers.AssetLoader;

public class GameWorld {

	public enum GameState {
		MENU, SKIN, BG, READY, RUNNING, GAMEOVER, HIGHSCORE, DIALOG
	}

	private Bird bird;
	private ScrollHandler scroller;
	private Rectangle ground;
	private int score = 0;
	private int midPointY;
	private GameState currentState = GameState.MENU;
	private GameState prevState = GameState.MENU;
	/**
	 * wasSkin picks where closeDialog returns. newHigh marks a run that beat the stored record.
	 * adLoaded records that an interstitial was requested since the last reset.
	 */
	private boolean wasSkin, newHigh, adLoaded;
	private float runTime = 0, x, y;
	/**
	 * Number of finished runs since an interstitial was last requested on entering READY.
	 */
	private int count = 0;

	private GameRenderer renderer;
	
	private int dialogNr, itemNr;

	public GameWorld(int midPointY) {
		this.midPointY = midPointY;
		// Spawn point for birds built by setBird; the first bird below starts at 45 and midPointY
		// minus 45 instead.
		x = 33;
		y = midPointY - 5;
		bird = new Bird(45, midPointY - 45, 0, 6, 10, 6.5f, 30);
		scroller = new ScrollHandler(this, midPointY);
		// Ground strip starting 66 below the midpoint, 11 tall and 137 wide; touching it ends the
		// run.
		ground = new Rectangle(0, midPointY + 66, 137, 11);
		adLoaded = false;
	}

	public void setBg(int nr) {
		// Only indices 0 to 5 configure the scroller; any other index, such as the 11 used by
		// menu, leaves it unchanged but still reaches the renderer.
		switch (nr) {
		case 0:
			scroller.setBg(nr, -5, 0.35f);
			scroller.setGrass(nr, 0, 14);
			break;
		case 1:
			scroller.setBg(nr, -20, 0.7f);
			scroller.setGrass(nr, -21, 40);
			break;
		case 2:
			scroller.setBg(nr, -40, 1);
			scroller.setGrass(nr, 0, 18);
			break;
		case 3:
			scroller.setBg(nr, -20, 0.45f);
			scroller.setGrass(nr, -8, 12);
			break;
		case 4:
			scroller.setBg(nr, -40, 1);
			scroller.setGrass(nr, -15, 18);
			break;
		case 5:
			scroller.setBg(nr, -20, 0.5f);
			scroller.setGrass(nr, -17.8f, 45);
			break;
		}
		renderer.setBg(nr);
	}

	public void setBird(int nr) {
		// An index outside 0 to 11 keeps the current bird, but the renderer is still told the
		// index.
		switch (nr) {
		case 0:
			bird = new Bird(x, y, nr, 6, 10, 6.5f, 15);
			break;
		case 1:
			bird = new Bird(x, y, nr, 6, 10, 8, 16);
			break;
		case 2:
			bird = new Bird(x, y, nr, 6, 10, 8, 20);
			break;
		case 3:
			bird = new Bird(x, y, nr, 6, 11, 8, 20);
			break;
		case 4:
			bird = new Bird(x, y, nr, 6, 9.5f, 7.5f, 16);
			break;
		case 5:
			bird = new Bird(x, y, nr, 6.5f, 11, 9, 20);
			break;
		case 6:
			bird = new Bird(x, y, nr, 6, 10, 7.5f, 17);
			break;
		case 7:
			bird = new Bird(x, y, nr, 6, 10, 7, 20);
			break;
		case 8:
			bird = new Bird(x, y, nr, 6, 10, 7.7f, 19);
			break;
		case 9:
			bird = new Bird(x, y, nr, 6, 12, 7.2f, 16);
			break;
		case 10:
			bird = new Bird(x, y, nr, 6, 12, 7, 16);
			break;
		case 11:
			bird = new Bird(x, y, nr, 6.5f, 9, 8.5f, 18);
			break;
		}
		renderer.setBird(nr);
	}

	public void update(float delta) {
		runTime += delta;

		switch (currentState) {
		case READY:
			updateReady(delta);
			break;

		case RUNNING:
			updateRunning(delta);
			break;
		default:
			break;
		}
		
		// Runs after the state logic, so a state change made during this frame is handled in the
		// same frame.
		switchAd();
	}
	
	private void switchAd(){
		// Acts once per state change, because prevState is updated at the end.
		if( currentState != prevState ){
			switch( currentState ){
				case READY:
					newHigh= false;
					ZBGame.ExternalHandler.showBanAd( false );
					// For example, after four game overs count is 4. The next READY requests an
					// interstitial, resets count to 0 and clears adLoaded.
					if( count >= 4 ){
						ZBGame.ExternalHandler.showIntAd();
						count= 0;
						adLoaded= false;
					}
					break;
				case GAMEOVER:
				case HIGHSCORE:
					ZBGame.ExternalHandler.showBanAd( true );
					// Only the first game-over screen after adLoaded is cleared requests an
					// interstitial; later ones only add to count.
					if( !adLoaded ){
						ZBGame.ExternalHandler.showIntAd();
						adLoaded= true;
					}
					count++;
					break;
				default:
					ZBGame.ExternalHandler.showBanAd( false );
			}
			prevState= currentState;
		}
	}

	private void updateReady(float delta) {
		bird.updateReady(runTime);
		scroller.updateReady(delta);
	}

	public void updateRunning(float delta) {
		// Caps the step at 0.15 seconds, which limits how far the bird and scroller move in one
		// update after a long frame.
		if (delta > .15f) {
			delta = .15f;
		}

		bird.update(delta);
		scroller.update(delta);

		// A pipe hit stops scrolling and kills the bird but leaves the state RUNNING, so the bird
		// keeps falling until it reaches the ground. The isAlive check keeps the hit sound and
		// flash to one per run.
		if (scroller.collides(bird) && bird.isAlive()) {
			scroller.stop();
			bird.die();
			AssetLoader.hit.play();
			renderer.prepareTransition(255, 255, 255, .3f);
		}

		// Ground contact is the only place this method sets GAMEOVER.
		if (Intersector.overlaps(bird.getBoundingCircle(), ground)) {
			// Skips the hit effects if a pipe already killed the bird.
			if (bird.isAlive()) {
				AssetLoader.hit.play();
				renderer.prepareTransition(255, 255, 255, .3f);
				bird.die();
			}
			scroller.stop();
			bird.decelerate();
			currentState = GameState.GAMEOVER;
			AssetLoader.complete.play();
			// The comparison is strict, so tying the record does not set newHigh.
			if( score > AssetLoader.getHighScore() ){
				AssetLoader.setHighScore(score);
				newHigh= true;
			}
			
			// Runs are counted only until the player rates; skinShop reads this count.
			if( !AssetLoader.getRated() ){
				AssetLoader.setGameCount( AssetLoader.getGameCount() + 1 );
			}
			renderer.resetPipeCount();
		}

	}

	// Getters and setters
	public Bird getBird() {
		return bird;
	}

	public int getMidPointY() {
		return midPointY;
	}

	public ScrollHandler getScroller() {
		return scroller;
	}

	public int getScore() {
		return score;
	}

	public void addScore(int increment) {
		score += increment;
		// Each increment also advances the renderer's pipe count.
		renderer.setPipeCount();
	}

	public void start() {
		currentState = GameState.RUNNING;
	}

	public void ready() {
		currentState = GameState.READY;
		renderer.prepareTransition(0, 0, 0, 1f);
	}

	public void menu() {
		currentState = GameState.MENU;
		// Index 11 matches no scroller case in setBg, so only the renderer's background changes.
		setBg(11);
		renderer.prepareTransition(0, 0, 0, 1f);
	}
	
	public void skinShop() {
		currentState = GameState.SKIN;
		setBg(11);
		renderer.prepareTransition(0, 0, 0, 1f);
		
		// After 15 counted runs, opening the skin shop shows dialog 6 and restarts the count.
		if( AssetLoader.getGameCount() >= 15){
			dialog(6);
			AssetLoader.setGameCount(0);
		}
	}
	
	public void bgShop() {
		currentState = GameState.BG;
		renderer.prepareTransition(0, 0, 0, 1f);
	}
	
	public void dialog(int nr){
		// Opened from the skin shop or the menu, the dialog closes to SKIN; opened from anywhere
		// else, it closes to BG.
		if( isSkin() ){
			wasSkin= true;
		} else if( isMenu() ){
			wasSkin= true;
			renderer.prepareTransition(0, 0, 0, 1f);
		} else wasSkin= false;
		
		dialogNr= nr;
		currentState= GameState.DIALOG;
		renderer.setDialogNr(nr);
	}
	
	public void closeDialog(){
		currentState = wasSkin ? GameState.SKIN : GameState.BG;
		// Dialog number 0 clears the renderer's dialog.
		renderer.setDialogNr(0);
	}

	public void restart() {
		// Resets the score and positions but not the state; callers switch state separately, for
		// example with ready.
		score = 0;
		bird.onRestart(midPointY - 5);
		scroller.onRestart();
	}

	public boolean isNewHigh() {
		return newHigh;
	}
	
	public boolean isReady() {
		return currentState == GameState.READY;
	}

	public boolean isGameOver() {
		return currentState == GameState.GAMEOVER;
	}
	
	public boolean isHighScore() {
		return currentState == GameState.HIGHSCORE;
	}
	
	public boolean isMenu() {
		return currentState == GameState.MENU;
	}

	public boolean isRunning() {
		return currentState == GameState.RUNNING;
	}
	
	public boolean isSkin() {
		return currentState == GameState.SKIN;
	}
	
	public boolean wasSkin() {
		// Outside DIALOG this returns false, whatever the stored flag holds.
		return currentState == GameState.DIALOG? wasSkin : false;
	}
	
	public boolean isBG() {
		return currentState == GameState.BG;
	}
	
	public boolean isDialog() {
		return currentState == GameState.DIALOG;
	}

	public void setRenderer(GameRenderer renderer) {
		this.renderer = renderer;
	}
	
	public int getDialogNr(){
		return dialogNr;
	}
	
	public int getItemNr(){
		return itemNr;
	}
	
	public void setItemNr( int nr ){
		itemNr= nr;
		renderer.setItemNr(nr);
	}
	
	public void shareApp(){
		// Shares the stored high score, not the current run's score.
		ZBGame.ExternalHandler.shareApp( AssetLoader.getHighScore() );
	}
	
	public void rateApp(){
		// Marked before the request, which stops further game counting in updateRunning.
		AssetLoader.setRated();
		ZBGame.ExternalHandler.rateApp();
	}
	

}
