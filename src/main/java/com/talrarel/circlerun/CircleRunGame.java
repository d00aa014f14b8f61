/*
 * Runs as the libGDX Game. It keeps the platform and ad hooks in static fields for the rest of the
 * code, opens on SplashScreen, and changes screens by posting a ScreenSetter to the render thread.
 * Once dispose starts, switchScreen posts nothing more, and shared assets, music and fonts are
 * released.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.talrarel.circlerun.screens.SplashScreen;

import java.util.Random;

public final class CircleRunGame
  extends Game
{
  public static PlatformServices platformServices;
  public static AdController adController;
  public static Random random = new Random();
  private static boolean exiting = false;
  Game game;
  public Fonts fonts;
  
  public CircleRunGame(PlatformServices platformServices, AdController adController)
  {
    this.game = this;
    
    CircleRunGame.platformServices = platformServices;
    CircleRunGame.adController = adController;
    // Asks the platform to sign in at startup unless it is already signed in.
    if (!platformServices.isSignedIn()) {
      platformServices.signIn();
    }
  }
  
  @Override
  public final void create()
  {
    exiting = false;
    setScreen(new SplashScreen());
  }
  
  public static CircleRunGame getInstance()
  {
    // The running application listener is this game, so the cast holds while it runs.
    return (CircleRunGame)Gdx.app.getApplicationListener();
  }
  
  public static void switchScreen(Screen screen)
  {
    if (!exiting) {
      // Deferred to the next frame through postRunnable, so a call made from inside an action or a
      // render does not swap the screen in the middle of an update.
      Gdx.app.postRunnable(new ScreenSetter(screen));
    }
  }
  
  @Override
  public final void dispose()
  {
    exiting = true;
    Assets.disposeAssets();
    AudioManager.disposeMusic();
    if (this.fonts != null) {
      this.fonts.dispose();
    }
    super.dispose();
  }
}
