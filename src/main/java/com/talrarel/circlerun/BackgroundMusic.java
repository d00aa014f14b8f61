/*
 * Plays a playlist one track at a time. It opens a new Music for each track and moves on to the
 * next one through MusicCompletionListener. The current index is stored in AudioManager's
 * preferences, so the rotation carries on across runs.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

import java.util.List;

public final class BackgroundMusic
{
  private Music music;
  /**
   * Static, so a volume set on one player also applies to tracks opened by any other instance.
   */
  private static float volume = 0.01F;
  private List<String> playlist;
  
  public BackgroundMusic(List<String> songList)
  {
    this.playlist = songList;
  }
  
  public final void setVolume(float value)
  {
    volume = value;
    if (music != null) {
      music.setVolume(volume);
    }
  }
  
  public final void playNext()
  {
    if (music != null)
    {
      music.stop();
      music.dispose();
      music = null;
    }
    if ((playlist == null) || (playlist.isEmpty())) {
      return;
    }
    int last = AudioManager.getLastTrack();
    // Advances the stored index and wraps to 0 past the end. With three tracks, 0 goes to 1 and 2
    // goes back to 0; with a one-track list the index stays 0.
    if (last >= playlist.size() - 1) {
      last = 0;
    } else {
      last++;
    }
    AudioManager.saveLastTrack(last);
    String fileName = playlist.get(last);
    if ((fileName == null) || (fileName.isEmpty())) {
      return;
    }
    FileHandle file;
    // Android and iOS read the path as given; other platforms look for it under ./bin/.
    if ((Gdx.app.getType() == Application.ApplicationType.Android) || (Gdx.app.getType() == Application.ApplicationType.iOS))
    {
      file = Gdx.files.internal(fileName);
    }
    else
    {
      file = Gdx.files.internal("./bin/" + fileName);
    }
    try
    {
      music = Gdx.audio.newMusic(file);
    }
    catch (Exception firstError)
    {
      // A failed open is tried once more; if that also fails, music stays null and nothing plays.
      try
      {
        Gdx.app.error("Sound Load Error", "Failed to load sounds, trying again!");
        music = Gdx.audio.newMusic(file);
      }
      catch (Exception secondError)
      {
        Gdx.app.error("Sound Load Error", "Failed to load sounds (second time), Sorry no sound this time :(");
      }
    }
    // Published even when null, so AudioManager.disposeMusic acts on the track that is current
    // now.
    AudioManager.backgroundMusic = music;
    if (music == null) {
      return;
    }
    music.play();
    music.setVolume(volume);
    // Each finished track calls playNext again, which keeps the playlist going.
    music.setOnCompletionListener(new MusicCompletionListener(this));
  }
}
