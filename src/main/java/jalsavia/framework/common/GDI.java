/*
 * Wraps Android's Canvas, Paint, Path and Bitmap in drawing types that mirror a pen, brush and
 * font model. Pen, Brush, Font and Image have apply methods that set up the Paint owned by a Grpx.
 * Grpx draws its shapes with whatever that Paint last held, so the apply call must come before the
 * drawing call. Path builds geometry on an android.graphics.Path and can sample it into
 * whole-number points for hit tests. Grpx keeps its own transform matrix and copies it into the
 * canvas after each change. Its State objects save and restore pen, brush, canvas state and matrix
 * together.
 */
package jalsavia.framework.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;

import jalsavia.framework.util.CMathUtil;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class GDI {
  /**
   * Mutable ARGB color with each channel in its own int. The methods assume every channel is in
   * 0..255, because getValue packs them by shifting and adding, and a larger value would spill
   * into the neighbouring channel.
   */
  public static class Color {
    public int alpha;
    public int red;
    public int green;
    public int blue;

    /**
     * A null source gives all-zero channels, which is transparent black. copy and equals(Color)
     * use the same convention for null.
     */
    public Color(Color color) {
      if (color != null) {
        this.alpha = color.alpha;
        this.red   = color.red;
        this.green = color.green;
        this.blue  = color.blue;
      } else {
        this.alpha = 0x00;
        this.red   = 0x00;
        this.green = 0x00;
        this.blue  = 0x00;
      }
    }

    public Color(int argb) {
      setValue(argb);
    }

    public Color(int alpha, int red, int green, int blue) {
      this.alpha = alpha;
      this.red   = red;
      this.green = green;
      this.blue  = blue;
    }

    public void set(int alpha, int red, int green, int blue) {
      this.alpha = alpha;
      this.red   = red;
      this.green = green;
      this.blue  = blue;
    }

    /**
     * Packs to a 0xAARRGGBB int. alpha << 24 wraps into the sign bit for alpha 128 or more, which
     * is the usual packed form: alpha 255 with zero colour gives 0xFF000000, printed as -16777216.
     */
    public int getValue() {
      int vAlpha = (alpha << 24);
      int vRed   = (red   << 16);
      int vGreen = (green <<  8);
      return (vAlpha + vRed + vGreen + blue);
    }

    public void setValue(int argb) {
      // The masked alpha is shifted arithmetically, so a top byte of 0x80 or more comes out
      // negative. 0x80000000 gives -128, and adding 256 restores 128. The other masks leave the
      // sign bit clear and need no fix.
      alpha = (argb & 0xff000000) >> 24;
      if (alpha < 0)
        alpha += 256;
      red   = (argb & 0x00ff0000) >> 16;
      green = (argb & 0x0000ff00) >>  8;
      blue  = (argb & 0x000000ff);
    }

    /**
     * Hands the packing to the platform Color.argb, which gives the same int as getValue for
     * channels in 0..255.
     */
    public int getRaw() {
      return android.graphics.Color.argb(alpha, red, green, blue);
    }

    /**
     * Returns null for a non-positive size. Otherwise every slot gets its own opaque black Color,
     * unlike the null-copy constructor, which gives transparent black.
     */
    public static Color[] alloc(int size) {
      if (size <= 0)
        return null;

      Color[] ret = new Color[size];
      for (int inx = 0; inx < size; inx++)
        ret[inx] = new Color(0xff, 0, 0, 0);

      return ret;
    }

    public static class Return {
      public Color value = null;
    }

    public static class ReturnA {
      public Color[] value = null;
    }

    public static class Array extends ArrayList<Color> {
      private static final long serialVersionUID = -4652989953472882848L;
    }

    /**
     * This overloads equals with a Color parameter and doesn't override Object.equals(Object), so
     * ArrayList methods such as contains or indexOf on Color.Array still compare by identity. A
     * null argument matches only a color whose four channels are all zero.
     */
    public boolean equals(Color color) {
      if (color == null) {
        if (this.alpha == 0x00 && this.red == 0x00 && this.green == 0x00 &&
            this.blue  == 0x00)
          return true;
        else
          return false;
      }

      if (color.alpha != this.alpha)
        return false;
      if (color.red != this.red)
        return false;
      if (color.green != this.green)
        return false;
      if (color.blue != this.blue)
        return false;

      return true;
    }

    public boolean equals(int alpha, int red, int green, int blue) {
      if (this.alpha != alpha)
        return false;
      if (this.red != red)
        return false;
      if (this.green != green)
        return false;
      if (this.blue != blue)
        return false;

      return true;
    }

    /**
     * Copies channel values rather than the reference, so later changes to src don't show here. A
     * null src resets this color to transparent black.
     */
    public void copy(Color src) {
      if (src != null) {
        this.alpha = src.alpha;
        this.red   = src.red;
        this.green = src.green;
        this.blue  = src.blue;
      } else {
        this.alpha = 0x00;
        this.red   = 0x00;
        this.green = 0x00;
        this.blue  = 0x00;
      }
    }
  }

  /**
   * One replacement rule for Brush.Texture: pixels exactly equal to mOldColor's packed value
   * become mNewColor's. Both references are stored as given, not copied.
   */
  public static class ColorMap {
    public ColorMap(Color oldColor, Color newColor) {
      mOldColor = oldColor;
      mNewColor = newColor;
    }

    public Color mOldColor;
    public Color mNewColor;
  }

  /**
   * Stroke settings that apply writes into a Paint. Nothing reaches the canvas until apply runs,
   * so a change made after apply only takes effect on the next apply.
   */
  public static class Pen {
    public static class LineCap {
      public static final Paint.Cap Butt   = Paint.Cap.BUTT;
      public static final Paint.Cap Round  = Paint.Cap.ROUND;
      public static final Paint.Cap Square = Paint.Cap.SQUARE;
    }

    public static class LineJoin {
      public static final Paint.Join Bevel = Paint.Join.BEVEL;
      public static final Paint.Join Miter = Paint.Join.MITER;
      public static final Paint.Join Round = Paint.Join.ROUND;
    }

    public Pen() {
    }

    public Pen(Color color, float width) {
      mColor = color;
      mWidth = width;
    }

    /**
     * Overwrites colour, stroke fields, style, shader and path effect, so a shader or fill style
     * left by a Brush is cleared. The dash intervals are canvas units and are not scaled by the
     * width: Dash draws 2 on and 2 off at width 1 or 10. DashPathEffect needs at least two
     * intervals.
     */
    public void apply(Paint paint) {
      if (paint == null)
        return;

      paint.setColor(mColor.getValue());
      paint.setStrokeWidth(mWidth);
      paint.setStrokeCap(mCap);
      paint.setStrokeJoin(mJoin);
      paint.setStrokeMiter(mMiterLimit);
      paint.setStyle(Paint.Style.STROKE);
      paint.setShader(null);

      if (mDash != null) {
        DashPathEffect dpe = new DashPathEffect(mDash, mDashOffset);
        paint.setPathEffect(dpe);
      } else {
        paint.setPathEffect(null);
      }
    }

    /**
     * Also records this pen as the Grpx's current pen. drawLine and drawPolyline read it to draw
     * the custom start and end caps.
     */
    public void apply(Grpx grpx) {
      if (grpx == null)
        return;

      apply(grpx.mPaint);
      grpx.mCurrentPen = this;
    }

    /**
     * Copies into the existing mColor, so the pen keeps its own Color object. A null argument sets
     * transparent black.
     */
    public void setLineColor(Color color) {
      mColor.copy(color);
    }

    public Color getLineColor() {
      return mColor;
    }

    /**
     * Caps are resized along with the line, so changing the width after setting caps also changes
     * the caps.
     */
    public void setLineWidth(float width) {
      mWidth = width;

      if (mStartCap != null)
        mStartCap.setLineWidth(mWidth);
      if (mEndCap != null)
        mEndCap.setLineWidth(mWidth);
    }

    public void setLineCap(Paint.Cap cap) {
      mCap = cap;
    }

    public void setLineJoin(Paint.Join join) {
      mJoin = join;
    }

    public void setMiterLimit(float miterLimit) {
      mMiterLimit = miterLimit;
    }

    /**
     * Maps each preset to a fixed interval array in canvas units; DashDot, for example, is 2 on, 1
     * off, 1 on, 1 off. Custom reaches the default branch and switches back to Solid, so custom
     * patterns come only through setDashPattern. A null style throws NullPointerException at the
     * switch.
     */
    public void setDashStyle(DashStyle dashStyle) {
      mDashStyle = dashStyle;

      switch (mDashStyle.value) {
      case DashStyle.E.Solid:
        mDash = null;
        break;
      case DashStyle.E.Dash:
        mDash = new float[2];
        mDash[0] = 2;
        mDash[1] = 2;
        break;
      case DashStyle.E.Dot:
        mDash = new float[2];
        mDash[0] = 1;
        mDash[1] = 1;
        break;
      case DashStyle.E.DashDot:
        mDash = new float[4];
        mDash[0] = 2;
        mDash[1] = 1;
        mDash[2] = 1;
        mDash[3] = 1;
        break;
      case DashStyle.E.DashDotDot:
        mDash = new float[6];
        mDash[0] = 2;
        mDash[1] = 1;
        mDash[2] = 1;
        mDash[3] = 1;
        mDash[4] = 1;
        mDash[5] = 1;
        break;
      default:
        mDash = null;
        mDashStyle = DashStyle.Solid;
        break;
      }
    }

    /**
     * The array is cloned, so later edits by the caller don't change the pen. A null array means a
     * solid line.
     */
    public void setDashPattern(float[] dash) {
      if (dash == null) {
        mDash = null;
        mDashStyle = DashStyle.Solid;
      } else {
        mDash = dash.clone();
        mDashStyle = DashStyle.Custom;
      }
    }

    public void setDashOffset(float dashOffset) {
      mDashOffset = dashOffset;
    }

    public float getLineWidth() {
      return mWidth;
    }

    /**
     * Keeps a private copy of the colour, reused across calls. A null argument clears it.
     */
    public void setXOR(Color xorColor) {
      if (xorColor != null) {
        if (mXorColor == null)
          mXorColor = new Color(xorColor);
        else
          mXorColor.copy(xorColor);
      } else {
        mXorColor = null;
      }
    }

    public Color getXOR() {
      return mXorColor;
    }

    /**
     * The cap gets the current width at once, and again on every later setLineWidth call.
     */
    public void setCustomStartCap(CustomLineCap pCap) {
      mStartCap = pCap;
      if (mStartCap != null)
        mStartCap.setLineWidth(mWidth);
    }

    public void setCustomEndCap(CustomLineCap pCap) {
      mEndCap = pCap;
      if (mEndCap != null)
        mEndCap.setLineWidth(mWidth);
    }

    public void setCompoundArray(float[] pComp) {
      mComp = pComp;
    }

    public void setBrush(Brush pBrush) {
    }

    /**
     * Pen that strokes with a tiled pattern image instead of a flat colour.
     */
    public static class Texture extends Pen {
      public Texture(Color color, float width, Brush.Texture brush) {
        super(color, width);
        mTxBrush = brush;
      }

      /**
       * Builds the pattern brush with the two-entry map of Brush.Texture, so black pattern pixels
       * take the pen colour and white ones become transparent.
       */
      public Texture(Color color, float width, Image ptnImg) {
        super(color, width);
        mTxBrush = new Brush.Texture(color, ptnImg);
      }

      @Override
      public void apply (Grpx grpx) {
        if (grpx == null)
          return;

        super.apply(grpx);

        // The pen is applied first because Pen.apply clears the shader; the brush then installs
        // its tiled shader, and the paint goes back to STROKE so that the pen strokes. mScale is
        // the pen width over the pattern height: width 8 on a 4-pixel pattern gives 2.0. A
        // zero-height pattern gives an infinite or NaN scale.
        mTxBrush.mScale = mWidth / mTxBrush.mImg.getHeight();
        mTxBrush.apply(grpx);
        grpx.mPaint.setStyle(Paint.Style.STROKE);
      }

      /**
       * Brush whose shader this pen installs. Its mScale is overwritten on every apply.
       */
      public Brush.Texture mTxBrush = null;
    }

    /**
     * Owned by the pen: setLineColor copies into it and apply reads it, so it must stay non-null.
     */
    protected Color mColor = new Color(0xff, 0, 0, 0);
    protected Color mXorColor = null;
    protected float mWidth = 1.0f;
    /**
     * Passed to Paint.setStrokeMiter, which only matters with the MITER join.
     */
    protected float mMiterLimit = 1.0f;
    /**
     * Null means a solid line. Otherwise it holds the on/off intervals handed to DashPathEffect,
     * with the phase from mDashOffset.
     */
    protected float[] mDash = null;
    protected float mDashOffset = 0.0f;
    protected DashStyle mDashStyle = DashStyle.Solid;
    protected float[] mComp = null;
    protected Paint.Cap mCap = Paint.Cap.BUTT;
    protected Paint.Join mJoin = Paint.Join.MITER;
    protected CustomLineCap mStartCap = null;
    protected CustomLineCap mEndCap = null;
  }

  /**
   * Fill settings. Each subclass sets up a Paint in apply(Paint), and in apply(Grpx) does the same
   * to a Grpx's paint and records itself as that Grpx's current brush.
   */
  public static abstract class Brush {
    public static class Solid extends Brush {
      public Solid() {
      }

      /**
       * Keeps the caller's Color object itself, so later changes to it appear on the next apply.
       */
      public Solid(Color fillColor) {
        mFillColor = fillColor;
      }

      public void setColor(Color color) {
        mFillColor = color;
      }

      /**
       * With a colour the paint fills. With a null colour only the style changes, to STROKE, and
       * the paint keeps whatever colour it held. The shader is cleared either way, so an earlier
       * texture doesn't show through.
       */
      public void apply(Paint paint) {
        if (paint == null)
          return;

        if (mFillColor != null) {
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(mFillColor.getValue());
        } else {
          paint.setStyle(Paint.Style.STROKE);
        }
        paint.setShader(null);
      }

      public void apply(Grpx grpx) {
        if (grpx == null)
          return;

        apply(grpx.mPaint);
        grpx.mCurrentBrush = this;
      }

      public Color mFillColor = null;
    }

    public static class Hatch extends Brush {
      public void apply(Paint paint) {
        if (paint == null)
          return;
      }

      public void apply(Grpx grpx) {
        if (grpx == null)
          return;

        apply(grpx.mPaint);
        grpx.mCurrentBrush = this;
      }
    }

    /**
     * Fills with a repeating copy of a pattern image, recoloured once at construction when a map
     * is given.
     */
    public static class Texture extends Brush {
      public Texture(Image ptnImg, ColorMap[] colorMap) {
        setPatternImage(ptnImg, colorMap);
      }

      /**
       * Two-entry map: opaque black becomes fillColor and opaque white becomes fully transparent.
       * Other pixels keep their colour.
       */
      public Texture(Color fillColor, Image ptnImg) {
        ColorMap[] colorMap = new ColorMap[2];
        colorMap[0] = new ColorMap(new Color(0xff, 0, 0, 0), fillColor);
        colorMap[1] = new ColorMap(new Color(0xff, 0xff, 0xff, 0xff), new Color(0, 0, 0, 0));

        setPatternImage(ptnImg, colorMap);
      }

      /**
       * Builds a new shader on every call, tiling the image from the canvas origin in both
       * directions. The paint is left in FILL, so a caller that strokes must reset the style
       * afterwards, as Pen.Texture does.
       */
      public void apply(Paint paint) {
        if (paint == null)
          return;

        BitmapShader txShader = new BitmapShader(mImg.mImg, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(txShader);
        paint.setStyle(Paint.Style.FILL);
      }

      public void apply(Grpx grpx) {
        if (grpx == null)
          return;

        apply(grpx.mPaint);
        grpx.mCurrentBrush = this;
      }

      /**
       * Recolours the pattern into a new ARGB_8888 image. Each pixel is compared with the old
       * colours in map order and takes the new colour of the first exact match. Alpha counts:
       * 0xFF000000 matches opaque black, but 0xFE000000 doesn't. With no map the image is cloned
       * unchanged.
       */
      private void setPatternImage(Image ptnImg, ColorMap[] colorMap) {
        if (colorMap == null || colorMap.length <= 0) {
          mImg = ptnImg.cloneImage();
          return;
        }

        int w = ptnImg.getWidth();
        int h = ptnImg.getHeight();
        mImg = new Image(w, h);
        int[] pixels = new int[w * h];
        pixels = ptnImg.getRGB(0, 0, w, h, pixels);
        // If the pixels can't be read, mImg stays the fresh image created above, with nothing
        // copied into it.
        if (pixels == null || pixels.length <= 0)
          return;

        int inxC, inxP;
        // Each map entry is packed once here rather than calling getValue for every pixel.
        int[] oldColor = new int[colorMap.length];
        int[] newColor = new int[colorMap.length];
        for (inxC = 0; inxC < colorMap.length; inxC++) {
          oldColor[inxC] = colorMap[inxC].mOldColor.getValue();
          newColor[inxC] = colorMap[inxC].mNewColor.getValue();
        }

        for (inxP = 0; inxP < pixels.length; inxP++) {
          for (inxC = 0; inxC < colorMap.length; inxC++) {
            if (pixels[inxP] == oldColor[inxC]) {
              pixels[inxP] = newColor[inxC];
              break;
            }
          }
        }

        mImg.setRGB(0, 0, w, h, pixels);
      }

      /**
       * The recoloured copy that the shader tiles. Pen.Texture reads its height to set mScale.
       */
      public Image mImg = null;
      public float mStartX = 0.0f;
      public float mStartY = 0.0f;
      public float mOffset = 0.0f;
      public float mScale = 1.0f;
    }

    public static class LinearGradient extends Brush {
      public void apply(Paint paint) {
        if (paint == null)
          return;
      }

      public void apply(Grpx grpx) {
        if (grpx == null)
          return;

        apply(grpx.mPaint);
        grpx.mCurrentBrush = this;
      }
    }

    public static class PathGradient extends Brush {
      public void apply(Paint paint) {
        if (paint == null)
          return;
      }

      public void apply(Grpx grpx) {
        if (grpx == null)
          return;

        apply(grpx.mPaint);
        grpx.mCurrentBrush = this;
      }

      public void getCenterPoint(Geometry.PointF cp) {
      }
    }

    public abstract void apply(Paint paint);

    public abstract void apply(Grpx grpx);
  }

  /**
   * Font description with a lazily created Typeface. Changing the family or size drops the cached
   * Typeface, and apply or getRawFont creates it again.
   */
  public static class Font {
    public Font(String fontFamily, float fontSize) {
      // The fields still hold their defaults here, 0 and null, so these comparisons store any
      // non-zero size and any non-null family.
      if (mFontSize != fontSize) {
        mFontSize = fontSize;
        mRawFont = null;
      }
      if (!Safe.equals(mFamily, fontFamily)) {
        mFamily = fontFamily;
        mRawFont = null;
      }
    }

    public float getFontSize() {
      return mFontSize;
    }

    public void setFontSize(float fontSize) {
      if (mFontSize != fontSize) {
        mFontSize = fontSize;
        mRawFont = null;
      }
    }

    public String getFontFamily() {
      return mFamily;
    }

    public void setFontFamily(String fontFamily) {
      if (!Safe.equals(mFamily, fontFamily)) {
        mFamily = fontFamily;
        mRawFont = null;
      }
    }

    /**
     * Sets size and typeface on the Grpx's paint, then switches it to FILL with no path effect.
     * This undoes a pen's stroke style and dashes so text is drawn solid. The shader is left as
     * is.
     */
    public void apply(Grpx pGrpx) {
      if (pGrpx == null)
        return;

      pGrpx.mPaint.setTextSize(mFontSize);
      if (mRawFont == null) {
        // The Typeface is cached until the family or size changes. mStyle is never changed in this
        // class, so the style is always NORMAL. A null family gives the default typeface.
        mRawFont = Typeface.create(mFamily, mStyle);
      }

      pGrpx.mPaint.setTypeface(mRawFont);
      pGrpx.mPaint.setStyle(Paint.Style.FILL);
      pGrpx.mPaint.setPathEffect(null);
    }

    /**
     * Creates and caches the Typeface without needing a Grpx.
     */
    public Typeface getRawFont() {
      if (mRawFont == null) {
        mRawFont = Typeface.create(mFamily, mStyle);
      }
      return mRawFont;
    }

    /**
     * Same estimate as the two-argument form, moved by ptRef when one is given. retBound is zeroed
     * first, so a false result leaves an empty rectangle at the origin.
     */
    public boolean measureString(String text, Geometry.PointF ptRef, Geometry.RectF retBound) {
      retBound.setRect(0.0f, 0.0f, 0.0f, 0.0f);

      if (Safe.isEmpty(text))
        return false;

      boolean res = measureString(text, retBound);
      if (!res)
        return false;

      if (ptRef != null) {
        retBound.x += ptRef.x;
        retBound.y += ptRef.y;
      }

      return true;
    }

    /**
     * Rough estimate from the font size alone, without a Paint: each character counts as one em.
     * Size 12 and the text abc give 36 by 12 at (0, 0). Grpx.measureString gives real glyph bounds
     * instead.
     */
    public boolean measureString(String text, Geometry.RectF retBound) {
      retBound.setRect(0.0f, 0.0f, 0.0f, 0.0f);

      if (Safe.isEmpty(text))
        return false;

      retBound.width = mFontSize * Safe.length(text);
      retBound.height = mFontSize;

      return true;
    }

    private String mFamily = null;
    private float mFontSize = 0.0f;
    private int mStyle = Typeface.NORMAL;
    private Typeface mRawFont = null;
  }

  /**
   * Wraps a Bitmap. Most accessors treat a missing bitmap as size zero or return null.
   */
  public static class Image {
    public static class Return {
      public Image value = null;
    }

    public Image(int width, int height) {
      mImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public Image(Bitmap img) {
      mImg = img;
    }

    public int getWidth() {
      if (mImg == null)
        return 0;
      return mImg.getWidth();
    }

    public int getHeight() {
      if (mImg == null)
        return 0;
      return mImg.getHeight();
    }

    /**
     * Returns the ordinal of the bitmap's Bitmap.Config. With no bitmap it returns 0, which is
     * also the ordinal of the first Config constant.
     */
    public int getType() {
      if (mImg == null)
        return 0;
      return mImg.getConfig().ordinal();
    }

    /**
     * Reads a w by h block at (x, y) into buf as unpremultiplied ARGB ints, with stride w, so buf
     * needs at least w*h entries. Returns buf on success, and null when there is no bitmap or the
     * platform rejects the range or the buffer.
     */
    public int[] getRGB(int x, int y, int w, int h, int[] buf) {
      if (mImg != null) {
        try {
          mImg.getPixels(buf, 0, w, x, y, w, h);
        }
        catch (IllegalArgumentException ea) {
          ea.printStackTrace();
          return null;
        }
        catch (ArrayIndexOutOfBoundsException ei) {
          ei.printStackTrace();
          return null;
        }
      } else {
        return null;
      }

      return buf;
    }

    /**
     * Writes buf back the same way getRGB reads it. Failures are only printed: setPixels throws
     * IllegalStateException on an immutable bitmap, and the caller gets no signal.
     */
    public void setRGB(int x, int y, int w, int h, int[] buf) {
      if (mImg != null) {
        try {
          mImg.setPixels(buf, 0, w, x, y, w, h);
        } catch (IllegalStateException es) {
          es.printStackTrace();
        } catch (IllegalArgumentException ea) {
          ea.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException ei) {
          ei.printStackTrace();
        }
      }
    }

    /**
     * The copy is always mutable ARGB_8888 whatever the source config, so setRGB works on it.
     */
    public Image cloneImage() {
      if (mImg == null)
        return null;

      Bitmap newImg = mImg.copy(Bitmap.Config.ARGB_8888, true);
      return new Image(newImg);
    }

    /**
     * Rounds the scaled size half up. A 7-pixel width at 0.5 gives 3.5 + 0.5, so 4. A 3-pixel
     * width at 0.1 gives 0, and createScaledBitmap throws IllegalArgumentException for a zero
     * size.
     */
    public Image resize(float scaleX, float scaleY) {
      if (mImg == null)
        return null;

      int width = (int)(mImg.getWidth() * scaleX + 0.5f);
      int height = (int)(mImg.getHeight() * scaleY + 0.5f);

      Bitmap newImg = Bitmap.createScaledBitmap(mImg, width, height, true);
      return new Image(newImg);
    }

    /**
     * Installs the bitmap as a repeating shader on the Grpx's paint, without touching style or
     * colour.
     */
    public void apply (Grpx pGrpx) {
      if (pGrpx == null)
        return;

      BitmapShader bmpShader = new BitmapShader(mImg, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
      pGrpx.mPaint.setShader(bmpShader);
    }

    /**
     * decodeStream returns null when the stream can't be decoded. The result is then an Image with
     * no bitmap, whose width and height read as 0.
     */
    public static Image fromInputStresm(InputStream is) {
      Bitmap img = BitmapFactory.decodeStream(is);
      return new Image(img);
    }

    Bitmap mImg = null;
  }

  /**
   * Shape builder over an android.graphics.Path. The line, curve and arc add methods either start
   * a new contour or, with connect, first draw a line from the current point. mTM and mFlatness
   * are set by flatten and are used only when the path is sampled into points.
   */
  public static class Path {
    public static class Return {
      public Path value = null;
    }

    public static class Array extends ArrayList<Path> {
      private static final long serialVersionUID = -4041472812361031566L;
    }

    public Path() {
      mGenPath = new android.graphics.Path();
      mTM.setToIdentity();
    }

    /**
     * Wraps the given platform path itself, so later changes through either reference affect both.
     */
    public Path(android.graphics.Path genPath) {
      mGenPath = genPath;
      mTM.setToIdentity();
    }

    /**
     * Clears both the geometry and the sampling transform. mFlatness keeps its value.
     */
    public void reset() {
      mGenPath.reset();
      mTM.setToIdentity();
    }

    /**
     * Bounds go into the shared scratch rectangle first and are then copied into the caller's
     * rectangle.
     */
    public void getBounds(Geometry.Rect bound) {
      mGenPath.computeBounds(mBufRectF, true);
      bound.copy(mBufRectF);
    }

    public void getBounds(Geometry.RectF bound) {
      mGenPath.computeBounds(mBufRectF, true);
      bound.copy(mBufRectF);
    }

    public void moveTo(float x, float y) {
      mGenPath.moveTo(x, y);
    }

    public void lineTo(float x, float y) {
      mGenPath.lineTo(x, y);
    }

    public void append(Geometry.Rect rc, boolean connect) {
      mGenPath.addRect(rc.x, rc.y, rc.getRight(), rc.getBottom(), android.graphics.Path.Direction.CW);
    }

    public void append(Geometry.RectF rc, boolean connect) {
      mGenPath.addRect(rc.x, rc.y, rc.getRight(), rc.getBottom(), android.graphics.Path.Direction.CW);
    }

    public void append(Path shape, boolean connect) {
      mGenPath.addPath(shape.mGenPath);
    }

    /**
     * With connect, a line runs from the current point to pt1 before the segment. Without it, pt1
     * starts a new contour. Either way the path's current point ends at pt2.
     */
    public void addLine(Geometry.Point pt1, Geometry.Point pt2, boolean connect) {
      if (connect)
        mGenPath.lineTo(pt1.x, pt1.y);
      else
        mGenPath.moveTo(pt1.x, pt1.y);
      mGenPath.lineTo(pt2.x, pt2.y);
    }

    public void addLine(Geometry.PointF pt1, Geometry.PointF pt2, boolean connect) {
      if (connect)
        mGenPath.lineTo(pt1.x, pt1.y);
      else
        mGenPath.moveTo(pt1.x, pt1.y);
      mGenPath.lineTo(pt2.x, pt2.y);
    }

    public void addLine(int x1, int y1, int x2, int y2, boolean connect) {
      if (connect)
        mGenPath.lineTo(x1, y1);
      else
        mGenPath.moveTo(x1, y1);
      mGenPath.lineTo(x2, y2);
    }

    public void addLine(float x1, float y1, float x2, float y2, boolean connect) {
      if (connect)
        mGenPath.lineTo(x1, y1);
      else
        mGenPath.moveTo(x1, y1);
      mGenPath.lineTo(x2, y2);
    }

    /**
     * An empty array adds nothing. bClosed calls close(), which joins the last point to the first
     * and ends the contour.
     */
    public void addPolyline(Geometry.Point[] pts, boolean bClosed, boolean connect) {
      int inx;
      int count = pts.length;
      if (count < 1)
        return;

      if (connect)
        mGenPath.lineTo(pts[0].x, pts[0].y);
      else
        mGenPath.moveTo(pts[0].x, pts[0].y);
      for (inx = 1; inx < count; inx++)
        mGenPath.lineTo(pts[inx].x, pts[inx].y);
      if (bClosed)
        mGenPath.close();
    }

    public void addPolyline(Geometry.PointF[] pts, boolean bClosed, boolean connect) {
      int inx;
      int count = pts.length;
      if (count < 1)
        return;

      if (connect)
        mGenPath.lineTo(pts[0].x, pts[0].y);
      else
        mGenPath.moveTo(pts[0].x, pts[0].y);
      for (inx = 1; inx < count; inx++)
        mGenPath.lineTo(pts[inx].x, pts[inx].y);
      if (bClosed)
        mGenPath.close();
    }

    /**
     * Angles are in degrees, with 0 at three o'clock and positive sweeps turning clockwise on
     * screen. With connect, arcTo adds a line from the current point to the arc start. Otherwise
     * addArc begins a separate contour.
     */
    public void addArc(float x, float y, float width, float height,
        float startAngle, float sweepAngle, boolean connect) {
      mBufRectF.set(x, y, x + width, y + height);
      if (connect)
        mGenPath.arcTo(mBufRectF, startAngle, sweepAngle);
      else
        mGenPath.addArc(mBufRectF, startAngle, sweepAngle);
    }

    public void addArc(Geometry.Rect rect, float startAngle, float sweepAngle, boolean connect) {
      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      if (connect)
        mGenPath.arcTo(mBufRectF, startAngle, sweepAngle);
      else
        mGenPath.addArc(mBufRectF, startAngle, sweepAngle);
    }

    public void addArc(Geometry.RectF rect, float startAngle, float sweepAngle, boolean connect) {
      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      if (connect)
        mGenPath.arcTo(mBufRectF, startAngle, sweepAngle);
      else
        mGenPath.addArc(mBufRectF, startAngle, sweepAngle);
    }

    /**
     * Arc, then a line to the rectangle's centre, then close(), which gives a closed wedge. This
     * overload takes the centre from rect.center(), a Point with whole-number coordinates. The
     * RectF overload uses exact float centres.
     */
    public void addPie(Geometry.Rect rect, float startAngle, float sweepAngle, boolean connect) {
      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      if (connect)
        mGenPath.arcTo(mBufRectF, startAngle, sweepAngle);
      else
        mGenPath.addArc(mBufRectF, startAngle, sweepAngle);
      Geometry.Point cp = rect.center();
      mGenPath.lineTo(cp.x, cp.y);
      mGenPath.close();
    }

    public void addPie(Geometry.RectF rect, float startAngle, float sweepAngle, boolean connect) {
      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      if (connect)
        mGenPath.arcTo(mBufRectF, startAngle, sweepAngle);
      else
        mGenPath.addArc(mBufRectF, startAngle, sweepAngle);
      mGenPath.lineTo(rect.getCenterX(), rect.getCenterY());
      mGenPath.close();
    }

    /**
     * close() joins the arc's end to its start with a straight chord.
     */
    public void addChord(Geometry.Rect rect, float startAngle, float sweepAngle, boolean connect) {
      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      if (connect)
        mGenPath.arcTo(mBufRectF, startAngle, sweepAngle);
      else
        mGenPath.addArc(mBufRectF, startAngle, sweepAngle);
      mGenPath.close();
    }

    public void addChord(Geometry.RectF rect, float startAngle, float sweepAngle, boolean connect) {
      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      if (connect)
        mGenPath.arcTo(mBufRectF, startAngle, sweepAngle);
      else
        mGenPath.addArc(mBufRectF, startAngle, sweepAngle);
      mGenPath.close();
    }

    public void addEllipse(Geometry.Rect rect, boolean connect) {
      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      mGenPath.addOval(mBufRectF, android.graphics.Path.Direction.CW);
    }

    public void addEllipse(Geometry.RectF rect, boolean connect) {
      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      mGenPath.addOval(mBufRectF, android.graphics.Path.Direction.CW);
    }

    public void addRect(Geometry.Rect rect, boolean connect) {
      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      mGenPath.addRect(mBufRectF, android.graphics.Path.Direction.CW);
    }

    public void addRect(Geometry.RectF rect, boolean connect) {
      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      mGenPath.addRect(mBufRectF, android.graphics.Path.Direction.CW);
    }

    /**
     * Works like addPolyline with bClosed set, but the polygon is always closed.
     */
    public void addPolygon(Geometry.Point[] points, boolean connect) {
      int inx;
      int count = points.length;
      if (count < 1)
        return;

      if (connect)
        mGenPath.lineTo(points[0].x, points[0].y);
      else
        mGenPath.moveTo(points[0].x, points[0].y);

      for (inx = 1; inx < count; inx++)
        mGenPath.lineTo(points[inx].x, points[inx].y);
      mGenPath.close();
    }

    public void addPolygon(Geometry.PointF[] points, boolean connect) {
      int inx;
      int count = points.length;
      if (count < 1)
        return;

      if (connect)
        mGenPath.lineTo(points[0].x, points[0].y);
      else
        mGenPath.moveTo(points[0].x, points[0].y);

      for (inx = 1; inx < count; inx++)
        mGenPath.lineTo(points[inx].x, points[inx].y);
      mGenPath.close();
    }

    /**
     * Smooth curve through every point, one cubic per pair of neighbours. Each point i gets a unit
     * tangent V[i] and a handle length L[i]. Segment i uses control points P[i] + V[i]*L[i] and
     * P[i+1] - V[i+1]*L[i+1], so the curve passes through every point and neighbouring segments
     * share a tangent there. Null or fewer than two points adds nothing.
     */
    public void addCurve(Geometry.Point[] points, boolean bClosed, boolean connect) {
      if (points == null || points.length < 2)
        return;

      float x1, x2, x3, y1, y2, y3;

      Geometry.Point ptLast = new Geometry.Point();
      boolean bLast = getLastPoint(ptLast);

      int count = points.length;
      // Two points give a straight line instead of a curve. Here and below, bClosed adds a line
      // back to the first point instead of close(), so the contour stays open.
      if (count == 2) {
        // When connect applies and the path already ends at points[0], the zero-length lineTo is
        // skipped. The comparison uses rounded whole-number positions from getLastPoint.
        if (connect && bLast) {
          if (!ptLast.equals(points[0]))
            mGenPath.lineTo(points[0].x, points[0].y);
        } else {
          mGenPath.moveTo(points[0].x, points[0].y);
        }

        mGenPath.lineTo(points[1].x, points[1].y);
        if (bClosed)
          mGenPath.lineTo(points[0].x, points[0].y);
        return;
      }

      // 변수 선언 및 노드, 선분 간 단위 벡터 선언
      Geometry.PointF[] V = Geometry.PointF.alloc(count);
      float[] L = new float[count];
      int last = count - 1;
      int last_1 = count - 2;
      int inx;
      float dx, dy, dl;

      // 각 노드 간 선분 거리를 weight 만큼 곱해줌
      for (inx = 0; inx < last; inx++) {
        dx = points[inx + 1].x - points[inx].x;
        dy = points[inx + 1].y - points[inx].y;

        L[inx] = SPLINE_WEIGHT * (float) Math.sqrt(dx * dx + dy * dy);
      }
      // The last point has no outgoing segment, so it reuses the previous handle length.
      L[last] = L[last_1];

      // 각 좌표 별 단위 벡터 산출
      // 시작점과 끝점 제외
      for (inx = 1; inx < last; inx++) {
        dx = points[inx + 1].x - points[inx - 1].x;
        dy = points[inx + 1].y - points[inx - 1].y;
        dl = (float) Math.sqrt(dx * dx + dy * dy);
        // A point whose neighbours coincide has no direction. A zero tangent puts both of its
        // handles on the point itself.
        if (dl == 0.0f) {
          V[inx].x = 0.0f;
          V[inx].y = 0.0f;
        } else {
          V[inx].x = dx / dl;
          V[inx].y = dy / dl;
        }
      }

      // 시작점의 단위 벡터
      dx = points[1].x - V[1].x * L[0] - points[0].x;
      dy = points[1].y - V[1].y * L[0] - points[0].y;
      // dx and dy point from P[0] to the second segment's incoming handle, P[1] - V[1]*L[0], and
      // the end tangent below mirrors this. For (0,0), (10,0), (10,10), L is 5, 5, 5 and V[1] is
      // about (0.71, 0.71), so that handle is near (6.46, -3.54) and V[0] is about (0.88, -0.48).
      dl = (float) Math.sqrt(dx * dx + dy * dy);
      if (dl == 0.0f) {
        V[0].x = 0.0f;
        V[0].y = 0.0f;
      } else {
        V[0].x = dx / dl;
        V[0].y = dy / dl;
      }

      // 끝점의 단위 벡터
      dx = points[last].x - (points[last - 1].x + V[last - 1].x * L[last - 1]);
      dy = points[last].y - (points[last - 1].y + V[last - 1].y * L[last - 1]);
      // The end tangent points from the last point's incoming handle position to the last point.
      // It is zero when the two coincide.
      dl = (float) Math.sqrt(dx * dx + dy * dy);
      if (dl == 0.0f) {
        V[last].x = 0.0f;
        V[last].y = 0.0f;
      } else {
        V[last].x = dx / dl;
        V[last].y = dy / dl;
      }

      if (connect && bLast) {
        if (!ptLast.equals(points[0]))
          mGenPath.lineTo(points[0].x, points[0].y);
      } else {
        mGenPath.moveTo(points[0].x, points[0].y);
      }

      // Cubic i uses the outgoing handle of P[i] and the incoming handle of P[i+1]. With the
      // example points, the first cubic's controls are about (4.39, -2.40) and (6.46, -3.54),
      // ending at (10, 0).
      for (inx = 0; inx < last; inx++) {
        x1 = points[inx].x + V[inx].x * L[inx];
        y1 = points[inx].y + V[inx].y * L[inx];
        x3 = points[inx + 1].x;
        y3 = points[inx + 1].y;
        x2 = x3 - V[inx + 1].x * L[inx + 1];
        y2 = y3 - V[inx + 1].y * L[inx + 1];
        mGenPath.cubicTo(x1, y1, x2, y2, x3, y3);
      }

      if (bClosed)
        mGenPath.lineTo(points[0].x, points[0].y);
    }

    /**
     * p1 is the start, p2 and p3 the control points, and p4 the end.
     */
    public void addBezier(Geometry.Point p1, Geometry.Point p2, Geometry.Point p3, Geometry.Point p4,
        boolean bClosed, boolean connect) {
      Geometry.Point ptLast = new Geometry.Point();
      boolean bLast = getLastPoint(ptLast);

      if (connect && bLast) {
        if (!ptLast.equals(p1))
          mGenPath.lineTo(p1.x, p1.y);
      } else {
        mGenPath.moveTo(p1.x, p1.y);
      }

      mGenPath.cubicTo(p2.x, p2.y, p3.x, p3.y, p4.x, p4.y);
      if (bClosed)
        mGenPath.lineTo(p1.x, p1.y);
    }

    /**
     * Expects 3n+1 points: the first is the start, and each following group of three is two
     * controls and an end point. Fewer than four adds nothing, and points past the last full group
     * are ignored; six points give one curve ending at pfs[3].
     */
    public void addBeziers(Geometry.Point[] pfs, boolean bClosed, boolean connect) {
      int inx;
      int count = pfs.length;
      if (count < 4)
        return;

      Geometry.Point ptLast = new Geometry.Point();
      boolean bLast = getLastPoint(ptLast);

      if (connect && bLast) {
        if (!ptLast.equals(pfs[0]))
          mGenPath.lineTo(pfs[0].x, pfs[0].y);
      } else {
        mGenPath.moveTo(pfs[0].x, pfs[0].y);
      }

      for (inx = 3; inx < count; inx += 3)
        mGenPath.cubicTo(pfs[inx - 2].x, pfs[inx - 2].y, pfs[inx - 1].x,
            pfs[inx - 1].y, pfs[inx].x, pfs[inx].y);

      if (bClosed)
        mGenPath.lineTo(pfs[0].x, pfs[0].y);
    }

    /**
     * Only stores settings and leaves the geometry unchanged. tm, or the identity for null,
     * becomes the transform applied to sampled points. flatness becomes the sampling step, in path
     * units, used by getPathPoints.
     */
    public void flatten(Geometry.Transform tm, double flatness) {
      if (tm != null)
        mTM.setTransform(tm);
      else
        mTM.setToIdentity();

      mFlatness = flatness;
      return;
    }

    /**
     * Samples every contour along its length every mFlatness units and rounds each sample to whole
     * numbers. A sample equal to the one just added is dropped. Each contour's end point is added
     * the same way, and all points are then mapped through mTM. A contour of length 10 with step 3
     * is sampled at 0, 3, 6, 9 and 10. mFlatness must be positive, or the inner loop never ends.
     */
    public void getPathPoints(Geometry.Point.Array ptRet) {
      ptRet.clear();
      if (mGenPath.isEmpty())
        return;

      PathMeasure pm = new PathMeasure(mGenPath, false);
      float pmLen = pm.getLength();
      // A new PathMeasure reports the first contour's length, so a path whose first contour has
      // zero length gives no points.
      if (pmLen <= 0)
        return;

      int curX, curY;
      // Sentinels for the duplicate check against the previously added sample.
      int lastX = Integer.MIN_VALUE;
      int lastY = Integer.MIN_VALUE;
      float lenPos;

      Matrix tm = new Matrix();
      float[] tmValues = new float[9];

      do {
        pmLen = pm.getLength();

        for (lenPos = 0; lenPos < pmLen; lenPos += mFlatness) {
          pm.getMatrix(lenPos, tm, PathMeasure.POSITION_MATRIX_FLAG);
          tm.getValues(tmValues);
          // Adding 0.5 before truncating rounds non-negative coordinates to the nearest integer.
          // Negative ones move toward zero, so -2.7 becomes -2.
          curX = (int) (tmValues[Matrix.MTRANS_X] + 0.5f);
          curY = (int) (tmValues[Matrix.MTRANS_Y] + 0.5f);

          if (curX != lastX || curY != lastY) {
            ptRet.add(curX, curY);
            lastX = curX;
            lastY = curY;
          }
        }

        // The loop stops short of the contour's end, so the end point is sampled separately.
        pm.getMatrix(pmLen, tm, PathMeasure.POSITION_MATRIX_FLAG);
        tm.getValues(tmValues);
        curX = (int) (tmValues[Matrix.MTRANS_X] + 0.5f);
        curY = (int) (tmValues[Matrix.MTRANS_Y] + 0.5f);

        if (curX != lastX || curY != lastY) {
          ptRet.add(curX, curY);
          lastX = curX;
          lastY = curY;
        }
      } while (pm.nextContour());

      Geometry.Point[] pts = ptRet.getBuffer();
      if (pts != null && pts.length > 0) {
        mTM.transform(pts, 0, pts, 0, pts.length);
      }
    }

    /**
     * Rasterises the path into a Region clipped to its bounds, truncated to whole pixels, and
     * tests the point with x and y truncated toward zero, so (3.9, 4.9) is tested as (3, 4).
     * setPath returns false for an empty region, and then no point is inside.
     */
    public boolean contains(double x, double y) {
      RectF bounds = new RectF();
      mGenPath.computeBounds(bounds, true);
      Region clip = new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
      Region rgn = new Region();
      boolean res = rgn.setPath(mGenPath, clip);
      if (res)
        return rgn.contains((int) x, (int) y);
      else
        return false;
    }

    /**
     * Outline hit test. Samples the path every devGravity units, at least 2, and returns true when
     * a sample is less than devGravity from (x, y) on both axes, which makes a square rather than
     * a circle. With devGravity 3, a sample at (10, 10) accepts (12, 8) but not (13, 10). Samples
     * pass through mTM, so x and y are in that transformed space.
     */
    public boolean isOutlineVisible(int x, int y, int devGravity) {
      if (mGenPath.isEmpty())
        return false;

      Geometry.Point firstPt = new Geometry.Point();
      boolean res = getFirstPoint(firstPt);
      if (!res)
        return false;

      Geometry.Point lastPt = new Geometry.Point();
      res = getLastPoint(lastPt);
      if (!res)
        return false;

      // 중력이 너무 많이 약하면 테스트가 어려우니까.
      if (devGravity < 2)
        devGravity = 2;

      Geometry.Point.Array ptsA = new Geometry.Point.Array();
      // mFlatness is swapped for the sampling step and put back afterwards, so the caller's
      // setting survives.
      double oldFlatness = mFlatness;
      mFlatness = devGravity;
      getPathPoints(ptsA);
      mFlatness = oldFlatness;

      Geometry.Point pt;
      int count = ptsA.size();
      for (int inx = 0; inx < count; inx++) {
        pt = ptsA.get(inx);
        if ((Math.abs(pt.x - x) < devGravity) && (Math.abs(pt.y - y) < devGravity)) {
          return true;
        }
      }

      return false;
    }

    /**
     * Rounds the float start point the same way getPathPoints does. A false result leaves pt at
     * (0, 0).
     */
    public boolean getFirstPoint(Geometry.Point pt) {
      pt.x = 0;
      pt.y = 0;

      if (mGenPath.isEmpty())
        return false;

      Geometry.PointF ptf = new Geometry.PointF();
      boolean res = getFirstPoint(ptf);

      if (res) {
        pt.x = (int)(ptf.x + 0.5f);
        pt.y = (int)(ptf.y + 0.5f);
      }

      return res;
    }

    /**
     * Position at length 0 of the first contour. getMatrix fails when that contour has zero
     * length, for example a path made only of a moveTo, and false is returned.
     */
    public boolean getFirstPoint(Geometry.PointF pt) {
      pt.x = 0.0f;
      pt.y = 0.0f;
      if (mGenPath.isEmpty())
        return false;

      PathMeasure pm = new PathMeasure(mGenPath, false);

      // A new PathMeasure already stands on the first contour.
      {
        Matrix tm = new Matrix();
        boolean res = pm.getMatrix(0, tm, PathMeasure.POSITION_MATRIX_FLAG);

        if (res) {
          float[] tmValues = new float[9];
          tm.getValues(tmValues);

          pt.x = tmValues[Matrix.MTRANS_X];
          pt.y = tmValues[Matrix.MTRANS_Y];
          return true;
        }
      }

      return false;
    }

    public boolean getLastPoint(Geometry.Point pt) {
      pt.x = 0;
      pt.y = 0;

      if (mGenPath.isEmpty())
        return false;

      Geometry.PointF ptf = new Geometry.PointF();
      boolean res = getLastPoint(ptf);

      if (res) {
        pt.x = (int)(ptf.x + 0.5f);
        pt.y = (int)(ptf.y + 0.5f);
      }

      return res;
    }

    /**
     * Walks every contour and keeps the end of the last one with positive length. It returns true
     * for any non-empty path; if no contour has length, pt stays (0, 0).
     */
    public boolean getLastPoint(Geometry.PointF pt) {
      pt.x = 0.0f;
      pt.y = 0.0f;

      if (mGenPath.isEmpty())
        return false;

      PathMeasure pm = new PathMeasure(mGenPath, false);

      Matrix tm = new Matrix();
      float[] tmValues = new float[9];

      do {
        float pmLen = pm.getLength();
        if (pmLen > 0f) {
          boolean res = pm.getMatrix(pmLen, tm, PathMeasure.POSITION_MATRIX_FLAG);
          if (res) {
            tm.getValues(tmValues);

            pt.x = tmValues[Matrix.MTRANS_X];
            pt.y = tmValues[Matrix.MTRANS_Y];
          }
        }
      } while (pm.nextContour());

      return true;
    }

    public void closePath() {
      mGenPath.close();
    }

    /**
     * Changes the stored geometry itself, unlike flatten, which only affects sampled points.
     */
    public void transform(Geometry.Transform tm) {
      mGenPath.transform(tm.mTM);
    }

    /**
     * Returns null for a non-positive size. Otherwise each slot holds its own empty Path.
     */
    public static Path[] alloc(int size) {
      if (size <= 0)
        return null;

      Path[] ret = new Path[size];
      for (int inx = 0; inx < size; inx++)
        ret[inx] = new Path();

      return ret;
    }

    protected android.graphics.Path mGenPath = null;
    protected Geometry.Transform mTM = new Geometry.Transform();
    protected double mFlatness = 1.0;
    /**
     * Scratch rectangle shared by the bounds and add methods, so calls on one Path mustn't overlap
     * across threads.
     */
    private RectF mBufRectF = new RectF();
  }

  /**
   * Drawing surface over a Canvas. Every draw and fill method uses the single mPaint as the last
   * Pen, Brush, Font or Image apply left it, so drawRect and fillRect differ only in what was
   * applied before. Transforms build up in maTM. Most methods throw NullPointerException when no
   * canvas is set.
   */
  public static class Grpx {
    /**
     * Snapshot of pen, brush, canvas save and matrix. restore pops the most recent canvas save
     * rather than returning to mState. States, and the save setClip makes, must therefore be
     * undone in reverse order of creation.
     */
    public class State {
      public State() {
        if (mGrpx2D == null)
          throw new NullPointerException(Msg_Error_NoGrpx2D);

        mSavePen = mCurrentPen;
        mSaveBrush = mCurrentBrush;
        mState = mGrpx2D.save();
        // The matrix is copied, not referenced, because later transforms change maTM in place.
        mSaveTM.set(maTM);
      }

      public void restore() {
        if (mGrpx2D == null)
          throw new NullPointerException(Msg_Error_NoGrpx2D);

        mCurrentPen = mSavePen;
        mCurrentBrush = mSaveBrush;

        mGrpx2D.restore();
        maTM.set(mSaveTM);
        // Setting maTM again after the canvas restore keeps the canvas matrix and maTM in step.
        mGrpx2D.setMatrix(maTM);
      }

      private Pen mSavePen = null;
      private Brush mSaveBrush = null;
      private Matrix mSaveTM = new Matrix();
      /**
       * Save count returned by Canvas.save.
       */
      public int mState;
    }

    public Grpx(Canvas pGrpx) {
      mGrpx2D = pGrpx;
    }

    /**
     * width and height are only read by clear, which fills them from the canvas when either is 0.
     */
    public Grpx(Canvas pGrpx, int width, int height) {
      mGrpx2D = pGrpx;
      this.width = width;
      this.height = height;
    }

    /**
     * Switching the canvas keeps maTM, the clip flags and the current pen and brush. The new
     * canvas receives maTM only on the next transform call.
     */
    public void setTarget(Canvas g2d) {
      mGrpx2D = g2d;
    }

    public void setTarget(Canvas g2d, int width, int height) {
      mGrpx2D = g2d;
      this.width = width;
      this.height = height;
    }

    public Pen getCurrentPen() {
      return mCurrentPen;
    }

    public Brush getCurrentBrush() {
      return mCurrentBrush;
    }

    /**
     * drawColor uses SRC_OVER, so a translucent bgColor blends with what is already drawn instead
     * of replacing it. The fill is limited to the current clip.
     */
    public void clear(Color bgColor) {
      if (mGrpx2D == null) {
        throw new NullPointerException(Msg_Error_NoGrpx2D);
      }

      if (width == 0 || height == 0) {
        width = mGrpx2D.getWidth();
        height = mGrpx2D.getHeight();
      }
      mGrpx2D.drawColor(bgColor.getRaw());
    }

    /**
     * useCenter is false, so only the curved edge is drawn. Angles are whole degrees, 0 at three
     * o'clock, clockwise on screen.
     */
    public void drawArc(int x, int y, int width, int height,
        int startAngle, int arcAngle) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mBufRectF.set(x, y, x + width, y + height);
      mGrpx2D.drawArc(mBufRectF, startAngle, arcAngle, false, mPaint);
    }

    public void fillArc(int x, int y, int width, int height,
        int startAngle, int arcAngle) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mBufRectF.set(x, y, x + width, y + height);
      // useCenter is true, so the pie sector is filled; the style is whatever mPaint holds.
      mGrpx2D.drawArc(mBufRectF, startAngle, arcAngle, true, mPaint);
    }

    public void drawEllipse(int x, int y, int width, int height) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mBufRectF.set(x, y, x + width, y + height);
      mGrpx2D.drawOval(mBufRectF, mPaint);
    }

    public void drawEllipse(Geometry.Rect rect) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      mGrpx2D.drawOval(mBufRectF, mPaint);
    }

    public void drawEllipse(Geometry.RectF rect) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      mGrpx2D.drawOval(mBufRectF, mPaint);
    }

    /**
     * Same call as drawEllipse. Whether the oval is filled depends on the paint style left by the
     * last Pen or Brush apply.
     */
    public void fillEllipse(Geometry.Rect rect) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      mGrpx2D.drawOval(mBufRectF, mPaint);
    }

    public void fillEllipse(Geometry.RectF rect) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mBufRectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
      mGrpx2D.drawOval(mBufRectF, mPaint);
    }

    /**
     * Width and height are added to the origin: (10, 20, 30, 40) covers 10..40 across and 20..60
     * down.
     */
    public void drawRect(int x, int y, int width, int height) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mGrpx2D.drawRect(x, y, x + width, y + height, mPaint);
    }

    public void drawRect(Geometry.Rect rect) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mGrpx2D.drawRect(rect.x, rect.y, rect.getRight(), rect.getBottom(), mPaint);
    }

    public void drawRect(Geometry.RectF rect) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mGrpx2D.drawRect(rect.x, rect.y, rect.getRight(), rect.getBottom(), mPaint);
    }

    /**
     * Same spline as Path.addCurve, built in a new path from points[0] and never closed. Two
     * points draw a straight line, and fewer draw nothing.
     */
    public void drawCurve(Geometry.Point[] points) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      if (points == null || points.length < 2)
        return;

      int count = points.length;
      if (count == 2) {
        mTmpPath.reset();
        mTmpPath.addLine(points[0].x, points[0].y, points[1].x, points[1].y, false);
        mGrpx2D.drawPath(mTmpPath.mGenPath, mPaint);
        return;
      }

      float x1, x2, x3, y1, y2, y3;

      // 변수 선언 및 노드, 선분 간 단위 벡터 선언
      Geometry.PointF[] V = Geometry.PointF.alloc(count);
      float[] L = new float[count];
      int last = count - 1;
      int last_1 = count - 2;
      int inx;
      float dx, dy, dl;

      // 각 노드 간 선분 거리를 weight 만큼 곱해줌
      for (inx = 0; inx < last; inx++) {
        dx = points[inx + 1].x - points[inx].x;
        dy = points[inx + 1].y - points[inx].y;

        L[inx] = SPLINE_WEIGHT * (float) Math.sqrt(dx * dx + dy * dy);
      }
      L[last] = L[last_1];

      // 각 좌표 별 단위 벡터 산출
      // 시작점과 끝점 제외
      for (inx = 1; inx < last; inx++) {
        dx = points[inx + 1].x - points[inx - 1].x;
        dy = points[inx + 1].y - points[inx - 1].y;
        dl = (float) Math.sqrt(dx * dx + dy * dy);
        if (dl == 0.0f) {
          V[inx].x = 0.0f;
          V[inx].y = 0.0f;
        } else {
          V[inx].x = dx / dl;
          V[inx].y = dy / dl;
        }
      }

      // 시작점의 단위 벡터
      dx = points[1].x - V[1].x * L[0] - points[0].x;
      dy = points[1].y - V[1].y * L[0] - points[0].y;
      dl = (float) Math.sqrt(dx * dx + dy * dy);
      if (dl == 0.0f) {
        V[0].x = 0.0f;
        V[0].y = 0.0f;
      } else {
        V[0].x = dx / dl;
        V[0].y = dy / dl;
      }

      // 끝점의 단위 벡터
      dx = points[last].x - (points[last - 1].x + V[last - 1].x * L[last - 1]);
      dy = points[last].y - (points[last - 1].y + V[last - 1].y * L[last - 1]);
      dl = (float) Math.sqrt(dx * dx + dy * dy);
      if (dl == 0.0f) {
        V[last].x = 0.0f;
        V[last].y = 0.0f;
      } else {
        V[last].x = dx / dl;
        V[last].y = dy / dl;
      }

      android.graphics.Path cubicPath = new android.graphics.Path();
      cubicPath.moveTo(points[0].x, points[0].y);

      for (inx = 0; inx < last; inx++) {
        x1 = points[inx].x + V[inx].x * L[inx];
        y1 = points[inx].y + V[inx].y * L[inx];
        x3 = points[inx + 1].x;
        y3 = points[inx + 1].y;
        x2 = x3 - V[inx + 1].x * L[inx + 1];
        y2 = y3 - V[inx + 1].y * L[inx + 1];
        cubicPath.cubicTo(x1, y1, x2, y2, x3, y3);
      }

      mGrpx2D.drawPath(cubicPath, mPaint);
    }

    public void fillRect(Geometry.Rect rect) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mGrpx2D.drawRect(rect.x, rect.y, rect.getRight(), rect.getBottom(), mPaint);
    }

    public void fillRect(Geometry.RectF rect) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mGrpx2D.drawRect(rect.x, rect.y, rect.getRight(), rect.getBottom(), mPaint);
    }

    public void fillRect(int x, int y, int width, int height) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mGrpx2D.drawRect(x, y, x + width, y + height, mPaint);
    }

    /**
     * Source and destination are the same rectangle, so the part of the bitmap at (x, y, w, h) in
     * its own pixels lands at the same place on the canvas, unscaled. (10, 10, 20, 20) copies
     * bitmap pixels 10..30 to canvas 10..30.
     */
    public void drawImage(Image img, int x, int y, int w, int h) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      android.graphics.Rect rc = new android.graphics.Rect();
      rc.left = x;
      rc.top = y;
      rc.right = x + w;
      rc.bottom = y + h;

      mGrpx2D.drawBitmap(img.mImg, rc, rc, mPaint);
    }

    /**
     * A null source rectangle means the whole bitmap. The destination has the bitmap's size, so it
     * is drawn unscaled with its top-left corner at (x, y).
     */
    public void drawImage(Bitmap img, int x, int y) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      android.graphics.Rect rc = new android.graphics.Rect();
      rc.left = x;
      rc.top = y;
      rc.right = rc.left + img.getWidth();
      rc.bottom = rc.top + img.getHeight();

      mGrpx2D.drawBitmap(img, null, rc, mPaint);
    }

    /**
     * After the line is drawn, each custom cap is drawn at its own end, with the other end as the
     * second point to give the line's direction there.
     */
    public void drawLine(float x1, float y1, float x2, float y2) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mTmpPath.reset();
      mTmpPath.addLine(x1, y1, x2, y2, false);
      mGrpx2D.drawPath(mTmpPath.mGenPath, mPaint);

      if (mCurrentPen != null) {
        if (mCurrentPen.mStartCap != null)
          mCurrentPen.mStartCap.draw(this, x1, y1, x2, y2);

        if (mCurrentPen.mEndCap != null)
          mCurrentPen.mEndCap.draw(this, x2, y2, x1, y1);
      }
    }

    /**
     * Caps take their direction from the first and last segments only: the start cap from
     * points[0] toward points[1], and the end cap from the last point toward the one before it.
     */
    public void drawPolyline(Geometry.Point[] points) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      if (points == null || points.length < 2)
        return;

      mTmpPath.reset();
      mTmpPath.addPolyline(points, false, false);
      mGrpx2D.drawPath(mTmpPath.mGenPath, mPaint);
      if (mCurrentPen != null) {
        if (mCurrentPen.mStartCap != null)
          mCurrentPen.mStartCap.draw(this, points[0].x, points[0].y, points[1].x, points[1].y);

        if (mCurrentPen.mEndCap != null) {
          int length = points.length;
          mCurrentPen.mEndCap.draw(this,
              points[length - 1].x, points[length - 1].y,
              points[length - 2].x, points[length - 2].y);
        }
      }
    }

    public void drawPolyline(Geometry.PointF[] points) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      if (points == null || points.length < 2)
        return;

      mTmpPath.reset();
      mTmpPath.addPolyline(points, false, false);
      mGrpx2D.drawPath(mTmpPath.mGenPath, mPaint);
      if (mCurrentPen != null) {
        if (mCurrentPen.mStartCap != null)
          mCurrentPen.mStartCap.draw(this, points[0].x, points[0].y, points[1].x, points[1].y);

        if (mCurrentPen.mEndCap != null) {
          int length = points.length;
          mCurrentPen.mEndCap.draw(this,
              points[length - 1].x, points[length - 1].y,
              points[length - 2].x, points[length - 2].y);
        }
      }
    }

    /**
     * The closing edge is a plain line back to points[0], not close(), so a stroke meets itself
     * there with end caps instead of a join.
     */
    public void drawPolygon(Geometry.Point[] points) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      if (points == null || points.length < 2)
        return;

      mTmpPath.reset();
      mTmpPath.addPolyline(points, false, false);
      mTmpPath.addLine(points[points.length - 1], points[0], true);
      mGrpx2D.drawPath(mTmpPath.mGenPath, mPaint);
    }

    public void drawPolygon(Geometry.PointF[] points) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      if (points == null || points.length < 2)
        return;

      mTmpPath.reset();
      mTmpPath.addPolyline(points, false, false);
      mTmpPath.addLine(points[points.length - 1], points[0], true);
      mGrpx2D.drawPath(mTmpPath.mGenPath, mPaint);
    }

    /**
     * The contour is left open. A fill treats an open contour as closed, but with a stroke style
     * the closing edge isn't drawn.
     */
    public void fillPolygon(Geometry.Point[] points) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      if (points == null || points.length < 2)
        return;

      mTmpPath.reset();
      mTmpPath.addPolyline(points, false, false);
      mGrpx2D.drawPath(mTmpPath.mGenPath, mPaint);
    }

    public void fillPolygon(Geometry.PointF[] points) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      if (points == null || points.length < 2)
        return;

      mTmpPath.reset();
      mTmpPath.addPolyline(points, false, false);
      mGrpx2D.drawPath(mTmpPath.mGenPath, mPaint);
    }

    /**
     * Same call as fillPath. Outline or fill comes from the paint style.
     */
    public void drawPath(Path linePath) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mGrpx2D.drawPath(linePath.mGenPath, mPaint);
    }

    public void fillPath(Path fillPath) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      mGrpx2D.drawPath(fillPath.mGenPath, mPaint);
    }

    /**
     * y is the baseline, not the top of the text.
     */
    public void drawString(String text, float x, float y) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      if (Safe.isEmpty(text))
        return;

      mGrpx2D.drawText(text, x, y, mPaint);
    }

    /**
     * Places the text in the box (x, y, width, height) using its ink bounds from measureString.
     * Those bounds' x and y are offsets from the drawing origin on the baseline.
     */
    public void drawString(String text, float x, float y, float width, float height,
        TextAlign alignH, TextAlign alignV) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      if (Safe.isEmpty(text))
        return;

      Geometry.RectF txtBound = new Geometry.RectF();
      boolean res = measureString(text, txtBound);
      if (!res) {
        // 사이즈 측정 실패시
        txtBound.x = x;
        txtBound.y = y;
        txtBound.width = width;
        txtBound.height = height;
      }

      float tx, ty;

      // Subtracting the ink's left offset afterwards lines up the first visible pixel, not the pen
      // origin. Take a box at x 0 with width 100, and ink at x offset 1 with width 40: Near gives
      // -1, Far 59 and Center 29.
      switch (alignH.value) {
      case TextAlign.E.Near:
        tx = x;
        break;
      case TextAlign.E.Far:
        tx = x + width - txtBound.width;
        break;
      case TextAlign.E.Center:
      default:
        tx = x + 0.5f * (width - txtBound.width);
        break;
      }
      tx -= txtBound.x;

      // All three results are baselines. Example: y = 100, height = 40, ink height 10 that ends on
      // the baseline. Near gives 110, Far gives 140, Center gives 125. Undefined and unknown values
      // fall through to Center. Subtracting the ink box's bottom offset then aligns the ink, so
      // descenders stay inside the box too.
      switch (alignV.value) {
      case TextAlign.E.Near:
        ty = y + txtBound.height;
        break;
      case TextAlign.E.Far:
        ty = y + height;
        break;
      case TextAlign.E.Center:
      default:
        ty = y + 0.5f * height + 0.5f * txtBound.height;
        break;
      }
      ty -= txtBound.y + txtBound.height;

      mGrpx2D.drawText(text, tx, ty, mPaint);
    }

    public void drawBezier(Geometry.Point p1, Geometry.Point p2, Geometry.Point p3, Geometry.Point p4) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      android.graphics.Path cubicPath = new android.graphics.Path();
      cubicPath.moveTo(p1.x, p1.y);
      cubicPath.cubicTo(p2.x, p2.y, p3.x, p3.y, p4.x, p4.y);

      mGrpx2D.drawPath(cubicPath, mPaint);
    }

    /**
     * Looks up View.setLayerType by reflection. Any failure, including a missing method, is logged
     * as a warning and otherwise ignored. mPaint is passed as the layer's paint.
     */
    public void setLayerType(View view, int layerType) {
      if (mPaint == null)
        return;

      // Android 3.0 이상에서 setLayerType() 사용 가능.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        try {
          Method setLayerTypeM = view.getClass().getMethod("setLayerType", int.class, Paint.class);
          setLayerTypeM.invoke(view, layerType, mPaint);
        }
        catch (Throwable e) {
          logger.log(Level.WARNING, "android.view.View 클래스가 setLayerType() 함수를 제공하지 않습니다.");
        }
      }
    }

    /**
     * The first non-null clip saves the canvas once, and mClip records that save. Later clips work
     * at that same level without saving again. A null clip restores that save, removing all
     * clipping set here. If the canvas throws UnsupportedOperationException, the save is undone
     * and clipping stays off for this Grpx, so later calls do nothing.
     */
    public void setClip(Path clip, boolean exclude) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      if (!mCanClip)
        return;

      if (clip != null) {
        if (!mClip) {
          mGrpx2D.save(Canvas.CLIP_SAVE_FLAG);
          mClip = true;
        }

        try {
          // DIFFERENCE removes the path's area from the current clip, while REPLACE makes the path
          // the whole clip.
          if (exclude) {
            mGrpx2D.clipPath(clip.mGenPath, Region.Op.DIFFERENCE);
          } else {
            mGrpx2D.clipPath(clip.mGenPath, Region.Op.REPLACE);
          }
        }
        catch (UnsupportedOperationException e) {
          if (mClip) {
            mGrpx2D.restore();
            mClip = false;
          }
          mCanClip = false;
          logger.log(Level.SEVERE,
              "하드웨어가 setClip() 기능을 지원하지않습니다.\n" +
              "setLayerType(View.LAYER_TYPE_SOFTWARE, null); 함수를 사용하여\n" +
              "소프트웨어로 처리하도록 설정하십시오.\n" +
              "단, 도시 속도가 느려질 수 있습니다.");
        }
      } else {
        if (mClip) {
          mGrpx2D.restore();
          mClip = false;
        }
      }
    }

    /**
     * preConcat applies tm before the existing transform, in the current local coordinates. With
     * maTM translating by (100, 0), a scale of 2 maps (5, 0) to (10, 0) and then to (110, 0).
     * setMatrix replaces the canvas matrix, so any transform set on the canvas directly is lost.
     */
    public void transform(Geometry.Transform tm) {
      maTM.preConcat(tm.mTM);
      if (mGrpx2D != null)
        mGrpx2D.setMatrix(maTM);
    }

    /**
     * Maps the point through maTM only, not through any other canvas matrix. The result is
     * converted to whole numbers with CMathUtil.rtoi.
     */
    public void transformPoints(Geometry.Point srcPt, Geometry.Point dstPt) {
      float[] srcPts = new float[2];
      float[] dstPts = new float[2];

      srcPts[0] = srcPt.x;
      srcPts[1] = srcPt.y;
      maTM.mapPoints(dstPts, srcPts);
      dstPt.x = CMathUtil.rtoi(dstPts[0]);
      dstPt.y = CMathUtil.rtoi(dstPts[1]);
    }

    public void transformPoints(Geometry.PointF srcPt, Geometry.PointF dstPt) {
      float[] srcPts = new float[2];
      float[] dstPts = new float[2];

      srcPts[0] = srcPt.x;
      srcPts[1] = srcPt.y;
      maTM.mapPoints(dstPts, srcPts);
      dstPt.x = dstPts[0];
      dstPt.y = dstPts[1];
    }

    public void transformPoints(Geometry.Point[] ptSrc, int srcOff, Geometry.Point[] ptDst, int dstOff, int numPts) {
      // Both arrays need at least numPts entries past their offsets, and the elements of ptDst
      // must be non-null.
      float[] srcPts = new float[numPts * 2];
      float[] dstPts = new float[numPts * 2];
      int inxPts;
      int inxBuf;

      for (inxPts = 0, inxBuf = 0; inxPts < numPts; inxPts++, inxBuf += 2) {
        srcPts[inxBuf] = ptSrc[srcOff + inxPts].x;
        srcPts[inxBuf + 1] = ptSrc[srcOff + inxPts].y;
      }

      maTM.mapPoints(dstPts, 0, srcPts, 0, numPts);

      for (inxPts = 0, inxBuf = 0; inxPts < numPts; inxPts++, inxBuf += 2) {
        ptDst[dstOff + inxPts].x = CMathUtil.rtoi(dstPts[inxBuf]);
        ptDst[dstOff + inxPts].y = CMathUtil.rtoi(dstPts[inxBuf + 1]);
      }
    }

    public void transformPoints(Geometry.PointF[] ptSrc, int srcOff, Geometry.PointF[] ptDst, int dstOff, int numPts) {
      float[] srcPts = new float[numPts * 2];
      float[] dstPts = new float[numPts * 2];
      int inxPts;
      int inxBuf;

      for (inxPts = 0, inxBuf = 0; inxPts < numPts; inxPts++, inxBuf += 2) {
        srcPts[inxBuf] = ptSrc[srcOff + inxPts].x;
        srcPts[inxBuf + 1] = ptSrc[srcOff + inxPts].y;
      }

      maTM.mapPoints(dstPts, 0, srcPts, 0, numPts);

      for (inxPts = 0, inxBuf = 0; inxPts < numPts; inxPts++, inxBuf += 2) {
        ptDst[dstOff + inxPts].x = dstPts[inxBuf];
        ptDst[dstOff + inxPts].y = dstPts[inxBuf + 1];
      }
    }

    /**
     * Pre-multiplied like transform: after a scale of 2, translating by (5, 0) moves later
     * drawings 10 units on screen.
     */
    public void translate(double tx, double ty) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      maTM.preTranslate((float)tx, (float)ty);
      mGrpx2D.setMatrix(maTM);
    }

    public void scale(float sx, float sy) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      maTM.preScale(sx, sy);
      mGrpx2D.setMatrix(maTM);
    }

    /**
     * Degrees, clockwise on screen, about the local origin. The three-argument form rotates about
     * (px, py) in local coordinates.
     */
    public void rotate(float degrees) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      maTM.preRotate(degrees);
      mGrpx2D.setMatrix(maTM);
    }

    public void rotate(float degrees, float px, float py) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      maTM.preRotate(degrees, px, py);
      mGrpx2D.setMatrix(maTM);
    }

    /**
     * Passing null to setMatrix sets the canvas matrix to the identity, matching the reset maTM.
     */
    public void resetTransform() {
      maTM.reset();
      mGrpx2D.setMatrix(null);
    }

    /**
     * Pair each save with State.restore, following the order rule described on State.
     */
    public State save() {
      return new State();
    }

    public boolean measureString(String text, Geometry.PointF ptRef, Geometry.RectF retBound) {
      retBound.setRect(0.0f, 0.0f, 0.0f, 0.0f);

      if (Safe.isEmpty(text))
        return false;

      boolean res = measureString(text, retBound);
      if (!res)
        return false;

      if (ptRef != null) {
        retBound.x += ptRef.x;
        retBound.y += ptRef.y;
      }

      return true;
    }

    /**
     * Real ink bounds from Paint.getTextBounds, using the size and typeface currently on mPaint,
     * so Font.apply must come first. Bounds are relative to the drawing origin on the baseline, so
     * the top is usually negative: text rising 9 pixels above the baseline has top -9.
     */
    public boolean measureString(String text, Geometry.RectF retBound) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      if (Safe.isEmpty(text)) {
        retBound.setRect(0.0f, 0.0f, 0.0f, 0.0f);
        return false;
      }

      Rect bounds = new Rect();
      mPaint.getTextBounds(text, 0, text.length(), bounds);

      retBound.copy(bounds);
      return true;
    }

    public boolean textLayout(String text, Geometry.RectF retBound) {
      if (mGrpx2D == null)
        throw new NullPointerException(Msg_Error_NoGrpx2D);

      return measureString(text, retBound);
    }

    private static final String Msg_Error_NoGrpx2D = "도시화면이 지정되지 않음. mGrpx2D 값이 null임.";
    private static final Logger logger = Logger.getLogger("GDI.Grpx");

    int width = 0;
    int height = 0;
    private Canvas mGrpx2D = null;

    /**
     * Set by Pen.apply(Grpx), read for custom caps, and saved by State.
     */
    private Pen mCurrentPen = null;
    /**
     * Set by the Brush apply methods and saved by State.
     */
    private Brush mCurrentBrush = null;

    /**
     * The transform this class builds. The canvas matrix is overwritten from it after every
     * change, so the two match only while every transform goes through this class.
     */
    private Matrix maTM = new Matrix();
    /**
     * True while setClip's own canvas save is outstanding.
     */
    private boolean mClip = false;
    /**
     * Turned off for good once the canvas rejects clipPath.
     */
    private boolean mCanClip = true;
    /**
     * The one paint that every apply method and draw call shares.
     */
    private Paint mPaint = new Paint();
    private RectF mBufRectF = new RectF();
    /**
     * Reused by drawLine, drawPolyline, drawPolygon, fillPolygon and the two-point case of
     * drawCurve, each of which resets it first.
     */
    private Path mTmpPath = new Path();
  }

  /**
   * Each constant carries an int from E so that switches, as in Pen.setDashStyle, can use the int
   * value: case labels must be compile-time constants, which enum fields aren't.
   */
  public enum DashStyle {
    Solid      (E.Solid),
    Dash       (E.Dash),
    Dot        (E.Dot),
    DashDot    (E.DashDot),
    DashDotDot (E.DashDotDot),
    Custom     (E.Custom);

    DashStyle(int value) {
      this.value = value;
    }

    public static final class E {
      public static final int Solid      = 0;
      public static final int Dash       = 1;
      public static final int Dot        = 2;
      public static final int DashDot    = 3;
      public static final int DashDotDot = 4;
      public static final int Custom     = 5;
    }

    public int value;
  }

  /**
   * Near means left or top and Far means right or bottom. drawString treats Undefined like Center.
   */
  public enum TextAlign {
    Undefined (E.Undefined, "Undefined"),
    Near      (E.Near, "Near"),
    Center    (E.Center, "Center"),
    Far       (E.Far, "Far");

    TextAlign(int value, String name) {
      this.value = value;
      this.name = name;
    }

    public static final class E  {
      public static final int Undefined =  -1;
      public static final int Near      =  0;
      public static final int Center    =  1;
      public static final int Far       =  2;
    }

    public final int value;
    public final String name;
  }

  /**
   * Handle length as a fraction of segment length in the spline code: a segment 10 long gets
   * handles 5 long. A larger value bends the curve more between points.
   */
  protected static final float SPLINE_WEIGHT = 0.5f;
}
