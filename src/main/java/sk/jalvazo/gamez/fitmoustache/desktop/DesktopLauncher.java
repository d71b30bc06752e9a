/*
 * Desktop entry point: opens an LWJGL3 window at the world size of 800 by 480, so the fit viewport
 * needs no bars at start, and runs MoustacheGame with the desktop services handler.
 */
package sk.jalvazo.gamez.fitmoustache.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import sk.jalvazo.gamez.fitmoustache.MoustacheGame;

/**
 * Opens the game in an 800x480 desktop window, with the desktop stand-in for Google Play services.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("MoustacheGame");
		config.setWindowedMode(MoustacheGame.WIDTH, MoustacheGame.HEIGHT);
		// Food wobbles by a fixed step each frame, so the frame rate is held at the 60 it was made for.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new MoustacheGame(new DesktopGooglePlayServicesHandler()), config);
	}
}
