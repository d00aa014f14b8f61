/*
 * Checks single rules inside the running test game: angle wrapping, when an obstacle scores or
 * crashes, its choice of side, digit layout, score saving and the music playlist. Each check runs
 * on the render thread through TestGame.run or get, where the game's GL context and assets live.
 * The method order puts the disposal test last, because it ends the shared game.
 */
package com.talrarel.circlerun;

import static com.talrarel.circlerun.TestGame.game;
import static com.talrarel.circlerun.TestGame.get;
import static com.talrarel.circlerun.TestGame.run;
import static com.talrarel.circlerun.TestGame.services;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.talrarel.circlerun.screens.GameScreen;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The rules the jobs rest on, on the running game's assets, and the game's disposal last.
 */
@Order(2)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RulesTest
{
  @BeforeAll
  static void startGame() throws Exception
  {
    TestGame.start();
  }
  
  @Test
  void wrapAngleStepsBackIntoOneTurn()
  {
    assertEquals(1.0F, Orbit.wrapAngle(1.0F, 0.0F));
    // The expected values fit the angle minus the second argument times 2.0943952, with a result
    // at or below zero lifted by 6.2831855: 2.0943952 - 2.0943952 = 0 comes back as 6.2831855, not
    // 0.
    assertEquals(6.2831855F, Orbit.wrapAngle(2.0943952F, 1.0F));
    // 1.0 - 0.5 × 2.0943952 is negative, so it gains 6.2831855, and float rounding in the sum
    // needs the tolerance.
    assertEquals(1.0F - 1.0471976F + 6.2831855F, Orbit.wrapAngle(1.0F, 0.5F), 1e-5F);
  }
  
  @Test
  void obstacleScoresOrCrashesOnlyWhenTheShipCrossesIt() throws Exception
  {
    run(() -> {
      GameScreen scene = new GameScreen();
      Obstacle obstacle = new Obstacle(new Orbit(), scene);
      obstacle.image.setVisible(true);
      obstacle.direction = 1;
      obstacle.angle = 1.0F;
      obstacle.previousAngle = 1.1F;
      // Going from 1.1 to 1.05, the ship has not yet reached the obstacle at 1.0, so nothing
      // happens.
      obstacle.onAngleUpdate(1.05F, -1.0F);
      assertEquals(0, scene.getScore());
      // crossed from the other side: scores and moves on
      obstacle.onAngleUpdate(0.95F, -1.0F);
      assertEquals(1, scene.getScore());
      assertFalse(obstacle.image.isVisible());
      // crossed on its own side, wrapping past a full turn: the ship crashes
      obstacle.image.setVisible(true);
      obstacle.direction = 1;
      obstacle.angle = 0.05F;
      obstacle.previousAngle = 0.1F;
      // Going from 0.1 past zero to 6.25, the ship sweeps over 0.05, and its side 1 matches the
      // obstacle's direction.
      obstacle.onAngleUpdate(6.25F, 1.0F);
      assertTrue(scene.runner.crashed);
      assertEquals(1, scene.getScore());
      obstacle.dispose();
      scene.dispose();
    });
  }
  
  @Test
  void obstacleSitsNoMoreThanTwiceRunningOnOneSide() throws Exception
  {
    int[] sides = get(() -> {
      GameScreen scene = new GameScreen();
      Obstacle obstacle = new Obstacle(new Orbit(), scene);
      // Kept so that the finally block can put the shared generator back for later tests.
      Random random = MathUtils.random;
      // randomSign() always picks side 1
      MathUtils.random = new Random()
      {
        @Override
        public int nextInt()
        {
          return 0;
        }
      };
      int[] picked = new int[6];
      try
      {
        for (int i = 0; i < picked.length; i++)
        {
          obstacle.reposition();
          picked[i] = obstacle.direction;
        }
      }
      finally
      {
        MathUtils.random = random;
        obstacle.dispose();
        scene.dispose();
      }
      return picked;
    });
    // Even with side 1 forced on every pick, every third result is -1, so reposition() switches
    // sides after two picks in a row on one side.
    assertArrayEquals(new int[] {1, 1, -1, 1, 1, -1}, sides);
  }
  
  @Test
  void scoreDisplayCapsDigitWidthAtAThirdAndCentres() throws Exception
  {
    run(() -> {
      ScoreDisplay display = new ScoreDisplay(300.0F, new Vector2(240.0F, 400.0F));
      float width = display.maxWidth;
      // With 2 digits, each is w/3 wide and the pair is centred on x = 240: the first starts at
      // 240 - w/3 and the second at 240.
      display.setScore(42);
      assertEquals(240.0F - width / 3.0F, ((Sprite)display.digits.get(0)).getX(), 1e-3F);
      assertEquals(240.0F, ((Sprite)display.digits.get(1)).getX(), 1e-3F);
      // Four thirds would exceed maxWidth, so each of 4 digits is w/4 wide: the row starts at 240
      // - w/2, and the fourth digit at 240 - w/2 + 3w/4 = 240 + w/4.
      display.setScore(1234);
      assertEquals(240.0F - width / 2.0F, ((Sprite)display.digits.get(0)).getX(), 1e-3F);
      assertEquals(240.0F + width / 4.0F, ((Sprite)display.digits.get(3)).getX(), 1e-3F);
    });
  }
  
  @Test
  void onlyAStrictlyHigherScoreIsSavedAndReported() throws Exception
  {
    run(() -> {
      services.signedIn = true;
      services.calls.clear();
      ScoreStore store = new ScoreStore();
      int best = store.getBestScore();
      assertFalse(store.saveScore(best));
      assertTrue(services.calls.isEmpty());
      assertTrue(store.saveScore(best + 1));
      // A new ScoreStore reads the stored value, which shows that the save was persisted.
      assertEquals(best + 1, new ScoreStore().getBestScore());
      // The services get the new best, then the leaderboard request, then the new and old best, in
      // that order.
      assertEquals(Arrays.asList("submitScore " + (best + 1), "showLeaderboard", "reportScore " + (best + 1) + " " + best),
        services.calls);
    });
  }
  
  @Test
  void musicTrackAdvancesWrapsAndFollowsAFinishedTrack() throws Exception
  {
    run(() -> {
      AudioManager.saveLastTrack(1);
      List<String> playlist = Arrays.asList("sounds/music.ogg", "sounds/music.ogg", "sounds/music.ogg");
      BackgroundMusic player = new BackgroundMusic(playlist);
      // From stored track 1 of 3, playNext() stores 2.
      player.playNext();
      assertEquals(2, AudioManager.getLastTrack());
      // A finished track moves on again: 2 + 1 wraps to 0 in a three-track list.
      new MusicCompletionListener(player).onCompletion(null);
      assertEquals(0, AudioManager.getLastTrack());
    });
  }
  
  @Test
  @Order(Integer.MAX_VALUE)
  void disposedGameNoLongerSwitchesScreens() throws Exception
  {
    Screen last = new ScreenAdapter();
    run(() -> {
      game.setScreen(last);
      game.dispose();
      CircleRunGame.switchScreen(new ScreenAdapter());
    });
    // Posted runnables run in order, so this empty step finishes only after anything switchScreen
    // posted, and the check then sees the final screen.
    run(() -> {});
    assertSame(last, get(game::getScreen));
  }
}
