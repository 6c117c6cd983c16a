/*
 * Models one bird in a reusable flock. spawn revives an idle bird, and update moves it by one
 * frame. Once the bird leaves the field, update clears flying so a later spawn can take it again.
 */
package com.lornetra.king.archery.bird.hunting;

public class Bird {
	float posX, posY, speed;
	int type, frame, health;
	boolean flying;

	/**
	 * Sends the bird off from the right edge at a random height in the upper half, of a random
	 * kind (0 to 3), flying left at a small random speed.
	 */
	void spawn() {
		flying = true;
		health = 100;
		posX = 2;
		posY = GameState.random.nextFloat();
		type = GameState.random.nextInt(4);
		// The speed runs from 0.005 to 0.014 world units per frame.
		speed = 0.005f + GameState.random.nextInt(10) * 0.001f;
		frame = 0;
	}

	void update() {
		// The wing frame cycles 0..5.
		frame = (frame + 1) % 6;
		// A living bird flies left; a dead one falls.
		if (health > 0) {
			posX -= speed;
		} else {
			posY -= 0.03f;
		}
		// Leaving past the left edge or the bottom ends the flight.
		if (posX < -2 || posY < -1.5) {
			flying = false;
		}
	}
}
