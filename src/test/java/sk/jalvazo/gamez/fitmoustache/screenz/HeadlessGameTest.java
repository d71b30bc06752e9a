/*
 * Base class for the screen tests. Before each test it builds a real MoustacheGame on one shared
 * headless application whose GL, graphics and input are Mockito mocks, so shaders, textures and
 * sounds load without a display. The input mock keeps the processor each screen installs, and tap
 * and key feed that processor directly. play runs frames by hand: first the runnables screens have
 * posted, then one render. Preferences are cleared before create, so every test starts with sound
 * on and a best score of 0.
 */
package sk.jalvazo.gamez.fitmoustache.screenz;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import org.junit.jupiter.api.BeforeEach;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;

import sk.jalvazo.gamez.fitmoustache.GooglePlayServicesHandler;
import sk.jalvazo.gamez.fitmoustache.MoustacheGame;
import sk.jalvazo.gamez.fitmoustache.entitiez.Food;

/**
 * Creates the real MoustacheGame under the headless backend, with GL20, graphics and input mocked,
 * and drives it frame by frame as the backend would, at 30 frames a second.
 */
abstract class HeadlessGameTest {

    /**
     * One frame is 1/30 s, about 0.0333 s. play(FRAME) runs exactly one frame, and play(1f) runs
     * about 30.
     */
    static final float FRAME = 1 / 30f;

    /**
     * Static so the whole run makes one headless application. Each test only swaps in new mocks
     * and a new spy around it.
     */
    static HeadlessApplication application;

    MoustacheGame game;
    GooglePlayServicesHandler handler = mock(GooglePlayServicesHandler.class);
    InputProcessor input;

    @BeforeEach
    void createGame() {
        if (application == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // No loop of its own: the tests run the frames and the posted runnables.
            config.updatesPerSecond = -1;
            application = new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
        // A spy calls the real methods but lets tests verify calls such as exit.
        Gdx.app = spy(application);
        // stubOnly mocks record no calls, which keeps memory down across the many GL calls a test
        // makes.
        Gdx.gl = Gdx.gl20 = mock(GL20.class, withSettings().stubOnly());
        // SpriteBatch compiles a shader when built. Returning handle 1 and writing 1, meaning
        // success, into the status buffer at index 0 lets compile and link pass.
        when(Gdx.gl20.glCreateShader(anyInt())).thenReturn(1);
        when(Gdx.gl20.glCreateProgram()).thenReturn(1);
        Answer<Void> compiled = call -> {
            call.<IntBuffer>getArgument(2).put(0, 1);
            return null;
        };
        doAnswer(compiled).when(Gdx.gl20).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(compiled).when(Gdx.gl20).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.graphics = mock(Graphics.class, withSettings().stubOnly());
        when(Gdx.graphics.getWidth()).thenReturn(MoustacheGame.WIDTH);
        when(Gdx.graphics.getHeight()).thenReturn(MoustacheGame.HEIGHT);
        // Game.render passes this delta to the current screen, so every frame advances exactly
        // FRAME.
        when(Gdx.graphics.getDeltaTime()).thenReturn(FRAME);
        Gdx.input = mock(Input.class, withSettings().stubOnly());
        // Keeps the processor most recently set, so input always reaches the screen that installed
        // it last.
        doAnswer(call -> input = call.getArgument(0)).when(Gdx.input).setInputProcessor(any());
        Gdx.app.getPreferences("sk.jalvazo.gamez.fitmoustache").clear();

        game = new MoustacheGame(handler);
        game.create();
        // The screen matches the world size, so touches map one to one onto world coordinates.
        game.resize(MoustacheGame.WIDTH, MoustacheGame.HEIGHT);
    }

    /** Runs the given seconds of frames, each after the runnables posted before it. */
    void play(float seconds) {
        // time advances in steps of FRAME, so the frame count is seconds / FRAME rounded up:
        // play(0.35f) runs 11 frames, the last starting at 10/30 s.
        for (float time = 0; time < seconds; time += FRAME) {
            // Runnables go first, so a screen change posted during the previous frame is in place
            // before this render.
            application.executeRunnables();
            game.render();
        }
    }

    /** A touch at world coordinates, which have y up, while the screen has y down. */
    void tap(float x, float y) {
        // The flip turns world y 70 into screen row 410.
        input.touchDown((int) x, (int) (MoustacheGame.HEIGHT - y), 0, 0);
        input.touchUp((int) x, (int) (MoustacheGame.HEIGHT - y), 0, 0);
    }

    /** From the splash to the menu, then a tap on "start game" once it has slid in. */
    GameScreen startRound() {
        // Five seconds cover the splash and the menu's slide-in.
        play(5f);
        tap(670, 70);
        // One frame runs the posted switch to the game screen and renders it once.
        play(FRAME);
        return (GameScreen) ScreenManager.getCurrentScreen();
    }

    @SuppressWarnings("unchecked")
    Array<Food> foods(GameScreen screen) throws ReflectiveOperationException {
        // foodsArray is private, so it is read by reflection. The cast is unchecked.
        Field foods = GameScreen.class.getDeclaredField("foodsArray");
        foods.setAccessible(true);
        return (Array<Food>) foods.get(screen);
    }

    void key(int keycode) {
        // A press followed by a release, so both key-down and key-up listeners fire.
        input.keyDown(keycode);
        input.keyUp(keycode);
    }
}
