package sk.jalvazo.gamez.fitmoustache.entitiez;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import sk.jalvazo.gamez.fitmoustache.Assets;
import sk.jalvazo.gamez.fitmoustache.MoustacheGame;

/**
 * Class to hold all moving food objects. It holds position and velocity it also holds size of their bounds.
 */
public class Food extends Sprite {
	
	// Textures (helper fields)
	Sprite frame;
	Texture texture;
	public FoodType type;
	// States/flags
	public boolean facingLeft = false;
	public boolean dead = false;
	public boolean animatingDeath = false;
	// Math
	float angleY = 0;
	float angle = 0;
	// Rotations
	final int ROTATE_RIGHT = 0;
	final int ROTATE_LEFT = 1;
	int rotationDirection = ROTATE_RIGHT;
	// Orientations
	final int FACING_RIGHT = 0;
	final int FACING_LEFT = 1;
	// Optimization
	Rectangle bounds = new Rectangle();
	// Position and velocity
	public Vector2 position = new Vector2();
	public Vector2 velocity = new Vector2();
	
	/**
	 * Constructor.
	 * @param type
	 * 		Type of food.
	 * @param score
	 * 		Scores. This makes difficulty.
	 * @param facing
	 * 		Facing direction.
	 */
	public Food(FoodType type, int score, int facing) {
		// The type must be set first, because the left-side start position below reads the
		// texture's width.
		setType(type);
		
		// Later thresholds override earlier ones. A score below 10 keeps 200, and a score of 30
		// picks a speed between 330 and 360.
		float velocityFactor = 200f;
		if (score >= 10) velocityFactor = MathUtils.random(310f, 330f);
		if (score >= 25) velocityFactor = MathUtils.random(330f, 360f);
		if (score >= 50) velocityFactor = MathUtils.random(360f, 400f);
		if (score >= 100) velocityFactor = MathUtils.random(400f, 550f);
		
		// Any facing value other than FACING_LEFT is treated as facing right.
		facingLeft = (facing == FACING_LEFT);
		rotationDirection = (!facingLeft ? ROTATE_RIGHT : ROTATE_LEFT);
		
		if (facingLeft) {	// Should start on right.
			position.set(MoustacheGame.WIDTH + getWidth(), -90f);
			velocity = new Vector2(-velocityFactor, 0.8f);
		} else {			// Should start on left.
			// Starts two texture widths left of the screen edge. A 100 px wide texture starts at x
			// = -200.
			position.set(0 - texture.getWidth() * 2, -90f);
			velocity = new Vector2(velocityFactor, 0.8f);
		}

		setPosition(position.x, position.y);
	}
	
	/**
	 * Draws the object. Performs rotations and flipping.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), texture.getWidth(), texture.getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0, texture.getWidth(), texture.getHeight(), facingLeft, false);
	}
	
	/**
	 * Simulating moving object. Giving it some Y (sinus) movement and applying both velocities to some position vector.
	 * @param delta
	 * 		Time delta.
	 */
	public void move(float delta) {

		// Rotation swings between about -2 and 2 degrees. Resetting to ±1.9 puts it back in range
		// so the rotate branches below keep running.
		if (getRotation() > 2f && rotationDirection == ROTATE_RIGHT) {
			rotationDirection = ROTATE_LEFT;
			setRotation(1.9f);
		}

		if (getRotation() < -2f && rotationDirection == ROTATE_LEFT) {
			rotationDirection = ROTATE_RIGHT;
			setRotation(-1.9f);
		}

		if (getRotation() > -2f && getRotation() < 2f && rotationDirection == ROTATE_RIGHT) {
			// Rotates 4 degrees per second.
			rotate(delta * 4f);
		}
		
		if (getRotation() > -2f && getRotation() < 2f && rotationDirection == ROTATE_LEFT) {
			rotate(-(delta * 4f));
		}
		
		// The Y (sinus) movement.
		angleY += delta * 4f;
		if (angleY >= 360f) angleY = 0;
		
		// Math.sin takes radians.
		float sY = (float) Math.sin(angleY);
		
		if (!dead) {
			// The vertical step is not scaled by delta, so each frame moves at most 0.8 units up
			// or down.
			position.add(velocity.x * delta, velocity.y * sY);
		}
		
		// Runs even when dead, so the sprite stays at its last position.
		setPosition(position.x, position.y);
	}
	
	/**
	 * @return True if the object is dead or its position is outside of world.
	 */
	public boolean shouldRemove() {
		// The object is removed only after it has fully crossed the screen edge opposite to where
		// it started.
		return (dead || (facingLeft &&  position.x < 0 - texture.getWidth()) || (!facingLeft && position.x > MoustacheGame.WIDTH));
	}
	
	/**
	 * Sets defined food type and sprite.
	 * @param type
	 */
	public void setType(FoodType type) {
		this.type = type;
		
		// No default branch, so the texture stays unchanged for an unlisted type. A null type
		// throws NullPointerException.
		switch (type) {
			case APPLE:			texture = Assets.apple;
								break;
			case BANANA:		texture = Assets.banana;
								break;
			case BROCCOLI:		texture = Assets.broccoli;
								break;
			case DOUGHNUT:		texture = Assets.doughnut;
								break;
			case FRIES:			texture = Assets.fries;
								break;
			case ICE_CREAM:		texture = Assets.iceCream;
								break;
		}
	}
	
	/**
	 * Simulation of a small death animation that plays on a "hit object" event.
	 */
	public void animateDeath() {
		
		if (!dead) {
			// Each call adds 5 degrees. Starting from 0, the 19th call passes 90 degrees and sets
			// dead.
			if (facingLeft) {
				rotate(-5f);
				if (getRotation() < -90) dead = true;
			} else {
				rotate(5f);
				if (getRotation() > 90) dead = true;
			}
		}
	}
	
	/**
	 * @return Calculated and updated bounds.
	 */
	public Rectangle getBounds() {
		// Dead or dying food gets an empty rectangle so it no longer collides. The offsets differ
		// by facing because the texture is drawn flipped.
		if (!dead && !animatingDeath) {
			switch (type) {
				case APPLE:		
					return (facingLeft ? bounds.set(getX() + 20f, getY() + texture.getHeight() - 90f, 70f, 70f) : bounds.set(getX(), getY() + texture.getHeight() - 90f, 70f, 70f));
				case BANANA:	
					return (facingLeft ? bounds.set(getX() + 40f, getY() + texture.getHeight() - 110f, 40f, 110f) : bounds.set(getX(), getY() + texture.getHeight() - 110f, 40f, 110f));
				case BROCCOLI:	
					return (facingLeft ? bounds.set(getX() + 20f, getY() + texture.getHeight() - 150f, 70f, 150f) : bounds.set(getX() + 10f, getY() + texture.getHeight() - 150f, 70f, 150f));
				case DOUGHNUT:	
					return (facingLeft ? bounds.set(getX() + 20f, getY() + texture.getHeight() - 90f, 60f, 80f) : bounds.set(getX(), getY() + texture.getHeight() - 90f, 80f, 80f));
				case FRIES:		
					return (facingLeft ? bounds.set(getX() + 20f, getY() + texture.getHeight() - 120f, 70f, 100f) : bounds.set(getX() + 10f, getY() + texture.getHeight() - 120f, 60f, 100f));
				case ICE_CREAM:	
					return (facingLeft ? bounds.set(getX() + 20f, getY() + texture.getHeight() - 120f, 50f, 100f) : bounds.set(getX(), getY() + texture.getHeight() - 120f, 50f, 100f));
				default:
					return bounds.set(0f, 0f, 0f, 0f);
			}
		} else {
			return bounds.set(0f, 0f, 0f, 0f);
		}
	}
	
	/**
	 * @return True if the object is "enemy".
	 */
	public boolean isEnemy() {
		// Only DOUGHNUT, FRIES and ICE_CREAM count as enemies.
		switch (type) {
			case APPLE: return false;
			case BANANA: return false;
			case BROCCOLI: return false;
			default: return true;
		}
	}
}
