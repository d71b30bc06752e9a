/*
 * Builds the objects the screens share and hands control to ScreenManager. create loads assets,
 * then settings, then builds a camera over the 800 by 480 world, a fit viewport around it and one
 * sprite batch, and opens the splash screen. Screens read camera, viewport and batch as public
 * fields, so those exist only after create. resize updates the viewport before the current screen
 * hears of the new size.
 */
package sk.jalvazo.gamez.fitmoustache;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import sk.jalvazo.gamez.fitmoustache.screenz.ScreenManager;
import sk.jalvazo.gamez.fitmoustache.screenz.SplashScreen;

/**
 * Loads assets and settings, holds the camera, viewport and batch that the screens share, and
 * starts with the splash screen.
 */
public class MoustacheGame extends Game {

	// World size in units; every layout number in the screens and stages is in these units.
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;

	public OrthographicCamera camera;
	public Viewport viewport;
	public SpriteBatch batch;

	/**
	 * May be null: the tests build the game without a handler to check that screens cope.
	 */
	final GooglePlayServicesHandler googlePlayServicesHandler;

	public MoustacheGame(GooglePlayServicesHandler googlePlayServicesHandler) {
		this.googlePlayServicesHandler = googlePlayServicesHandler;
	}

	@Override
	public void create() {
		Assets.load();
		Settings.load();

		camera = new OrthographicCamera();
		// yDown is false, so the origin is at the bottom left and y grows upwards in world units.
		camera.setToOrtho(false, WIDTH, HEIGHT);
		viewport = new FitViewport(WIDTH, HEIGHT, camera);
		batch = new SpriteBatch();

		ScreenManager.initialize(this);
		ScreenManager.setScreen(new SplashScreen(this));
	}

	@Override
	public void resize(int width, int height) {
		// The menu and splash stages read touches through this viewport.
		viewport.update(width, height, true);
		// Game.resize passes the new size on to the current screen.
		super.resize(width, height);
	}

	@Override
	public void dispose() {
		// Game.dispose only hides the current screen. The shared batch is released after it.
		super.dispose();
		batch.dispose();
	}

	public GooglePlayServicesHandler getGooglePlayServicesHandler() {
		return googlePlayServicesHandler;
	}
}
