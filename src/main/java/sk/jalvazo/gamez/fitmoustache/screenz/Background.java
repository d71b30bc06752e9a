/*
 * Draws the game background texture from Assets as a sprite, beginning and ending the given batch
 * itself, so callers must not have already begun it.
 */
package sk.jalvazo.gamez.fitmoustache.screenz;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import sk.jalvazo.gamez.fitmoustache.Assets;

public class Background extends Sprite {

    public Background() {
        super(Assets.gameBackground);
    }

    public void render(SpriteBatch batch) {
        batch.begin();
        draw(batch);
        batch.end();
    }
}
