/*
 * Shows one full-screen picture on a stage that shares the game's viewport and batch. show adds
 * the picture, puts one listener on the whole stage and makes the stage the input processor, while
 * render only acts and draws. A touch anywhere, or BACK or ESCAPE being released, opens a new
 * MenuScreen, and ScreenManager then disposes this screen.
 */
package sk.jalvazo.gamez.fitmoustache.screenz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import sk.jalvazo.gamez.fitmoustache.Assets;
import sk.jalvazo.gamez.fitmoustache.MoustacheGame;

/**
 * Shows the how-to-play picture. BACK, ESCAPE or a tap returns to the menu.
 */
public class TutorialScreen extends ScreenAdapter {

    final MoustacheGame game;

    Stage stage;
    Image tutorial;

    public TutorialScreen(final MoustacheGame game) {
        this.game = game;

        stage = new Stage(game.viewport, game.batch);
        tutorial = new Image(Assets.tutorialImage);
    }

    @Override
    public void show() {
        stage.addActor(tutorial);
        // The listener sits on the stage's root rather than on the picture, and scene2d hands a
        // touch that hits no actor to the root, so a tap counts anywhere.
        stage.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                showMenu();
                // Returning true claims the touch, so the same listener also receives its touchUp.
                return true;
            }

            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                // The menu opens on key release. Any other key is still reported as handled, but
                // nothing happens.
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    showMenu();
                }
                return true;
            }
        });
        Gdx.input.setInputProcessor(stage);
    }

    private void showMenu() {
        // Posted as in MenuScreen, so this stage is not replaced while it is still dispatching.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ScreenManager.setScreen(new MenuScreen(game));
            }
        });
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void dispose() {
        // clear drops the picture and the listener. The picture's texture belongs to Assets and
        // stays loaded.
        stage.clear();
        stage.dispose();
    }
}
