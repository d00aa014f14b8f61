/*
 * Manages one obstacle sprite on the orbit, placed at a random angle short of the scene's current
 * angle. RepositionAction makes the first placement after a random delay of under one second. From
 * then on, onAngleUpdate receives the runner's angle and offset and checks for a crossing. Passing
 * on the side opposite the obstacle adds a point and places the obstacle again at once; passing on
 * the same side crashes the runner and ends the game one second later. Each placement shows the
 * next frame of the atlas in turn.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.talrarel.circlerun.screens.GameScreen;

public final class Obstacle
  implements Disposable
{
  /**
   * Side length in pixels, one fifteenth of the screen height, computed in integers before it
   * becomes a float.
   */
  final float size = Gdx.graphics.getHeight() / 15;
  TextureAtlas atlas;
  Array<Sprite> frames;
  Image image;
  float angle;
  Vector2 position;
  /**
   * A fixed offset in radians, about 50 degrees, subtracted from every placement angle.
   */
  final float halfArc = 0.87266463F;
  /**
   * Either +1 or -1: the side of the ring the obstacle sits on, which pointAt shifts by half its
   * size.
   */
  int direction;
  private Orbit orbit;
  GameScreen scene;
  int frame = 0;
  /**
   * Running sum of recent sides, which reposition keeps within -2..2.
   */
  int drift = 0;
  ScoreStore scoreStore;
  /**
   * The runner angle from the previous update, used as the starting point of the crossing test.
   */
  float previousAngle = 0.0F;
  
  public Obstacle(Orbit orbit, GameScreen gameScene)
  {
    this.orbit = orbit;
    this.scene = gameScene;
    this.atlas = new TextureAtlas("obstacles/obstacle.pack");
    this.frames = this.atlas.createSprites("obstacle");
    this.position = new Vector2();
    // The obstacle starts on frame 1; later frames come from the frame counter in reposition.
    this.image = new Image(this.frames.get(1));
    this.image.setSize(this.size, this.size);
    this.image.setOrigin(this.size / 2.0F, this.size / 2.0F);
    this.image.setVisible(false);
    gameScene.getStage().addActor(this.image);
    
    this.image.addAction(Actions.sequence(Actions.hide()));
    // The first placement happens after a random delay of under one second.
    this.image.addAction(Actions.delay(MathUtils.random(), new RepositionAction(this)));
    this.scoreStore = new ScoreStore();
  }
  
  final void reposition()
  {
    this.image.setVisible(false);
    int side = MathUtils.randomSign();
    // Three placements in a row on one side are prevented: starting from drift 0, sides +1, +1, +1
    // push drift to 3, so the third side is flipped to -1 and drift restarts at 0.
    this.drift += side;
    if (Math.abs(this.drift) > 2)
    {
      this.drift = 0;
      side *= -1;
    }
    this.direction = side;
    // random(90) is a whole number of degrees from 0 to 90. With a scene angle of 3.0 and a draw
    // of 30, the result is 3.0 - 0.524 - 0.873 = 1.603.
    this.angle = this.scene.getAngle() - MathUtils.random(90) * MathUtils.degreesToRadians - this.halfArc;
    if (this.angle <= 0.0F) {
      this.angle += MathUtils.PI2;
    }
    // Replaces the runner angle from before the move with a value just under the new obstacle
    // angle.
    this.previousAngle = (this.angle - 0.01F);
    
    // pointAt returns Orbit's shared vector, so position changes whenever pointAt is called again.
    this.position = this.orbit.pointAt(this.angle, this.direction * this.size / 2.0F);
    // Wraps the frame counter so the frames are shown in order and then start over.
    if (this.frame == this.frames.size) {
      this.frame = 0;
    }
    this.image.setDrawable(new SpriteDrawable(this.frames.get(this.frame)));
    this.frame += 1;
    this.image.addAction(Actions.sequence(Actions.moveTo(this.position.x, this.position.y), Actions.show()));
  }
  
  /**
   * Does nothing while hidden. On a crossing, moving opposite to the obstacle's side scores.
   * Otherwise the runner crashes and GameOverAction is attached.
   */
  public final void onAngleUpdate(float angle, float runnerOffset)
  {
    if (!this.image.isVisible()) {
      return;
    }
    // true when the moving angle has crossed the obstacle's angle since the last update
    boolean crossed = ((this.previousAngle > this.angle) && (angle < this.angle)) || ((this.previousAngle > this.angle) && (angle > this.previousAngle)) || ((this.previousAngle < this.angle) && (this.angle > angle) && (angle > this.previousAngle));
    if (crossed) {
      // Scoring needs direction and runnerOffset to have opposite signs.
      if (this.direction * runnerOffset < 0.0F)
      {
        // Adds the point, queues the point sound on the image, and moves the obstacle to a new
        // place.
        this.scene.addScore();
        this.image.addAction(Assets.playSoundAction(Assets.pointSound));
        reposition();
        
        int score = this.scene.getScore();
        // During play, only a new best is sent to the platform, together with the old best; the
        // cached bestScore is then raised so later points are compared against it.
        if (this.scoreStore.bestScore < score)
        {
          if (CircleRunGame.platformServices.isSignedIn()) {
            CircleRunGame.platformServices.updateBestScore(score, this.scoreStore.bestScore);
          }
          this.scoreStore.bestScore = score;
        }
      }
      else
      {
        this.scene.runner.crash();
        // The error sound plays first; one second later, GameOverAction saves the score and
        // changes the screen.
        this.image.addAction(Actions.sequence(Assets.playSoundAction(Assets.errorSound), Actions.delay(1.0F, new GameOverAction(this))));
      }
    }
    // Stored on every update while the obstacle is visible, whether it crossed or not.
    this.previousAngle = angle;
  }
  
  public final void dispose()
  {
    this.atlas.dispose();
  }
}
