/*
 * Player figure whose state machine (idle, punch left, punch right, dead) is advanced inside draw,
 * which treats its float argument as elapsed seconds. Punch calls only act from IDLE, and draw
 * returns to idle after 0.3 s. playDeath switches to alternating angry frames and, after 2 s, asks
 * the current screen, cast to GameScreen, to end the game. Collision code reads the body rectangle
 * and a punch rectangle that has size only while punching.
 */
package sk.jalvazo.gamez.fitmoustache.entitiez;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import sk.jalvazo.gamez.fitmoustache.Assets;
import sk.jalvazo.gamez.fitmoustache.Settings;
import sk.jalvazo.gamez.fitmoustache.screenz.GameScreen;
import sk.jalvazo.gamez.fitmoustache.screenz.ScreenManager;

/**
 * Class holding our strongman's logic.
 */
public class Strongman extends Sprite {

	public static enum State {
		IDLE,
		PUNCH_LEFT,
		PUNCH_RIGHT,
		DEAD
	}
	
	TextureRegion currentFrame;
	public State state;
	final static float punchDuration = 0.3f;
	float punchingTime = 0;
	float dyingTime = 0;
	
	/**
	 * Static, so every instance shares this starting spot.
	 */
	static final Vector2 position = new Vector2(250f, 30f);
	float animTime = 0.3f;
	float currentAnimTime = 0;
	boolean playingDeath = false;
	
	// Optimization
	public Rectangle bounds;
	Rectangle punchBounds;
	
	public Strongman() {
		setPosition(position.x, position.y);
		idle();
		
		// idle() must run first because the body height comes from currentFrame, which is null
		// until then.
		bounds = new Rectangle(getX() + 100f, getY() + 20f, 100f, currentFrame.getRegionHeight() - 20);
	}

	@Override
	public void draw(Batch batch, float delta) {
		
		if (state == State.PUNCH_LEFT || state == State.PUNCH_RIGHT) {
			
			punchingTime += delta;
			
			// With 0.1 s frames the punch lasts four calls, since 0.3 is not strictly exceeded
			// until 0.4.
			if (punchingTime > punchDuration) {
				idle();
			}
			
		} else if (state == State.DEAD) {
			
			currentAnimTime += delta;
			dyingTime += delta;

			if (dyingTime > 2f) {
				((GameScreen) ScreenManager.getCurrentScreen()).doGameOver();
			}
			
			if (currentAnimTime > animTime) {
				// Swaps between the two angry frames every 0.3 s, giving a two-frame loop.
				currentFrame = (currentFrame == Assets.strongmanAngry0 ? Assets.strongmanAngry1 : Assets.strongmanAngry0);
				currentAnimTime = 0f;
			}
		}
		
		batch.draw(currentFrame, getX(), getY(), currentFrame.getRegionWidth(), currentFrame.getRegionHeight());
	}
	
	public void idle() {
		state = State.IDLE;
		currentFrame = Assets.strongmanIdle;
		punchingTime = 0;
		// Each return to idle allocates a new, empty punch rectangle.
		punchBounds = new Rectangle();
	}
	
	public void punchLeft() {
		// Input during a punch or after death is ignored.
		if (state == State.IDLE) {
			state = State.PUNCH_LEFT;
			currentFrame = Assets.strongmanPunchLeft;
			if (Settings.isSoundEnabled) Assets.missedSound.play(1f);
		}
	}
	
	public void punchRight() {
		if (state == State.IDLE) {
			state = State.PUNCH_RIGHT;
			currentFrame = Assets.strongmanPunchRight;
			if (Settings.isSoundEnabled) Assets.missedSound.play(1f);
		}
	}
	
	public void playDeath() {
		if (Settings.isSoundEnabled) Assets.angerSound.play(1f);
		playingDeath = true;
		state = State.DEAD;
		dyingTime = 0f;
		currentFrame = Assets.strongmanAngry0;
	}
	
	public Rectangle getPunchBounds() {
		switch (state) {
			case IDLE:			return punchBounds.set(0f, 0f, 0f, 0f);
			case PUNCH_LEFT:	return punchBounds.set(getX() + 10f, getY() + currentFrame.getRegionHeight() - 100f, 50f, 30f);
			case PUNCH_RIGHT:	return punchBounds.set(getX() + currentFrame.getRegionWidth() - 70f, getY() + currentFrame.getRegionHeight() - 100f, 50f, 30f);
		// DEAD falls through here, giving a zero-size rectangle so no food is hit.
		default:
			break;
		}
		
		return punchBounds.set(0f, 0f, 0f, 0f);
	}
	
	public Rectangle getBounds() {
		return bounds;
	}

	public void afterHit() {
		// Jumps the punch timer to 0.2, so the punch ends after about another 0.1 s instead of the
		// full 0.3.
		punchingTime = 0.2f;
	}
	
	public boolean isPlayingDeath() {
		return playingDeath;
	}
	
}
