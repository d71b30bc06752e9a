/*
 * Shows the main menu as a scene2d stage on the game's shared viewport and batch. On show it fades
 * the background in, slides the how-to-play button in from the left and the start button in from
 * the right, and routes input to the stage. Touching either button opens the game or tutorial
 * screen on the next frame. BACK or ESCAPE disposes the current screen and exits the app.
 */
package sk.jalvazo.gamez.fitmoustache.screenz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import sk.jalvazo.gamez.fitmoustache.Assets;
import sk.jalvazo.gamez.fitmoustache.MoustacheGame;

public class MenuScreen implements Screen {
    /**
     * Each button's slide lasts this many seconds; the margin is added to the slide distance, and
     * BUTTONS_Y is the buttons' height above the bottom.
     */
    final static float BUTTONS_SPEED = 0.4f;
    final static int BUTTONS_MARGIN_X = 30, BUTTONS_Y = 30;

    final MoustacheGame game;

    Vector3 touch;
    Stage stage;

    Image background;
    Image howToPlayButton;
    Image startGameButton;

    public MenuScreen(final MoustacheGame game) {
        this.game = game;

        touch = new Vector3();
        // The stage draws with the game's viewport and batch; because the batch is passed in,
        // disposing the stage leaves the batch to its owner.
        stage = new Stage(game.viewport, game.batch);

        background = new Image(Assets.menuBg);
        howToPlayButton = new Image(Assets.howToButton);
        startGameButton = new Image(Assets.startGameButton);
    }

    @Override
    public void show() {

        if (game.getGooglePlayServicesHandler() != null) {
            game.getGooglePlayServicesHandler().showAd(false);
        }

        // Alpha starts at 0 so the half-second fade-in starts from invisible.
        background.getColor().a = 0;
        background.addAction(Actions.fadeIn(0.5f));

        // Both buttons start just off screen: the start button at the right edge of the view, and
        // the how-to-play button a full width left of 0.
        startGameButton.setPosition(game.camera.viewportWidth, BUTTONS_Y);
        howToPlayButton.setPosition(-howToPlayButton.getWidth(), BUTTONS_Y);

        // After 0.3 s both buttons slide for 0.4 s by the how-to-play width plus 30. The
        // how-to-play button ends at x = 30. With equally wide images the start button ends 30
        // from the right edge, for example 800 - 200 - 30 = 570 for width 200 in an 800-wide view.
        startGameButton.addAction(
                Actions.sequence(
                        Actions.delay(0.3f),
                        Actions.moveBy(-(howToPlayButton.getWidth() + BUTTONS_MARGIN_X), 0, BUTTONS_SPEED, Interpolation.exp10)
                )
        );

        howToPlayButton.addAction(
                Actions.sequence(
                        Actions.delay(0.3f),
                        Actions.moveBy(howToPlayButton.getWidth() + BUTTONS_MARGIN_X, 0, BUTTONS_SPEED, Interpolation.exp10)
                )
        );

        startGameButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The switch is posted to run before the next frame, so the screen change happens
                // outside the stage's event dispatch.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ScreenManager.setScreen(new GameScreen(game));
                    }
                });
                return true;
            }
        });
        howToPlayButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ScreenManager.setScreen(new TutorialScreen(game));
                    }
                });
                return true;
            }
        });

        // Actor order sets draw order: the background first, then the buttons above it.
        stage.addActor(background);
        stage.addActor(howToPlayButton);
        stage.addActor(startGameButton);
        // This key listener sits on the stage root; every key-up is reported as handled, but only
        // BACK and ESCAPE act.
        stage.addListener(new InputListener() {

            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ScreenManager.getCurrentScreen().dispose();
                            Gdx.app.exit();
                        }
                    });
                }
                return true;
            }
        });
        // Catching BACK stops Android from handling the key itself, so the listener above receives
        // it.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Clearing removes the buttons' actions and listeners before the stage is disposed.
        howToPlayButton.clear();
        startGameButton.clear();
        stage.clear();
        stage.dispose();
    }
}
