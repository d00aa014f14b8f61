/*
 * A scene2d action that saves the final score and moves to GameOverScreen, telling it whether the
 * score is a new best.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talrarel.circlerun.screens.GameOverScreen;

final class GameOverAction
  extends Action
{
  final Obstacle obstacle;
  
  GameOverAction(Obstacle obstacle)
  {
    this.obstacle = obstacle;
  }
  
  @Override
  public final boolean act(float delta)
  {
    boolean newBest = this.obstacle.scoreStore.saveScore(this.obstacle.scene.getScore());
    
    CircleRunGame.switchScreen(new GameOverScreen(newBest));
    // Returning true finishes the action, so it runs a single time.
    return true;
  }
}
