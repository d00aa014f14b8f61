package com.talrarel.circlerun;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RepositionAction
  extends Action
{
  final Obstacle obstacle;
  
  RepositionAction(Obstacle o)
  {
    this.obstacle = o;
  }
  
  /**
   * Returns true so the action finishes after a single run.
   */
  @Override
  public final boolean act(float delta)
  {
    this.obstacle.reposition();
    return true;
  }
}
