/*
 * Plays a round with real touches and frames: a bird placed level with the bow is shot, arrows are
 * then missed until game over, and a replay resets the counters. Also runs Arrow and Bird on their
 * own until they leave the field. Checks that a release while every arrow is aloft fires nothing.
 */
package com.lornetra.king.archery.bird.hunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

public class RoundTest extends GameHarness {

	/** Pulls the bow for the given frames towards a point, then releases. */
	void shoot(float worldX, float worldY, int frames) {
		touch(MotionEvent.ACTION_DOWN, worldX, worldY);
		for (int i = 0; i < frames; i++) {
			frame();
		}
		touch(MotionEvent.ACTION_UP, worldX, worldY);
	}

	int liveFeathers() {
		int count = 0;
		for (Particle feather : game.feathers) {
			count += feather.life > 0 ? 1 : 0;
		}
		return count;
	}

	@Test
	public void playsARound() {
		tap(0, -0.55f); // play
		assertEquals(2, GameState.state);
		Bird bird = game.birds[0];
		bird.spawn();
		bird.posX = 0;
		bird.posY = -0.4f; // level with the bow
		bird.speed = 0;

		touch(MotionEvent.ACTION_DOWN, 1, -0.4f);
		// Eleven frames raise the bow from 0 to 11, and the twelfth shows the cap holds.
		for (int i = 0; i < 12; i++) {
			frame();
		}
		assertEquals(11, game.bow.state); // the last of the 12 bow frames
		touch(MotionEvent.ACTION_UP, 1, -0.4f);
		assertTrue(game.arrows[0].flying);
		for (int i = 0; i < 10; i++) {
			frame();
		}
		assertEquals(1, game.score);
		assertTrue(bird.health <= 0);
		assertEquals(6, liveFeathers());

		// Each pass waits until misses counts that shot. Three misses take arrowsLeft from 3 to 0
		// and end the round.
		for (int miss = 0; miss < 3; miss++) {
			shoot(1, -0.9f, 5);
			for (int i = 0; i < 100 && game.misses == miss; i++) {
				frame();
			}
		}
		assertEquals(3, GameState.state);
		// One hit plus three misses.
		assertEquals(4, game.shotCount);
		assertEquals(1, game.score);
		frame();

		tap(0.65f, -0.4f); // play again
		assertEquals(2, GameState.state);
		assertEquals(0, game.shotCount);
		assertEquals(3, game.arrowsLeft);
	}

	@Test
	public void arrowsAndBirdsLeaveTheField() {
		Arrow arrow = new Arrow();
		arrow.reset();
		arrow.shoot(1);
		for (int i = 0; i < 40 && arrow.flying; i++) {
			arrow.update();
		}
		assertFalse(arrow.flying);
		assertEquals(-1, arrow.posX, 0);
		assertEquals(-0.4f, arrow.posY, 0);

		Bird bird = new Bird();
		bird.spawn();
		// 1000 frames is enough: at the slowest speed of 0.005, going from x 2 to below -2 takes
		// about 800.
		for (int i = 0; i < 1000 && bird.flying; i++) {
			bird.update();
		}
		assertFalse(bird.flying);
		assertTrue(bird.posX < -2);
	}

	@Test
	public void noShotWhileAllFiveArrowsFly() {
		GameState.state = 2;
		for (Arrow arrow : game.arrows) {
			arrow.flying = true;
		}
		shoot(1, 0, 3);
		assertEquals(0, game.shotCount);
		// The pull keeps growing while no arrow is free, and the fruitless release leaves it as it
		// was.
		assertEquals(3, game.bow.state);
	}
}
