/*
 * Passes the end of a track on to its BackgroundMusic so that the next track starts.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.audio.Music;

final class MusicCompletionListener
  implements Music.OnCompletionListener
{
  final BackgroundMusic music;
  
  MusicCompletionListener(BackgroundMusic music)
  {
    this.music = music;
  }
  
  public final void onCompletion(Music completed)
  {
    this.music.playNext();
  }
}
