/*
 * Describes the ring that the runner and obstacles follow: a circle centred on the screen, drawn
 * from the circle texture scaled to the radius. pointAt turns an angle and an offset from the ring
 * into screen coordinates, and wrapAngle steps an angle back around the circle.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

public final class Orbit
  implements Disposable
{
  private Texture texture;
  private Sprite sprite;
  final float radius;
  final float borderWidth = 3.0F;
  final float ringWidth;
  final int margin = 28;
  final float halfRingWidth;
  Vector2 center;
  Vector2 point;
  
  public Orbit()
  {
    // The default radius is 40% of the smaller screen side; 1080 by 1920 gives 432.
    this(Gdx.graphics.getWidth() > Gdx.graphics.getHeight() ? Gdx.graphics.getHeight() * 0.4F : Gdx.graphics.getWidth() * 0.4F);
  }
  
  public Orbit(float radius)
  {
    // Uses integer halves of the screen size.
    this.center = new Vector2(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
    this.point = new Vector2();
    this.radius = radius;
    // The ring is 5% of the radius wide; a radius of 432 gives 21.6, and half of that is 10.8.
    this.ringWidth = (this.radius * 0.05F);
    this.halfRingWidth = (this.ringWidth * 0.5F);
    this.texture = Assets.getTexture(Assets.circleTexture);
    this.sprite = new Sprite(this.texture);
    // The ring drawn in the texture sits margin texels inside the texture's half height, so the
    // sprite is sized to map that ring onto radius. A 512 texture with radius 432 gives 512 * 432
    // / 228, about 970.
    float scale = this.texture.getHeight() * this.radius / (this.texture.getHeight() / 2 - this.margin);
    this.sprite.setSize(scale, scale);
    this.sprite.setCenter(this.center.x, this.center.y);
  }
  
  public final void dispose() {}
  
  public final void draw(SpriteBatch batch)
  {
    this.sprite.draw(batch);
  }
  
  public final float getHalfWidth()
  {
    return this.halfRingWidth;
  }
  
  public final float getRadius()
  {
    return this.radius;
  }
  
  public final Vector2 getCenter()
  {
    return this.center;
  }
  
  public final Vector2 pointAt(float angle, float distance)
  {
    // A positive distance moves outwards from the ring, a negative one inwards.
    float r = this.radius + distance;
    this.point.x = (MathUtils.cos(angle) * r + this.center.x);
    this.point.y = (r * MathUtils.sin(angle) + this.center.y);
    // The same Vector2 is returned on every call, so callers must copy it to keep a value.
    return this.point;
  }
  
  // steps back by factor thirds of a full turn, wrapped into (0, 2*PI]
  public static float wrapAngle(float angle, float factor)
  {
    // For example, angle 1.0 with factor 1 gives 1.0 - 2.094 = -1.094, which becomes 5.189 after
    // adding 2*PI. Only one turn is added, so results stay in range for factors from 0 to 3 with
    // angles in (0, 2*PI].
    float newAngle = angle - 2.0943952F * factor;
    if (newAngle <= 0.0F) {
      newAngle += MathUtils.PI2;
    }
    return newAngle;
  }
}
