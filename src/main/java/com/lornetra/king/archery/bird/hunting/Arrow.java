/*
 * Tracks one arrow: shoot launches it from its current angle and speed, and update moves it, then
 * resets it once it leaves the play area.
 */
package com.lornetra.king.archery.bird.hunting;

public class Arrow {
	public static String key=BaseActivity.keyPrefix+Particle.keySuffix+"a";
	float posX, posY, angle, speed;
	boolean flying, hit;

	void reset() {
		flying = false;
		hit = false;
		posX = -1;
		posY = -0.4f;
	}

	void shoot(float speed) {
		flying = true;
		float angleRad = (float) Math.toRadians(angle);
		posX -= 0.04f * Math.cos(angleRad);
		posY -= 0.04f * Math.sin(angleRad);

		this.speed = speed;
	}

	void update() {
		float angleRad = (float) Math.toRadians(angle);
		posX += Math.cos(angleRad) * speed * 0.15f;
		posY += Math.sin(angleRad) * speed * 0.15f;
		// Heading drops one degree per update until it reaches -90, straight down.
		if (angle > -90) {
			angle -= 1;
		}
		if (posX > 2 || posX <  -2 || posY > 1.5 || posY <  -1.5) {
			reset();
		}
	}

}
