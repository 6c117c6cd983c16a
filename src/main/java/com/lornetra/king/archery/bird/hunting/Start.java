/*
 * Puts the screen size and the saved sound choice into GameState, then builds the GL view around a
 * GameRenderer. Touches go to the renderer's scene, and Back is mapped to a state change. State
 * and sound are committed on every pause, and a ConfigDownloader started at creation fills the
 * more-games ids.
 */
package com.lornetra.king.archery.bird.hunting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The launcher activity: a full-screen GL view drawn by GameRenderer.
 */
public class Start extends BaseActivity {
	GLSurfaceView view;
	GameRenderer renderer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		GameState.screenWidth = metrics.widthPixels;
		GameState.screenHeight = metrics.heightPixels;
		// Only the sound choice is restored here; the saved state number is not read back.
		GameState.soundOn = getPreferences(MODE_PRIVATE).getBoolean("soundOn", true);
		view = new GLSurfaceView(this);
		// Keeps the uploaded textures across a pause.
		view.setPreserveEGLContextOnPause(true);
		renderer = new GameRenderer(this);
		view.setRenderer(renderer);
		setContentView(view);
		new ConfigDownloader().execute(getString(R.string.config_url));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		renderer.scene.touch(event);
		return true;
	}

	/** Back pauses a round, opens the exit menu from the title, and returns to the title elsewhere. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameState.state = GameState.state == 2 ? 6 : GameState.state == 1 ? 4 : 1;
			// Consuming Back means it never reaches the default handling that would close the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the view stops onDrawFrame calls until onResume.
		view.onPause();
		saveState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}

	/**
	 * MenuScreen calls this after every handled button, keeping the choice made, such as the sound.
	 * Written at once, since the exit button calls System.exit right after.
	 */
	void saveState() {
		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		editor.putInt("state", GameState.state);
		editor.putBoolean("soundOn", GameState.soundOn);
		editor.commit();
	}

	/** Opens the ad screen; GameRenderer.resetRound posts it every third round. */
	void postRefresh() {
		// Posted to the UI thread because startActivity belongs there, and the caller may be
		// running on the GL render thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(Start.this, Exitapps.class));
			}
		});
	}
}
