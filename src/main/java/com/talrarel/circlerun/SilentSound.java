package com.talrarel.circlerun;

import com.badlogic.gdx.audio.Sound;

/**
 * A Sound that does nothing. Assets.getSound returns it when the manager yields null.
 */
final class SilentSound
  implements Sound
{
  public final long a(float vol)
  {
    return 0L;
  }
  
  public final void dispose() {}
}
