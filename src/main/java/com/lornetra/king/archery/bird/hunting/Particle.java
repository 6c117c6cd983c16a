/*
 * Feather particle: spawn gives full life, a velocity from -0.05 to 0.049 per axis and variant 0
 * or 1; each update moves it and drains 0.02 life, reaching 0 after about 50 updates.
 */
package com.lornetra.king.archery.bird.hunting;

public class Particle {
	public static String keySuffix="ukak";

	float posX, posY, life, velX, velY;
	int variant,type,age;
	{
	 variant = 0;
	 age	 = 0;
	}
	void update() {
		posX += velX;
		posY += velY;
		life -= 0.02f;
		age += 10;
	}

	void spawn(float x, float y, int type) {
		this.posX = x;
		this.posY = y;

		this.life = 1;
		this.velX = (GameState.random.nextInt(100) - 50) * 0.001f;
		this.velY = (GameState.random.nextInt(100) - 50) * 0.001f;
		this.type = type;
		variant=GameState.random.nextInt(2);
	}

}
