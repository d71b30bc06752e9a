/*
 * Builds the pause panel: a Group with restart, home and continue buttons and the current score,
 * which slides onto the screen with show() and off it with hide(). hide() resumes the GameScreen
 * only after the slide-out finishes, and only if that screen is still paused. The back and escape
 * keys trigger the same path. setScore() must be called before draw() for the shown score to be
 * current, because the field starts at 0.
 */
package sk.jalvazo.gamez.fitmoustache.stagez;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;

import sk.jalvazo.gamez.fitmoustache.Assets;
import sk.jalvazo.gamez.fitmoustache.GameState;
import sk.jalvazo.gamez.fitmoustache.MoustacheGame;
import sk.jalvazo.gamez.fitmoustache.screenz.GameScreen;
import sk.jalvazo.gamez.fitmoustache.screenz.MenuScreen;
import sk.jalvazo.gamez.fitmoustache.screenz.ScreenManager;

public class PauseStage extends Stage {

	float BUTTONS_Y = 195f;
	Integer score = 0;
	final MoustacheGame game;

	Image background, label, scoreLabel;
	Image restartButton, homeButton, continueButton;

	Group controls;

	public PauseStage(Viewport viewport, SpriteBatch batch,
			final MoustacheGame game) {
		super(viewport, batch);
		this.game = game;

		background = new Image(Assets.gameOverBackground);
		background.setPosition(0, 0);

		label = new Image(Assets.pausedLabel);
		label.setPosition(75, 280);

		scoreLabel = new Image(Assets.scoreLabel);
		scoreLabel.setPosition(70, 115);

		restartButton = new Image(Assets.restartButton);
		restartButton.setPosition(55, BUTTONS_Y);
		restartButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				ScreenManager.setScreen(new GameScreen(game));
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

		continueButton = new Image(Assets.continueButton);
		continueButton.setPosition(135, 185);
		// Trims 20 units from the image height, which also shrinks the area that responds to
		// touch.
		continueButton.setHeight(continueButton.getHeight() - 20);
		continueButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				hide();
				return true;
			}
		});

		// start above the visible area; show() slides the panel in
		controls = new Group();
		controls.setPosition(getCamera().viewportWidth / 2
				- background.getWidth() / 2, getCamera().viewportHeight
				+ background.getHeight());

		controls.addActor(background);
		controls.addActor(label);
		controls.addActor(scoreLabel);
		controls.addActor(restartButton);
		controls.addActor(homeButton);
		controls.addActor(continueButton);

		this.addActor(controls);
	}

	// back or escape resumes a paused game
	@Override
	public boolean keyUp(int keycode) {
		if ((keycode == Keys.BACK || keycode == Keys.ESCAPE)
				&& ScreenManager.getCurrentScreen() instanceof GameScreen) {
			GameScreen screen = (GameScreen) ScreenManager.getCurrentScreen();
			if (screen.getState() == GameState.PAUSED) {
				hide();
			}
		}
		// Returns true for every key, so no key-up event passes beyond this stage.
		return true;
	}

	@Override
	public void draw() {
		super.draw();

		// A separate batch pass after Stage.draw() so the score is drawn on top of the panel.
		this.getBatch().begin();
		Assets.font.draw(this.getBatch(), score.toString(),
				controls.getX() + scoreLabel.getX() + scoreLabel.getWidth()
						+ 10, controls.getY() + scoreLabel.getHeight()
						+ scoreLabel.getY() + 8);
		this.getBatch().end();
	}

	public void show() {
		float y = getCamera().viewportHeight / 2 - background.getHeight() / 2;

		controls.addAction(Actions.moveTo(controls.getX(), y, 0.4f,
				Interpolation.exp10));
	}

	public void hide() {
		// With viewport 480 and panel 400, the target is y = 640, above the top edge; this moveTo
		// has no interpolation, so it is linear.
		float y = getCamera().viewportHeight / 2 + background.getHeight();

		// slide out, then resume the game if it is still paused
		controls.addAction(Actions.sequence(Actions.moveTo(controls.getX(), y,
				0.4f), new Action() {
			@Override
			public boolean act(float delta) {
				if (ScreenManager.getCurrentScreen() instanceof GameScreen) {
					GameScreen screen = (GameScreen) ScreenManager
							.getCurrentScreen();
					if (screen.getState() == GameState.PAUSED) {
						// Setting RUNNING and restoring the game screen's input processor happen
						// together, so control returns to gameplay.
						screen.setState(GameState.RUNNING);
						screen.setInputProcessor();
					}
				}
				return true;
			}
		}));
	}

	/**
	 * The int is boxed into the Integer field; draw() renders it with toString().
	 */
	public void setScore(int score) {
		this.score = score;
	}
}
