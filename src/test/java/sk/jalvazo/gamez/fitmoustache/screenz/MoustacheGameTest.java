/*
 * End-to-end tests that work the real screens only through taps, keys and a fling at world
 * coordinates. They then check the current screen, the man's state, the preferences read back by
 * Settings.load and the calls the mocked services handler received. A state read straight after an
 * input, with no frame between, shows that the input acts on the event itself, while play(FRAME)
 * is needed wherever a screen switch is posted.
 */
package sk.jalvazo.gamez.fitmoustache.screenz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;

import sk.jalvazo.gamez.fitmoustache.Assets;
import sk.jalvazo.gamez.fitmoustache.GameState;
import sk.jalvazo.gamez.fitmoustache.Settings;
import sk.jalvazo.gamez.fitmoustache.entitiez.Strongman.State;

/**
 * One test a job of the game, each driven as a player drives it.
 */
class MoustacheGameTest extends HeadlessGameTest {

    /** Ends the round with the given score: 2 s of anger, then the game-over panel slides in. */
    void dieWithScore(GameScreen screen, int score) {
        // The score is written straight into the screen, so the round ends as if that many points
        // had been earned.
        screen.score = score;
        screen.man.playDeath();
        play(2.5f);
    }

    @Test
    void startShowsTheSplashThenTheMenu() {
        assertInstanceOf(SplashScreen.class, ScreenManager.getCurrentScreen());
        // Checked right after create, before any frame runs, so the ad is hidden from the start.
        verify(handler).showAd(false);

        // 4.2 s of frames is enough for the splash to hand over to the menu.
        play(4.2f);
        assertInstanceOf(MenuScreen.class, ScreenManager.getCurrentScreen());
    }

    @Test
    void menuOpensTheTutorialAndQuitsOnEscape() {
        play(5f);
        // The tutorial button's position once the menu has settled. The next frame runs the posted
        // switch.
        tap(130, 70);
        play(FRAME);
        assertInstanceOf(TutorialScreen.class, ScreenManager.getCurrentScreen());

        key(Keys.ESCAPE);
        play(1f);
        assertInstanceOf(MenuScreen.class, ScreenManager.getCurrentScreen());
        // ESCAPE on the menu asks the application to quit, which the Gdx.app spy records.
        key(Keys.ESCAPE);
        play(FRAME);
        verify(Gdx.app).exit();
    }

    @Test
    void tutorialReturnsToTheMenuOnATap() {
        play(5f);
        tap(130, 70);
        play(FRAME);
        // Any point works here, because the tutorial's listener covers the whole stage.
        tap(400, 240);
        play(FRAME);
        assertInstanceOf(MenuScreen.class, ScreenManager.getCurrentScreen());
    }

    @Test
    void roundSpawnsFoodAndTheManPunchesBothWays() throws ReflectiveOperationException {
        GameScreen screen = startRound();
        // Starting a round shows the ad.
        verify(handler).showAd(true);
        // 1.1 s of play is enough for at least one food to appear.
        play(1.1f);
        assertFalse(foods(screen).isEmpty());

        key(Keys.LEFT);
        assertEquals(State.PUNCH_LEFT, screen.man.state);
        // 0.35 s, or 11 frames, lets the punch end and the man return to idle, since a punch
        // starts only from idle.
        play(0.35f);
        tap(600, 200);
        assertEquals(State.PUNCH_RIGHT, screen.man.state);
        play(0.35f);
        // A fling with a negative x velocity punches left, like the LEFT key.
        screen.gestureAdapter.fling(-600, 0, 0);
        assertEquals(State.PUNCH_LEFT, screen.man.state);
    }

    @Test
    void soundButtonFlipsTheKeptSettingAndTheSounds() {
        startRound();
        // The real sound is swapped for a mock before the taps, so whether the LEFT punch plays it
        // can be verified.
        Assets.missedSound = mock(Sound.class);
        tap(770, 450);
        key(Keys.LEFT);
        // Reloading from preferences shows the switch was flushed to storage, not only set in the
        // static field.
        Settings.load();
        assertFalse(Settings.isSoundEnabled);
        verify(Assets.missedSound, never()).play(anyFloat());

        play(0.35f);
        tap(770, 450);
        key(Keys.LEFT);
        assertTrue(Settings.isSoundEnabled);
        // With sound back on, the punch plays the missed sound at volume 1.
        verify(Assets.missedSound).play(1f);
    }

    @Test
    void pauseFreezesPlayUntilContinueOrEscape() {
        GameScreen screen = startRound();
        key(Keys.ESCAPE);
        // spawnTime is captured right after pausing, so it can be checked for drift over a second
        // of paused frames.
        float spawnTime = screen.spawnTime;
        play(1f);
        key(Keys.LEFT);
        assertEquals(GameState.PAUSED, screen.getState());
        assertEquals(spawnTime, screen.spawnTime);
        // While paused, LEFT starts no punch.
        assertEquals(State.IDLE, screen.man.state);

        key(Keys.ESCAPE);
        play(0.5f);
        assertEquals(GameState.RUNNING, screen.getState());
        // The pause button, then the continue button on the paused panel.
        tap(710, 450);
        play(0.5f);
        tap(395, 270);
        play(0.5f);
        assertEquals(GameState.RUNNING, screen.getState());

        tap(710, 450);
        play(0.5f);
        // Restart switches at once, without a frame, and builds a new GameScreen rather than
        // resetting the old one.
        tap(300, 290);
        GameScreen restarted = (GameScreen) ScreenManager.getCurrentScreen();
        assertNotSame(screen, restarted);
        tap(710, 450);
        play(0.5f);
        // Home also switches at once, straight to the menu.
        tap(460, 290);
        assertInstanceOf(MenuScreen.class, ScreenManager.getCurrentScreen());
    }

    @Test
    void gameOverSavesAndSubmitsOnlyANewBest() {
        // Scores are submitted only while the handler reports a sign-in.
        when(handler.isSignedIn()).thenReturn(true);
        GameScreen screen = startRound();
        dieWithScore(screen, 3);
        assertEquals(GameState.GAME_OVER, screen.getState());
        Settings.load();
        // 3 beats the cleared best of 0, so it is written to preferences and submitted.
        assertEquals(3, Settings.highScore);
        verify(handler).submitScore(anyString(), eq(3));

        tap(300, 290);
        dieWithScore((GameScreen) ScreenManager.getCurrentScreen(), 2);
        Settings.load();
        // 2 is below the kept 3, so the best stays and nothing is submitted.
        assertEquals(3, Settings.highScore);
        verify(handler, never()).submitScore(anyString(), eq(2));
        tap(460, 290);
        assertInstanceOf(MenuScreen.class, ScreenManager.getCurrentScreen());
    }

    @Test
    void gameOverReturnsToTheMenuOnEscape() {
        dieWithScore(startRound(), 0);
        // ESCAPE on the game-over panel goes home without waiting for a frame.
        key(Keys.ESCAPE);
        assertInstanceOf(MenuScreen.class, ScreenManager.getCurrentScreen());
    }

    @Test
    void leaderboardOpenedAfterANewBestIsTheOneItWasSubmittedTo() {
        when(handler.isSignedIn()).thenReturn(true);
        dieWithScore(startRound(), 3);
        // The captor takes whatever leaderboard id the game submits to, so the test does not fix
        // the id.
        ArgumentCaptor<String> board = ArgumentCaptor.forClass(String.class);
        verify(handler).submitScore(board.capture(), eq(3));
        // The leaderboards button on the game-over panel.
        tap(380, 290);
        verify(handler).getLeaderboard(board.getValue());

        // Where no services handler is handed in, the button does nothing.
        handler = null;
        // Rebuilds the game around the null handler. The shared headless application is reused,
        // while the mocks and preferences are reset.
        createGame();
        dieWithScore(startRound(), 1);
        tap(380, 290);
        // Nothing was called, so the round's screen stays current.
        assertInstanceOf(GameScreen.class, ScreenManager.getCurrentScreen());
    }
}
