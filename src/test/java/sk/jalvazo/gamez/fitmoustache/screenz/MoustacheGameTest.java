package sk.jalvazo.gamez.fitmoustache.screenz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Input.Keys;

import sk.jalvazo.gamez.fitmoustache.GameState;
import sk.jalvazo.gamez.fitmoustache.Settings;

/**
 * One test a job of the game, each driven as a player drives it.
 */
class MoustacheGameTest extends HeadlessGameTest {

    @Test
    void startShowsTheSplashThenTheMenu() {
        assertInstanceOf(SplashScreen.class, ScreenManager.getCurrentScreen());
        verify(handler).showAd(false);

        play(4.2f);
        assertInstanceOf(MenuScreen.class, ScreenManager.getCurrentScreen());
    }

    @Test
    void gameOverReturnsToTheMenuOnEscape() {
        GameScreen screen = startRound();
        screen.man.playDeath();
        play(1.9f);
        assertEquals(GameState.RUNNING, screen.getState());
        play(0.6f);
        assertEquals(GameState.GAME_OVER, screen.getState());

        key(Keys.ESCAPE);
        assertInstanceOf(MenuScreen.class, ScreenManager.getCurrentScreen());
    }

    @Test
    void leaderboardOpenedAfterANewBestIsTheOneItWasSubmittedTo() {
        when(handler.isSingedIn()).thenReturn(true);
        GameScreen screen = startRound();
        screen.score = 3;
        screen.man.playDeath();
        play(2.5f);

        ArgumentCaptor<String> board = ArgumentCaptor.forClass(String.class);
        verify(handler).submitScore(board.capture(), eq(3));
        tap(380, 290);
        verify(handler).getLeaderboard(board.getValue());
    }
}
