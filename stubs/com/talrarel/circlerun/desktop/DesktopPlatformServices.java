package com.talrarel.circlerun.desktop;

import com.badlogic.gdx.Gdx;
import com.talrarel.circlerun.PlatformServices;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Stand-in for the platform's sign-in and leaderboard services, which can't be had on desktop.
 * Sign-in only sets a flag; scores are logged, and the leaderboard logs the best score submitted.
 */
public final class DesktopPlatformServices
  implements PlatformServices
{
  private boolean signedIn = false;
  private int bestSubmitted = 0;
  
  public void submitScore(int score)
  {
    bestSubmitted = Math.max(bestSubmitted, score);
    Gdx.app.log("PlatformServices", "submitScore " + score);
  }
  
  public void reportScore(int score, int previousBest)
  {
    Gdx.app.log("PlatformServices", "reportScore " + score + ", previous best " + previousBest);
  }
  
  public void updateBestScore(int score, int previousBest)
  {
    Gdx.app.log("PlatformServices", "updateBestScore " + score + ", previous best " + previousBest);
  }
  
  public void showLeaderboard()
  {
    Gdx.app.log("PlatformServices", "leaderboard: best score submitted " + bestSubmitted);
  }
  
  public boolean isSignedIn()
  {
    return signedIn;
  }
  
  public void signIn()
  {
    signedIn = true;
  }
  
  public boolean isRateShown()
  {
    return false;
  }
  
  /**
   * True while this machine has a network interface that is up and not loopback.
   */
  public boolean isNetworkAvailable()
  {
    try
    {
      for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces()))
      {
        if (network.isUp() && !network.isLoopback()) {
          return true;
        }
      }
    }
    catch (SocketException e)
    {
      // no network interface at all
    }
    return false;
  }
}
