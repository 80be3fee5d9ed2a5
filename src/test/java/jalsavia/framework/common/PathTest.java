/*
 * Exercises GDI.Path building (lines, polylines, arcs, pies, chords, polygons, cardinal curves,
 * Beziers, ellipses, appended paths) and its queries: bounds, fill containment, outline hits
 * within a tolerance, first and last points, flattening and transforms. Pixel checks go through
 * stroked, which clears the shared canvas g to white, strokes one path with the pen set before
 * each test and reads one pixel through ink. Robolectric's native graphics mode makes drawing
 * produce real pixels.
 */
package jalsavia.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jalsavia.framework.CanvasTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathTest extends CanvasTestBase {
    @Before
    public void setUpPen() {
        // Runs before every test so each stroked probe draws with the same black pen of width 2,
        // independent of whatever pen state a previous test left.
        new GDI.Pen(new GDI.Color(BLACK), 2).apply(g);
    }

    boolean stroked(GDI.Path path, int x, int y) {
        // Clearing first means an inked pixel can only come from this path, not from an earlier
        // draw in the same test.
        g.clear(new GDI.Color(0xffffffff));
        g.drawPath(path);
        return ink(x, y);
    }

    static Geometry.Point pt(int x, int y) { return new Geometry.Point(x, y); }

    @Test
    public void buildsAndQueriesAPath() {
        GDI.Path path = new GDI.Path();
        path.addLine(10, 10, 50, 10, false);
        path.addPolyline(new Geometry.Point[] { pt(50, 10), pt(50, 50), pt(10, 50) }, true, true);
        path.append(new Geometry.Rect(100, 100, 20, 20), false);
        Geometry.Rect bound = new Geometry.Rect();
        path.getBounds(bound);
        // Rect takes x, y, width and height: the joined shapes span 10..50 and the appended 20x20
        // square spans 100..120, giving origin (10,10) and size 110x110.
        assertTrue(bound.equals(new Geometry.Rect(10, 10, 110, 110)));
        assertTrue(path.contains(30, 30));
        assertTrue(path.contains(110, 110));
        // (70,70) lies between the two shapes, so containment follows the filled areas, not the
        // bounding box.
        assertFalse(path.contains(70, 70));
        // (50,30) lies on the edge x=50 within tolerance 3, while (30,30) is inside the fill but
        // 20 from any edge, so outline hits differ from contains.
        assertTrue(path.isOutlineVisible(50, 30, 3));
        assertFalse(path.isOutlineVisible(30, 30, 3));
        Geometry.Point first = new Geometry.Point(), last = new Geometry.Point();
        assertTrue(path.getFirstPoint(first));
        assertTrue(first.equals(pt(10, 10)));
        assertTrue(path.getLastPoint(last));
        assertTrue(last.equals(pt(100, 100)));
        assertTrue(stroked(path, 30, 10));
        assertTrue(stroked(path, 110, 100));
        // An empty path has no point to report, so getFirstPoint returns false.
        assertFalse(new GDI.Path().getFirstPoint(first));
    }

    @Test
    public void firstAndLastPointOfOneAndSeveralContours() {
        GDI.Path path = new GDI.Path();
        path.addLine(0, 0, 100, 100, false);
        Geometry.PointF p = new Geometry.PointF();
        assertTrue(path.getFirstPoint(p));
        assertTrue(p.equals(new Geometry.PointF(0, 0)));
        assertTrue(path.getLastPoint(p));
        assertTrue(p.equals(new Geometry.PointF(100, 100)));
        // The second line starts a new contour: the first point stays on the first contour while
        // the last point moves to (30,5).
        path.addLine(20, 0, 30, 5, false);
        assertTrue(path.getFirstPoint(p));
        assertTrue(p.equals(new Geometry.PointF(0, 0)));
        assertTrue(path.getLastPoint(p));
        assertTrue(p.equals(new Geometry.PointF(30, 5)));
    }

    @Test
    public void outlineVisibilityFollowsTheSampledOutline() {
        GDI.Path line = new GDI.Path();
        line.addLine(0, 0, 100, 100, false);
        assertTrue(line.isOutlineVisible(50, 50, 3));
        assertTrue(line.isOutlineVisible(0, 0, 3));
        assertFalse(line.isOutlineVisible(80, 20, 3));
        // (50,56) is 6/√2 ≈ 4.24 from the diagonal y=x, beyond tolerance 3.
        assertFalse(line.isOutlineVisible(50, 56, 3));
        GDI.Path arc = new GDI.Path();
        // The arc lies on the circle centred (50,50) with radius 50, from 180 to 270 degrees; its
        // midpoint is near (14.6,14.6), so (15,15) hits while (25,25), about 14.6 inside the arc,
        // misses.
        arc.addArc(0, 0, 100, 100, 180, 90, false);
        assertTrue(arc.isOutlineVisible(15, 15, 3));
        assertFalse(arc.isOutlineVisible(25, 25, 3));
        assertFalse(new GDI.Path().isOutlineVisible(0, 0, 3));
    }

    @Test
    public void flattenedPathPointsStartAtTheFirstPointAndApplyTheTransform() {
        GDI.Path path = new GDI.Path();
        path.addLine(0, 0, 100, 0, false);
        // A flatness of 10 splits the 100-long line into 10 steps, giving 11 points from (0,0) to
        // (100,0).
        path.flatten(null, 10);
        Geometry.Point.Array pts = new Geometry.Point.Array();
        path.getPathPoints(pts);
        assertEquals(11, pts.size());
        assertTrue(pts.get(0).equals(pt(0, 0)));
        assertTrue(pts.get(10).equals(pt(100, 0)));
        Geometry.Transform tm = new Geometry.Transform();
        tm.translate(5, 7);
        // Flatness 50 yields points at x 0, 50 and 100, each shifted by (5,7), so the middle one
        // is (55,7).
        path.flatten(tm, 50);
        path.getPathPoints(pts);
        assertEquals(3, pts.size());
        assertTrue(pts.get(1).equals(pt(55, 7)));
        // transform moves the path's own coordinates.
        path.transform(tm);
        Geometry.RectF b = new Geometry.RectF();
        path.getBounds(b);
        // The bounds show the translation counted only once, so the transform given to flatten
        // reached only the flattened points, not the stored path.
        assertTrue(b.equals(new Geometry.RectF(5, 7, 100, 0)));
    }

    @Test
    public void pieAndChordAreClosedThroughCentreAndChord() {
        GDI.Path pie = new GDI.Path();
        pie.addPie(new Geometry.RectF(10, 10, 100, 100), 0, 90, false);
        // The pie lies on the circle centred (60,60) with radius 50; its radial edge from the
        // centre to (110,60) passes (85,60). The integer and float rectangle overloads must agree.
        assertTrue(stroked(pie, 85, 60));
        GDI.Path pieI = new GDI.Path();
        pieI.addPie(new Geometry.Rect(10, 10, 100, 100), 0, 90, false);
        assertTrue(stroked(pieI, 85, 60));
        GDI.Path chord = new GDI.Path();
        chord.addChord(new Geometry.Rect(10, 10, 100, 100), 0, 90, false);
        // The chord closes with the straight segment from (110,60) to (60,110), which passes
        // (85,85); the centre (60,60) is on no chord outline.
        assertTrue(stroked(chord, 85, 85));
        GDI.Path chordF = new GDI.Path();
        chordF.addChord(new Geometry.RectF(10, 10, 100, 100), 0, 90, false);
        assertTrue(stroked(chordF, 85, 85));
        assertFalse(stroked(chordF, 60, 60));
    }

    @Test
    public void polygonsAreClosed() {
        GDI.Path poly = new GDI.Path();
        // Closing the polygon adds the edge from (50,50) back to (10,10), which passes (30,30).
        poly.addPolygon(new Geometry.Point[] { pt(10, 10), pt(50, 10), pt(50, 50) }, false);
        assertTrue(stroked(poly, 30, 30));
        GDI.Path polyF = new GDI.Path();
        polyF.addPolygon(new Geometry.PointF[] { new Geometry.PointF(10, 10), new Geometry.PointF(50, 10), new Geometry.PointF(50, 50) }, false);
        assertTrue(stroked(polyF, 30, 30));
        // The triangle is the region y ≥ 10, x ≤ 50, y ≤ x: (45,20) satisfies all three, while
        // (15,40) has y > x.
        assertTrue(polyF.contains(45, 20));
        assertFalse(polyF.contains(15, 40));
    }

    @Test
    public void curvesPassThroughTheirPointsJoinAndClose() {
        GDI.Path curve = new GDI.Path();
        // A cardinal curve passes through its middle point (50,40), unlike a Bezier control point.
        curve.addCurve(new Geometry.Point[] { pt(0, 0), pt(50, 40), pt(100, 0) }, false, false);
        assertTrue(curve.isOutlineVisible(50, 40, 2));
        assertTrue(stroked(curve, 50, 40));
        // Drawn straight to the canvas, the same curve passes through (50, 40) too.
        g.clear(new GDI.Color(0xffffffff));
        g.drawCurve(new Geometry.Point[] { pt(0, 0), pt(50, 40), pt(100, 0) });
        assertTrue(ink(50, 40));

        GDI.Path joined = new GDI.Path();
        joined.addLine(10, 100, 30, 100, false);
        // With the connect flag set, a segment joins (30,100) to the curve start (40,100), inking
        // (35,100). The first point stays the line's start.
        joined.addCurve(new Geometry.Point[] { pt(40, 100), pt(70, 130), pt(100, 100) }, false, true);
        Geometry.Point p = new Geometry.Point();
        joined.getFirstPoint(p);
        assertTrue(p.equals(pt(10, 100)));
        assertTrue(stroked(joined, 35, 100));
        assertFalse(stroked(joined, 20, 70));

        GDI.Path closed = new GDI.Path();
        // Closing adds a straight return from (90,150) to (10,150) that passes (50,150).
        closed.addCurve(new Geometry.Point[] { pt(10, 150), pt(50, 190), pt(90, 150) }, true, false);
        assertTrue(stroked(closed, 50, 150));
        GDI.Path bez = new GDI.Path();
        bez.addBezier(pt(10, 150), pt(10, 190), pt(90, 190), pt(90, 150), true, false);
        assertTrue(stroked(bez, 50, 150));
        GDI.Path open = new GDI.Path();
        open.addBezier(pt(10, 150), pt(10, 190), pt(90, 190), pt(90, 150), false, false);
        // At t=0.5 the open Bezier reaches ((10+30+270+90)/8, (150+570+570+150)/8) = (50,180);
        // without a closing segment, (50,150) stays blank.
        assertFalse(stroked(open, 50, 150));
        assertTrue(stroked(open, 50, 180));
    }

    @Test
    public void beziersJoinThePathAndCanClose() {
        GDI.Path path = new GDI.Path();
        path.addLine(0, 100, 10, 100, false);
        // Seven points make two cubic segments sharing (60,100); the connect flag joins (10,100)
        // to (20,100), inking (15,100).
        path.addBeziers(new Geometry.Point[] { pt(20, 100), pt(20, 60), pt(60, 60), pt(60, 100), pt(60, 140), pt(100, 140), pt(100, 100) }, true, true);
        Geometry.Point last = new Geometry.Point();
        path.getLastPoint(last);
        // After closing, the last point reported is the Bezier figure's start (20,100), not the
        // line's start (0,100).
        assertTrue(last.equals(pt(20, 100)));
        assertTrue(stroked(path, 15, 100));
        // The segment midpoints at t=0.5 are (40,70) and (80,130), from (20+60+180+60)/8 and the
        // same weights on the second segment.
        assertTrue(stroked(path, 40, 70));
        assertTrue(stroked(path, 80, 130));
        GDI.Path shapes = new GDI.Path();
        shapes.addEllipse(new Geometry.Rect(0, 0, 40, 20), false);
        shapes.append(path, false);
        assertTrue(shapes.contains(20, 10));
        // (1,1) is inside the ellipse's bounding box but outside the ellipse centred (20,10), and
        // outside the appended path.
        assertFalse(shapes.contains(1, 1));
    }
}
