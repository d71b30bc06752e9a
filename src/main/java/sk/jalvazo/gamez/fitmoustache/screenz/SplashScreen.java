/*
 * Shows a centred logo on a white background for about four seconds, then replaces itself with a
 * new menu screen.
 */
package sk.jalvazo.gamez.fitmoustache.screenz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import sk.jalvazo.gamez.fitmoustache.Assets;
import sk.jalvazo.gamez.fitmoustache.MoustacheGame;

public class SplashScreen implements Screen {

    private final MoustacheGame game;

    private Stage stage;
    private Image logo;

    public SplashScreen(MoustacheGame game) {
        this.game = game;

        stage = new Stage(game.viewport, game.batch);
        logo = new Image(Assets.splashImage);

    }

    @Override
    public void show() {

        if (game.getGooglePlayServicesHandler() != null) {
            game.getGooglePlayServicesHandler().showAd(false);
        }

        // Fades in over 0.5 s, holds for 3 s and fades out over 0.5 s; then the anonymous action
        // switches to the menu, and because it returns true it runs only once.
        logo.getColor().a = 0f;
        // Centres the logo in the game camera's viewport by subtracting half the logo's size from
        // the viewport's middle.
        logo.setPosition(game.camera.viewportWidth / 2 - logo.getWidth() / 2, game.camera.viewportHeight / 2 - logo.getHeight() / 2);
        logo.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(3f), Actions.fadeOut(0.5f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        ScreenManager.setScreen(new MenuScreen(game));
                        return true;
                    }
                }));
        stage.addActor(logo);
        // Catching BACK keeps Android from acting on it during the splash, and nothing here reacts
        // to it.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public void render(float delta) {
        // The screen is cleared to white every frame because the stage draws only the logo.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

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
        // The stage was given the game's batch, so disposing the stage leaves that batch alone.
        stage.clear();
        stage.dispose();
    }
}
