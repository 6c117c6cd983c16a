/*
 * Holds the static values every screen shares: the state number, the sound switch, the screen size
 * in pixels, one Random for all spawning, and the more-games ids. Each sound plays on a new
 * MediaPlayer that frees itself once it ends.
 */
package com.lornetra.king.archery.bird.hunting;

import android.media.MediaPlayer;

import java.util.Arrays;
import java.util.Random;

/**
 * The game's shared state: 1 title, 2 a round being played, 3 game over, 4 exit menu, 5 help,
 * 6 paused, 0 set by the exit button just before System.exit.
 */
public class GameState {
	static int state = 1;
	static boolean soundOn = true;
	static int screenWidth, screenHeight;
	static Random random = new Random();

	/**
	 * The market ids the more-games buttons open; ConfigDownloader fills them from the config.
	 * Until then each is the game's own package id.
	 */
	static String[] labels = new String[3];
	static {
		Arrays.fill(labels, GameState.class.getPackage().getName());
	}

	static void playSound(int resId) {
		if (soundOn) {
			// create returns null when the resource cannot be played.
			MediaPlayer player = MediaPlayer.create(GameRenderer.appContext, resId);
			if (player != null) {
				// Each sound owns its own player, so overlapping sounds don't cut each other off,
				// and no player outlives its sound.
				player.setOnCompletionListener(MediaPlayer::release);
				player.start();
			}
		}
	}
}
