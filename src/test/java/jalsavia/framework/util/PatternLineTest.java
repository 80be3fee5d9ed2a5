/*
 * Draws pattern lines with PatternLine onto the canvas from CanvasTestBase and checks the result
 * by scanning pixel rectangles for ink. Each test builds a one-shape icon with the icon helper and
 * may check its repeat count. It then draws the icon along a polyline and looks for ink where
 * copies should land and none where they should not. Negative icon y values end up on the left of
 * the direction of travel: with screen y growing downward, they show above a rightward segment and
 * right of a downward one.
 */
package jalsavia.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jalsavia.framework.CanvasTestBase;
import jalsavia.framework.common.GDI;
import jalsavia.framework.common.Geometry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternLineTest extends CanvasTestBase {
    GDI.Pen pen = new GDI.Pen(new GDI.Color(0xff000000), 1);
    GDI.Brush brush = new GDI.Brush.Solid(new GDI.Color(RED));

    static Geometry.Point pt(int x, int y) { return new Geometry.Point(x, y); }

    /**
     * Scans the inclusive rectangle. A colour of 0 matches any non-white pixel, and any other
     * value matches that exact colour.
     */
    boolean anyInk(int x0, int y0, int x1, int y1, int colour) {
        for (int y = y0; y <= y1; y++)
            for (int x = x0; x <= x1; x++)
                if (colour == 0 ? bmp.getPixel(x, y) != WHITE : bmp.getPixel(x, y) == colour) return true;
        return false;
    }

    /**
     * The icon is length wide and 5 high, with one shape over all its points that strokes whenever
     * it does not fill.
     */
    static PatternLine.Icon icon(int length, Geometry.Point[] points, boolean connect, boolean fill) {
        PatternLine.Icon icon = new PatternLine.Icon();
        icon.setDimension(length, 5);
        icon.setIconPoints(points);
        PatternLine.Icon.Shape sh = new PatternLine.Icon.Shape();
        sh.mPointCount = points.length;
        sh.mConnect = connect;
        sh.mFill = fill;
        sh.mLine = !fill;
        icon.addShape(sh);
        return icon;
    }

    @Test
    public void repeatsALinkingZigzagAlongAnOpenPolylineAroundItsCorner() {
        PatternLine.Icon zigzag = icon(10, new Geometry.Point[] { pt(0, 0), pt(5, -5), pt(10, 0) }, true, false);
        assertEquals(23, zigzag.calcRepeatPointsCount(100, 10));
        // Peaks at icon x 5 repeat every 10 pixels from x 10, landing at 15, 25 and so on up to
        // 95, at y 95 above the baseline at y 100.
        new PatternLine().draw(g, 10, 1f, pen, brush, zigzag, new Geometry.Point[] { pt(10, 100), pt(110, 100), pt(110, 190) }, false, null);
        // Peaks stand 5 above the baseline every 10 pixels, none below it.
        assertTrue(anyInk(14, 94, 16, 96, 0) && anyInk(94, 94, 96, 96, 0));
        assertFalse(anyInk(10, 102, 100, 110, 0));
        // Past the corner the zigzag runs down the second segment, on its left side.
        assertTrue(anyInk(110, 145, 116, 155, 0));
        assertFalse(anyInk(95, 130, 105, 180, 0));
        assertFalse(anyInk(120, 0, 199, 199, 0));
    }

    @Test
    public void fillsUnconnectedIconsAlongAClosedPolyline() {
        PatternLine.Icon tri = icon(20, new Geometry.Point[] { pt(0, 0), pt(5, -5), pt(10, 0) }, false, true);
        // The rectangle is closed by repeating its first point and passing true, and going
        // clockwise on screen puts the left side outside.
        new PatternLine().draw(g, 10, 1f, pen, brush, tri, new Geometry.Point[] { pt(20, 20), pt(180, 20), pt(180, 60), pt(20, 60), pt(20, 20) }, true, null);
        // Each edge gets triangles on its outer side: above the top, right of the right edge,
        // below the bottom and left of the left edge; gaps stay empty.
        assertTrue(anyInk(23, 16, 27, 18, RED));
        // With an icon length of 20 and a shape 10 wide, the triangle over x 20 to 30, peaking at
        // 25, is followed by an empty gap from 30 to 40.
        assertFalse(anyInk(33, 14, 37, 18, 0));
        assertTrue(anyInk(181, 20, 185, 60, RED));
        assertTrue(anyInk(20, 61, 180, 65, RED));
        assertTrue(anyInk(15, 20, 19, 60, RED));
        assertFalse(anyInk(30, 25, 170, 55, 0));
    }

    @Test
    public void aConnectedShapeThatDoesNotLinkDrawsToTheLineEnd() {
        PatternLine.Icon slash = icon(8, new Geometry.Point[] { pt(0, -5), pt(8, 5) }, true, false);
        assertEquals(14, slash.calcRepeatPointsCount(49, 10));
        // The 49-pixel line leaves a remainder of 1 after six 8-pixel copies, and the checks
        // require ink up to the line end at 59 and none from 61 onward.
        new PatternLine().draw(g, 10, 1f, pen, brush, slash, new Geometry.Point[] { pt(10, 100), pt(59, 100) }, false, null);
        // The first slash starts at x 10 and y 95, 5 above the line.
        assertTrue(anyInk(10, 94, 12, 96, 0));
        assertTrue(anyInk(55, 95, 59, 105, 0));
        assertFalse(anyInk(61, 90, 70, 110, 0));
    }
}
