/*
 * Bow aim angle, fixed origin and a state flag that deactivate zeroes.
 */
package com.lornetra.king.archery.bird.hunting;

public class Bow {
	public final float originX = -1, originY = -0.4f;
	float angle = 0;
	
	int state = 1;

	void deactivate() {
		state = 0;
	}
}
