/*
 * Builds the desktop window configuration and starts the game with the desktop platform and ad
 * services. The tests reuse configuration() so that they run with the same window setup.
 */
package com.talrarel.circlerun.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.talrarel.circlerun.CircleRunGame;

/**
 * Desktop start: the game in a phone-shaped portrait window, with the desktop stand-ins for the
 * platform services.
 */
public final class DesktopLauncher
{
  public static Lwjgl3ApplicationConfiguration configuration()
  {
    Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
    config.setTitle("Circle Run");
    // Width 480 and height 800 give the portrait shape.
    config.setWindowedMode(480, 800);
    return config;
  }
  
  public static void main(String[] args)
  {
    new Lwjgl3Application(new CircleRunGame(new DesktopPlatformServices(), new DesktopAdController()), configuration());
  }
}
