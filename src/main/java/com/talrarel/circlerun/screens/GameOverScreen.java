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

/**
 * Menu and result screen. newBest chooses between the "new score" and "best score" messages.
 */
public final class GameOverScreen extends ScreenAdapter {
    ScoreStore score = new ScoreStore();
    private Spaceship runner;
    private Group root = new Group();
    BitmapFont font;
    private Orbit track;
    float spinAngle = (float) (Math.PI * 2);
    float ringSize;
    InputMultiplexer inputMux;
    Image playButton;
    Texture playTexture;
    Texture ringTexture;
    boolean newBest;
    boolean connectionError = false;
    SpriteBatch batch;
    Stage stage;
    Image soundButton;
    Image connectButton;
    Image scoreButton;
    private ShaderProgram shader;
    private Texture backgroundTexture;
    boolean soundOn;

    /**
     * Scales to one tenth of Gdx.b.b() and keeps the aspect ratio. For example, a 200x100 image
     * with target 80 becomes 160x80.
     */
    private static void fitHeight(Image image) {
        float targetHeight = Gdx.b.b() / 10;
        image.setSize(image.getWidth() * targetHeight / image.getHeight(),
                targetHeight);
    }

    public GameOverScreen(boolean isHighScore) {
        newBest = isHighScore;
        stage = new Stage();
        stage.a(root);
        // Requires the fonts created in SplashScreen. Otherwise this dereferences null.
        font = CircleRunGame.getInstance().fonts.getFont();
        batch = new SpriteBatch();
        ringSize = Gdx.b.b() / 20;
        backgroundTexture = Assets.getTexture(Assets.backgroundTexture);
        ringTexture = Assets.getTexture(Assets.spaceshipTexture);
        runner = new Spaceship(ringTexture, ringSize);
        // A third of the smaller of Gdx.b.a() and Gdx.b.b(). For example, 1080 and 1920 give 360.
        float radius;
        if (Gdx.b.a() > Gdx.b.b()) {
            radius = Gdx.b.b() / 3;
        } else {
            radius = Gdx.b.a() / 3;
        }
        track = new Orbit(radius);
        inputMux = new InputMultiplexer();
        inputMux.a(stage);
        Gdx.d.a(inputMux);
        Gdx.b.a(true);
        // From here on, sizing follows the orbit's own radius.
        radius = this.track.getRadius();
        playTexture = Assets.getTexture(Assets.startTexture);
        playButton = new Image(playTexture);
        float scaledHeight = radius * playTexture.b() / playTexture.c();
        playButton.setSize(radius, scaledHeight);
        Vector2 circleCenter = this.track.getCenter();
        // The left edge sits 0.4×radius left of center while the width is radius. With radius 300,
        // the button spans cx−120 to cx+180.
        playButton.setPosition(circleCenter.x - radius * 0.8f / 2,
                circleCenter.y - scaledHeight / 2);
        stage.a(playButton);
        playButton.addListener(new PlayButtonListener(this));
        Preferences prefs = Gdx.a.a("SoundCircle");
        // The stored "Sound" flag sets the icon and the volume (0.8 or 0).
        soundOn = prefs.a("Sound");
        if (soundOn) {
            soundButton = new Image(Assets.getTexture(Assets.soundOnTexture));
            AudioManager.setMusicVolume(0.8f);
        } else {
            soundButton = new Image(Assets.getTexture(Assets.soundOffTexture));
            AudioManager.setMusicVolume(0.0f);
        }
        soundButton.addListener(new SoundToggleListener(this, prefs));
        fitHeight(soundButton);
        // Adding order (sound, connect, score) is also the left-to-right layout order.
        root.addActor(soundButton);
        connectButton = new Image(Assets.getTexture(Assets.leaderBoardTexture));
        connectButton.addListener(new ConnectButtonListener(this));
        fitHeight(connectButton);
        root.addActor(connectButton);
        scoreButton = new Image(Assets.getTexture(Assets.rateMeTexture));
        scoreButton.addListener(new ScoreButtonListener(this));
        fitHeight(scoreButton);
        root.addActor(scoreButton);
        float totalWidth = soundButton.getWidth() +
                scoreButton.getWidth() + connectButton.getWidth();
        // Free width divided by 6. For example, 1000 wide with 400 of buttons gives 100. Each
        // button is preceded by one padding. The result is negative, so buttons overlap, if they
        // are wider than Gdx.b.a().
        int padding = (int) ((Gdx.b.a() - totalWidth) / 6f);
        root.setPosition(0, 10);
        root.setSize(Gdx.b.a(), soundButton.getHeight());
        int offset = 0;
        for (Actor button : root.getChildren()) {
            int buttonOffset = offset + padding;
            button.setPosition(buttonOffset, 0);
            // offset becomes the right edge of the button just placed.
            offset = (int) (button.getWidth() + padding + buttonOffset);
        }
        shader = DistanceFieldFont.m();
        Gdx.d.b(false);
    }

    @Override
    public void render(float delta) {
        spinAngle = Orbit.wrapAngle(spinAngle, delta);
        stage.b();
        Gdx.g.glClearColor(1, 1, 1, 0);
        Gdx.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batch.a();
        batch.a(backgroundTexture, 0, 0, Gdx.b.a(),
                Gdx.b.b());
        track.draw(batch);
        Vector2 pointOnOrbit = track.pointAt(spinAngle, ringSize);
        runner.render(batch, pointOnOrbit, track, delta);
        batch.a(shader);
        String scoreMessage;
        GlyphLayout layout = new GlyphLayout();
        if (newBest) {
            scoreMessage = "Great! new score: " + Integer.toString(score.getBestScore());
        } else {
            scoreMessage = "Your best score: " + Integer.toString(score.getBestScore());
        }
        layout.a(font, scoreMessage);
        // Message width plus 10% of Gdx.b.a().
        int maxWidth = (int) (layout.b + Gdx.b.a() * 0.1f);
        scaleFontToWidth(maxWidth);
        font.a(batch, scoreMessage, (Gdx.b.a() - layout.b) / 2,
                Gdx.b.b() - layout.c);
        // Set by ConnectButtonListener and cleared by ConnectResetAction.
        if (connectionError) {
            layout.a(font, "No connection!");
            maxWidth = (int) (layout.b + Gdx.b.a() * 0.1f);
            scaleFontToWidth(maxWidth);
            // At 2.2× the connect button's image height, just above the button row.
            font.a(batch, "No connection!", (Gdx.b.a() - layout.b) / 2,
                    connectButton.getImageHeight() + connectButton.getImageHeight() * 1.2f);
        }
        batch.a((ShaderProgram) null);
        batch.b();
        stage.a();
    }

    private void scaleFontToWidth(int maxWidth) {
        if (Gdx.b.a() < maxWidth) {
            // For example, a() 1000, maxWidth 1250 and font.b() 1 give 0.8. This runs only when
            // maxWidth exceeds a().
            float factor = Gdx.b.a() * font.b() / ((float) maxWidth);
            font.i().a(factor, factor);
        }
    }

    @Override
    public void b() {
        c();
    }

    @Override
    public void c() {
        // Textures come from Assets and the font from CircleRunGame. Neither is disposed here.
        runner.dispose();
        track.dispose();
        stage.dispose();
        batch.dispose();
        shader.dispose();
    }
}
