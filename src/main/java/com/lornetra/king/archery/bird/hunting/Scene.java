/*
 * Each GL frame calls draw and each touch calls touch; both switch on GameState.state. Screens
 * other than the round are handed to game.input, while the round is run here. In a round, draw
 * first advances the world through update and then renders it, so the world moves exactly once per
 * frame. A touch only sets the bow angle and the pulling flag; the pull grows one step per frame
 * in update, and release fires shoot with strength bow.state / 11.
 */
package com.lornetra.king.archery.bird.hunting;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * Routes drawing and touches by GameState.state; in state 2 it plays the round.
 */
public class Scene {
	final GameRenderer game;
	// True while the finger is down in a round; the bow is pulled a frame further each frame.
	boolean pulling;

	Scene(GameRenderer game) {
		this.game = game;
	}

	void draw(GL10 gl) {
		switch (GameState.state) {
		case 1:
			game.input.drawOptionsScreen(gl);
			break;
		case 2:
			update();
			drawRound(gl);
			break;
		case 3:
		case 6:
			game.input.drawMainMenu(gl);
			break;
		case 4:
			game.input.drawExitMenu(gl);
			break;
		case 5:
			game.input.drawHelpScreen(gl);
			break;
		default:
			break;
		}
	}

	void touch(MotionEvent event) {
		switch (GameState.state) {
		case 1:
			game.input.handleOptionsTouch(event);
			break;
		case 2:
			aim(event);
			break;
		case 3:
		case 6:
			game.input.handleMainTouch(event);
			break;
		case 4:
			game.input.handleExitMenuTouch(event);
			break;
		case 5:
			game.input.handleHelpTouch(event);
			break;
		default:
			break;
		}
	}

	/** While the finger is down the bow turns to it; on release an arrow is shot. */
	void aim(MotionEvent event) {
		Bow bow = game.bow;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			pulling = true;
			// atan2 of the touch relative to the bow origin, in world units, gives degrees
			// counter-clockwise from +x. For example, a touch straight right of the origin gives 0
			// and one straight above gives 90.
			bow.angle = (float) Math.toDegrees(Math.atan2(
					game.input.toWorldY(event.getY()) - bow.originY,
					game.input.toWorldX(event.getX()) - bow.originX));
			break;
		case MotionEvent.ACTION_UP:
			pulling = false;
			// A release before any frame has pulled the bow (state 0) shoots nothing.
			if (bow.state > 0) {
				shoot();
			}
			break;
		default:
			break;
		}
	}

	/** The first arrow not flying takes the bow's aim; with all five in the air nothing is shot. */
	void shoot() {
		for (Arrow arrow : game.arrows) {
			if (!arrow.flying) {
				arrow.angle = game.bow.angle;
				// The strength scales with the pull: a full pull of 11 gives 1.0, and five frames
				// give about 0.45.
				arrow.shoot(game.bow.state / 11f);
				game.shotCount++;
				game.bow.deactivate();
				return;
			}
		}
	}

	void update() {
		// bowSprites has 12 cells, 0 to 11.
		if (pulling && game.bow.state < 11) {
			game.bow.state++;
		}
		// On average one frame in 40 tries to revive an idle bird; if none is idle, nothing
		// spawns.
		if (GameState.random.nextInt(40) == 0) {
			for (Bird bird : game.birds) {
				if (!bird.flying) {
					bird.spawn();
					break;
				}
			}
		}
		for (Bird bird : game.birds) {
			if (bird.flying) {
				bird.update();
			}
		}
		for (Arrow arrow : game.arrows) {
			if (arrow.flying) {
				// hit is read before update, so an arrow that already struck a bird ends its
				// flight without costing a miss. An arrow still flying and not yet hit is tested
				// against the birds.
				boolean hit = arrow.hit;
				arrow.update();
				if (!arrow.flying && !hit) {
					// The flight ended without a hit.
					game.misses++;
					game.arrowsLeft--;
					// The round ends on the miss that empties arrowsLeft; hits never lower it.
					if (game.arrowsLeft <= 0) {
						GameState.state = 3;
					}
				} else if (!arrow.hit) {
					hitBirds(arrow);
				}
			}
		}
		for (Particle feather : game.feathers) {
			if (feather.life > 0) {
				feather.update();
			}
		}
	}

	void hitBirds(Arrow arrow) {
		for (Bird bird : game.birds) {
			if (bird.flying && bird.health > 0
					&& Math.hypot(bird.posX - arrow.posX, bird.posY - arrow.posY) < 0.1) {
				arrow.hit = true;
				// 100 damage against the spawn health of 100 kills in one hit, so from the next
				// update the bird falls instead of flying.
				bird.health -= 100;
				game.score++;
				int spawned = 0;
				for (Particle feather : game.feathers) {
					// At most six idle feathers are reused per hit; if fewer are idle, fewer
					// appear.
					if (feather.life <= 0 && spawned < 6) {
						feather.spawn(bird.posX, bird.posY, bird.type);
						spawned++;
					}
				}
				return;
			}
		}
	}

	void drawRound(GL10 gl) {
		// Drawn back to front with blending: background, birds, feathers, arrows, bow, and last
		// the score and arrows-left counters on top.
		game.input.drawQuadScaled(gl, game.backgroundSprite, 0, 0, 1.8f);
		for (Bird bird : game.birds) {
			if (bird.flying) {
				game.birdFrames[bird.type][bird.frame].drawAt(gl, bird.posX, bird.posY);
			}
		}
		for (Particle feather : game.feathers) {
			if (feather.life > 0) {
				// age is passed as the rotation angle and life as the scale, so a feather turns as
				// it ages and its size follows its remaining life.
				game.birdWingSprites[feather.variant].drawRotatedBlended(gl, feather.posX,
						feather.posY, feather.age, feather.life);
			}
		}
		for (Arrow arrow : game.arrows) {
			if (arrow.flying) {
				game.arrowSprite.drawRotatedBlended(gl, arrow.posX, arrow.posY, arrow.angle, 1);
			}
		}
		Bow bow = game.bow;
		game.bowSprites[bow.state].drawRotatedBlended(gl, bow.originX, bow.originY, bow.angle, 1);
		game.scoreSprite.drawAt(gl, -1.45f, 0.9f);
		game.input.drawNumber(gl, game.score, -1.25f, 0.9f, true);
		game.heartSprite.drawAt(gl, 1.3f, 0.9f);
		game.input.drawNumber(gl, game.arrowsLeft, 1.4f, 0.9f, true);
	}
}
