/*
 * A Sound that does nothing, returned by Assets.getSound when the manager yields no sound, so
 * callers can play it without checks. Each play and loop method returns id 0, and every other
 * method is empty.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.audio.Sound;

final class SilentSound
  implements Sound
{
  public final long play()
  {
    return 0L;
  }
  
  public final long play(float vol)
  {
    return 0L;
  }
  
  public final long play(float vol, float pitch, float pan)
  {
    return 0L;
  }
  
  public final long loop()
  {
    return 0L;
  }
  
  public final long loop(float vol)
  {
    return 0L;
  }
  
  public final long loop(float vol, float pitch, float pan)
  {
    return 0L;
  }
  
  public final void stop() {}
  
  public final void pause() {}
  
  public final void resume() {}
  
  public final void dispose() {}
  
  public final void stop(long soundId) {}
  
  public final void pause(long soundId) {}
  
  public final void resume(long soundId) {}
  
  public final void setLooping(long soundId, boolean looping) {}
  
  public final void setPitch(long soundId, float pitch) {}
  
  public final void setVolume(long soundId, float vol) {}
  
  public final void setPan(long soundId, float pan, float vol) {}
}
