/*
 * Draws and handles touches for four GL menus: main, options, help and exit. Each touch handler
 * converts pixels to world units, hit-tests fixed boxes placed where the matching draw method puts
 * its buttons, and stores the hit in selectedButton. The draw methods read that field to render
 * the pressed button differently. An action runs only on ACTION_UP, then state is saved, a click
 * sound plays and the selection clears. Handlers change GameState.state, which drawMainMenu also
 * reads to pick its title and whether to show the middle button.
 */
package com.lornetra.king.archery.bird.hunting;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class MenuScreen {

	GameRenderer game = null;
	/**
	 * 0 means nothing pressed; 1 to 4 are per-menu button numbers and 100 is the pulsing icon
	 * present on every menu.
	 */
	int selectedButton = 0;
	/**
	 * One pulse value is shared by every menu's icon, so the animation continues across menus.
	 */
	float pulseScale = 1.0f;
	float pulseStep = 0.01f;
	float reservedFloat = 0.0f;
	int exitCounter = 0;
	int reservedInt = 0;

	public MenuScreen(GameRenderer game) {
		super();
		this.game = game;
	}

	/**
	 * X is measured in half screen heights from the centre, which keeps the aspect ratio: on
	 * 1280x720, x=1280 gives (1280-640)/720*2 ≈ 1.78.
	 */
	float toWorldX(float screenX) {
		return ((screenX - (GameState.screenWidth / 2.0f)) / GameState.screenHeight) * 2.0f;
	}

	/**
	 * Y is flipped so up is positive: on a 720-pixel-high screen, y=0 maps to 1 and y=720 maps to
	 * -1.
	 */
	float toWorldY(float screenY) {
		return (screenY / GameState.screenHeight - 0.5f) * -2.0f;
	}

	void rateApp() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id="
				+ this.getClass().getPackage().getName()));
		GameRenderer.appContext.startActivity(intent);
	}

	void handleMainTouch(MotionEvent event) {
		// Cleared on every event, so sliding off a button before lifting cancels it; if boxes
		// overlap, the later check wins.
		selectedButton = 0;

		if (hitTest(-0.65f, -0.4f, 0.2, 0.2, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 1;
		}
		// The middle button reacts only in state 6, the same state in which drawMainMenu draws it.
		if (hitTest(-0.0, -0.4f, 0.2, 0.2, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)
				&& GameState.state == 6) {
			selectedButton = 2;
		}
		if (hitTest(0.65f, -0.4f, 0.2, 0.2, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 3;
		}
		if (hitTest(-1.45f, 0.5, 0.2, 0.2, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 100;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {

			if (selectedButton > 0) {
				switch (selectedButton) {
				case 1:
					GameState.state = 1;
					break;
				case 2:
					game.resetRound();
					GameState.state = 2;
					break;
				case 3:
					// In state 3, which drawMainMenu shows with the game-over sprite, the round is
					// reset before entering state 2; otherwise state 2 resumes without a reset.
					if (GameState.state == 3) {
						game.resetRound();
					}
					GameState.state = 2;
					break;
				case 100:
					openMarketPage(GameState.labels[0]);
					break;
				default:
					break;
				}

				// Runs after every handled button, so a state change or sound toggle is persisted
				// at once.
				GameRenderer.activity.saveState();
				GameState.playSound(R.raw.button_click);

				selectedButton = 0;
			}
		}
	}

	void openMarketPage(String id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + id));
		GameRenderer.appContext.startActivity(intent);
	}

	void drawMainMenu(GL10 gl) {
		drawQuadScaled(gl, game.backgroundSprite, 0, 0, 1.8f);

		drawQuad(gl, game.gameOverBoxSprite, 0, 0, 1.8f, 1.0f);
		if (GameState.state == 3)
			drawQuad(gl, game.gameOverSprite, 0, 0.4f, 1.8f, 1.0f);
		else
			drawQuad(gl, game.pausedSprite, 0, 0.4f, 1.8f, 1.0f);

		drawQuad(gl, game.homeButtonSprite, -0.65f, -0.4f,
				selectedButton == 1 ? 1.9f : 1.8f,
				selectedButton == 1 ? 0.5f : 1.0f);

		if (GameState.state == 6)
			drawQuad(gl, game.retrySprite, -0.0f, -0.4f,
					selectedButton == 2 ? 1.9f : 1.8f,
					selectedButton == 2 ? 0.5f : 1.0f);

		drawQuad(gl, game.playButtonSprite, 0.65f, -0.4f,
				selectedButton == 3 ? 1.9f : 1.8f,
				selectedButton == 3 ? 0.5f : 1.0f);

		drawNumber(gl, game.shotCount, 0.14f, 0.04f, true);
		drawNumber(gl, game.score, 0.14f, -0.05f, true);

		drawPulseIcon(gl, -1.45f, 0.5f);
	}

	/**
	 * When pressed, the icon is drawn with 1.1 and 0.5 instead of its pulse scale, but the pulse
	 * still advances. The first call sees 1.0 < 1.1 and replaces the 0.01 step with 0.005, giving
	 * 1.005. About 20 calls reach 1.1, and from then on the scale swings between about 1.1 and
	 * just above 1.3.
	 */
	void drawPulseIcon(GL10 gl, float x, float y) {
		drawQuad(gl, game.exitSprites[3], x, y,
				selectedButton == 100 ? 1.1f : pulseScale,
				selectedButton == 100 ? 0.5f : 1.0f);

		if (pulseScale > 1.3)
			pulseStep = -0.005f;

		if (pulseScale < 1.1)
			pulseStep = 0.005f;

		pulseScale += pulseStep;
	}

	void drawNumber(GL10 gl, int number, float x, float y, boolean offsetMode) {
		// Each digit sits 0.45 of a digit width right of the previous, so 305 draws sprites 3, 0
		// and 5 at x, x+offset and x+2*offset.
		float offset = (game.digitSprites[0].getVertexWidth() * 0.45f);
		String str = "" + number;
		for (int i = 0; i < str.length(); i++) {
			int value = str.charAt(i) - 48;
			// A minus sign gives '-' - 48 = -3, which this check skips, leaving a blank slot.
			if (value >= 0 && value < game.digitSprites.length) {
				if (offsetMode) {
					game.digitSprites[value].drawAtShallow(gl, x + i * offset,
							y);
				} else {
					game.digitSprites[value].drawAt(gl, x + i * offset, y);
				}
			}
		}
	}

	void drawQuadScaled(GL10 gl, Quad quad, float x, float y, float scale) {

		quad.drawScaled(gl, x, y, scale, scale);

	}

	void drawQuadSized(GL10 gl, Quad quad, float x, float y, float sx, float sy) {
		quad.drawRotatedBlended(gl, x, y, sx, sy);
	}

	// Checks whether (px, py) lies within the box around (x, y), widened by margin.
	boolean hitTest(double x, double y, double width, double height, double px,
			double py, double margin) {
		// Width and height are half extents: the home button at -0.65 with 0.2 and margin 0.02
		// accepts x from -0.87 to -0.43.
		return (Math.abs(px - x) <= width + margin && Math.abs(py - y) <= height
				+ margin);
	}

	void handleOptionsTouch(MotionEvent event) {

		selectedButton = 0;

		if (hitTest(0, -0.55f, 0.2, 0.1, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 1;
		}

		if (hitTest(1.45f, 0.75, 0.15, 0.15, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 2;
		}
		if (hitTest(1.45f, 0.35f, 0.15, 0.15, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 3;
		}
		if (hitTest(-1.45f, 0.5, 0.2, 0.15, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 100;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {

			if (selectedButton > 0) {
				switch (selectedButton) {
				case 1:
					game.resetRound();
					GameState.state = 2;
					break;
				case 2:
					// Only flips the flag; the saveState after the switch persists it.
					GameState.soundOn = !GameState.soundOn;

					break;
				case 3:
					GameState.state = 5;
					break;
				case 100:
					openMarketPage(GameState.labels[0]);
					break;
				default:
					break;
				}

				GameRenderer.activity.saveState();
				GameState.playSound(R.raw.button_click);

				selectedButton = 0;
			}
		}
	}

	void drawOptionsScreen(GL10 gl) {

		drawQuadScaled(gl, game.backgroundSprite, 0, 0, 1.8f);
		drawQuad(gl, game.bestScoreSprite, -1.1f, 0.85f, 1.8f, 1.0f);

		drawQuad(gl, game.sArrowSprite, -1.2f, -0.45f, 1.8f, 1.0f);

		drawQuad(gl, game.titleSprite, 0.18f, 0.27f, 1.7f, 1.0f);

		drawQuad(gl, game.playSprite, 0, -0.55f,
				selectedButton == 1 ? 1.9f : 1.8f,
				selectedButton == 1 ? 0.5f : 1.0f);

		// Index 1 is shown while sound is on, index 0 while it is off.
		drawQuad(gl, game.soundSprites[GameState.soundOn ? 1 : 0], 1.45f,
				0.75f,
				selectedButton == 2 ? 1.9f : 1.8f,
				selectedButton == 2 ? 0.5f : 1.0f);

		drawQuad(gl, game.helpButtonSprite, 1.45f, 0.35f,
				selectedButton == 3 ? 1.9f : 1.8f,
				selectedButton == 3 ? 0.5f : 1.0f);

		drawNumber(gl, game.score, -0.6f, 0.53f, false);

		drawPulseIcon(gl, -1.45f, 0.5f);
	}

	void drawQuad(GL10 gl, Quad quad, float x, float y, float sx, float sy) {
		quad.drawScaledTinted(gl, x, y, sx, sy);
	}

	void handleHelpTouch(MotionEvent event) {

		selectedButton = 0;

		if (hitTest(0.87f, 0.73f, 0.2, 0.2, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 1;
		}

		if (hitTest(-1.45f, 0.5, 0.2, 0.2, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 100;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {

			if (selectedButton > 0) {
				switch (selectedButton) {
				case 1:
					GameState.state = 1;
					break;
				case 100:
					openMarketPage(GameState.labels[0]);
					break;
				default:
					break;
				}

				GameRenderer.activity.saveState();
				GameState.playSound(R.raw.button_click);

				selectedButton = 0;
			}
		}
	}

	void drawHelpScreen(GL10 gl) {

		drawQuadScaled(gl, game.backgroundSprite, 0, 0, 1.8f);
		drawQuad(gl, game.helpSprite, 0, 0, 1.8f, 1.0f);
		drawQuad(gl, game.closeButtonSprite, 0.87f, 0.73f,
				selectedButton == 1 ? 1.9f : 1.8f,
				selectedButton == 1 ? 0.5f : 1.0f);
		drawPulseIcon(gl, -1.45f, 0.5f);
	}

	void handleExitMenuTouch(MotionEvent event) {

		selectedButton = 0;

		// Button 1 has a much larger box, 1.4 by 0.7 before the margin, centred on the sprite
		// drawn at the same point.
		if (hitTest(0.78f, 0.25, 0.7, 0.35, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 1;
		}

		if (hitTest(0.13f, -0.57, 0.2, 0.1, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 2;
		}
		if (hitTest(0.78f, -0.57, 0.2, 0.1, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 3;
		}
		if (hitTest(1.43f, -0.57, 0.2, 0.1, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 4;
		}
		if (hitTest(-1.4f, 0.7f, 0.2, 0.15, toWorldX(event.getX()),
				toWorldY(event.getY()), 0.02)) {
			selectedButton = 100;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {

			if (selectedButton > 0) {
				switch (selectedButton) {
				case 1:
					openMarketPage(GameState.labels[1]);
					break;
				case 2:
					GameState.state = 1;
					break;
				case 3:
					// saveState runs before System.exit, so the state-0 value is persisted. The
					// shared saveState and click sound after the switch never run for this
					// button.
					exitCounter = 0;
					GameState.state = 0;
					GameRenderer.activity.saveState();
					System.exit(0);
					break;
				case 4:
					rateApp();
					break;
				case 100:
					openMarketPage(GameState.labels[0]);
					break;
				default:
					break;
				}

				GameRenderer.activity.saveState();
				GameState.playSound(R.raw.button_click);

				selectedButton = 0;
			}
		}
	}

	void drawExitMenu(GL10 gl) {

		drawQuadSized(gl, game.titleSprite, -0.5f, 0.2f, 21.0f, 1.6f);

		drawQuad(gl, game.exitSprites[5], 0.78f, 0.25f,
				selectedButton == 1 ? 1.6f : 1.5f,
				selectedButton == 1 ? 0.5f : 1.0f);

		// Drawn at a fixed size because no hit box in handleExitMenuTouch selects it.
		drawQuad(gl, game.exitSprites[4], 0.78f, -0.35f, 1.5f, 1.0f);

		drawQuad(gl, game.exitSprites[0], 0.13f, -0.57f,
				selectedButton == 2 ? 1.7f : 1.5f,
				selectedButton == 2 ? 0.5f : 1.0f);
		drawQuad(gl, game.exitSprites[1], 0.78f, -0.57f,
				selectedButton == 3 ? 1.7f : 1.5f,
				selectedButton == 3 ? 0.5f : 1.0f);
		drawQuad(gl, game.exitSprites[2], 1.43f, -0.57f,
				selectedButton == 4 ? 1.7f : 1.5f,
				selectedButton == 4 ? 0.5f : 1.0f);

		drawPulseIcon(gl, -1.4f, 0.7f);
	}
}
