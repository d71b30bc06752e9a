/*
 * Tests the round's rules by placing food straight into a fresh GameScreen's private food array
 * and running single frames, so each collision happens at a known x without waiting for spawns.
 * Each section opens a new GameScreen through ScreenManager, which disposes the previous one, so
 * score and the man's state start over. Reading screen() after play picks up whatever screen is
 * current at that point.
 */
package sk.jalvazo.gamez.fitmoustache.screenz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;

import sk.jalvazo.gamez.fitmoustache.GameState;
import sk.jalvazo.gamez.fitmoustache.entitiez.Food;
import sk.jalvazo.gamez.fitmoustache.entitiez.FoodType;
import sk.jalvazo.gamez.fitmoustache.entitiez.Strongman.State;

/**
 * The rules that a round rests on: collisions, punches and the speed of food.
 */
class RoundRulesTest extends HeadlessGameTest {

    /** One food coming from the left into the current round, its left edge at x. */
    Food comes(FoodType type, float x) throws ReflectiveOperationException {
        // Arguments 0 and 0 build the slow food from the left seen in the speed test. The position
        // is then overwritten, so only x decides what it meets.
        Food food = new Food(type, 0, 0);
        // Every food here shares the same y, so only x decides whether it meets the punch or the
        // man.
        food.position.set(x, -90f);
        foods(screen()).add(food);
        return food;
    }

    GameScreen screen() {
        return (GameScreen) ScreenManager.getCurrentScreen();
    }

    @Test
    void punchesAndCatchesDecideScoreAndDeath() throws ReflectiveOperationException {
        // x = 240 meets the left punch, x = 330 meets the man himself.
        ScreenManager.setScreen(new GameScreen(game));
        Food junk = comes(FoodType.DOUGHNUT, 240);
        // A junk food punched gives a point and starts its death animation rather than vanishing
        // at once.
        key(Keys.LEFT);
        play(FRAME);
        assertEquals(1, screen().score);
        assertTrue(junk.animatingDeath);
        Food healthy = comes(FoodType.APPLE, 330);
        // A healthy food that reaches the man is eaten for a second point and marked dead.
        play(FRAME);
        assertEquals(2, screen().score);
        assertTrue(healthy.dead);

        ScreenManager.setScreen(new GameScreen(game));
        comes(FoodType.APPLE, 240);
        // Punching a healthy food kills the man.
        key(Keys.LEFT);
        play(FRAME);
        assertEquals(State.DEAD, screen().man.state);

        ScreenManager.setScreen(new GameScreen(game));
        comes(FoodType.FRIES, 330);
        // Junk that reaches the man kills him, and the score stays 0.
        play(FRAME);
        assertEquals(State.DEAD, screen().man.state);
        assertEquals(0, screen().score);
    }

    @Test
    void punchStartsOnlyFromIdleAndDeathEndsTheRoundAfterTwoSeconds() {
        ScreenManager.setScreen(new GameScreen(game));
        key(Keys.LEFT);
        // RIGHT during a left punch is ignored, because a punch starts only from idle.
        key(Keys.RIGHT);
        assertEquals(State.PUNCH_LEFT, screen().man.state);
        play(0.35f);
        assertEquals(State.IDLE, screen().man.state);

        screen().man.playDeath();
        key(Keys.LEFT);
        assertEquals(State.DEAD, screen().man.state);
        // Once dead, the man starts no punch and his punch bounds have zero area, so nothing can
        // be hit.
        assertEquals(0, screen().man.getPunchBounds().area());
        // 1.9 s is 57 frames and the round still runs. Six more frames, to about 2.1 s, bring game
        // over, so the switch falls near 2 s.
        play(1.9f);
        assertEquals(GameState.RUNNING, screen().getState());
        play(0.2f);
        assertEquals(GameState.GAME_OVER, screen().getState());
    }

    @Test
    void foodComesFasterAsTheScoreGrowsFromEitherSide() {
        // Score 0 on the left side starts below x 0 moving right at 200 units a second. Score 100
        // on side 1 starts at x 800 or beyond, moving left at 400 or faster.
        Food slow = new Food(FoodType.FRIES, 0, 0);
        Food fast = new Food(FoodType.FRIES, 100, 1);
        assertEquals(200, slow.velocity.x);
        assertTrue(slow.position.x < 0);
        assertTrue(fast.velocity.x <= -400);
        assertTrue(fast.position.x >= 800);
    }
}
