/*
 * Renders the game with OpenGL ES. The constructor saves the context, casts it to Start and builds
 * the Scene. loadAssets then turns asset images into Quad sprites, slicing sprite sheets into
 * frames, creates the arrow, bird and feather pools and ends with resetRound. Each frame clears
 * the color and depth buffers and hands drawing to Scene.draw.
 */
package com.lornetra.king.archery.bird.hunting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
	/**
	 * Static, so every instance shares one context; loadBitmap reads assets through it, and
	 * resetRound calls postRefresh on the Start cast of it.
	 */
	public static Context appContext;
	public static Start activity;
	final Scene scene;

	Quad backgroundSprite, scoreSprite, bestScoreSprite, arrowSprite, helpButtonSprite,
			homeButtonSprite, playButtonSprite, closeButtonSprite,pausedSprite, gameOverSprite, retrySprite, exitSprites[];
	Quad[] digitSprites, birdFrames[], bowSprites, birdWingSprites;
	Bow bow;
	Bird[] birds;
	Arrow[] arrows;
	int shotCount;
	Particle[] feathers;
	int score = 0;
	int misses = 0;
	/**
	 * Starts at 10, but resetRound, run by loadAssets, sets it to 3.
	 */
	int arrowsLeft = 10;
	MenuScreen input = new MenuScreen(this);
	boolean frozen = false;
	/**
	 * Counts resetRound calls; it is read before being incremented.
	 */
	int roundCount = 0;

	Quad titleSprite, playSprite, soundSprites[], name, helpSprite;
	Quad heartSprite;
	Quad gameOverBoxSprite;
	Quad spareSprite;
	Quad sArrowSprite;

	/**
	 * Scales by 1/854 of pixel size, so a 427-pixel-wide bitmap gets width 0.5; a null bitmap or a
	 * failing Quad yields null.
	 */
	static Quad createSprite(Bitmap bitmap) {
		Quad sprite = null;
		try {

			sprite = new Quad(bitmap.getWidth() / 854f, bitmap.getHeight()
					/ 854f);
			sprite.setBitmap(bitmap);
		} catch (Exception e) {
		}

		return sprite;
	}

	/**
	 * Divisor 500 instead of 854 makes bow frames about 1.7 times larger.
	 */
	static Quad createBowSprite(Bitmap bitmap) {
		Quad sprite = null;
		try {

			sprite = new Quad(bitmap.getWidth() / 500f, bitmap.getHeight()
					/ 500f);
			sprite.setBitmap(bitmap);
		} catch (Exception e) {
		}

		return sprite;
	}

	/**
	 * A missing asset yields a null bitmap, and the caught exception turns it into a null sprite.
	 */
	Quad loadSprite(String fileId) {
		Bitmap bitmap = loadBitmap(fileId);
		Quad sprite = null;
		try {

			sprite = new Quad(bitmap.getWidth() / 854f, bitmap.getHeight()
					/ 854f);
			sprite.setBitmap(bitmap);
		} catch (Exception e) {
		}

		return sprite;
	}

	/**
	 * Scales by 1/700, about 1.2 times loadSprite's size.
	 */
	Quad loadExitSprite(String fileId) {
		Bitmap bitmap = loadBitmap(fileId);
		Quad sprite = null;
		try {

			sprite = new Quad(bitmap.getWidth() / 700f, bitmap.getHeight() / 700f);
			sprite.setBitmap(bitmap);
		} catch (Exception e) {
		}

		return sprite;
	}

	/**
	 * Scales by 1/2500, about a third of loadSprite's size.
	 */
	Quad loadSpriteSmall(String fileId) {
		Bitmap bitmap = loadBitmap(fileId);
		Quad sprite = null;
		try {

			sprite = new Quad(bitmap.getWidth() / 2500f, bitmap.getHeight()
					/ 2500f);
			sprite.setBitmap(bitmap);
		} catch (Exception e) {
		}

		return sprite;
	}

	/**
	 * Scales by 1/3500, about a quarter of loadSprite's size.
	 */
	Quad loadSpriteTiny(String fileId) {
		Bitmap bitmap = loadBitmap(fileId);
		Quad sprite = null;
		try {

			sprite = new Quad(bitmap.getWidth() / 3500f, bitmap.getHeight() / 3500f);
			sprite.setBitmap(bitmap);
		} catch (Exception e) {
		}

		return sprite;
	}

	/**
	 * Any exception stops loading silently, leaving every field assigned after it null.
	 */
	void loadAssets() {
		try {
			scoreSprite = loadSprite("score.png");
			bestScoreSprite = loadSprite("best_score.png");


			backgroundSprite = loadSprite("bg.png");
			closeButtonSprite = loadSpriteTiny("close_button.png");
			gameOverBoxSprite = loadSprite("GOBox.png");
			gameOverSprite = loadSprite("game_over.png");
			helpButtonSprite = loadSpriteTiny("help_button.png");
			homeButtonSprite = loadSpriteTiny("home_button.png");
			helpSprite = loadSprite("help.png");
			titleSprite = loadSprite("name.png");//logo
			playSprite = loadSpriteSmall("play.png");
			playButtonSprite = loadSpriteTiny("play_button.png");

			sArrowSprite = loadSprite("Sarrow.png");
			soundSprites = new Quad[2];
			soundSprites[0] = loadSpriteTiny("sound_off.png");
			soundSprites[1] = loadSpriteTiny("sound_on.png");
			pausedSprite = loadSprite("game_paused.png");
			retrySprite = loadSpriteTiny("retry.png");

			heartSprite = loadSprite("red_heart.png");
			name =loadSprite("name.png");//logo

			exitSprites = new Quad[6];
			for (int i = 0; i < exitSprites.length; i++) {
				// Images 0 to 4 are .png, image 5 is .jpg.
				exitSprites[i] = loadExitSprite("exit/" + i
						+ (i == 5 ? ".jpg" : ".png"));
			}

			birdWingSprites = new Quad[2];
			birdWingSprites[0] = loadSprite("bird/w0.png");
			birdWingSprites[1] = loadSprite("bird/w1.png");
			arrowSprite = loadSprite("arrow.png");

			birdFrames = new Quad[4][];
			// Each bird sheet is cut into strips one eighth of its width; only the first six
			// become frames, so an 800-pixel sheet gives frames at x = 0, 100, ..., 500.
			for (int i = 0; i < birdFrames.length; i++) {
				birdFrames[i] = new Quad[6];
				Bitmap bitmap = loadBitmap("bird/" + i + ".png");
				for (int f = 0; f < birdFrames[i].length; f++) {
					birdFrames[i][f] = createSprite(Bitmap.createBitmap(
							bitmap, f * (bitmap.getWidth() / 8), 0,
							bitmap.getWidth() / 8, bitmap.getHeight()));
				}
			}

			Bitmap bitmap = loadBitmap("bow.png");
			bowSprites = new Quad[12];
			// The bow sheet is a 6 by 2 grid: index i takes column i % 6 and row i / 6, so i = 7
			// is column 1 of the second row.
			for (int i = 0; i < bowSprites.length; i++) {
				bowSprites[i] = createBowSprite(Bitmap.createBitmap(bitmap,
						i % 6 * (bitmap.getWidth() / 6), i / 6
								* (bitmap.getHeight() / 2),
						bitmap.getWidth() / 6, bitmap.getHeight() / 2));
			}
			loadDigitSprites();
			bow = new Bow();
			arrows = new Arrow[5];
			for (int i = 0; i < arrows.length; i++) {
				arrows[i] = new Arrow();
			}

			birds = new Bird[20];
			for (int i = 0; i < birds.length; i++) {
				birds[i] = new Bird();
			}

			feathers = new Particle[60];
			for (int i = 0; i < feathers.length; i++) {
				feathers[i] = new Particle();
			}

			resetRound();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Returns null, after printing the id, when the asset cannot be opened; decodeStream also
	 * returns null for undecodable data.
	 */
	Bitmap loadBitmap(String fileId) {
		Bitmap bitmap = null;
		try {
			InputStream input = appContext.getAssets().open(fileId);
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (Exception ignored) {
			System.out.println("~~~~~~~~~~~~~~~~~~~~~~ID =   "+fileId);
		}
		return bitmap;
	}

	/**
	 * Returns each arrow to the bow, deactivates the bow, restores every bird to 100 health, sets
	 * every feather's life to 0 and gives 3 arrows.
	 */
	void resetRound() {
		// reset arrows, health, feathers
		for (Arrow arrow : arrows) {
			arrow.reset();
		}
		bow.deactivate();
		// birds
		for (Bird bird : birds) {
			bird.health = 100;
		}
		// feathers
		for (Particle feather : feathers) {
			feather.life = 0;
		}
		arrowsLeft = 3;
		this.shotCount = 0;

		// Checked before the increment, so calls with roundCount 0, 3, 6 and so on trigger
		// postRefresh, starting with the first call from loadAssets.
		if (roundCount % 3 == 0) {
			activity.postRefresh();
		}
		roundCount++;
		}

	/**
	 * The font strip is split into 16 equal cells and digit i takes cell i; with a 320-pixel
	 * strip, digit 3 starts at x = 60.
	 */
	void loadDigitSprites() {
		digitSprites = new Quad[10];
		Bitmap strip = loadBitmap("fontstrip.png");
		for (int i = 0; i < digitSprites.length; i++) {
			Bitmap bitmap = Bitmap.createBitmap(strip, i * strip.getWidth()
					/ 16, 0, strip.getWidth() / 16, strip.getHeight(), null,
					true);
			digitSprites[i] = createSprite(bitmap);
		}
	}

	public GameRenderer(Context context){
		appContext = context;
		activity = (Start) appContext ;
		scene = new Scene(this);
		loadAssets();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		scene.draw(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Aspect ratio is computed in float, so a 1920 by 1080 view gives about 1.78.
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45.0f, (float) width / height, 0.1f,
				100.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW); // Select The Modelview Matrix
		gl.glLoadIdentity(); // Reset The Modelview Matrix
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig c) {
		gl.glClearColor(0.196f, 0.204f, 0.392f, 0);
		gl.glShadeModel(GL10.GL_SMOOTH); // Enables Smooth Color Shading
		gl.glClearDepthf(1); // Enables Clearing Of The Depth Buffer
		gl.glEnable(GL10.GL_DEPTH_TEST); // Enables Depth Testing
		gl.glDepthFunc(GL10.GL_LEQUAL); // The Type Of Depth Test To Do
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

	}
}
