package sk.jalvazo.gamez.fitmoustache.screenz;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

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
}
