/*
 * Turns libGDX touch and key events into actions on the GameWorld, choosing what each event does
 * from the world's current state: menu, ready, running, shop, dialog or game over. The constructor
 * builds every button once, in game coordinates. touchDown only marks buttons as pressed, touchUp
 * acts on the button that was released, and touchDragged scrolls the shop list. The skin and
 * background shops share the one field skinButtons, which setShopList swaps between the two lists,
 * together with e12, the last element whose y position sets the scroll bounds. Raw screen pixels
 * are divided by the scale factors before any hit test.
 */
package com.dortanex.ZBHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.dortanex.GameObjects.Bird;
import com.dortanex.GameWorld.GameWorld;
import com.dortanex.Screens.GameScreen;
import com.dortanex.ui.SimpleButton;
import com.dortanex.ui.SkinButton;

import java.util.ArrayList;
import java.util.List;

/**
 * InputHandler class. Receives touch and key input events and processes them.
 */
public class InputHandler implements InputProcessor {

	// Buttons
	private GameScreen screen;
	/**
	 * Vertical distance in game units between the shop press (downY) and the release; touchUp
	 * treats a release as a tap only while its square is below 4, that is, movement under 2 units.
	 */
	private int touchOffsetY;
	/**
	 * Vertical step of the current drag event, in game units.
	 */
	private int deltaY;
	private int downY;
	/**
	 * Chooses the branch taken when a purchase dialog is confirmed: 0 deducts cash, 1 calls
	 * shareApp and 2 calls rateApp.
	 */
	private int payMode = 0;
	/**
	 * Last y seen by touchDown or touchDragged, so each drag event moves the list only by its own
	 * step.
	 */
	private int previousY;
	/**
	 * Step applied by a slider tap, capped at 40 units and shortened so e12 stops exactly on a
	 * bound.
	 */
	private float scroll;
	private List<SimpleButton> menuButtons,scoreButtons,shopButtons;
	/**
	 * skinButtons is the list the shop shows right now, either the skins or bgButtons;
	 * skinButtons2 keeps the skin list while the backgrounds are shown.
	 */
	private List<SkinButton> skinButtons,bgButtons,skinButtons2;
	private SimpleButton okayButton,startGameButton,shareButton,rateButton,
	        notstartButton;
	private SimpleButton singlePlayerButton,multiPlayerButton;
	private SimpleButton elementField,slider;
	private SimpleButton leftButton,midleftButton,midrightButton,rightButton;

	// Skins & BGs
	private int skinY, skinX;
	/**
	 * e12 is the bottom element of the active list and e12b holds the skin list's bottom element
	 * while the backgrounds are shown.
	 */
	private SkinButton skinButton1, skinButton2, skinButton3, skinButton4,
			skinButton5, skinButton6, skinButton7, skinButton8, skinButton9,
			skinButton10, skinButton11,e12,e12b;
	/**
	 * Scroll bounds for e12's y: e12max is its unscrolled y (65 + 295 = 360) and e12min is
	 * gameHeight - 104. If midPointY were 102, gameHeight would be 204, e12min 100 and e12Skala
	 * 260.
	 */
	private int e12max, e12min, e12Skala;
	private SkinButton bgButton1, bgButton2, bgButton3, bgButton4, bgButton5,
			bgButton6;
	
	// scaling
	private int midPointY, gameHeight;
	/**
	 * Screen pixels per game unit; scaleX and scaleY divide by them to turn touch positions into
	 * game coordinates.
	 */
	private float scaleFactorX, scaleFactorY;

	private GameWorld myWorld;
	private Bird myBird;

	public InputHandler(GameWorld myWorld, float scaleFactorX,
			float scaleFactorY, GameScreen screen) {
		this.screen=screen;
		this.myWorld = myWorld;
		this.myBird = myWorld.getBird();
		// Catching the back and menu keys delivers them to keyUp instead of letting the platform
		// handle them.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		midPointY = myWorld.getMidPointY();
		gameHeight = midPointY * 2;

		// Buttons
		this.scaleFactorX = scaleFactorX;
		this.scaleFactorY = scaleFactorY;
		menuButtons = new ArrayList<SimpleButton>();
		scoreButtons = new ArrayList<SimpleButton>();

		skinButtons = new ArrayList<SkinButton>();
		skinButtons2 = new ArrayList<SkinButton>();
		bgButtons = new ArrayList<SkinButton>();

		// The okay button sits 38 units above the bottom edge, so its position follows the game
		// height.
		okayButton = new SimpleButton(74.5f, gameHeight - 38, 26.5f, 28, AssetLoader.empty,
		AssetLoader.okayButtonDown, true);

		// The start button is centred 20 units above the midpoint, with the share and rate row 35
		// units below it.
		float startGameY = midPointY - 20;
		float shareY = startGameY + 35;

		startGameButton = new SimpleButton(25, startGameY, 86, 29,
				AssetLoader.startGameUp, AssetLoader.startGameDown, true);
		menuButtons.add(startGameButton);
		shareButton = new SimpleButton(27, shareY, 40, 18, AssetLoader.priceShare,
				AssetLoader.priceShareDown, true);
		menuButtons.add(shareButton);
		rateButton = new SimpleButton(70, shareY, 40, 18, AssetLoader.priceRate,
				AssetLoader.priceRateDown, true);
		menuButtons.add(rateButton);
		// notstartButton exists only under this condition; touchDown and touchUp test the same
		// condition again before touching it, because otherwise the field stays null.
		if (AssetLoader.getHighScore() == 0 && AssetLoader.getCheck()) {
			notstartButton = new SimpleButton(79, 18.5f, 40, 16,
					AssetLoader.notstartButton, AssetLoader.notstartButton, true);
			menuButtons.add(notstartButton);
		}

		// Score Page
		leftButton = new SimpleButton(20, 152, 27, 27,
				AssetLoader.toMenuUp, AssetLoader.toMenuDown, true);
		scoreButtons.add(leftButton);
		midleftButton = new SimpleButton(54.5f, 152, 27, 27, AssetLoader.toShopUp,
				AssetLoader.toShopDown, true);
		scoreButtons.add(midleftButton);
		midrightButton = new SimpleButton(89, 152, 27, 27, AssetLoader.replayUp,
				AssetLoader.replayDown, true);
		scoreButtons.add(midrightButton);
		rightButton = new SimpleButton(28, 120, 80, 20, AssetLoader.facebookUp,
				AssetLoader.facebookDown, true);
		scoreButtons.add(rightButton);

		// Invisible touch areas of the shop: the item list and the scroll bar
		elementField = new SimpleButton(0, 58, 107, gameHeight - 48 - 50, AssetLoader.empty,
				AssetLoader.empty, false);
		slider = new SimpleButton(110, 50, 26, gameHeight - 40 - 50, AssetLoader.empty,
				AssetLoader.empty, false);
		
		// Skins form two columns, at x 12 + 7 = 19 and x 12 + 14 + 38 = 64, with rows 59 units
		// apart at y 65, 124, 183, 242, 301 and 360. Whether each skin is already owned comes from
		// AssetLoader.isFreeSkin.
		skinY = 65;
		skinX = 12;
		int abstandX=7, abstandY=59;
		skinButton1 = new SkinButton(skinX+abstandX, skinY, 38, 52,
				AssetLoader.element, AssetLoader.elementB, AssetLoader.heros[0],
				AssetLoader.price50, AssetLoader.schrift[0], 7.5f, 16.5f,
				18, AssetLoader.empty, true, AssetLoader.free, AssetLoader.isFreeSkin(0), 10);
		skinButtons.add(skinButton1);
		skinButton2 = new SkinButton(skinX+14+38, skinY, 38, 52, AssetLoader.element,
				AssetLoader.elementB, AssetLoader.heros[1], AssetLoader.price50,
				AssetLoader.schrift[1], 6.7f, 15.7f, 20, AssetLoader.empty, true,
				AssetLoader.free, AssetLoader.isFreeSkin(1), 10);
		skinButtons.add(skinButton2);
		skinButton3 = new SkinButton(skinX+abstandX, skinY + abstandY, 38, 52,
				AssetLoader.element, AssetLoader.elementB, AssetLoader.heros[2],
				AssetLoader.price50, AssetLoader.schrift[2], 7.4f, 14.5f, 24,
				AssetLoader.empty, true, AssetLoader.free, AssetLoader.isFreeSkin(2), 50);
		skinButtons.add(skinButton3);
		skinButton4 = new SkinButton(skinX+14+38, skinY + abstandY, 38, 52,
				AssetLoader.element, AssetLoader.elementB, AssetLoader.heros[3],
				AssetLoader.price50, AssetLoader.schrift[3], 6.5f, 15, 23,
				AssetLoader.empty, true, AssetLoader.free, AssetLoader.isFreeSkin(3), 50);
		skinButtons.add(skinButton4);
		skinButton5 = new SkinButton(skinX+abstandX, skinY + 118, 38, 52,
				AssetLoader.element, AssetLoader.elementB, AssetLoader.heros[4],
				AssetLoader.price100, AssetLoader.schrift[4], 8.6f, 16, 18.5f,
				AssetLoader.empty, true, AssetLoader.free, AssetLoader.isFreeSkin(4), 100);
		skinButtons.add(skinButton5);
		skinButton6 = new SkinButton(skinX+14+38, skinY + 118, 38, 52,
				AssetLoader.element, AssetLoader.elementB, AssetLoader.heros[5],
				AssetLoader.price100, AssetLoader.schrift[5], 7.5f, 15.5f, 21.5f,
				AssetLoader.empty, true, AssetLoader.free, AssetLoader.isFreeSkin(5), 100);
		skinButtons.add(skinButton6);
		skinButton7 = new SkinButton(skinX+abstandX, skinY + 177, 38, 52,
				AssetLoader.element, AssetLoader.elementB, AssetLoader.heros[6],
				AssetLoader.price150, AssetLoader.schrift[6], 7.6f, 15.8f, 19.5f,
				AssetLoader.empty, true,  AssetLoader.free, AssetLoader.isFreeSkin(6), 150);
		skinButtons.add(skinButton7);
		skinButton8 = new SkinButton(skinX+14+38, skinY + 177, 38, 52,
				AssetLoader.element, AssetLoader.elementB, AssetLoader.heros[7],
				AssetLoader.price200, AssetLoader.schrift[7], 8, 17, 21,
				AssetLoader.empty, true, AssetLoader.free, AssetLoader.isFreeSkin(7), 200);
		skinButtons.add(skinButton8);
		skinButton9 = new SkinButton(skinX+abstandX, skinY + 236, 38, 52,
				AssetLoader.element, AssetLoader.elementB, AssetLoader.heros[8],
				AssetLoader.price300, AssetLoader.schrift[8], 8, 17, 20,
				AssetLoader.empty, true, AssetLoader.free, AssetLoader.isFreeSkin(8), 300);
		skinButtons.add(skinButton9);
		skinButton10 = new SkinButton(skinX+14+38, skinY + 236, 38, 52,
				AssetLoader.element, AssetLoader.elementB, AssetLoader.heros[9],
				AssetLoader.price400, AssetLoader.schrift[9], 5, 16.1f, 19,
				AssetLoader.empty, true, AssetLoader.free, AssetLoader.isFreeSkin(9), 400);
		skinButtons.add(skinButton10);
		skinButton11 = new SkinButton(skinX+abstandX, skinY + 295, 38, 52,
				AssetLoader.element, AssetLoader.elementB, AssetLoader.heros[10],
				AssetLoader.price500, AssetLoader.schrift[10], 7.3f, 17, 17.5f,
				AssetLoader.empty, true, AssetLoader.free, AssetLoader.isFreeSkin(10), 500);
		skinButtons.add(skinButton11);
		e12 = new SkinButton(skinX+14+38, skinY + 295, 38, 52,
				AssetLoader.element, AssetLoader.elementB, AssetLoader.heros[11],
				AssetLoader.price600, AssetLoader.schrift[11], 9, 15.1f, 20,
				AssetLoader.empty, true, AssetLoader.free, AssetLoader.isFreeSkin(11), 600);
		skinButtons.add(e12);
		
		e12max = skinY + 295;
		e12min = gameHeight - 45 - abstandY;
		e12Skala=e12max-e12min;

		// Backgrounds form one wider column (83 units) with the same rows, so bgButton6 lies at
		// the same y as e12 and the bounds computed above also hold once the lists are swapped.
		bgButton1 = new SkinButton(skinX+abstandX, skinY, 83, 52, AssetLoader.elementL,
				AssetLoader.elementLB, AssetLoader.heros[0], AssetLoader.price100,
				AssetLoader.sbgs[0], 6, 15, 20, AssetLoader.mbgs[0], false, AssetLoader.free,
				AssetLoader.isFreeBg(0), 100);
		bgButtons.add(bgButton1);
		bgButton2 = new SkinButton(skinX+abstandX, skinY + abstandY, 83, 52,
				AssetLoader.elementL, AssetLoader.elementLB, AssetLoader.heros[0],
				AssetLoader.price200, AssetLoader.sbgs[1], 6, 15, 20,
				AssetLoader.mbgs[1], false, AssetLoader.free, AssetLoader.isFreeBg(1), 200);
		bgButtons.add(bgButton2);
		bgButton3 = new SkinButton(skinX+abstandX, skinY + 118, 83, 52, AssetLoader.elementL,
				AssetLoader.elementLB, AssetLoader.heros[0], AssetLoader.price300,
				AssetLoader.sbgs[2], 6, 15, 20, AssetLoader.mbgs[2], false,
				AssetLoader.free, AssetLoader.isFreeBg(2), 300);
		bgButtons.add(bgButton3);
		bgButton4 = new SkinButton(skinX+abstandX, skinY + 177, 83, 52, AssetLoader.elementL,
				AssetLoader.elementLB, AssetLoader.heros[0], AssetLoader.price400,
				AssetLoader.sbgs[3], 6, 15, 20, AssetLoader.mbgs[3], false,
				AssetLoader.free, AssetLoader.isFreeBg(3), 400);
		bgButtons.add(bgButton4);
		bgButton5 = new SkinButton(skinX+abstandX, skinY + 236, 83, 52, AssetLoader.elementL,
				AssetLoader.elementLB, AssetLoader.heros[0], AssetLoader.price500,
				AssetLoader.sbgs[4], 6, 15, 20, AssetLoader.mbgs[4], false,
				AssetLoader.free, AssetLoader.isFreeBg(4), 500);
		bgButtons.add(bgButton5);
		bgButton6 = new SkinButton(skinX+abstandX, skinY + 295, 83, 52, AssetLoader.elementL,
				AssetLoader.elementLB, AssetLoader.heros[0], AssetLoader.price600,
				AssetLoader.sbgs[5], 6, 15, 20, AssetLoader.mbgs[5], false,
				AssetLoader.free, AssetLoader.isFreeBg(5), 600);
		bgButtons.add(bgButton6);
		
	}

	
	/**
	 * Only records presses, except in the ready state, where the first touch starts the world and
	 * flaps the bird. Its game over check is a separate if rather than part of the else chain. It
	 * always returns false, so the event is not marked as handled.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		screenX = scaleX(screenX);
		screenY = scaleY(screenY);

		// Menu
		if (myWorld.isMenu()) {
			startGameButton.isTouchDown(screenX, screenY);
			shareButton.isTouchDown(screenX, screenY);
			rateButton.isTouchDown(screenX, screenY);
			if (AssetLoader.getHighScore() == 0 && AssetLoader.getCheck())
				notstartButton.isTouchDown(screenX, screenY);
		}

		// Game Ready
		else if (myWorld.isReady()) {
			myWorld.start();
			myBird.onClick();
		}

		// Game Running
		else if (myWorld.isRunning()) {
			myBird.onClick();
		}

		else if (myWorld.isSkin() || myWorld.isBG()) {
			// previousY starts the drag delta and downY is later compared with the release y to
			// tell a tap from a drag.
			previousY = screenY;
			elementField.isTouchDown(screenX, screenY);
			slider.isTouchDown(screenX, screenY);
			okayButton.isTouchDown(screenX, screenY);
			downY=screenY;

			// Only the active list (skins or backgrounds) is tested.
			for (SkinButton buttons : skinButtons) {
				buttons.isTouchDown(screenX, screenY);

			}
		}
		if (myWorld.isGameOver() || myWorld.isHighScore()) {
			leftButton.isTouchDown(screenX, screenY);
			midleftButton.isTouchDown(screenX, screenY);
			midrightButton.isTouchDown(screenX, screenY);
			rightButton.isTouchDown(screenX, screenY);
		}
		return false;
	}

	/**
	 * Dialogs take precedence over every other state. Otherwise the release goes to the buttons of
	 * the menu, the game over screen or the shop.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		screenX = scaleX(screenX);
		screenY = scaleY(screenY);
		// Computed on every release, but downY is only updated by presses made in the shop.
		touchOffsetY = downY - screenY;
		// The background list has 6 items; the skin shop raises this to 12.
		int elements = 6;

		// Dialog
		if (myWorld.isDialog()) {
			AssetLoader.dot2.play();
			// Dialogs 0, 1 and 2 are closed by any tap. Dialog 6 asks for a rating. Any other
			// number, such as 3 from a purchase, has a yes area at x 66–105 and a no area at x
			// 20–64, both with y 120–175.
			if (myWorld.getDialogNr() == 0 || myWorld.getDialogNr() == 1 || myWorld.getDialogNr()==2)
				myWorld.closeDialog();
			else if (myWorld.getDialogNr() == 6) {
				if (screenX > 66 && screenX < 105 && screenY > 120 && screenY < 175) {
					myWorld.rateApp();
					sleep(2000);
					myWorld.closeDialog();
				} else if (screenX > 20 && screenX < 64 && screenY > 120 && screenY < 175) {
					myWorld.closeDialog();
				}
			} else {
				// Confirming a purchase uses the item number stored when dialog 3 was opened,
				// marks that item as free, saves it through setFreeSkin or setFreeBg depending on
				// its kind, and selects it.
				if (screenX > 66 && screenX < 105 && screenY > 120 && screenY < 175) {
					if (payMode == 0) {
						AssetLoader.setCash(AssetLoader.getCash() -
								skinButtons.get(myWorld.getItemNr()).getPrice());
						AssetLoader.complete.play();
					}
					else if (payMode == 1){
						myWorld.shareApp();
						sleep(3000);
					} else if (payMode == 2){
						myWorld.rateApp();
						sleep(2000);
					}
					skinButtons.get(myWorld.getItemNr()).setFree();
					if (skinButtons.get(myWorld.getItemNr()).isSkin()) {
						AssetLoader.setFreeSkin(myWorld.getItemNr());
						skinButtons.get(myWorld.getItemNr()).select();
					} else {
						AssetLoader.setFreeBg(myWorld.getItemNr());
						skinButtons.get(myWorld.getItemNr()).select();
					}
					myWorld.closeDialog();
				}
				else if (screenX > 20 && screenX < 64 && screenY > 120 && screenY < 175) {
					myWorld.closeDialog();
				}
			}
		} else if (myWorld.isMenu()) {
			// Check if start button
			if (startGameButton.isTouchUp(screenX, screenY)) {
				myWorld.skinShop();
			} else if (shareButton.isTouchUp(screenX, screenY)) {
				myWorld.shareApp();
			} else if (rateButton.isTouchUp(screenX, screenY)) {
				myWorld.dialog(6);
			} else if (AssetLoader.getHighScore() == 0 && AssetLoader.getCheck()) {
				if (notstartButton.isTouchUp(screenX, screenY)) {
					reset();
				}
			} else {
				// Any other release at or below midPointY - 35 opens the skin shop, as the start
				// button would.
				if (screenY >= midPointY - 35)
					myWorld.skinShop();
			}

		} else if (myWorld.isGameOver() || myWorld.isHighScore()) {
			// Each score-page button restarts the world first and then moves to the menu, the shop
			// or the ready state.
			if (leftButton.isTouchUp(screenX, screenY)) {
				myWorld.restart();
				myWorld.menu();
			} else if (midleftButton.isTouchUp(screenX, screenY)) {
				myWorld.restart();
				myWorld.skinShop();
			} else if (midrightButton.isTouchUp(screenX, screenY)) {
				myWorld.restart();
				myWorld.ready();
			} else if (rightButton.isTouchUp(screenX, screenY)) {
				myWorld.shareApp();
			}
		}

		else if (myWorld.isSkin() || myWorld.isBG()) {
			int i;

			// In the skin shop, okay looks for the selected skin. An owned skin becomes the bird,
			// and myBird is refreshed because the world now holds a different bird. An unowned
			// skin the player cannot afford opens dialog 0, and having no selection at all opens
			// dialog 1.
			if (okayButton.isTouchUp(screenX, screenY)) {
              if (myWorld.isSkin()) {
                  for (i = 0; i < 12; i++) {
                      if (skinButtons.get(i).isSelected()) {
                              if (skinButtons.get(i).isFree()) {
                                  skinButtons.get(i).select();
                                  myWorld.setBird(i);
                                  myBird = myWorld.getBird();
                                  // Must run before bgShop, because setShopList picks its swap
                                  // direction from the skin state that is still current.
                                  setShopList();
                                  myWorld.bgShop();
                                  break;
                              } else {
                                  if (skinButtons.get(i).getPrice() > AssetLoader.getCash())
                                      myWorld.dialog(0);
                              }
                      } else {
                          if (i == 11)
                              myWorld.dialog(1);
                      }
                  }
              } else if (myWorld.isBG()) {
                  // In the background shop, the selected background is applied and the skin list
                  // is put back, again while still in the background state, before the game moves
                  // to ready; with no selection, dialog 2 opens.
                  for (i = 0; i < 6; i++) {
                      if (skinButtons.get(i).isSelected()) {
                          skinButtons.get(i).select();
                          myWorld.setBg(i);
                          setShopList();
                          myWorld.ready();
                          break;
                      }
                      else {
                          if (i == 5)
                              myWorld.dialog(2);
                      }
                  }
              }
			}
			// Only a tap counts here, meaning the item area was released after less than 2 units
			// of movement, so ending a drag never buys or selects anything.
			if (elementField.isTouchUp(screenX, screenY) && touchOffsetY*touchOffsetY < 4) {
				if (myWorld.isSkin())
					elements = 12;
				for (i = 0; i < elements; i++) {
					// Before the tapped item is handled, select() is called on every selected item
					// that is not part of the current press.
					if (skinButtons.get(i).isSelected() && !skinButtons.get(i).isPressed())
						skinButtons.get(i).select();
					if (skinButtons.get(i).isTouchUp(screenX, screenY)){
						if (skinButtons.get(i).isFree()){
							skinButtons.get(i).select();
						}
						else {
							// An unowned item the player can afford opens confirmation dialog 3,
							// with its index stored for the confirm branch; one the player cannot
							// afford opens dialog 0.
							if (skinButtons.get(i).getPrice() <= AssetLoader.getCash()) {
								payMode = 0;
								myWorld.dialog(3);
								myWorld.setItemNr(i);
							} else
								myWorld.dialog(0);
						}
					}
				}
			}
			// Tapping the top of the slider (y 50–100) shifts the list down and tapping its bottom
			// shifts it up. For example, with e12 at 340 and e12max 360, 340 + 40 > 360, so the
			// scroll becomes 20 and e12 stops at 360.
			if (slider.isTouchUp(screenX, screenY) && touchOffsetY*touchOffsetY < 4) {
				if (screenY > 50 && screenY < 100 && e12.getY() < e12max) {
					scroll = (e12.getY() + 40 > e12max) ? e12max - e12.getY() : 40;
					for (SkinButton buttons : skinButtons) {
						buttons.newPos(scroll);
					}
				} else if (screenY > gameHeight - 80 && screenY < gameHeight - 40
						&& e12.getY() > e12min) {
					scroll = (e12.getY() - 40 < e12min) ? e12.getY() - e12min : 40;
					for (SkinButton buttons : skinButtons) {
						buttons.newPos(-scroll);
					}
				}
			}

			// Snap the list back into its bounds
			if (e12.getY() > e12max) {
				float delta = e12max - e12.getY();
				for (SkinButton buttons : skinButtons) {
					buttons.newPos(delta);
				}
			} else if (e12.getY() < e12min) {
				float delta = e12min - e12.getY();
				for (SkinButton buttons : skinButtons) {
					buttons.newPos(delta);
				}
			}
		}

		return false;
	}

	/**
	 * Within 3 units of the bounds the drag is applied 1:1. Beyond them it is damped to 0.2 for
	 * the item area and 0.1 for the slider, which gives a rubber-band effect. Dragging the slider
	 * moves the list three times the finger step in the opposite direction.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		screenX = scaleX(screenX);
		screenY = scaleY(screenY);
		float scal = 0.2f;
		if (myWorld.isSkin() || myWorld.isBG()) {
			deltaY = screenY - previousY;
			if (e12.getY() > e12max+3) {
				scal = (!elementField.isPressed()) ? 0.1f : 0.2f;
			}
			else if (e12.getY() < e12min-3) {
				scal = (!elementField.isPressed()) ? 0.1f : 0.2f;
			}
			else scal=1f;

			if (elementField.isPressed()) {
				for (SkinButton buttons : skinButtons) {
					buttons.newPos(deltaY*scal);

				}
			}

			else if (slider.isPressed()) {
				for (SkinButton buttons : skinButtons) {
					buttons.newPos(deltaY*-3*scal);

				}
			}
			previousY = screenY;
		}
		return false;
	}

	/**
	 * Swaps in both directions depending on the current state, so callers must call it before
	 * changing the world's shop state. Calling it twice in the skin state would overwrite
	 * skinButtons2 with the background list.
	 */
	public void setShopList() {
	    if (myWorld.isSkin()) {
	        skinButtons2=skinButtons;
	        e12b=e12;
	        skinButtons=bgButtons;
	        e12=bgButton6;
	    }
	    else if (myWorld.isBG()) {
	        skinButtons=skinButtons2;
	        e12=e12b;
	    }
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.SPACE) {
			if (!myWorld.isMenu())
				myWorld.isReady();

			if (!myWorld.isGameOver())
				myWorld.isHighScore();
		}
		return false;
	}

	/**
	 * Space flaps the bird in any state and also starts a game that is ready. Back or escape exits
	 * from the menu and otherwise steps back one screen.
	 */
	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.SPACE) {

			myBird.onClick();

			if (myWorld.isReady()) {
				myWorld.start();
			}
		}
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			if (myWorld.isMenu()) {
				Gdx.app.exit();
			} else {
			    if (myWorld.isSkin() || myWorld.isReady()) {
			        myWorld.menu();
			    }
			    else if (myWorld.isBG()) {
			        // The skin list is restored while still in the background state, before the
			        // world returns to the skin shop.
			        setShopList();
			        myWorld.skinShop();
			    }
			    else if (myWorld.isGameOver()) {
			        myWorld.restart();
	                myWorld.skinShop();
	            }
			}
		}

		// The menu key returns straight to the menu from the shop, the ready state or the game
		// over screen, restoring the skin list first when leaving the background shop.
		if (keycode == Keys.MENU) {
			if (myWorld.isSkin() || myWorld.isReady()) {
				myWorld.menu();
			} else if (myWorld.isBG()) {
			    setShopList();
				myWorld.menu();
			} else if (myWorld.isGameOver()) {
				myWorld.restart();
				myWorld.menu();
			}
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Blocks the thread that delivers input for zeit milliseconds; an interruption is only
	 * printed.
	 */
	private void sleep(int zeit) {
		try {
			Thread.sleep(zeit);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the check flag, switches to HD textures, frees the old atlas before loading the new
	 * one, and then rebuilds the screen.
	 */
	public void reset() {
        System.out.println("reset");
        AssetLoader.setCheck();
        AssetLoader.setTextureHD();
        AssetLoader.disposeTextureAtlas();
        AssetLoader.loadTextureAtlas();
        screen.init();
    }
	
	/**
	 * Integer truncation: with scaleFactorX 2.5, pixel 101 becomes 40.
	 */
	private int scaleX(int screenX) {
		return (int) (screenX / scaleFactorX);
	}

	/**
	 * Scroll progress of the list: 0 when e12 sits at e12max and 1 at e12min; a list dragged past
	 * a bound gives a value outside that range.
	 */
	public float e12pos() {
		return (e12max - e12.getY()) / e12Skala;
	}

	private int scaleY(int screenY) {
		return (int) (screenY / scaleFactorY);
	}

	public List<SimpleButton> getMenuButtons() {
		return menuButtons;
	}

	public List<SimpleButton> getScoreButtons() {
		return scoreButtons;
	}

	/**
	 * Returns whichever list the shop is currently showing, skins or backgrounds.
	 */
	public List<SkinButton> getSkinButtons() {
		return skinButtons;
	}
	
	public List<SkinButton> getBgButtons() {
        return bgButtons;
    }

	public SimpleButton getOkayButton() {
		return okayButton;
	}

}
