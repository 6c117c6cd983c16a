/*
 * Checks the launch, that every state draws something, and a full walk through the menus by
 * tapping at world positions. Clicks are counted through the MediaPlayer create listener. The
 * click resource is registered first so that create succeeds. The end destroys the activity and
 * launches it again, to show the sound choice survives through preferences.
 */
package com.lornetra.king.archery.bird.hunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class StartTest extends GameHarness {

	@Test
	public void startsAndDrawsEveryState() {
		assertEquals(1, GameState.state);
		assertEquals(3, game.arrowsLeft); // loadAssets reached resetRound
		for (int state = 1; state <= 6; state++) {
			GameState.state = state;
			drawCalls = 0;
			frame();
			// The state passes if the proxy GL counted at least one glDrawElements during the
			// frame.
			assertTrue("state " + state, drawCalls > 0);
		}
	}

	@Test
	public void walksTheMenus() {
		String pkg = start.getPackageName();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/"
				+ R.raw.button_click), new ShadowMediaPlayer.MediaInfo(100, 0));
		List<MediaPlayer> clicks = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> clicks.add(player));

		tap(1.45f, 0.35f); // help
		assertEquals(5, GameState.state);
		// The help tap is the first click heard.
		assertEquals(1, clicks.size());
		tap(0.87f, 0.73f); // close
		assertEquals(1, GameState.state);

		tap(1.45f, 0.75f); // sound off: this click and the ones after it are silent
		assertFalse(GameState.soundOn);
		tap(0, -0.55f); // play
		assertEquals(2, GameState.state);
		back();
		assertEquals(6, GameState.state);
		int rounds = game.roundCount;
		tap(0.65f, -0.4f); // resume the same round
		assertEquals(2, GameState.state);
		assertEquals(rounds, game.roundCount);
		back();
		tap(0, -0.4f); // retry
		assertEquals(2, GameState.state);
		assertEquals(rounds + 1, game.roundCount);
		back();
		tap(-0.65f, -0.4f); // home
		assertEquals(1, GameState.state);
		// A count of 2 shows no player was created after sound went off.
		assertEquals(2, clicks.size());

		back();
		assertEquals(4, GameState.state);
		tap(1.43f, -0.57f); // rate, at the drawn centre
		assertEquals("market://details?id=" + pkg, opened());
		tap(0.13f, -0.57f); // back
		assertEquals(1, GameState.state);

		GameState.state = 3;
		tap(0.65f, -0.4f); // play again from game over
		assertEquals(2, GameState.state);
		assertEquals(rounds + 2, game.roundCount);
		back();
		back();
		assertEquals(1, GameState.state);

		// Pausing writes soundOn as false through saveState. launch then reads it back, overriding
		// the true set just before.
		controller.pause().stop().destroy();
		GameState.soundOn = true;
		launch();
		assertFalse(GameState.soundOn);
		tap(1.45f, 0.75f); // sound back on, heard
		assertTrue(GameState.soundOn);
		assertEquals(3, clicks.size());
	}
}
