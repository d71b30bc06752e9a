/*
 * Builds the game-over panel as one scene2d Group that starts above the visible area and slides to
 * the vertical centre when show() is called. The panel holds the final score, restart, leaderboard
 * and home buttons, and either a medal with a high-score label or a "your best" label. draw()
 * renders the actors and then writes the score text, plus the stored best score when this run is
 * not a new high score, with positions taken from where the group is now. Because of this, the
 * text follows the panel while it slides.
 */
package sk.jalvazo.gamez.fitmoustache.stagez;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;

import sk.jalvazo.gamez.fitmoustache.Assets;
import sk.jalvazo.gamez.fitmoustache.MoustacheGame;
import sk.jalvazo.gamez.fitmoustache.Settings;
import sk.jalvazo.gamez.fitmoustache.screenz.GameScreen;
import sk.jalvazo.gamez.fitmoustache.screenz.MenuScreen;
import sk.jalvazo.gamez.fitmoustache.screenz.ScreenManager;

public class GameOverStage extends Stage {

	/**
	 * Set by show() and read through isShown(), so callers can tell whether the slide-in has
	 * started.
	 */
	boolean shown = false;
	float BUTTONS_Y = 195f;
	Integer score = 0;
	final MoustacheGame game;
	boolean isHighScore;
	BitmapFont yourBestFont;

	Image background, label, scoreLabel;
	Image restartButton, leaderboardsButton, homeButton;
	Image medal, highScoreLabel, yourBestLabel;

	Group controls;

	public GameOverStage(Viewport viewport, SpriteBatch batch,
			final MoustacheGame game, int score, boolean isHighScore) {
		super(viewport, batch);
		this.game = game;
		this.score = score;
		this.isHighScore = isHighScore;
		this.yourBestFont = Assets.getYourBestScoreFont();

		background = new Image(Assets.gameOverBackground);
		background.setPosition(0, 0);

		label = new Image(Assets.gameOverLabel);
		label.setPosition(70, 280);

		scoreLabel = new Image(Assets.scoreLabel);
		scoreLabel.setPosition(70, 115);

		restartButton = new Image(Assets.restartButton);
		restartButton.setPosition(55, BUTTONS_Y);
		// touchDown returns true, so the press is consumed and the screen switches on press rather
		// than on release.
		restartButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				ScreenManager.setScreen(new GameScreen(game));
				return true;
			}
		});

		leaderboardsButton = new Image(Assets.leaderboardsButton);
		leaderboardsButton.setPosition(125, BUTTONS_Y);
		leaderboardsButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The leaderboard opens only when the game has a services handler; when it has
				// none, the tap is still consumed and nothing happens.
				if (game.getGooglePlayServicesHandler() != null) {
					game.getGooglePlayServicesHandler().getLeaderboard(
							"LEADERBOARD_ID_PLACEHOLDER");
				}
				return true;
			}
		});

		homeButton = new Image(Assets.homeButton);
		homeButton.setPosition(210, BUTTONS_Y);
		homeButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				ScreenManager.setScreen(new MenuScreen(game));
				return true;
			}
		});

		medal = new Image(Assets.medal);
		medal.setPosition(220, 50);

		highScoreLabel = new Image(Assets.highScoreLabel);
		highScoreLabel.setPosition(105, 60);

		yourBestLabel = new Image(Assets.yourBestLabel);
		// Placed at the same spot as highScoreLabel; draw() makes only one of the two visible.
		yourBestLabel.setPosition(105, 60);

		// start above the visible area; show() slides the panel in
		controls = new Group();
		// With a viewport height of 480 and a panel height of 400, the group starts at y = 880,
		// fully above the screen.
		controls.setPosition(getCamera().viewportWidth / 2
				- background.getWidth() / 2, getCamera().viewportHeight
				+ background.getHeight());

		controls.addActor(background);
		controls.addActor(label);
		controls.addActor(scoreLabel);
		controls.addActor(restartButton);
		controls.addActor(leaderboardsButton);
		controls.addActor(medal);
		controls.addActor(highScoreLabel);
		controls.addActor(yourBestLabel);
		controls.addActor(homeButton);

		this.addActor(controls);
	}

	@Override
	public void draw() {
		super.draw();

		// These flags are set after super.draw(), so they apply to the actors from the following
		// frame.
		medal.setVisible(isHighScore);
		highScoreLabel.setVisible(isHighScore);
		yourBestLabel.setVisible(!isHighScore);

		// Stage.draw() has already ended its own batch pass, so the text needs a separate
		// begin/end pair, drawn over the panel.
		this.getBatch().begin();
		// The score sits 10 units right of scoreLabel and 8 above its top, in screen space: group
		// offset plus label offset.
		Assets.font.draw(this.getBatch(), score.toString(),
				controls.getX() + scoreLabel.getX() + scoreLabel.getWidth()
						+ 10, controls.getY() + scoreLabel.getHeight()
						+ scoreLabel.getY() + 8);

		if (!isHighScore) {
			yourBestFont.draw(this.getBatch(),
					String.valueOf(Settings.highScore),
					controls.getX() + 190, controls.getY() + 80);
		}

		this.getBatch().end();
	}

	public void show() {
		this.shown = true;
		// With viewport 480 and panel 400 this gives y = 40, centring the panel; exp10 eases the
		// 0.4 s move.
		float y = getCamera().viewportHeight / 2 - background.getHeight() / 2;

		controls.addAction(Actions.moveTo(controls.getX(), y, 0.4f,
				Interpolation.exp10));
	}

	public boolean isShown() {
		return this.shown;
	}

}
