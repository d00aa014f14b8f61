/*
 * Draws the runner ship on the orbit with an engine particle trail, and after a crash an explosion
 * instead. render receives the ship's position each frame and works out the tangent to the circle
 * there, which sets the sprite's heading. crash only raises flags. The next render records where
 * the ship was, and from then on the explosion moves along the reversed tangent by a fixed step
 * each frame.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

public final class Spaceship
  implements Disposable
{
  private Vector2 explosionPosition;
  private Vector2 thrust;
  private boolean justCrashed;
  boolean crashed;
  private Sprite sprite;
  Vector2 tangent;
  private ParticleEffect engineEffect;
  private ParticleEffect explosionEffect;
  /**
   * The number of pixels the explosion moves per frame: the screen width divided by 212 in whole
   * numbers, so 1080 gives 5.
   */
  static final int velocityScale = Gdx.graphics.getWidth() / 212;
  
  public Spaceship(Texture texture, float size)
  {
    this.explosionPosition = new Vector2();
    this.thrust = new Vector2();
    this.justCrashed = false;
    this.crashed = false;
    this.tangent = new Vector2();
    this.sprite = new Sprite(texture);
    this.sprite.setSize(size, size);
    this.sprite.setOrigin(this.sprite.getWidth() / 2.0F, this.sprite.getHeight() / 2.0F);
    this.engineEffect = new ParticleEffect();
    this.engineEffect.load(Gdx.files.internal("particles/engine.p"), Gdx.files.internal("particles/"));
    // The effects are scaled relative to a size of 32, so a 64-pixel ship doubles them.
    this.engineEffect.scaleEffect(size / 32.0F);
    this.engineEffect.start();
    this.explosionEffect = new ParticleEffect();
    this.explosionEffect.load(Gdx.files.internal("particles/explosion.p"), Gdx.files.internal("particles/"));
    this.explosionEffect.scaleEffect(size / 32.0F);
    this.explosionEffect.start();
  }
  
  public final void render(SpriteBatch batch, Vector2 position, Orbit orbit, float delta)
  {
    Vector2 center = orbit.getCenter();
    // The radius vector from the centre, turned a quarter turn anticlockwise; with the ship
    // directly right of the centre at distance r, it is (0, r).
    this.tangent.set(-(position.y - center.y), position.x - center.x);
    // On the first frame after the crash, the position and tangent are captured once. The
    // explosion then drifts from that point.
    if (this.justCrashed)
    {
      this.thrust.set(this.tangent);
      this.thrust.nor();
      this.explosionPosition.set(position);
      this.justCrashed = false;
    }
    if (this.crashed)
    {
      // Moves by a fixed step each frame, regardless of delta.
      this.explosionPosition.x -= this.thrust.x * velocityScale;
      this.explosionPosition.y -= this.thrust.y * velocityScale;
      
      this.explosionEffect.setPosition(this.explosionPosition.x, this.explosionPosition.y);
      this.explosionEffect.draw(batch, delta);
    }
    else
    {
      this.engineEffect.setPosition(position.x, position.y);
      this.engineEffect.draw(batch, delta);
    }
    // After the crash, the ship sprite is no longer drawn and only the explosion is shown.
    if (!this.crashed)
    {
      this.sprite.setCenter(position.x, position.y);
      // heading in degrees, brought into [0, 360) and turned by 90 to match the sprite
      float angle = (float)Math.atan2(this.tangent.y, this.tangent.x) * MathUtils.radiansToDegrees;
      // Continuing the example, a tangent of (0, r) gives 90 degrees and a rotation of 180.
      this.sprite.setRotation((angle < 0.0F ? angle + 360.0F : angle) + 90.0F);
      this.sprite.draw(batch);
    }
  }
  
  public final void crash()
  {
    this.crashed = true;
    // The next render reads this flag and clears it.
    this.justCrashed = true;
  }
  
  public final void dispose()
  {
    this.engineEffect.dispose();
    this.explosionEffect.dispose();
  }
}
