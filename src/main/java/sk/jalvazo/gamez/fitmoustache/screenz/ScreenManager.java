/*
 * Holds the Game given to initialize and routes every screen change through it. initialize must
 * run first, or calls fail on a null game.
 */
package sk.jalvazo.gamez.fitmoustache.screenz;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

/**
 * Switches the game's screen from anywhere, and disposes the screen it replaces.
 */
public class ScreenManager {

    private static Game game;

    public static void initialize(Game game) {
        ScreenManager.game = game;
    }

    public static void setScreen(Screen screen) {
        // The old screen is read before the switch, so it is hidden by Game.setScreen and only
        // then disposed.
        Screen replaced = game.getScreen();
        game.setScreen(screen);

        if (replaced != null) {
            replaced.dispose();
        }
    }

    public static Screen getCurrentScreen() {
        return game.getScreen();
    }
}
