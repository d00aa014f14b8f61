/*
 * Stores the music and sound-effect volumes in the SoundCircle preferences and routes playback.
 * Effects go through Assets.getSound, and music goes through one BackgroundMusic that is created
 * on first use over Assets.getMusicList. Both volumes are read once when the class loads, with
 * defaults of 0.5 and 0.8. The index of the last played track is kept here too, and
 * BackgroundMusic reads and rewrites it on each track change.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.security.InvalidParameterException;
import java.util.List;

public final class AudioManager
{
  private static Preferences preferences = Gdx.app.getPreferences("SoundCircle");
  static float musicVolume = preferences.getFloat("backgroundMusicVolume", 0.5F);
  static float effectsVolume = preferences.getFloat("soundEffectsVolume", 0.8F);
  /**
   * BackgroundMusic sets this to the track it just opened, which may be null; disposeMusic
   * releases it.
   */
  static Music backgroundMusic;
  static BackgroundMusic musicPlayer;
  
  public static void saveLastTrack(int track)
  {
    preferences.putInteger("lastBackgroundSoundIndex", track);
    preferences.flush();
  }
  
  public static void setMusicVolume(float volume)
  {
    if ((volume < 0.0F) && (volume > 1.0F)) {
      throw new InvalidParameterException();
    }
    if (musicPlayer != null)
    {
      musicPlayer.setVolume(volume);
    }
    musicVolume = volume;
    
    // Both volumes are written on every change, so the stored effects value stays in step with the
    // field.
    preferences.putFloat("backgroundMusicVolume", musicVolume);
    preferences.putFloat("soundEffectsVolume", effectsVolume);
    preferences.flush();
    // When the volume is raised from silence to above 0 and no player exists yet, this creates the
    // player and starts the next track.
    if ((volume > 0.0F) && (musicPlayer == null)) {
      playMusic();
    }
  }
  
  public static int getLastTrack()
  {
    // Returns 0 when nothing has been saved yet.
    return preferences.getInteger("lastBackgroundSoundIndex");
  }
  
  public static void playSound(AssetDescriptor<Sound> soundDescriptor)
  {
    // A volume of 0 skips loading the sound as well as playing it.
    if (effectsVolume > 0.0F) {
      Assets.getSound(soundDescriptor).play(effectsVolume);
    }
  }
  
  public static void playMusic()
  {
    List<String> musicList = Assets.getMusicList();
    boolean shouldPlay = musicVolume > 0.0F;
    if ((!shouldPlay) || (musicList.isEmpty())) {
      return;
    }
    if (musicPlayer == null)
    {
      musicPlayer = new BackgroundMusic(musicList);
      musicPlayer.setVolume(musicVolume);
    }
    musicPlayer.playNext();
  }
  
  public static void disposeMusic()
  {
    if (backgroundMusic != null) {
      backgroundMusic.dispose();
    }
  }
}
