/*
 * A scene2d action that plays one sound through AudioManager, so the sound can be sequenced with
 * other actions on an actor.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;

public class PlaySoundAction
  extends Action
{
  AssetDescriptor<Sound> soundDescriptor;
  
  @Override
  public final boolean act(float delta)
  {
    // Returning true completes the action after a single play.
    AudioManager.playSound(this.soundDescriptor);
    return true;
  }
}
