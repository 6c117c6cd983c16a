/*
 * Holds one mesh's index, vertex and texture-coordinate arrays in direct, native-order buffers,
 * which the GL pointer calls read directly, plus the bitmap it shows. The vertex,
 * texture-coordinate, index and bitmap setters must all run before the first draw. That draw
 * uploads the bitmap on the GL thread, and every later draw reuses the texture. All public draw
 * methods funnel into one private draw, which places the mesh inside its own matrix push and pop.
 */
package com.lornetra.king.archery.bird.hunting;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured mesh drawn with OpenGL ES 1.0. Every draw sits at z = -1/tan(22.5 degrees), where
 * GameRenderer's 45-degree perspective shows world y from -1 to 1.
 */
public class TextureQuad {
	static final float DEPTH = -2.4142f;

	private ShortBuffer indices;
	private int indexCount;
	private FloatBuffer vertices, texCoords;
	private float vertexWidth;
	private Bitmap bitmap;
	// Null until the bitmap is uploaded, on the GL thread at the first draw.
	private int[] texture;

	private static ByteBuffer allocate(int bytes) {
		return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
	}

	private static FloatBuffer toBuffer(float[] values) {
		FloatBuffer buffer = allocate(values.length * 4).asFloatBuffer();
		// position(0) rewinds the buffer so GL reads from the first value.
		buffer.put(values).position(0);
		return buffer;
	}

	void setIndices(short[] values) {
		indexCount = values.length;
		indices = allocate(values.length * 2).asShortBuffer();
		indices.put(values).position(0);
	}

	void setVertices(float[] values) {
		vertices = toBuffer(values);
		// Vertices are x, y, z triples, so stepping by 3 visits every x. The width is the x
		// extent: x from -0.2 to 0.3 gives 0.5. The array must not be empty.
		float left = values[0], right = values[0];
		for (int i = 0; i < values.length; i += 3) {
			left = Math.min(left, values[i]);
			right = Math.max(right, values[i]);
		}
		vertexWidth = right - left;
	}

	void setTexCoords(float[] values) {
		texCoords = toBuffer(values);
	}

	void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	float getVertexWidth() {
		return vertexWidth;
	}

	void drawAt(GL10 gl, float x, float y) {
		draw(gl, x, y, DEPTH, 0, 1, 1, 1);
	}

	/** Drawn a little nearer the camera, over what is at that spot. */
	void drawAtShallow(GL10 gl, float x, float y) {
		draw(gl, x, y, DEPTH + 0.01f, 0, 1, 1, 1);
	}

	void drawScaled(GL10 gl, float x, float y, float sx, float sy) {
		draw(gl, x, y, DEPTH, 0, sx, sy, 1);
	}

	/** The colour is multiplied by tint: 0.5 darkens a pressed button. */
	void drawScaledTinted(GL10 gl, float x, float y, float scale, float tint) {
		draw(gl, x, y, DEPTH, 0, scale, scale, tint);
	}

	/** Turned by angle degrees about z. */
	void drawRotatedBlended(GL10 gl, float x, float y, float angle, float scale) {
		draw(gl, x, y, DEPTH, angle, scale, scale, 1);
	}

	private void draw(GL10 gl, float x, float y, float z, float angle, float sx, float sy, float tint) {
		// Texture calls need the GL context, which only the render thread holds, so the upload
		// waits for the first draw rather than happening in setBitmap.
		if (texture == null) {
			texture = new int[1];
			gl.glGenTextures(1, texture, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}
		gl.glPushMatrix();
		// Translate, then rotate, then scale: the mesh is scaled and turned about its own origin
		// before it is moved to (x, y).
		gl.glTranslatef(x, y, z);
		gl.glRotatef(angle, 0, 0, 1);
		gl.glScalef(sx, sy, 1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		gl.glEnable(GL10.GL_BLEND);
		// Alpha blending lets transparent bitmap pixels show what was drawn before.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Alpha stays 1; tint scales only the RGB channels.
		gl.glColor4f(tint, tint, tint, 1);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		// indexCount indices, three per triangle.
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// Popping restores the caller's matrix, so transforms don't pile up across draws.
		gl.glPopMatrix();
	}
}
