/*
 * Keeps the best score in the ScoreCircle preferences and reports each new best to the platform
 * when signed in.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class ScoreStore
{
  private Preferences preferences;
  String bestScoreKey;
  int bestScore;
  
  public ScoreStore()
  {
    this.preferences = Gdx.app.getPreferences("ScoreCircle");
    this.bestScoreKey = "TheBestScore";
    
    // 0 when nothing is stored yet; Obstacle raises this copy during play.
    this.bestScore = this.preferences.getInteger(this.bestScoreKey);
  }
  
  public final boolean saveScore(int score)
  {
    // Compares with the stored value rather than bestScore, so the raises Obstacle makes during
    // play do not block a save. A tie returns false and writes nothing.
    int previousBest = this.preferences.getInteger(this.bestScoreKey);
    if (previousBest < score)
    {
      this.preferences.putInteger(this.bestScoreKey, score);
      this.preferences.flush();
      if (CircleRunGame.platformServices.isSignedIn())
      {
        CircleRunGame.platformServices.submitScore(score);
        CircleRunGame.platformServices.showLeaderboard();
        CircleRunGame.platformServices.reportScore(score, previousBest);
      }
      return true;
    }
    return false;
  }
  
  public final int getBestScore()
  {
    return this.preferences.getInteger(this.bestScoreKey);
  }
}
