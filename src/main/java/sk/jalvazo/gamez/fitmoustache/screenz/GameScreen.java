/*
 * Runs one round of the game. Each frame it draws the background, the pause and sound buttons, the
 * strongman, the foods and the score, then acts according to the current state. While RUNNING it
 * spawns foods on a timer that depends on the score, moves them, and turns punches and body
 * contacts into points or the strongman's death. PAUSED and GAME_OVER draw a translucent overlay
 * and hand input to a pause or game-over stage. Input comes from a gesture detector built in show:
 * flings, taps and arrow keys punch, and taps are hit-tested against the buttons in game-camera
 * coordinates. The state, the score and the foods array are shared by the render loop, the
 * collision check and the input callbacks.
 */
package sk.jalvazo.gamez.fitmoustache.screenz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import sk.jalvazo.gamez.fitmoustache.Assets;
import sk.jalvazo.gamez.fitmoustache.GameState;
import sk.jalvazo.gamez.fitmoustache.MoustacheGame;
import sk.jalvazo.gamez.fitmoustache.Settings;
import sk.jalvazo.gamez.fitmoustache.entitiez.Food;
import sk.jalvazo.gamez.fitmoustache.entitiez.FoodType;
import sk.jalvazo.gamez.fitmoustache.entitiez.Strongman;
import sk.jalvazo.gamez.fitmoustache.stagez.GameOverStage;
import sk.jalvazo.gamez.fitmoustache.stagez.PauseStage;

public class GameScreen implements Screen {

    final MoustacheGame game;

    OrthographicCamera camera;
    SpriteBatch batch;
    Viewport viewport;
    Background background;
    Strongman man;
    /**
     * Reused scratch vector: tap writes screen coordinates into it and unprojects them in place,
     * and the hit tests read the result.
     */
    Vector3 touch;

    private Array<Food> foodsArray;

    /**
     * Seconds since the last spawn; reset to 0 each time a food is added.
     */
    float spawnTime;
    /**
     * Starts at 1 second, so the first food appears once more than a second of running time has
     * passed; after each spawn getSpawnDelay picks the next value.
     */
    float spawnDelay = 1f;
    int score = 0;

    GameState state = GameState.RUNNING;

    ShapeRenderer overlayRenderer;

    Sprite pauseButton;
    Sprite enableSoundButton;
    Sprite disableSoundButton;

    /**
     * Spawn pools: updateFoods picks one entry uniformly from the chosen array, so adding a type
     * here makes it spawnable.
     */
    static FoodType[] healthyFoodTypes = {FoodType.APPLE, FoodType.BANANA, FoodType.BROCCOLI};
    static FoodType[] unhealthyFoodTypes = {FoodType.DOUGHNUT, FoodType.FRIES, FoodType.ICE_CREAM};

    GestureDetector.GestureAdapter gestureAdapter;
    GestureDetector inputProcessor;

    PauseStage pauseStage;
    GameOverStage gameOver;

    public GameScreen(final MoustacheGame game) {

        this.game = game;

        camera = new OrthographicCamera();
        batch = new SpriteBatch();
        viewport = new FitViewport(MoustacheGame.WIDTH, MoustacheGame.HEIGHT, camera);

        background = new Background();

        man = new Strongman();

        touch = new Vector3();
        foodsArray = new Array<>();
        overlayRenderer = new ShapeRenderer();
        // RGBA with alpha 0.5, so the overlay drawn by drawOverlay is half transparent; this
        // relies on the blending that drawOverlay enables.
        overlayRenderer.setColor(0.45490196f, 0.29411766f, 0.1764706f, 0.5f);

        // These fields refer to the same sprite objects held by Assets, so the positions set in
        // show apply to those shared instances.
        pauseButton = Assets.pauseButton;
        enableSoundButton = Assets.enableSoundButton;
        disableSoundButton = Assets.disableSoundButton;
    }

    @Override
    public void show() {

        // Ads are requested visible here, while the menu and splash screens pass false; the
        // handler may be null, so each use in this file is guarded.
        if (game.getGooglePlayServicesHandler() != null) {
            game.getGooglePlayServicesHandler().showAd(true);
        }

        camera.setToOrtho(false, MoustacheGame.WIDTH, MoustacheGame.HEIGHT);

        // Fixed world positions that isPauseButtonHit and isSoundButtonHit test against; both
        // sound sprites share one spot because only one of them is drawn at a time.
        pauseButton.setPosition(700, 432);
        enableSoundButton.setPosition(750, 430);
        disableSoundButton.setPosition(750, 430);

        // The gesture detector is rebuilt on every show and made the only input processor,
        // replacing whatever the previous screen set.
        initializeInputProcessor();
        Gdx.input.setInputProcessor(inputProcessor);
    }


    @Override
    public void render(float delta) {
        // Background begins and ends the batch itself, so it has to run before draw begins the
        // same batch again.
        background.render(batch);

        draw(delta);

        // The strongman and the foods are drawn in every state; the overlay and the stage are
        // layered on top of them.
        if (state == GameState.PAUSED) {
            drawOverlay();
            // The score is pushed every frame because the stage is created once and reused across
            // pauses.
            pauseStage.setScore(score);
            pauseStage.act();
            pauseStage.draw();
        } else if (state == GameState.GAME_OVER) {
            drawOverlay();

            // Recomputed every frame against the stored high score.
            boolean isNewHighScore = score > Settings.highScore;

            if (gameOver == null) {
                // Built lazily on the first game-over frame with that frame's score and flag, then
                // reused.
                gameOver = new GameOverStage(viewport, batch, game, score, isNewHighScore);
            }

            // Input moves to the game-over stage only once. Keys and touches that the stage does
            // not handle still reach the gesture detector, whose BACK or ESCAPE leads to the menu.
            if (!gameOver.isShown()) {
                Gdx.input.setInputProcessor(new InputMultiplexer(gameOver, inputProcessor));
                gameOver.show();
            }

            if (isNewHighScore) {
                Settings.writeHighScore(score);

                //only if user is signed in with google play services
                if (game.getGooglePlayServicesHandler() != null) {
                    if (game.getGooglePlayServicesHandler().isSignedIn()) {
                        game.getGooglePlayServicesHandler().submitScore("LEADERBOARD_ID_PLACEHOLDER", score);
                    }
                }
            }

            gameOver.act();
            gameOver.draw();

        } else if (state == GameState.RUNNING) {
            // While the death animation plays, spawning, movement and collisions stop, but draw
            // keeps rendering the frozen scene.
            if (!man.isPlayingDeath()) {
                updateFoods(delta);

                checkCollisions(delta);
            }
        }
    }

    private void draw(float delta) {
        // Puts this screen's camera projection on the batch before drawing sprites in world units.
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        pauseButton.draw(batch);

        // The visible button offers the opposite of the current setting: with sound on, the
        // disable button is drawn.
        if (Settings.isSoundEnabled) {
            disableSoundButton.draw(batch);
        } else {
            enableSoundButton.draw(batch);
        }

        man.draw(batch, delta);

        for (Food food : foodsArray) {
            food.draw(batch, delta);
        }

        // The text position uses the game's camera, not this screen's: x is half its viewport
        // width minus 50, and y is 35 below its viewport height.
        Assets.font.draw(batch, "score: " + score,
                game.camera.viewportWidth / 2 - 50,
                game.camera.viewportHeight - 35);
        batch.end();
    }

    /**
     * Tests each food against the punch box and the body box on every running frame. A punch on an
     * enemy food scores a point and starts its death animation, while a punch on any other food
     * kills the strongman. The animatingDeath check keeps a food that is already being knocked
     * away from scoring or playing the sound again. Body contact works the other way round: an
     * enemy food kills the strongman, and any other food is eaten, marked dead and scored.
     */
    private void checkCollisions(float delta) {
        for (Food food : foodsArray) {
            if (man.getPunchBounds().overlaps(food.getBounds())) {
                if (!food.animatingDeath) {
                    if (food.isEnemy()) {
                        man.afterHit();
                        score++;
                        food.animatingDeath = true;
                    } else {
                        man.playDeath();
                    }

                    if (Settings.isSoundEnabled) {
                        Assets.punchSound.play(0.8f);
                    }
                }
            }

            // This check also runs for a food that a punch hit earlier in the same frame, so one
            // food can be tested against both boxes.
            if (man.bounds.overlaps(food.getBounds())) {
                if (food.isEnemy()) {
                    man.playDeath();
                } else {
                    food.dead = true;
                    score++;

                    if (Settings.isSoundEnabled) {
                        Assets.nomSound.play(1f);
                    }
                }
            }

            // Advances the knock-away animation once per frame until the food is marked dead.
            if (food.animatingDeath && !food.dead) {
                food.animateDeath();
            }
        }
    }

    /**
     * Advances the spawn timer and adds at most one food per frame, then removes finished foods
     * and moves the rest.
     */
    private void updateFoods(float delta) {
        spawnTime += delta;
        if (spawnTime > spawnDelay) {
            spawnTime = 0;

            // MathUtils.random(9) returns 0 to 9 inclusive, so one spawn in ten comes from the
            // healthy pool and nine in ten from the unhealthy pool.
            if (MathUtils.random(9) == 3) {
                // Each food receives its type, the current score and a random 0 or 1 from
                // MathUtils.random(1).
                foodsArray.add(new Food(healthyFoodTypes[MathUtils.random(healthyFoodTypes.length - 1)],
                        score, MathUtils.random(1)));
            } else {
                foodsArray.add(new Food(unhealthyFoodTypes[MathUtils.random(unhealthyFoodTypes.length - 1)],
                        score, MathUtils.random(1)));
            }

            spawnDelay = getSpawnDelay();
        }

        // Walking backwards lets the loop remove items without skipping the element that would
        // slide into the removed slot.
        for (int i = foodsArray.size - 1; i >= 0; i--) {
            Food food = foodsArray.get(i);
            if (food.shouldRemove()) {
                // Removal is by identity, and a removed food is not moved this frame.
                foodsArray.removeValue(food, true);
            } else {
                food.move(delta);
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        // The pause and game-over stages read touches through this viewport.
        viewport.update(width, height, true);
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
        // Releases the batch and renderer created here, and each stage only if it was ever built.
        foodsArray.clear();
        overlayRenderer.dispose();
        batch.dispose();

        if (gameOver != null) {
            gameOver.dispose();
        }
        if (pauseStage != null) {
            pauseStage.dispose();
        }
    }

    public GameState getState() {
        return state;
    }

    public void setState(GameState state) {
        this.state = state;
    }

    /**
     * Makes the gesture detector the only input processor again, undoing the switch to the pause
     * stage that doPause makes.
     */
    public void setInputProcessor() {
        Gdx.input.setInputProcessor(inputProcessor);
    }

    private void initializeInputProcessor() {

        gestureAdapter = new GestureDetector.GestureAdapter() {
            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                // Flings act only while running: a horizontal speed beyond 500 in either direction
                // punches that way, and slower flings do nothing; every fling is reported as
                // handled.
                if (state == GameState.RUNNING) {
                    if (velocityX < -500) {
                        man.punchLeft();
                    }
                    if (velocityX > 500) {
                        man.punchRight();
                    }
                }
                return true;
            }

            @Override
            public boolean tap(float x, float y, int count, int button) {
                if (state == GameState.RUNNING) {
                    // Converts screen coordinates into game-camera world coordinates so they can
                    // be compared with the button positions.
                    touch.set(x, y, 0);
                    game.camera.unproject(touch);

                    // Buttons take priority, so a tap on the pause or sound button never also
                    // punches.
                    if (isPauseButtonHit()) {
                        doPause();
                        return true;
                    }
                    if (isSoundButtonHit()) {
                        toggleSound();
                        return true;
                    }

                    // A tap exactly on the centre line matches neither test and does nothing.
                    if (touch.x < game.camera.viewportWidth / 2) {
                        man.punchLeft();
                    }
                    if (touch.x > game.camera.viewportWidth / 2) {
                        man.punchRight();
                    }

                }
                return false;
            }
        };

        // Overrides keyUp on the detector itself, so keys are handled here while touches go to
        // gestureAdapter. While running, arrow keys punch and BACK or ESCAPE pauses; after game
        // over, BACK or ESCAPE opens a new menu screen. Every key is reported as handled.
        inputProcessor = new GestureDetector(gestureAdapter) {
            @Override
            public boolean keyUp(int keycode) {
                if (state == GameState.RUNNING) {
                    if (keycode == Input.Keys.LEFT) {
                        man.punchLeft();
                    }
                    if (keycode == Input.Keys.RIGHT) {
                        man.punchRight();
                    }
                    if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                        doPause();
                    }
                } else if (state == GameState.GAME_OVER) {
                    if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                        ScreenManager.setScreen(new MenuScreen(game));
                    }
                }
                return true;
            }
        };
    }

    /**
     * Tests the touch against whichever sound sprite is drawn, with inclusive edges; the disable
     * button's box extends 10 units left and below the sprite, and the enable button's box extends
     * 10 units right, below and above.
     */
    private boolean isSoundButtonHit() {
        boolean isHit = false;
        if (Settings.isSoundEnabled) {
            if (touch.x >= disableSoundButton.getX() - 10 && touch.x <= disableSoundButton.getX() + disableSoundButton.getWidth() &&
                    touch.y >= disableSoundButton.getY() - 10 && touch.y <= disableSoundButton.getY() + disableSoundButton.getHeight()) {
                isHit = true;
            }
        } else {

            if (touch.x >= enableSoundButton.getX() && touch.x <= enableSoundButton.getX() + enableSoundButton.getWidth() + 10 &&
                    touch.y >= enableSoundButton.getY() - 10 && touch.y <= enableSoundButton.getY() + enableSoundButton.getHeight() + 10)

            {
                isHit = true;
            }
        }

        return isHit;
    }

    /**
     * Uses an inclusive hit box grown by 10 units on every side; with the button at (700, 432) and
     * width w, x is accepted from 690 to 710 + w.
     */
    private boolean isPauseButtonHit() {
        return touch.x >= pauseButton.getX() - 10 && touch.x <= pauseButton.getX() + pauseButton.getWidth() + 10 &&
                touch.y >= pauseButton.getY() - 10 && touch.y <= pauseButton.getY() + pauseButton.getHeight() + 10;
    }

    /**
     * Leaves the running branch, builds the pause stage once and reuses it, and gives the stage
     * all input so taps no longer reach the gesture detector.
     */
    private void doPause() {
        state = GameState.PAUSED;

        if (pauseStage == null) {
            pauseStage = new PauseStage(viewport, batch, game);
        }

        Gdx.input.setInputProcessor(pauseStage);
        pauseStage.show();
    }

    /**
     * Only switches the state; building the game-over stage and switching input happen on the next
     * render.
     */
    public void doGameOver() {
        state = GameState.GAME_OVER;
    }

    /**
     * Covers the whole camera viewport with the overlay colour; blending is enabled here because
     * that colour's alpha is 0.5.
     */
    private void drawOverlay() {
        overlayRenderer.setProjectionMatrix(camera.combined);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        overlayRenderer.begin(ShapeRenderer.ShapeType.Filled);
        overlayRenderer.rect(0, 0, camera.viewportWidth, camera.viewportHeight);
        overlayRenderer.end();
    }

    /**
     * Flips the stored sound setting; draw and the collision sounds read Settings.isSoundEnabled,
     * so both follow the change from the next frame on.
     */
    private void toggleSound() {
        Settings.enableSound(!Settings.isSoundEnabled);
    }

    /**
     * Picks the next delay uniformly from a range that shrinks as the score grows; for example, a
     * score of 15 gives 1.3 to 1.5 seconds, 80 still falls in 0.8 to 1.1, and 81 or more uses 0.5
     * to 0.8.
     */
    private float getSpawnDelay() {
        if (score < 10) {
            return MathUtils.random(1.5f, 1.7f);
        } else if (score >= 10 && score < 20) {
            return MathUtils.random(1.3f, 1.5f);
        } else if (score >= 20 && score < 50) {
            return MathUtils.random(1.1f, 1.3f);
        } else if (score >= 50 && score <= 80) {
            return MathUtils.random(0.8f, 1.1f);
        } else {
            return MathUtils.random(0.5f, 0.8f);
        }
    }
}
