/*
 * Builds the asset descriptors once when the class loads and wraps one shared AssetManager behind
 * static calls. Sound files use .mp3 on iOS and .ogg on other platforms. load must run before
 * update, getTexture, getSprite, getSound or disposeAssets, because each of those uses manager and
 * only load creates it; getProgress alone returns 0 before that. getTexture reads straight from
 * the manager, while getSprite and getSound block on finishLoading, so they can be called while
 * loading is still under way. Sounds can also be played through pooled scene2d actions built by
 * playSoundAction.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;

public final class Assets
{
  /**
   * Null until load runs; each load call replaces it with a fresh manager.
   */
  static AssetManager manager;
  /**
   * Set in the static block before any sound path is built, so the sound descriptors and
   * getMusicList share one extension.
   */
  static String soundExtension = ".ogg";
  public static final AssetDescriptor<TextureAtlas> digitsAtlas;
  public static final AssetDescriptor<Texture> soundOnTexture;
  public static final AssetDescriptor<Texture> soundOffTexture;
  public static final AssetDescriptor<Texture> rateMeTexture;
  public static final AssetDescriptor<Texture> leaderBoardTexture;
  public static final AssetDescriptor<Texture> backgroundTexture;
  public static final AssetDescriptor<Texture> spaceshipTexture;
  public static final AssetDescriptor<Texture> circleTexture;
  public static final AssetDescriptor<Texture> startTexture;
  public static final AssetDescriptor<Sound> pointSound;
  public static final AssetDescriptor<Sound> errorSound;
  
  static
  {
    if (Gdx.app.getType() == Application.ApplicationType.iOS) {
      soundExtension = ".mp3";
    }
    digitsAtlas = new AssetDescriptor<>("digits/digits.pack", TextureAtlas.class);
    soundOnTexture = new AssetDescriptor<>("soundOn.png", Texture.class);
    soundOffTexture = new AssetDescriptor<>("soundOff.png", Texture.class);
    rateMeTexture = new AssetDescriptor<>("rateMe.png", Texture.class);
    leaderBoardTexture = new AssetDescriptor<>("leaderBoard.png", Texture.class);
    backgroundTexture = new AssetDescriptor<>("background.png", Texture.class);
    spaceshipTexture = new AssetDescriptor<>("spaceship.png", Texture.class);
    circleTexture = new AssetDescriptor<>("circle.png", Texture.class);
    startTexture = new AssetDescriptor<>("start.png", Texture.class);
    pointSound = new AssetDescriptor<>("sounds/point" + soundExtension, Sound.class);
    errorSound = new AssetDescriptor<>("sounds/error" + soundExtension, Sound.class);
  }
  
  public static boolean update()
  {
    // Does another step of the queued loading and returns true only once every queued asset is
    // loaded, so a loading screen can call it each frame.
    return manager.update();
  }
  
  public static Action playSoundAction(AssetDescriptor<Sound> soundDescriptor)
  {
    // Actions.action takes the instance from the scene2d pool, so the descriptor has to be set on
    // every call rather than kept from an earlier use.
    PlaySoundAction soundAction = Actions.action(PlaySoundAction.class);
    soundAction.soundDescriptor = soundDescriptor;
    return soundAction;
  }
  
  public static int getProgress()
  {
    if (manager == null) {
      return 0;
    }
    // The manager reports progress from 0 to 1, and it is returned here as a whole percent; 0.456
    // becomes 45 because the cast truncates.
    return (int)(manager.getProgress() * 100.0F);
  }
  
  /**
   * errorSound is left out here. getSound covers that case by handing a descriptor that manager.isLoaded
   * does not report to manager.load first.
   */
  public static void load()
  {
    manager = new AssetManager();
    manager.load(pointSound);
    manager.load(digitsAtlas);
    manager.load(soundOnTexture);
    manager.load(soundOffTexture);
    manager.load(rateMeTexture);
    manager.load(leaderBoardTexture);
    manager.load(backgroundTexture);
    manager.load(spaceshipTexture);
    manager.load(circleTexture);
    manager.load(startTexture);
  }
  
  public static Texture getTexture(AssetDescriptor<Texture> textureDescriptor)
  {
    return manager.get(textureDescriptor);
  }
  
  public static Sprite getSprite(AssetDescriptor<TextureAtlas> atlasDescriptor, String name)
  {
    // Blocks until every queued asset is loaded so the atlas is ready; each call creates a new
    // Sprite from the region named by name.
    manager.finishLoading();
    return manager.get(atlasDescriptor).createSprite(name);
  }
  
  public static Sound getSound(AssetDescriptor<Sound> assetDescriptor)
  {
    // Queues the sound if it is not loaded yet, as happens with errorSound, then blocks until it
    // is ready.
    if (!manager.isLoaded(assetDescriptor.fileName)) {
      manager.load(assetDescriptor);
    }
    manager.finishLoading();
    Sound sound = manager.get(assetDescriptor);
    // A null result is replaced with SilentSound so callers can call play on the result without
    // checking it.
    if (sound == null) {
      return new SilentSound();
    }
    return sound;
  }
  
  public static List<String> getMusicList()
  {
    List<String> list = new ArrayList<>();
    // Holds a single track; BackgroundMusic cycles through this list by index.
    list.add("sounds/music" + soundExtension);
    return list;
  }
  
  public static void disposeAssets()
  {
    // Releases every asset the manager holds, so textures and sounds handed out earlier must not
    // be used after this.
    manager.dispose();
  }
}
