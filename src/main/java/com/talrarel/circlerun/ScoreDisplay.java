/*
 * Draws a number as a row of digit sprites from the digits atlas, centred on a point and sized to
 * fit inside a circle of the given radius.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class ScoreDisplay
{
  float radius;
  Vector2 position;
  String text;
  Array<Sprite> digits;
  float maxWidth;
  float digitHeight;
  
  public ScoreDisplay(float radius, Vector2 position)
  {
    this.radius = radius;
    this.position = position;
    this.digits = new Array<>();
    // r * sqrt(2) is the side of the square that fits inside the circle; 80% of it with radius 432
    // is about 488.7.
    this.maxWidth = ((float)(radius * Math.sqrt(2.0D)) * 0.8F);
    Sprite zero = Assets.getSprite(Assets.digitsAtlas, "0");
    // The height of a digit that is one third of maxWidth wide, keeping the proportions of the 0
    // sprite.
    this.digitHeight = (this.maxWidth / 3.0F * zero.getHeight() / zero.getWidth());
    setScore(0);
  }
  
  public final void setScore(int value)
  {
    this.digits.clear();
    this.text = Integer.toString(value);
    for (int index = 0; index < this.text.length(); index++)
    {
      this.digits.add(Assets.getSprite(Assets.digitsAtlas, String.valueOf(this.text.charAt(index))));
    }
    // Each digit gets an equal slot, capped at a third of maxWidth: two digits get 162.9 of 488.7,
    // and five get 97.7. The row starts half its total width to the left of position.x.
    float digitWidth = this.maxWidth / this.digits.size;
    if (digitWidth > this.maxWidth / 3.0F) {
      digitWidth = this.maxWidth / 3.0F;
    }
    float x = this.position.x - this.digits.size * digitWidth / 2.0F;
    for (Sprite digit : this.digits)
    {
      digit.setSize(digit.getWidth() * this.digitHeight / digit.getHeight(), this.digitHeight);
      digit.setPosition(x, this.position.y - this.digitHeight / 2.0F);
      x += digitWidth;
    }
  }
  
  public final void draw(Batch batch)
  {
    for (Sprite digit : this.digits)
    {
      digit.draw(batch);
    }
  }
}
