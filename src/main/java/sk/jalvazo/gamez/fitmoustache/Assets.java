/*
 * Loads every picture, sound and the font once into public static fields, which screens, stages
 * and entities then read directly. load must run after the libGDX backend is up, because it uses
 * Gdx.files and Gdx.audio, and before any screen is built, because until then every field is null.
 * Textures come from images/<name>.png and sounds from sounds/<name>.wav as internal files, and
 * libGDX throws when such a file cannot be read, so load stops at the first missing asset.
 */
package sk.jalvazo.gamez.fitmoustache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Every picture, sound and font that the screens, stages and entities read. The files under
 * images/ and sounds/ are placeholders: flat colour pictures and short silent sounds.
 */
public class Assets {

	// Splash, menu and tutorial
	public static Texture splashImage, menuBg, howToButton, startGameButton, tutorialImage;
	// Game screen
	public static Texture gameBackground;
	/**
	 * Each Sprite wraps a texture of its own and keeps its own position and size, which the plain
	 * Texture fields do not have.
	 */
	public static Sprite pauseButton, enableSoundButton, disableSoundButton;
	// Strongman frames
	public static TextureRegion strongmanIdle, strongmanPunchLeft, strongmanPunchRight, strongmanAngry0, strongmanAngry1;
	// Food
	public static Texture apple, banana, broccoli, doughnut, fries, iceCream;
	// Game-over and pause panels
	public static Texture gameOverBackground, gameOverLabel, pausedLabel, scoreLabel, medal, highScoreLabel, yourBestLabel;
	public static Texture restartButton, leaderboardsButton, homeButton, continueButton;
	// Sounds
	public static Sound punchSound, nomSound, missedSound, angerSound;
	// libGDX's built-in font
	public static BitmapFont font;

	/**
	 * MoustacheGame.create calls this first, before Settings.load. A second call replaces every
	 * field with newly loaded objects.
	 */
	public static void load() {
		splashImage = texture("splash");
		menuBg = texture("menu_background");
		howToButton = texture("how_to_play_button");
		startGameButton = texture("start_game_button");
		tutorialImage = texture("tutorial");

		gameBackground = texture("game_background");
		// A Sprite built from a texture takes that texture's full width and height as its size.
		pauseButton = new Sprite(texture("pause_button"));
		enableSoundButton = new Sprite(texture("enable_sound_button"));
		disableSoundButton = new Sprite(texture("disable_sound_button"));

		strongmanIdle = new TextureRegion(texture("strongman_idle"));
		strongmanPunchLeft = new TextureRegion(texture("strongman_punch_left"));
		strongmanPunchRight = new TextureRegion(texture("strongman_punch_right"));
		strongmanAngry0 = new TextureRegion(texture("strongman_angry_0"));
		strongmanAngry1 = new TextureRegion(texture("strongman_angry_1"));

		apple = texture("apple");
		banana = texture("banana");
		broccoli = texture("broccoli");
		doughnut = texture("doughnut");
		fries = texture("fries");
		iceCream = texture("ice_cream");

		gameOverBackground = texture("game_over_background");
		gameOverLabel = texture("game_over_label");
		pausedLabel = texture("paused_label");
		scoreLabel = texture("score_label");
		medal = texture("medal");
		highScoreLabel = texture("high_score_label");
		yourBestLabel = texture("your_best_label");
		restartButton = texture("restart_button");
		leaderboardsButton = texture("leaderboards_button");
		homeButton = texture("home_button");
		continueButton = texture("continue_button");

		punchSound = sound("punch");
		nomSound = sound("nom");
		missedSound = sound("missed");
		angerSound = sound("anger");

		// The no-argument constructor uses the font bundled inside libGDX, so no font file is read
		// from the assets.
		font = new BitmapFont();
	}

	public static BitmapFont getYourBestScoreFont() {
		// Nothing styles the best score apart from the score, so both use the one built-in font.
		return font;
	}

	/**
	 * name is a bare file name: texture("apple") reads images/apple.png from the internal assets.
	 */
	static Texture texture(String name) {
		return new Texture(Gdx.files.internal("images/" + name + ".png"));
	}

	/**
	 * A libGDX Sound is held fully in memory, as suits these short effects: sound("punch") reads
	 * sounds/punch.wav.
	 */
	static Sound sound(String name) {
		return Gdx.audio.newSound(Gdx.files.internal("sounds/" + name + ".wav"));
	}
}
