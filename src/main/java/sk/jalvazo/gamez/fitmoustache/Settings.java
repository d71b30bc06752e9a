/*
 * Keeps the sound switch and the best score in static fields and writes each change into libGDX
 * Preferences, flushing at once. load must run before either setter, since preferences is null
 * until then. Before load, the fields hold true and 0.
 */
package sk.jalvazo.gamez.fitmoustache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Sound setting and best score. Both are kept in libGDX Preferences, so they survive a restart.
 */
public class Settings {

	public static boolean isSoundEnabled = true;
	public static int highScore = 0;

	static Preferences preferences;

	public static void load() {
		preferences = Gdx.app.getPreferences("sk.jalvazo.gamez.fitmoustache");
		isSoundEnabled = preferences.getBoolean("soundEnabled", true);
		highScore = preferences.getInteger("highScore", 0);
	}

	public static void enableSound(boolean enabled) {
		isSoundEnabled = enabled;
		preferences.putBoolean("soundEnabled", enabled);
		preferences.flush();
	}

	public static void writeHighScore(int score) {
		highScore = score;
		preferences.putInteger("highScore", score);
		preferences.flush();
	}
}
