/*
 * Drawable that fills its bounds with one ARGB colour and draws nothing when that colour's alpha
 * is 0. All colour data lives in a ColorState that is returned as the constant state, and
 * newDrawable copies it into a new drawable. setColor replaces both the base colour and the
 * current colour, while setAlpha rescales only the current colour's alpha from the base colour.
 */
package com.welrovan.windowsphone8.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SolidColorDrawable extends Drawable
{
  private final Paint paint = new Paint();
  private ColorState state;

  public SolidColorDrawable()
  {
    // Starts with a zero colour, which is fully transparent, so nothing is drawn until a colour is
    // set.
    this(null);
  }

  public SolidColorDrawable(int paramInt)
  {
    this(null);
    setColor(paramInt);
  }

  private SolidColorDrawable(ColorState paramColorState)
  {
    this.state = new ColorState(paramColorState);
  }

  public void draw(Canvas paramCanvas)
  {
    if (this.state.color >>> 24 != 0)
    {
      this.paint.setColor(this.state.color);
      paramCanvas.drawRect(getBounds(), this.paint);
    }
  }

  public int getAlpha()
  {
    return this.state.color >>> 24;
  }

  public int getChangingConfigurations()
  {
    return super.getChangingConfigurations() | this.state.changingConfigs;
  }

  public Drawable.ConstantState getConstantState()
  {
    // Stores the current changing configurations in the state so drawables made from it report
    // them too.
    this.state.changingConfigs = getChangingConfigurations();
    return this.state;
  }

  public int getOpacity()
  {
    // Alpha 0 reports TRANSPARENT (-2), alpha 255 reports OPAQUE (-1), and any other alpha reports
    // TRANSLUCENT (-3).
    switch (this.state.color >>> 24)
    {
    default:
      return -3;
    case 0:
      return -2;
    case 255:
    }
    return -1;
  }

  public void inflate(Resources paramResources, XmlPullParser paramXmlPullParser, AttributeSet paramAttributeSet)
    throws IOException, XmlPullParserException
  {
    super.inflate(paramResources, paramXmlPullParser, paramAttributeSet);
  }

  public void setAlpha(int paramInt)
  {
    // Maps 0..255 onto 0..256 so that full alpha keeps the base alpha. With alpha 128 and base
    // alpha 255, i is 129 and the new alpha is 129 * 255 >> 8 = 128; alpha 255 gives 256 * 255 >>
    // 8 = 255.
    int i = (paramInt >> 7) + paramInt;
    int j = this.state.color;
    ColorState localColorState = this.state;
    // The RGB comes from the low 24 bits of baseColor, so repeated calls scale from the base
    // colour and never compound.
    localColorState.color = (i * (localColorState.baseColor >>> 24) >> 8 << 24 | localColorState.baseColor << 8 >>> 8);
    if (j != this.state.color)
      invalidateSelf();
  }

  public void setColor(int paramInt)
  {
    // A new colour also removes any alpha scaling from setAlpha, since color and baseColor become
    // equal.
    if ((this.state.baseColor != paramInt) || (this.state.color != paramInt))
    {
      invalidateSelf();
      ColorState localColorState = this.state;
      this.state.color = paramInt;
      localColorState.baseColor = paramInt;
    }
  }

  public void setColorFilter(ColorFilter paramColorFilter)
  {
  }

  /**
   * The shared state: the current colour, the colour set last (before alpha) and the changing
   * configurations. A null original starts all at 0.
   */
  static final class ColorState extends Drawable.ConstantState
  {
    int baseColor;
    int color;
    int changingConfigs;

    ColorState(ColorState orig)
    {
      if (orig != null)
      {
        this.baseColor = orig.baseColor;
        this.color = orig.color;
        this.changingConfigs = orig.changingConfigs;
      }
    }

    public Drawable newDrawable()
    {
      return new SolidColorDrawable(this);
    }

    public int getChangingConfigurations()
    {
      return this.changingConfigs;
    }
  }
}
