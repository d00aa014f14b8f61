package com.talrarel.circlerun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

public final class Spaceship
  implements Disposable
{
  private Vector2 velocity;
  private Vector2 thrust;
  private boolean justLaunched;
  boolean launched;
  private Sprite sprite;
  Vector2 tangent;
  private ParticleEffect engineEffect;
  private ParticleEffect explosionEffect;
  /**
   * The step per frame scales with screen width, using integer division, so a width of 1080 gives
   * 5.
   */
  static final int velocityScale = Gdx.graphics.getWidth() / 212;
  
  public Spaceship(Texture texture, float size)
  {
    this.velocity = new Vector2();
    this.thrust = new Vector2();
    this.justLaunched = false;
    this.launched = false;
    this.tangent = new Vector2();
    this.sprite = new Sprite(texture);
    this.sprite.setSize(size, size);
    this.sprite.setOrigin(this.sprite.getWidth() / 2.0F, this.sprite.getHeight() / 2.0F);
    this.engineEffect = new ParticleEffect();
    this.engineEffect.load(Gdx.files.internal("particles/engine.p"), Gdx.files.internal("particles/"));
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
    // tangent is reused every frame. It holds the radius vector turned a quarter turn.
    Vector2 dir = this.tangent;
    dir.set(-(position.y - center.y), position.x - center.x);
    // On the first frame after launch, the position and tangent are captured once. The explosion
    // then drifts from that point.
    if (this.justLaunched)
    {
      this.thrust.set(dir);
      this.thrust.nor();
      this.velocity.set(position);
      this.justLaunched = false;
    }
    if (this.launched)
    {
      // Moves against the captured direction by velocityScale every frame, whatever the value of
      // delta.
      this.velocity.x -= this.thrust.x * velocityScale;
      this.velocity.y -= this.thrust.y * velocityScale;
      
      this.explosionEffect.setPosition(this.velocity.x, this.velocity.y);
      this.explosionEffect.draw(batch, delta);
    }
    else
    {
      this.engineEffect.setPosition(position.x, position.y);
      this.engineEffect.draw(batch, delta);
    }
    // After launch, the ship sprite is no longer drawn and only the explosion is shown.
    if (!this.launched)
    {
      this.sprite.setCenter(position.x, position.y);
      // heading in degrees, brought into [0, 360) and turned by 90 to match the sprite
      float angle = (float)Math.atan2(dir.y, dir.x) * 57.295776F;
      this.sprite.setRotation((angle < 0.0F ? angle + 360.0F : angle) + 90.0F);
      this.sprite.draw(batch);
    }
  }
  
  public final void launch()
  {
    this.launched = true;
    this.justLaunched = true;
  }
  
  public final void dispose()
  {
    this.engineEffect.dispose();
    this.explosionEffect.dispose();
  }
}
