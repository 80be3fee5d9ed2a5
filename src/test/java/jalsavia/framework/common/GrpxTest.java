/*
 * Drives GDI.Grpx on the white 200 x 200 bitmap from CanvasTestBase and reads pixels back to check
 * what each drawing call puts where. Pens and brushes reach the canvas only through apply, so the
 * tests change a setting and apply again before drawing; the pen helper applies at creation. The
 * tests cover lines, dashes, caps and joins, and both fills and outlines of the basic shapes. They
 * also cover text placement and measurement, images, texture brushes and pens, clipping,
 * transforms, and saving and restoring drawing state.
 */
package jalsavia.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import jalsavia.framework.CanvasTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrpxTest extends CanvasTestBase {

    /**
     * Creates a pen of the given colour and width and applies it, so the drawing calls right after
     * use it; later setters need another apply.
     */
    GDI.Pen pen(int argb, float width) {
        GDI.Pen p = new GDI.Pen(new GDI.Color(argb), width);
        p.apply(g);
        return p;
    }

    @Test
    public void drawsLineWithPenAndClearsToColour() {
        pen(BLACK, 3);
        g.drawLine(10, 50, 190, 50);
        assertEquals(BLACK, bmp.getPixel(100, 50));
        // A 3-wide line centred on y 50 leaves y 60 white.
        assertFalse(ink(100, 60));
        g.clear(new GDI.Color(0xff, 0, 0xff, 0));
        assertEquals(0xff00ff00, bmp.getPixel(100, 50));
    }

    @Test
    public void penDashesCapsAndJoins() {
        GDI.Pen p = pen(BLACK, 1);
        // A 10-on, 10-off pattern at width 1: x 5 falls in a dash and x 15 in a gap.
        p.setDashPattern(new float[] { 10, 10 });
        p.apply(g);
        g.drawLine(0, 20, 200, 20);
        assertTrue(ink(5, 20));
        assertFalse(ink(15, 20));
        // At width 1 the Dash style inks x 0 and 1 and leaves x 2 and 3 blank.
        p.setDashStyle(GDI.DashStyle.Dash);
        p.apply(g);
        g.drawLine(0, 30, 200, 30);
        assertTrue(ink(0, 30) && ink(1, 30));
        assertFalse(ink(2, 30) || ink(3, 30));
        p.setDashStyle(GDI.DashStyle.Solid);
        p.setLineWidth(10);
        p.apply(g);
        g.drawLine(50, 100, 150, 100);
        // With the default cap the 10-wide line stops at x 150, so x 153 stays white; the Square
        // cap below reaches 5 past the end and inks it.
        assertFalse(ink(153, 100));
        p.setLineCap(GDI.Pen.LineCap.Square);
        p.apply(g);
        g.drawLine(50, 150, 150, 150);
        assertTrue(ink(153, 150));
        // A miter join fills the outer corner that a bevel cuts off.
        p.setLineCap(GDI.Pen.LineCap.Butt);
        p.setLineJoin(GDI.Pen.LineJoin.Miter);
        p.setMiterLimit(4);
        p.apply(g);
        g.drawPolyline(new Geometry.Point[] { new Geometry.Point(10, 60), new Geometry.Point(40, 60), new Geometry.Point(40, 90) });
        assertTrue(ink(44, 56));
        p.setLineJoin(GDI.Pen.LineJoin.Bevel);
        p.apply(g);
        g.drawPolyline(new Geometry.Point[] { new Geometry.Point(110, 60), new Geometry.Point(140, 60), new Geometry.Point(140, 90) });
        // At width 10 the bevel runs straight from (140, 55) to (145, 60), leaving (144, 56)
        // outside it, while the miter above fills up to the square corner (45, 55).
        assertFalse(ink(144, 56));
    }

    @Test
    public void solidBrushFillsShapes() {
        new GDI.Brush.Solid(new GDI.Color(RED)).apply(g);
        // fillRect takes x, y, width and height, so (20, 20, 50, 50) ends before x 70 and x 75
        // stays white.
        g.fillRect(20, 20, 50, 50);
        assertEquals(RED, bmp.getPixel(40, 40));
        assertFalse(ink(75, 40));
        g.fillEllipse(new Geometry.Rect(100, 100, 80, 60));
        assertEquals(RED, bmp.getPixel(140, 130));
        // (101, 101) is inside the ellipse's bounding box but outside the ellipse, near the box's
        // corner.
        assertFalse(ink(101, 101));
        g.fillPolygon(new Geometry.PointF[] { new Geometry.PointF(10, 110), new Geometry.PointF(60, 110), new Geometry.PointF(10, 160) });
        assertTrue(ink(20, 120));
        // (50, 150) lies beyond the long side running from (60, 110) to (10, 160).
        assertFalse(ink(50, 150));
        // fillArc fills the sector, centre included: centre (140, 40), radius 30, 0 to 90 degrees.
        g.fillArc(110, 10, 60, 60, 0, 90);
        // (145, 45) lies right of and below the centre, inside the 0 to 90 degree sector.
        assertEquals(RED, bmp.getPixel(145, 45));
    }

    @Test
    public void strokesRectEllipseArcPolygonCurveAndBezier() {
        pen(BLACK, 2);
        g.drawRect(10, 10, 40, 40);
        assertTrue(ink(10, 30));
        // drawRect strokes only the outline, so the inside (30, 30) stays white.
        assertFalse(ink(30, 30));
        g.drawEllipse(new Geometry.RectF(60, 10, 40, 40));
        assertTrue(ink(60, 30));
        // (61, 11) is a corner of the bounding box, outside the circle.
        assertFalse(ink(80, 30) || ink(61, 11));
        // A quarter arc from 0 to 90 degrees, clockwise on screen: centre (150, 30), radius 20.
        g.drawArc(130, 10, 40, 40, 0, 90);
        // (164, 44) lies on the arc at about 45 degrees, 20 from the centre; (130, 30) at 180
        // degrees is outside the swept range.
        assertTrue(ink(164, 44));
        assertFalse(ink(130, 30));
        g.drawPolygon(new Geometry.Point[] { new Geometry.Point(10, 110), new Geometry.Point(50, 110), new Geometry.Point(50, 150) });
        // drawPolygon closes the shape, so the side from (50, 150) back to (10, 110) passes
        // through (30, 130).
        assertTrue(ink(30, 130));
        // A curve passes through its middle point.
        g.drawCurve(new Geometry.Point[] { new Geometry.Point(60, 150), new Geometry.Point(110, 110), new Geometry.Point(160, 150) });
        assertTrue(ink(110, 110));
        g.drawBezier(new Geometry.Point(10, 190), new Geometry.Point(10, 160), new Geometry.Point(70, 160), new Geometry.Point(70, 190));
        // At t = 0.5 the curve is at (10 + 30 + 210 + 70) / 8 = 40 and (190 + 480 + 480 + 190) / 8
        // = 167.5, so ink falls on row 167 or 168 at x 40, and y 180 below it stays white.
        assertTrue(ink(40, 167) || ink(40, 168));
        assertFalse(ink(40, 180));
    }

    @Test
    public void drawsAndMeasuresText() {
        new GDI.Brush.Solid(new GDI.Color(BLACK)).apply(g);
        GDI.Font font = new GDI.Font(null, 30);
        font.apply(g);
        Geometry.RectF bound = new Geometry.RectF();
        assertTrue(g.measureString("HHH", bound));
        // Grpx.measureString gives bounds relative to the baseline, so the top y is negative; for
        // an empty string it returns false.
        assertTrue(bound.width > 30 && bound.y < 0);
        assertFalse(g.measureString("", bound));
        // Font.measureString places the box at the given origin, here giving 90 by 30 at (1, 2).
        assertTrue(font.measureString("abc", new Geometry.PointF(1, 2), bound));
        assertTrue(bound.equals(new Geometry.RectF(1, 2, 90, 30)));
        // Centring in the box (0, 0, 200, 200) has to put the middle of all inked pixels within 2
        // of (100, 100), measured from their bounding box below.
        g.drawString("HHH", 0, 0, 200, 200, GDI.TextAlign.Center, GDI.TextAlign.Center);
        int left = 200, right = -1, top = 200, bottom = -1;
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++)
                if (ink(x, y)) { left = Math.min(left, x); right = Math.max(right, x); top = Math.min(top, y); bottom = Math.max(bottom, y); }
        assertEquals(100, (left + right) / 2.0, 2);
        assertEquals(100, (top + bottom) / 2.0, 2);
    }

    /**
     * Clears the canvas, draws the text with Near horizontal alignment in the 100-square box at
     * (50, 50), and returns the first and last inked rows.
     */
    int[] inkBox(String text, GDI.TextAlign alignV) {
        g.clear(new GDI.Color(WHITE));
        g.drawString(text, 50, 50, 100, 100, GDI.TextAlign.Near, alignV);
        int top = -1, bottom = -1;
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++)
                if (ink(x, y)) { if (top < 0) top = y; bottom = y; }
        return new int[] { top, bottom };
    }

    @Test
    public void alignsTextInkVerticallyWithDescenders() {
        new GDI.Brush.Solid(new GDI.Color(BLACK)).apply(g);
        new GDI.Font(null, 40).apply(g);
        // Far puts the lowest ink, the descenders of g, j and p, on the box's last row 149, and
        // Near puts the top ink on row 50. The same holds for capitals below, so vertical
        // alignment follows the drawn ink.
        assertEquals(149, inkBox("gjp", GDI.TextAlign.Far)[1], 1);
        assertEquals(50, inkBox("gjp", GDI.TextAlign.Near)[0], 1);
        int[] c = inkBox("gjp", GDI.TextAlign.Center);
        assertEquals(100, (c[0] + c[1]) / 2.0, 1.5);
        assertEquals(149, inkBox("ABC", GDI.TextAlign.Far)[1], 1);
        assertEquals(50, inkBox("ABC", GDI.TextAlign.Near)[0], 1);
    }

    @Test
    public void imagesPixelsResizeCloneStreamAndDraw() throws Exception {
        GDI.Image img = new GDI.Image(20, 10);
        int[] px = new int[200];
        java.util.Arrays.fill(px, RED);
        // setRGB writes a w by h block from the array, so 200 entries fill the 20 x 10 image.
        img.setRGB(0, 0, 20, 10, px);
        assertEquals(RED, img.getRGB(19, 9, 1, 1, new int[1])[0]);
        // getType gives the Bitmap.Config ordinal.
        assertEquals(Bitmap.Config.ARGB_8888.ordinal(), img.getType());
        // An array too small for the region, 5 entries for 200 pixels, makes getRGB return null.
        assertNull(img.getRGB(0, 0, 20, 10, new int[5]));
        // Scaling 20 x 10 by 1.25 gives 25 x 12.5, and the height comes out as 13.
        GDI.Image big = img.resize(1.25f, 1.25f);
        assertEquals(25, big.getWidth());
        assertEquals(13, big.getHeight());
        // cloneImage has its own pixels, so painting the copy leaves the original red.
        GDI.Image copy = img.cloneImage();
        copy.setRGB(0, 0, 1, 1, new int[] { BLACK });
        assertEquals(RED, img.getRGB(0, 0, 1, 1, new int[1])[0]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        img.mImg.compress(Bitmap.CompressFormat.PNG, 100, out);
        GDI.Image read = GDI.Image.fromInputStresm(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(20, read.getWidth());
        // Two bytes that form no image still give an Image, of width 0.
        assertEquals(0, GDI.Image.fromInputStresm(new ByteArrayInputStream(new byte[] { 1, 2 })).getWidth());
        // The whole bitmap lands with its top left at (x, y).
        g.drawImage(img.mImg, 30, 150);
        assertEquals(RED, bmp.getPixel(30, 150));
        assertEquals(RED, bmp.getPixel(49, 159));
        assertFalse(ink(50, 159) || ink(30, 160));
        // The Image overload copies the region at (x, y, w, h) to the same place.
        GDI.Image src = new GDI.Image(100, 100);
        src.setRGB(5, 5, 20, 10, px);
        g.drawImage(src, 0, 0, 10, 10);
        assertEquals(RED, bmp.getPixel(5, 5));
        // x 10 is just past the 10-wide region, so source pixel (10, 5), red in src, is not
        // copied.
        assertFalse(ink(10, 5));
    }

    GDI.Image checker() {
        GDI.Image ptn = new GDI.Image(2, 2);
        // A 2 x 2 checkerboard with black on the diagonal and white elsewhere.
        ptn.setRGB(0, 0, 2, 2, new int[] { BLACK, WHITE, WHITE, BLACK });
        return ptn;
    }

    @Test
    public void textureBrushRecoloursPatternAndBecomesCurrent() {
        new GDI.Brush.Solid(new GDI.Color(BLACK)).apply(g);
        // With a colour, the pattern's black cells come out red and white cells stay white, tiled
        // from the canvas origin: (4, 4) falls on a black cell and (5, 4) on a white one.
        GDI.Brush.Texture tx = new GDI.Brush.Texture(new GDI.Color(RED), checker());
        tx.apply(g);
        // apply makes the texture the current brush.
        assertSame(tx, g.getCurrentBrush());
        g.fillRect(0, 0, 10, 10);
        assertEquals(RED, bmp.getPixel(4, 4));
        assertEquals(WHITE, bmp.getPixel(5, 4));
        GDI.ColorMap[] map = { new GDI.ColorMap(new GDI.Color(WHITE), new GDI.Color(0xff0000ff)) };
        // With a colour map, white maps to blue and black stays black: (20, 0) is a black cell and
        // (21, 0) a white one.
        new GDI.Brush.Texture(checker(), map).apply(g);
        g.fillRect(20, 0, 10, 10);
        assertEquals(BLACK, bmp.getPixel(20, 0));
        assertEquals(0xff0000ff, bmp.getPixel(21, 0));
    }

    @Test
    public void texturePenStrokes() {
        GDI.Image ptn = new GDI.Image(4, 4);
        int[] px = new int[16];
        java.util.Arrays.fill(px, BLACK);
        ptn.setRGB(0, 0, 4, 4, px);
        // A 4-wide texture pen paints red where the pattern is black; with it drawRect still
        // strokes only the edges.
        new GDI.Pen.Texture(new GDI.Color(RED), 4, ptn).apply(g);
        g.drawLine(10, 50, 190, 50);
        assertEquals(RED, bmp.getPixel(100, 50));
        g.drawRect(20, 100, 60, 60);
        assertEquals(RED, bmp.getPixel(20, 130));
        assertFalse(ink(50, 130));
    }

    @Test
    public void clipIncludeExcludeAndRelease() {
        GDI.Brush.Solid br = new GDI.Brush.Solid(new GDI.Color(RED));
        br.apply(g);
        GDI.Path clip = new GDI.Path();
        clip.addRect(new Geometry.Rect(50, 50, 50, 50), false);
        // false keeps drawing inside the path, true keeps it outside, and null removes the clip.
        g.setClip(clip, false);
        g.fillRect(0, 0, 200, 200);
        assertTrue(ink(75, 75));
        assertFalse(ink(25, 25) || ink(125, 75));
        g.setClip(null, false);
        g.clear(new GDI.Color(WHITE));
        g.setClip(clip, true);
        g.fillRect(0, 0, 200, 200);
        assertFalse(ink(75, 75));
        assertTrue(ink(25, 25));
        g.setClip(null, false);
        // With the clip removed the fill covers the whole canvas again.
        g.fillRect(0, 0, 200, 200);
        assertTrue(ink(75, 75));
    }

    @Test
    public void transformsMoveDrawingAndPoints() {
        new GDI.Brush.Solid(new GDI.Color(RED)).apply(g);
        // translate shifts later drawing, so the rectangle given at (0, 0) lands at (100, 100).
        g.translate(100, 100);
        g.fillRect(0, 0, 10, 10);
        assertTrue(ink(105, 105));
        assertFalse(ink(5, 5));
        Geometry.Point[] src = { new Geometry.Point(0, 0), new Geometry.Point(1, 1), new Geometry.Point(2, 2) };
        Geometry.Point[] dst = Geometry.Point.alloc(3);
        // Two points from source index 1 go to destination index 1 on, leaving dst[0] at the (0,
        // 0) that alloc gave it.
        g.transformPoints(src, 1, dst, 1, 2);
        assertTrue(dst[0].equals(new Geometry.Point(0, 0)));
        assertTrue(dst[1].equals(new Geometry.Point(101, 101)));
        assertTrue(dst[2].equals(new Geometry.Point(102, 102)));
        Geometry.PointF[] dstF = Geometry.PointF.alloc(3);
        g.transformPoints(new Geometry.PointF[] { new Geometry.PointF(0, 0), new Geometry.PointF(0.5f, 1) }, 1, dstF, 2, 1);
        // (0.5, 1) from index 1 lands in dstF[2] as (100.5, 101).
        assertTrue(dstF[2].equals(new Geometry.PointF(100.5f, 101)));
        assertTrue(dstF[0].equals(new Geometry.PointF(0, 0)));

        g.resetTransform();
        Geometry.Point p = new Geometry.Point();
        g.transformPoints(new Geometry.Point(5, 5), p);
        assertTrue(p.equals(new Geometry.Point(5, 5)));
        // rotate takes degrees; 90 sends (10, 0) to (0, 10), as in Geometry.Transform.
        g.rotate(90);
        g.transformPoints(new Geometry.Point(10, 0), p);
        assertTrue(p.equals(new Geometry.Point(0, 10)));
        g.resetTransform();
        g.scale(2, 3);
        Geometry.PointF pf = new Geometry.PointF();
        // Scaling by 2 and 3 turns (1.5, 1) into (3, 3).
        g.transformPoints(new Geometry.PointF(1.5f, 1), pf);
        assertTrue(pf.equals(new Geometry.PointF(3, 3)));
    }

    @Test
    public void transformConcatenatesLikeTheOtherSteps() {
        new GDI.Brush.Solid(new GDI.Color(RED)).apply(g);
        // The matrix passed to transform acts after the translation set before it: (5, 5) is
        // scaled to (10, 10) and then shifted to (20, 10).
        g.translate(10, 0);
        Geometry.Transform tm = new Geometry.Transform();
        tm.scale(2, 2);
        g.transform(tm);
        Geometry.Point p = new Geometry.Point();
        g.transformPoints(new Geometry.Point(5, 5), p);
        assertTrue(p.equals(new Geometry.Point(20, 10)));
        g.fillRect(5, 5, 1, 1);
        // A 1 x 1 rectangle scaled by 2 covers two pixels each way, from (20, 10) to (21, 11).
        assertTrue(ink(20, 10) && ink(21, 11));
        // The further translate of 5 acts in scaled space and moves by 10, so (0, 0) goes to (20,
        // 0).
        g.translate(5, 0);
        g.transformPoints(new Geometry.Point(0, 0), p);
        assertTrue(p.equals(new Geometry.Point(20, 0)));
    }

    @Test
    public void stateSavesAndRestoresPenBrushAndTransform() {
        GDI.Pen p1 = pen(BLACK, 1);
        // save captures the pen, brush and transform; restore brings back the same pen object and
        // the untranslated mapping.
        GDI.Grpx.State st = g.save();
        pen(RED, 5);
        g.translate(50, 50);
        st.restore();
        assertSame(p1, g.getCurrentPen());
        Geometry.Point p = new Geometry.Point();
        g.transformPoints(new Geometry.Point(1, 1), p);
        assertTrue(p.equals(new Geometry.Point(1, 1)));
        // With no target canvas, save throws a NullPointerException that carries a message.
        g.setTarget(null);
        try {
            g.save();
            assertTrue(false);
        } catch (NullPointerException e) {
            assertNotNull(e.getMessage());
        }
    }
}
