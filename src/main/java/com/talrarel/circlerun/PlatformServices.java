package com.talrarel.circlerun;

/**
 * Sign-in and score hooks for the platform. The game only uses the score calls while isSignedIn
 * returns true.
 */
public interface PlatformServices
{
  public void submitScore(int score);
  
  public void reportScore(int score, int previousBest);
  
  public void updateBestScore(int score, int previousBest);
  
  public void showLeaderboard();
  
  public boolean isSignedIn();
  
  public void signIn();
  
  public boolean isRateShown();
  
  public boolean isNetworkAvailable();
}
