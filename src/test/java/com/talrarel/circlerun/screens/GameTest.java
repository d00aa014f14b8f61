/*
 * Drives the shared test game through real input. click() turns a button's centre into screen
 * coordinates and feeds touch events to the current input processor, and tap() presses the game
 * screen. menu() and play() set up a fresh menu or a fresh run. Assertions read state on the
 * render thread through get(), field() and waitFor() and compare the Services log, while message()
 * swaps in a BitmapFont that records every string drawn so that the menu's text can be checked.
 */
package com.talrarel.circlerun.screens;

import static com.talrarel.circlerun.TestGame.field;
import static com.talrarel.circlerun.TestGame.game;
import static com.talrarel.circlerun.TestGame.get;
import static com.talrarel.circlerun.TestGame.run;
import static com.talrarel.circlerun.TestGame.services;
import static com.talrarel.circlerun.TestGame.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talrarel.circlerun.Assets;
import com.talrarel.circlerun.AudioManager;
import com.talrarel.circlerun.ScoreStore;
import com.talrarel.circlerun.TestGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The game's jobs, played through its screens and input as a person would.
 */
@Order(1)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameTest {
    /** What the menu drew, once message() has handed it a font that records its text. */
    static final List<String> drawn = new ArrayList<>();
    /**
     * Made once and kept for all tests; message() only puts it onto each menu.
     */
    static BitmapFont recordingFont;

    @BeforeAll
    static void startGame() throws Exception {
        TestGame.start();
    }

    /**
     * Runs first, while the menu that start() opened is still shown and the stored best is still 0
     * from the cleared prefs.
     */
    @Test
    @Order(1)
    void startLoadsEverythingAndOpensTheMenu() throws Exception {
        GameOverScreen menu = (GameOverScreen) game.getScreen();
        assertTrue(get(Assets::update));
        assertNotNull(game.fonts);
        assertNotNull(field(AudioManager.class, "musicPlayer"));
        assertEquals("Your best score: 0", message(menu));
    }

    @Test
    void playButtonStartsARun() throws Exception {
        assertTrue(play() instanceof GameScreen);
    }

    @Test
    void tapFlipsTheShipToTheOtherSide() throws Exception {
        GameScreen screen = play();
        float side = get(() -> screen.runnerOffset);
        // The ship starts at an offset of half the track width plus half its size; once the snap
        // reaches 1 after a tap, the offset has the same size with the other sign.
        assertEquals(screen.track.getHalfWidth() + screen.shipSize / 2, side);
        run(GameTest::tap);
        waitFor(() -> screen.snapProgress == 1);
        assertEquals(-side, get(() -> screen.runnerOffset));
    }

    @Test
    void passingAnObstacleOnTheOtherSideScores() throws Exception {
        GameScreen screen = play();
        Object obstacle = screen.obstacle;
        moveTo(screen, -1);
        // Read before scoring, to show later that the obstacle moved once it was passed.
        Object angle = field(obstacle, "angle");
        waitFor(() -> screen.getScore() == 1);
        assertEquals("1", field(field(screen, "scoreBoard"), "text"));
        assertNotEquals(angle, field(obstacle, "angle"));
        // menu() reset the best to 0, so the first point reports 1 over 0.
        assertTrue(services.calls.contains("updateBestScore 1 0"));
    }

    @Test
    void hittingAnObstacleEndsTheRunAndSavesANewBest() throws Exception {
        GameScreen screen = play();
        // Set before the crash, so the menu reports 3 as the new best.
        run(() -> screen.score = 3);
        moveTo(screen, 1);
        waitFor(() -> (Boolean) field(screen.runner, "crashed"));
        long crashed = System.currentTimeMillis();
        waitFor(() -> game.getScreen() instanceof GameOverScreen);
        // The menu appears more than 900 ms after the crash, not at once.
        assertTrue(System.currentTimeMillis() - crashed > 900);
        assertTrue(services.calls.contains("submitScore 3"));
        assertEquals("Great! new score: 3", message((GameOverScreen) game.getScreen()));
    }

    @Test
    void backKeyReturnsToTheMenuWithNoNewBest() throws Exception {
        GameScreen screen = play();
        run(() -> {
            screen.score = 5;
            Gdx.input.getInputProcessor().keyUp(Keys.BACK);
        });
        waitFor(() -> game.getScreen() instanceof GameOverScreen);
        assertFalse(((GameOverScreen) game.getScreen()).newBest);
        // Leaving by the back key stores nothing, even with 5 over a best of 0.
        assertEquals(0, new ScoreStore().getBestScore());
    }

    @Test
    void soundButtonFlipsIconVolumeAndStoredFlag() throws Exception {
        GameOverScreen menu = menu();
        boolean wasOn = menu.soundOn;
        click(menu.soundButton);
        Object icon = ((TextureRegionDrawable) menu.soundButton.getDrawable()).getRegion().getTexture();
        assertSame(Assets.getTexture(wasOn ? Assets.soundOffTexture : Assets.soundOnTexture), icon);
        // The music volume is 0 when sound is off and 0.8 when it is on.
        assertEquals(wasOn ? 0f : 0.8f, field(AudioManager.class, "musicVolume"));
        assertEquals(!wasOn, get(() -> Gdx.app.getPreferences("SoundCircle").getBoolean("Sound")));
        // A fresh menu shows the new setting, so the setting outlasts a screen change.
        assertEquals(!wasOn, menu().soundOn);
    }

    @Test
    void leaderboardButtonSignsInOnlineAndWarnsOffline() throws Exception {
        GameOverScreen menu = menu();
        services.signedIn = false;
        services.online = true;
        services.calls.clear();
        click(menu.leaderboardButton);
        // Signed out and online, one click gives exactly sign-in and then the leaderboard.
        assertEquals(List.of("signIn", "showLeaderboard"), services.calls);

        services.online = false;
        // The recording font goes on before the offline click, so the warning drawn while
        // connectionError is set gets captured.
        message(menu);
        click(menu.leaderboardButton);
        // Waiting for the delayed reset means the message has had frames in which to be drawn.
        waitFor(() -> !menu.connectionError);
        assertTrue(get(() -> drawn.contains("No connection!")));
        services.online = true;
    }

    @Test
    void rateButtonAsksToRate() throws Exception {
        services.calls.clear();
        click(menu().rateButton);
        assertEquals(List.of("rateApp"), services.calls);
    }

    /** A fresh menu, as the game opens it after a run, with the best score set to 0. */
    private static GameOverScreen menu() throws Exception {
        return get(() -> {
            // Flushed, so the reset best is in storage before anything reads it.
            Gdx.app.getPreferences("ScoreCircle").putInteger("TheBestScore", 0).flush();
            services.signedIn = true;
            GameOverScreen menu = new GameOverScreen(false);
            game.setScreen(menu);
            return menu;
        });
    }

    private static GameScreen play() throws Exception {
        click(menu().playButton);
        waitFor(() -> game.getScreen() instanceof GameScreen);
        return (GameScreen) game.getScreen();
    }

    private static void click(Actor button) throws Exception {
        run(() -> {
            // The button's centre goes from its own coordinates to stage coordinates and then to
            // screen coordinates, where y grows downward, as the input processor expects.
            Vector2 point = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
            button.getStage().stageToScreenCoordinates(point);
            // Press and release happen in the same render step, as one click at one point.
            Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, Buttons.LEFT);
            Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, Buttons.LEFT);
        });
    }

    private static void tap() {
        // Only a press at (1, 1): tapFlipsTheShipToTheOtherSide shows that a touch-down alone
        // flips the ship.
        Gdx.input.getInputProcessor().touchDown(1, 1, 0, Buttons.LEFT);
    }

    /**
     * Waits for the obstacle to show, then taps when needed so that the ship runs on the obstacle's
     * side (1) or the other side (-1).
     */
    private static void moveTo(GameScreen screen, int side) throws Exception {
        waitFor(() -> ((Image) field(screen.obstacle, "image")).isVisible());
        get(() -> {
            // Taps when the product's sign disagrees with side: for direction 1, offset +40 and
            // side -1 the product is negative, so the ship flips; with side 1 it stays where it
            // is.
            if ((Integer) field(screen.obstacle, "direction") * screen.runnerOffset * side < 0) {
                tap();
            }
            return null;
        });
    }

    /** Hands the menu a font that records what it draws, and returns the first text drawn. */
    private static String message(GameOverScreen menu) throws Exception {
        run(() -> {
            if (recordingFont == null) {
                recordingFont = new BitmapFont(Gdx.files.internal("font.fnt")) {
                    @Override
                    public GlyphLayout draw(Batch batch, CharSequence text, float x, float y) {
                        drawn.add(text.toString());
                        return super.draw(batch, text, x, y);
                    }
                };
            }
            // Cleared just before the font is swapped in, so the first entry comes from the first
            // frame drawn with it.
            drawn.clear();
            menu.font = recordingFont;
        });
        waitFor(() -> !drawn.isEmpty());
        return get(() -> drawn.get(0));
    }
}
