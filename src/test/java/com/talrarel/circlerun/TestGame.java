/*
 * Starts one shared game for all test classes and runs test steps on its render thread. start()
 * launches the game on a background thread and waits for the first menu. get() and run() post a
 * step and wait for its result, and waitFor() polls a condition through get(). Services implements
 * both platform interfaces and keeps an ordered log that the tests compare.
 */
package com.talrarel.circlerun;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.talrarel.circlerun.desktop.DesktopLauncher;
import com.talrarel.circlerun.screens.GameOverScreen;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts one game per test run in the launcher's window, with its Preferences in target/prefs and
 * services that record what the game asks of them. Each step runs on the render thread.
 */
public final class TestGame
{
  public static final Services services = new Services();
  public static CircleRunGame game;
  
  public static synchronized void start() throws Exception
  {
    // Both test classes call start(); the synchronized check makes the second call reuse the
    // running game.
    if (game != null) {
      return;
    }
    // Deleted first, so each test run starts with no stored best score or sound setting.
    new FileHandle("target/prefs").deleteDirectory();
    Lwjgl3ApplicationConfiguration config = DesktopLauncher.configuration();
    config.setPreferencesConfig("target/prefs", Files.FileType.Local);
    game = new CircleRunGame(services, services);
    // Lwjgl3Application's constructor runs the game loop until the window closes, so it gets its
    // own daemon thread, which does not keep the JVM alive after the tests.
    Thread thread = new Thread(() -> new Lwjgl3Application(game, config));
    thread.setDaemon(true);
    thread.start();
    // Gdx.app is set inside that constructor, and postRunnable needs it before any step can be
    // sent.
    while (Gdx.app == null) {
      Thread.sleep(20);
    }
    waitFor(() -> game.getScreen() instanceof GameOverScreen);
  }
  
  public static <T> T get(Callable<T> step) throws Exception
  {
    FutureTask<T> task = new FutureTask<>(step);
    Gdx.app.postRunnable(task);
    // Waits at most 10 seconds; a failure inside the step, such as an assertion, comes back
    // wrapped in an ExecutionException.
    return task.get(10, TimeUnit.SECONDS);
  }
  
  public static void run(Runnable step) throws Exception
  {
    get(() -> {
      step.run();
      return null;
    });
  }
  
  public static void waitFor(Callable<Boolean> condition) throws Exception
  {
    long end = System.currentTimeMillis() + 10000;
    // Runs the condition on the render thread about every 10 ms and fails after 10 seconds.
    while (!get(condition))
    {
      assertTrue(System.currentTimeMillis() < end, "timed out");
      Thread.sleep(10);
    }
  }
  
  /**
   * Reads a field that the test's package can't see; owner is the object, or the class of a static.
   */
  public static Object field(Object owner, String name) throws Exception
  {
    Class<?> type = owner instanceof Class ? (Class<?>)owner : owner.getClass();
    // getDeclaredField looks only at the exact class, not at its superclasses.
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }
  
  public static final class Services
    implements PlatformServices, AdController
  {
    public final List<String> calls = new ArrayList<>();
    /**
     * Volatile, because tests set these flags on their own thread while the game reads them on the
     * render thread.
     */
    public volatile boolean signedIn = false;
    public volatile boolean online = true;
    
    public void submitScore(int score)
    {
      calls.add("submitScore " + score);
    }
    
    public void reportScore(int score, int previousBest)
    {
      calls.add("reportScore " + score + " " + previousBest);
    }
    
    public void updateBestScore(int score, int previousBest)
    {
      calls.add("updateBestScore " + score + " " + previousBest);
    }
    
    public void showLeaderboard()
    {
      calls.add("showLeaderboard");
    }
    
    public boolean isSignedIn()
    {
      return signedIn;
    }
    
    public void signIn()
    {
      calls.add("signIn");
      // Sign-in succeeds at once, so one click can both sign in and show the leaderboard.
      signedIn = true;
    }
    
    public boolean isRateShown()
    {
      return false;
    }
    
    public boolean isNetworkAvailable()
    {
      return online;
    }
    
    public void showAds()
    {
      calls.add("showAds");
    }
    
    public void rateApp()
    {
      calls.add("rateApp");
    }
  }
}
