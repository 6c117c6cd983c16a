/*
 * Checks the ad screen and the downloaded more-games ids. openAds builds an Exitapps activity from
 * the intent Start queued. download serves a given config body from a local HttpServer on a free
 * port, runs ConfigDownloader.download against it synchronously, and returns a copy of
 * GameState.labels. The config lists ids, each after a '#'. The tests pin down how fewer ids, or
 * an unreachable server, change the labels.
 */
package com.lornetra.king.archery.bird.hunting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdTest extends GameHarness {

	Exitapps openAds(Intent intent) {
		return Robolectric.buildActivity(Exitapps.class, intent).setup().get();
	}

	@Test
	public void adScreenOpensAtTheFirstRound() {
		// Launching alone queues this intent, from the first round that the launch starts.
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(Exitapps.class.getName(), intent.getComponent().getClassName());

		Exitapps ads = openAds(intent);
		WebView banner = ads.findViewById(R.id.adawebs);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(shadowOf(banner).getLastLoadedUrl().endsWith("banneradsexamplestudio.html"));
		ads.closeImage.performClick();
		assertTrue(ads.isFinishing());

		ads = openAds(intent);
		ads.startImage.performClick();
		Intent back = shadowOf(ads).getNextStartedActivity();
		assertEquals(Start.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
		assertTrue(ads.isFinishing());

		// With no active network, the banner view is hidden.
		shadowOf((ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		ads = openAds(intent);
		assertEquals(View.GONE, ads.findViewById(R.id.adawebs).getVisibility());
	}

	String[] download(HttpServer server, String config) throws Exception {
		server.createContext("/config.txt", exchange -> {
			// Using config.length() as the byte count holds because the test bodies are ASCII.
			exchange.sendResponseHeaders(200, config.length());
			exchange.getResponseBody().write(config.getBytes());
			exchange.close();
		});
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config.txt";
		new ConfigDownloader().download(url);
		// Removing the context lets the next call register it again on the same server.
		server.removeContext("/config.txt");
		// Returns a copy because labels is a shared static array that later downloads overwrite in
		// place.
		return GameState.labels.clone();
	}

	@Test
	public void configuredGamesOpenFromTheMenus() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.start();
		try {
			assertArrayEquals(new String[] { "id0", "id1", "id2" }, download(server, "#id0#id1#id2"));
		} finally {
			server.stop(0);
		}
		tap(-1.45f, 0.5f); // the more-games icon on the title
		assertEquals("market://details?id=id0", opened());
		back();
		tap(0.78f, 0.25f); // the promoted game in the exit menu
		assertEquals("market://details?id=id1", opened());
	}

	@Test
	public void configWithFewerIdsOrNoServer() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.start();
		try {
			// With one id, all three labels take it. With two, the third keeps the value the
			// previous download left, here "a".
			assertArrayEquals(new String[] { "a", "a", "a" }, download(server, "#a"));
			assertArrayEquals(new String[] { "a", "b", "a" }, download(server, "#a#b"));
		} finally {
			server.stop(0);
		}
		// The server is gone: the labels stay as they were.
		assertArrayEquals(new String[] { "a", "b", "a" }, download(server, "#x#y#z"));
	}
}
