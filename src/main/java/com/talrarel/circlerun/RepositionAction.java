/*
 * A scene2d action that moves its obstacle to a new place once; it is used to make the first
 * placement after a delay.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RepositionAction
  extends Action
{
  final Obstacle obstacle;
  
  RepositionAction(Obstacle obstacle)
  {
    this.obstacle = obstacle;
  }
  
  @Override
  public final boolean act(float delta)
  {
    this.obstacle.reposition();
    return true;
  }
}
