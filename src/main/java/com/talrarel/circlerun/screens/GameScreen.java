package com.talrarel.circlerun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.talrarel.circlerun.Assets;
import com.talrarel.circlerun.CircleRunGame;
import com.talrarel.circlerun.Obstacle;
import com.talrarel.circlerun.Orbit;
import com.talrarel.circlerun.ScoreDisplay;
import com.talrarel.circlerun.Spaceship;

/**
 * Play screen. It is its own input handler: a touch flips the runner to the other side of the
 * track.
 */
public final class GameScreen extends ScreenAdapter implements InputProcessor {
    float angle = 0.0f;
    /**
     * One twenty-fifth of Gdx.graphics.getHeight(). For example, 1000 gives 40.
     */
    final float shipSize = Gdx.graphics.getHeight() / 25;
    Orbit track = new Orbit();
    int score = 0;
    /**
     * A value of 1 means no side switch is running. Values below 1 mean runnerOffset is animating
     * from snapOffset toward -snapOffset.
     */
    float snapProgress = 1.0f;
    float snapOffset;
    Stage stage = new Stage();
    SpriteBatch batch = new SpriteBatch();
    private Texture shipTexture = Assets.getTexture(Assets.spaceshipTexture);
    private Texture backgroundTexture = Assets.getTexture(Assets.backgroundTexture);
    public Spaceship runner = new Spaceship(shipTexture, shipSize);
    /**
     * This must stay below track and shipSize. Field initializers run in order, and snapDistance()
     * reads both of them.
     */
    float runnerOffset = snapDistance();
    InputMultiplexer inputMux;
    Obstacle obstacle;
    private ScoreDisplay scoreBoard;

    /**
     * Magnitude of the runner's offset from the track. For example, half width 10 and shipSize
     * 40 give 30. The sign picks the side.
     */
    private float snapDistance() {
        return track.getHalfWidth() + shipSize / 2;
    }

    public GameScreen() {
        inputMux = new InputMultiplexer();
        inputMux.addProcessor(stage);
        // The stage is added first, so this screen only sees events the stage leaves unhandled.
        inputMux.addProcessor(this);
        Gdx.input.setInputProcessor(inputMux);
        Gdx.graphics.setContinuousRendering(true);
        obstacle = new Obstacle(track, this);
        scoreBoard = new ScoreDisplay(track.getRadius(), track.getCenter());
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(float delta) {
        // Animate the runner moving to the other side of the track
        if (snapProgress < 1.0f) {
            // The switch takes 1/8 s. At 60 fps that is about 8 frames.
            snapProgress += 8.0f * delta;
            runnerOffset = MathUtils.lerp(snapOffset, -snapOffset, snapProgress);
            // Clamp any overshoot, and land exactly on ±snapDistance() by the current sign.
            if (snapProgress > 1.0f) {
                snapProgress = 1.0f;
                if (runnerOffset > 0) {
                    runnerOffset = snapDistance();
                } else {
                    runnerOffset = -snapDistance();
                }
            }
        }

        stage.act();
        angle = Orbit.wrapAngle(angle, delta);
        // The obstacle sees the same angle and runnerOffset that are drawn this frame.
        obstacle.onAngleUpdate(angle, runnerOffset);
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batch.begin();
        batch.draw(backgroundTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        track.draw(batch);
        Vector2 pointOnRing = track.pointAt(angle, runnerOffset);
        runner.render(batch, pointOnRing, track, delta);
        scoreBoard.draw(batch);
        batch.end();
        stage.draw();
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        // shipTexture and backgroundTexture come from Assets and are not disposed here.
        obstacle.dispose();
        runner.dispose();
        track.dispose();
        stage.dispose();
        batch.dispose();
    }

    public float getAngle() {
        return angle;
    }

    public void addScore() {
        // The display is updated together with the counter so the two never disagree.
        score++;
        scoreBoard.setScore(score);
    }

    public int getScore() {
        return score;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Back ends the run and passes false (not a new best). Returning true consumes the key.
        if (keycode == Keys.BACK) {
            CircleRunGame.switchScreen(new GameOverScreen(false));
            return true;
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Start switching the runner to the opposite side
        snapProgress = 0;
        // The current side's sign sets the start, so the animation heads to the opposite side. A
        // tap in mid-switch restarts from the full offset of whichever side runnerOffset currently
        // leans to.
        if (runnerOffset > 0) {
            snapOffset = snapDistance();
        } else {
            snapOffset = -snapDistance();
        }
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public Stage getStage() {
        return stage;
    }
}
