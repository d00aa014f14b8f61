/*
 * Loads two distance-field fonts from the same font.fnt. One is a dark, translucent title font;
 * the other is a faint white digit font in which all digits take the same width. getFont rescales
 * the title font to the screen width on each call.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.utils.Disposable;

public final class Fonts
  implements Disposable
{
  DistanceFieldFont titleFont;
  DistanceFieldFont digitFont;
  
  public Fonts()
  {
    FileHandle fontFile = Gdx.files.internal("font.fnt");
    this.titleFont = new DistanceFieldFont(fontFile);
    this.titleFont.getRegion();
    // Color(0) has every channel at 0; only alpha is raised afterwards, to 0.6.
    this.titleFont.setColor(new Color(0));
    this.titleFont.getColor().a = 0.6F;
    this.digitFont = new DistanceFieldFont(fontFile);
    this.digitFont.getRegion();
    this.digitFont.setColor(Color.WHITE);
    this.digitFont.setFixedWidthGlyphs("0123456789");
    this.digitFont.getColor().a = 0.2F;
  }
  
  public final void dispose()
  {
    this.titleFont.dispose();
    this.digitFont.dispose();
  }
  
  public final BitmapFont getFont()
  {
    // Divides the width by 10 in whole pixels, then by 48; a 1080-wide screen gives 108 / 48 =
    // 2.25. The scale is set on the shared font, so it affects every user of titleFont.
    float scale = Gdx.graphics.getWidth() / 10 / 48.0F;
    this.titleFont.getData().setScale(scale, scale);
    return this.titleFont;
  }
}
