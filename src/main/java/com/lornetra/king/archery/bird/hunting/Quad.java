/*
 * Builds a rectangle spanning ±width by ±height around the origin as two counterclockwise
 * triangles, with texture v running from 0 on the top edge to 1 on the bottom.
 */
package com.lornetra.king.archery.bird.hunting;

public class Quad extends TextureQuad {

	public Quad() {
		this(1, 1);

	}

	public Quad(float width, float height) {
		float indVertices[] = {
				// FACE 1
				-width,-height, 0, width,-height, 0, 
				-width,height,0,width,height, 0

		};

		short[] indices = new short[6];
		indices[0] = 0;
		indices[1] = 1;
		indices[2] = 2;
		indices[3] = 1;
		indices[4] = 3;
		indices[5] = 2;
		setIndices(indices);
		setVertices(indVertices);
		float[] texcoord = { 0, 1, 1, 1, 0, 0, 1, 0 };

		setTexCoords(texcoord);
	}

}
