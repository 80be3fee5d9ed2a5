/*
 * Draws lines with custom start and end caps onto the 200 x 200 bitmap from CanvasTestBase. It
 * reads single pixels, or the count of non-white pixels, to check each cap's shape, direction and
 * size. capped builds a black pen, attaches the caps and applies it to the Grpx, so every drawLine
 * after it uses them. The tests cover every cap type, arrows at both ends, polyline ends, circles
 * and rectangles, a cap drawn on its own, pen style surviving capped lines, and the text form of
 * CustomLineCap.Info.
 */
package jalsavia.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jalsavia.framework.CanvasTestBase;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomLineCapTest extends CanvasTestBase {

    /**
     * Counts non-white pixels over the whole canvas, so any cap shows up as ink beyond the bare
     * line.
     */
    int inkCount() {
        int n = 0;
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++)
                if (ink(x, y)) n++;
        return n;
    }

    /**
     * Either cap may be null for no cap; the pen is applied before it is returned, so later
     * setters on it need another apply.
     */
    GDI.Pen capped(float width, CustomLineCap start, CustomLineCap end) {
        GDI.Pen pen = new GDI.Pen(new GDI.Color(0xff000000), width);
        pen.setCustomStartCap(start);
        pen.setCustomEndCap(end);
        pen.apply(g);
        return pen;
    }

    @Test
    public void everyTypeDrawsAtTheLineEnd() {
        capped(2, null, null);
        g.drawLine(10, 100, 100, 100);
        // The uncapped line's ink count is the baseline that each cap type is compared against
        // after clearing.
        int plain = inkCount();
        for (CustomLineCap.Type type : CustomLineCap.Type.values()) {
            g.clear(new GDI.Color(WHITE));
            capped(2, null, new CustomLineCap(type, 4, 4));
            g.drawLine(10, 100, 100, 100);
            // Only None and the count_WarSymLineCaps marker may leave the ink count unchanged;
            // every other type has to add pixels.
            boolean none = type == CustomLineCap.Type.None || type == CustomLineCap.Type.count_WarSymLineCaps;
            assertEquals(type.name(), none, inkCount() == plain);
        }
    }

    @Test
    public void arrowPointsTheLinesWayAtEitherEndAndScalesWithWidth() {
        // Width 4 and length 4 at pen width 2: the wings stand 8 back and 4 aside of each tip.
        capped(2, new CustomLineCap(CustomLineCap.Type.Arrow, 4, 4), new CustomLineCap(CustomLineCap.Type.Arrow, 4, 4));
        g.drawLine(50, 100, 150, 100);
        // The end tip is at (150, 100) and its wings reach back to x 142, so x 143 three rows
        // above and below is inked while x 157 past the tip stays white.
        assertTrue(ink(143, 97) && ink(143, 103));
        assertFalse(ink(157, 97));
        // The start cap mirrors this around (50, 100), pointing away from the line.
        assertTrue(ink(57, 97) && ink(57, 103));
        assertFalse(ink(43, 97));
        // (135, 93) lies outside the wings at pen width 2, but falls inside them at width 4, where
        // the cap doubles to 16 back and 8 aside.
        assertFalse(ink(135, 93));
        g.clear(new GDI.Color(WHITE));
        capped(4, null, new CustomLineCap(CustomLineCap.Type.Arrow, 4, 4));
        g.drawLine(50, 100, 150, 100);
        assertTrue(ink(135, 93));
    }

    @Test
    public void polylineCapsFollowTheEndSegments() {
        capped(2, null, new CustomLineCap(CustomLineCap.Type.Triangle_F, 4, 4));
        // The last segment runs down from (100, 20) to (100, 120), so the cap has to point down
        // rather than along the first segment.
        g.drawPolyline(new Geometry.PointF[] { new Geometry.PointF(20, 20), new Geometry.PointF(100, 20), new Geometry.PointF(100, 120) });
        // The filled triangle's base stands on the end, 4 to each side, and its tip 8 beyond.
        assertTrue(ink(97, 121) && ink(103, 121) && ink(100, 126));
        // (97, 127) lies beside the tip where the triangle has narrowed below a pixel, and (104,
        // 110) lies beside the line before the end, where no cap belongs.
        assertFalse(ink(97, 127) || ink(104, 110));
    }

    @Test
    public void circleCapsAreEllipsesAndRectangleCapsAreBoxes() {
        capped(2, null, new CustomLineCap(CustomLineCap.Type.Circle_F, 5, 5));
        // The filled circle reaches beyond the end to (85, 50) but leaves (80, 45) beside the end
        // white; the rectangle below does cover that corner.
        g.drawLine(10, 50, 80, 50);
        assertTrue(ink(85, 50));
        assertFalse(ink(80, 45));
        capped(2, null, new CustomLineCap(CustomLineCap.Type.Rectangle_F, 5, 5));
        g.drawLine(10, 150, 80, 150);
        assertTrue(ink(85, 150) && ink(80, 145));
        capped(2, null, new CustomLineCap(CustomLineCap.Type.Circle, 5, 5));
        // The outlined circle inks the far point (90, 100) but leaves its inside (85, 100) and the
        // spot (79, 94) near the end white.
        g.drawLine(10, 100, 80, 100);
        assertTrue(ink(90, 100));
        assertFalse(ink(79, 94) || ink(85, 100));
    }

    @Test
    public void triangleRDrawsItsClosingSide() {
        capped(2, null, null);
        CustomLineCap right = new CustomLineCap(CustomLineCap.Type.Triangle_R, 8, 8);
        right.setLineWidth(2);
        // draw paints one cap by itself at (80, 50), extending back toward (10, 50), at the width
        // given by setLineWidth; ink 3 off the axis at x 72 shows the closing side.
        right.draw(g, 80, 50, 10, 50);
        assertTrue(ink(72, 50));
        assertTrue(ink(72, 53) || ink(72, 47));
    }

    @Test
    public void aCappedPenKeepsItsStyleForTheNextLine() {
        new GDI.Brush.Solid(new GDI.Color(0xff0000ff)).apply(g);
        capped(8, null, new CustomLineCap(CustomLineCap.Type.Triangle_F, 2, 2));
        g.drawLine(10, 30, 150, 30);
        g.drawLine(10, 60, 150, 60);
        // The second line is still 8 wide, with ink 3 above and below its axis, so drawing a
        // filled cap did not leave the pen's width changed.
        assertTrue(ink(50, 57) && ink(50, 63));
        capped(8, null, new CustomLineCap(CustomLineCap.Type.Thick, 2, 2));
        g.drawLine(10, 90, 150, 90);
        g.drawLine(10, 120, 150, 120);
        // The same holds after a Thick cap.
        assertTrue(ink(50, 117) && ink(50, 123));
        GDI.Pen dashed = capped(1, null, new CustomLineCap(CustomLineCap.Type.Arrow, 4, 4));
        dashed.setDashPattern(new float[] { 10, 10 });
        dashed.apply(g);
        g.drawLine(0, 150, 190, 150);
        g.drawLine(0, 180, 190, 180);
        // The dash pattern still applies to the second line after the first one's arrow cap was
        // drawn.
        assertTrue(ink(5, 180));
        assertFalse(ink(15, 180));
    }

    @Test
    public void infoFormatsAsText() {
        // The default locale is swapped here and put back in finally, so later tests see the
        // original one.
        Locale old = Locale.getDefault();
        // A decimal comma locale still gives '.' decimals, so the ',' fields stay apart.
        Locale.setDefault(Locale.GERMANY);
        try {
            CustomLineCap.Info a = new CustomLineCap.Info(CustomLineCap.Type.Arrow, 2, 3);
            CustomLineCap.Info b = new CustomLineCap.Info();
            // Info prints as the type number, width and length, with three decimals each. A
            // default Info is type 0 with 1 and 1. Arrays of Info join their entries with ';', and
            // an empty Array prints as an empty string.
            assertEquals("1,2.000,3.000", a.toString());
            assertEquals("1,2.000,3.000;0,1.000,1.000", CustomLineCap.Info.toString(new CustomLineCap.Info[] { a, b }));
            CustomLineCap.Info.Array arr = new CustomLineCap.Info.Array();
            assertEquals("", arr.toString());
            arr.add(b);
            arr.add(a);
            assertEquals("0,1.000,1.000;1,2.000,3.000", arr.toString());
            assertEquals(2, arr.getBuffer().length);
        } finally {
            Locale.setDefault(old);
        }
    }
}
