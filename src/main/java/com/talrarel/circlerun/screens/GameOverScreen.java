/*
 * Shows the game-over menu. A ship circles the orbit behind a centered play button, a row of
 * sound, leaderboard and rate buttons sits along the bottom, and a best-score message is drawn at
 * the top. The constructor builds the stage and makes it the only input processor. Each frame,
 * render advances spinAngle, draws the background, orbit, ship and text with a distance-field
 * shader, then draws the stage. The button listeners keep a reference to this screen and read or
 * write its package-private fields, such as soundOn, soundButton and connectionError. hide
 * disposes everything the screen created.
 */
package com.talrarel.circlerun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talrarel.circlerun.Assets;
import com.talrarel.circlerun.AudioManager;
import com.talrarel.circlerun.CircleRunGame;
import com.talrarel.circlerun.Orbit;
import com.talrarel.circlerun.ScoreStore;
import com.talrarel.circlerun.Spaceship;

public final class GameOverScreen extends ScreenAdapter {
    /**
     * Read every frame in render for the best score shown in the message.
     */
    ScoreStore scoreStore = new ScoreStore();
    private Spaceship runner;
    private Group root = new Group();
    BitmapFont font;
    private Orbit track;
    /**
     * Advanced by Orbit.wrapAngle in each render call; it is used only to place the decorative
     * ship.
     */
    float spinAngle = MathUtils.PI2;
    float shipSize;
    InputMultiplexer inputMux;
    Image playButton;
    Texture playTexture;
    Texture shipTexture;
    /**
     * Only picks the message prefix; the number shown is the stored best score in both cases.
     */
    boolean newBest;
    boolean connectionError = false;
    SpriteBatch batch;
    Stage stage;
    Image soundButton;
    Image leaderboardButton;
    Image rateButton;
    private ShaderProgram shader;
    private Texture backgroundTexture;
    /**
     * Mirrors the "Sound" preference; SoundToggleListener flips it after each toggle.
     */
    boolean soundOn;

    /**
     * Scales to one tenth of Gdx.graphics.getHeight() and keeps the aspect ratio. For example, a 200x100 image
     * with target 80 becomes 160x80.
     */
    private static void fitHeight(Image image) {
        // getHeight() is an int, so the division truncates before the value becomes a float: a
        // height of 1005 gives 100, not 100.5.
        float targetHeight = Gdx.graphics.getHeight() / 10;
        image.setSize(image.getWidth() * targetHeight / image.getHeight(),
                targetHeight);
    }

    public GameOverScreen(boolean isHighScore) {
        newBest = isHighScore;
        stage = new Stage();
        stage.addActor(root);
        font = CircleRunGame.getInstance().fonts.getFont();
        batch = new SpriteBatch();
        // Integer division again: a height of 1000 gives 50, and 1010 also gives 50.
        shipSize = Gdx.graphics.getHeight() / 20;
        backgroundTexture = Assets.getTexture(Assets.backgroundTexture);
        shipTexture = Assets.getTexture(Assets.spaceshipTexture);
        runner = new Spaceship(shipTexture, shipSize);
        // A third of the smaller of Gdx.graphics.getWidth() and Gdx.graphics.getHeight(). For example, 1080 and 1920 give 360.
        float radius;
        if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
            radius = Gdx.graphics.getHeight() / 3;
        } else {
            radius = Gdx.graphics.getWidth() / 3;
        }
        track = new Orbit(radius);
        inputMux = new InputMultiplexer();
        inputMux.addProcessor(stage);
        // Replaces whatever processor the previous screen installed, so from here on only the
        // stage receives input.
        Gdx.input.setInputProcessor(inputMux);
        Gdx.graphics.setContinuousRendering(true);
        // Re-read from the track so the play button is sized by the radius the Orbit actually
        // uses.
        radius = this.track.getRadius();
        playTexture = Assets.getTexture(Assets.startTexture);
        playButton = new Image(playTexture);
        // Keeps the texture's aspect ratio at a width of radius: a 400x200 texture with radius 300
        // gets height 150.
        float scaledHeight = radius * playTexture.getHeight() / playTexture.getWidth();
        playButton.setSize(radius, scaledHeight);
        Vector2 circleCenter = this.track.getCenter();
        // The left edge sits half the radius left of center while the width is radius. With radius
        // 300, the button spans cx−150 to cx+150.
        playButton.setPosition(circleCenter.x - radius / 2,
                circleCenter.y - scaledHeight / 2);
        stage.addActor(playButton);
        playButton.addListener(new PlayButtonListener(this));
        // getBoolean returns false when the key is missing, so music starts muted until the user
        // turns sound on.
        Preferences prefs = Gdx.app.getPreferences("SoundCircle");
        soundOn = prefs.getBoolean("Sound");
        if (soundOn) {
            soundButton = new Image(Assets.getTexture(Assets.soundOnTexture));
            AudioManager.setMusicVolume(0.8f);
        } else {
            soundButton = new Image(Assets.getTexture(Assets.soundOffTexture));
            AudioManager.setMusicVolume(0.0f);
        }
        // The listener gets the same Preferences object so it can write and flush the new setting.
        soundButton.addListener(new SoundToggleListener(this, prefs));
        fitHeight(soundButton);
        // Adding order (sound, leaderboard, rate) is also the left-to-right layout order.
        root.addActor(soundButton);
        leaderboardButton = new Image(Assets.getTexture(Assets.leaderBoardTexture));
        leaderboardButton.addListener(new LeaderboardButtonListener(this));
        fitHeight(leaderboardButton);
        root.addActor(leaderboardButton);
        rateButton = new Image(Assets.getTexture(Assets.rateMeTexture));
        rateButton.addListener(new RateButtonListener(this));
        fitHeight(rateButton);
        root.addActor(rateButton);
        float totalWidth = soundButton.getWidth() +
                rateButton.getWidth() + leaderboardButton.getWidth();
        // Free width divided by 6. For example, 1000 wide with 400 of buttons gives 100. Each
        // button is preceded by one padding. The result is negative, so buttons overlap, if they
        // are wider than Gdx.graphics.getWidth().
        int padding = (int) ((Gdx.graphics.getWidth() - totalWidth) / 6f);
        // The button row sits 10 pixels above the bottom edge, inside a group as wide as the
        // screen.
        root.setPosition(0, 10);
        root.setSize(Gdx.graphics.getWidth(), soundButton.getHeight());
        int offset = 0;
        // offset holds the right edge of the previous button, and each button starts one padding
        // after it. With padding 100 and widths of 120, the x positions are 100, 320 and 540.
        for (Actor button : root.getChildren()) {
            int buttonOffset = offset + padding;
            button.setPosition(buttonOffset, 0);
            offset = (int) (button.getWidth() + padding + buttonOffset);
        }
        // Used only while the score and error text are drawn in render.
        shader = DistanceFieldFont.createDistanceFieldShader();
        // The Back key is not caught here, unlike GameScreen, so the platform handles it on this
        // screen.
        Gdx.input.setCatchBackKey(false);
    }

    @Override
    public void render(float delta) {
        spinAngle = Orbit.wrapAngle(spinAngle, delta);
        // Runs any pending actor actions, such as a ConnectResetAction queued by the leaderboard
        // listener.
        stage.act();
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batch.begin();
        batch.draw(backgroundTexture, 0, 0, Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight());
        track.draw(batch);
        // shipSize is passed as the offset from the track, so the ship rides a fixed distance off
        // the ring.
        Vector2 pointOnOrbit = track.pointAt(spinAngle, shipSize);
        runner.render(batch, pointOnOrbit, track, delta);
        // The shader applies only to the text and is reset before batch.end, so the stage draws
        // with the default shader.
        batch.setShader(shader);
        String scoreMessage;
        GlyphLayout layout = new GlyphLayout();
        if (newBest) {
            scoreMessage = "Great! new score: " + Integer.toString(scoreStore.getBestScore());
        } else {
            scoreMessage = "Your best score: " + Integer.toString(scoreStore.getBestScore());
        }
        layout.setText(font, scoreMessage);
        // Message width plus 10% of Gdx.graphics.getWidth().
        int maxWidth = (int) (layout.width + Gdx.graphics.getWidth() * 0.1f);
        // With a width of 1000 and a message 950 wide, maxWidth is 1050 and the font scale is
        // multiplied by about 0.952. A message up to 900 wide leaves the scale unchanged.
        scaleFontToWidth(maxWidth);
        font.draw(batch, scoreMessage, (Gdx.graphics.getWidth() - layout.width) / 2,
                Gdx.graphics.getHeight() - layout.height);
        // Set by LeaderboardButtonListener and cleared by ConnectResetAction.
        if (connectionError) {
            layout.setText(font, "No connection!");
            maxWidth = (int) (layout.width + Gdx.graphics.getWidth() * 0.1f);
            scaleFontToWidth(maxWidth);
            // At 2.2× the leaderboard button's image height, just above the button row.
            font.draw(batch, "No connection!", (Gdx.graphics.getWidth() - layout.width) / 2,
                    leaderboardButton.getImageHeight() + leaderboardButton.getImageHeight() * 1.2f);
        }
        batch.setShader(null);
        batch.end();
        stage.draw();
    }

    /**
     * Shrinks the font so that maxWidth would fit in the screen width. The new scale is built on
     * the current one and is kept on the font's data, so shrinking carries over to later frames
     * and nothing here enlarges the font again.
     */
    private void scaleFontToWidth(int maxWidth) {
        if (Gdx.graphics.getWidth() < maxWidth) {
            // For example, getWidth() 1000, maxWidth 1250 and font.getScaleX() 1 give 0.8. This runs only when
            // maxWidth exceeds getWidth().
            float factor = Gdx.graphics.getWidth() * font.getScaleX() / ((float) maxWidth);
            font.getData().setScale(factor, factor);
        }
    }

    @Override
    public void hide() {
        // Hiding releases all of this screen's resources.
        dispose();
    }

    @Override
    public void dispose() {
        // Textures come from Assets and the font from CircleRunGame, so neither is disposed here.
        runner.dispose();
        track.dispose();
        stage.dispose();
        batch.dispose();
        shader.dispose();
    }
}
