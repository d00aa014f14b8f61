package com.talrarel.circlerun;

/**
 * Sign-in and score hooks for the platform. The shown callers only use the score calls while
 * isSignedIn returns true.
 */
public abstract interface PlatformServices
{
  public abstract void submitScore(int paramInt);
  
  public abstract void reportScore(int paramInt1, int paramInt2);
  
  public abstract void updateBestScore(int paramInt1, int paramInt2);
  
  public abstract void showLeaderboard();
  
  public abstract boolean isSignedIn();
  
  public abstract void signIn();
  
  public abstract boolean isRateShown();
  
  public abstract boolean isNetworkAvailable();
}
