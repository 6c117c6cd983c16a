/*
 * Base of the Robolectric tests. launch runs before each test: it resets the static GameState
 * values that survive between tests, builds Start, and calls the renderer's surface callbacks by
 * hand with the proxy GL. frame draws one frame, and touch, tap and back send input through the
 * activity as the device would.
 */
package com.lornetra.king.archery.bird.hunting;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as the launcher does, and plays the device's part: no GPU draws here, so a
 * stand-in GL10 that counts glDrawElements calls is handed to the renderer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	static int drawCalls;
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				// Every other GL method does nothing. Returning false, 0 or null by return type
				// keeps primitive returns from unboxing null.
				if (method.getName().equals("glDrawElements")) {
					drawCalls++;
				}
				Class<?> type = method.getReturnType();
				return type == boolean.class ? false : type == int.class ? 0 : null;
			});

	ActivityController<Start> controller;
	Start start;
	GameRenderer game;

	@Before
	public void launch() {
		// Static fields persist across tests in one JVM, so they are reset before each launch.
		GameState.state = 1;
		Arrays.fill(GameState.labels, Start.class.getPackage().getName());
		controller = Robolectric.buildActivity(Start.class).setup();
		start = controller.get();
		game = start.renderer;
		game.onSurfaceCreated(GL, null);
		game.onSurfaceChanged(GL, GameState.screenWidth, GameState.screenHeight);
	}

	void frame() {
		game.onDrawFrame(GL);
	}

	/** Touches the screen at a point given in world units. */
	void touch(int action, float worldX, float worldY) {
		// Reverses the world mapping, where the screen height spans world y from -1 to 1. On an
		// 800 by 480 screen, worldX 1 maps to 1 * 240 + 400 = 640 px and worldY 0.5 maps to 0.5 *
		// 240 = 120 px from the top.
		float x = worldX * GameState.screenHeight / 2 + GameState.screenWidth / 2f;
		float y = (1 - worldY) * GameState.screenHeight / 2;
		start.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(float worldX, float worldY) {
		touch(MotionEvent.ACTION_DOWN, worldX, worldY);
		touch(MotionEvent.ACTION_UP, worldX, worldY);
	}

	void back() {
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The address that the activity opened last shows. */
	String opened() {
		// getNextStartedActivity takes the intent off the queue, so each call reads the next one.
		return shadowOf(start).getNextStartedActivity().getDataString();
	}
}
