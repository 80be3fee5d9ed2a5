/*
 * Checks static helpers of CGeometricUtil against hand-worked values: distances, angles in
 * degrees, point rotation, polyline length and interpolation, points on lines and circles, arcs
 * through points, determinants and vector products, and millimetre-to-pixel scaling. Results come
 * back through the shared holders x, y, r, sa and sw, which each call overwrites, so every
 * assertion must read them before the next call.
 */
package jalsavia.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import jalsavia.framework.common.BasicReturn;
import jalsavia.framework.common.Geometry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CGeometricUtilTest {
    static final double E = 1e-9;
    BasicReturn.TypeDouble x = new BasicReturn.TypeDouble(), y = new BasicReturn.TypeDouble();
    BasicReturn.TypeDouble r = new BasicReturn.TypeDouble(), sa = new BasicReturn.TypeDouble(), sw = new BasicReturn.TypeDouble();

    void assertXY(double ex, double ey) {
        assertEquals(ex, x.value, 1e-6);
        assertEquals(ey, y.value, 1e-6);
    }

    @Test
    public void lengthsAnglesAndRotation() {
        // A 3-4-5 triangle: dx 3 and dy 4 give length 5 and square 25.
        assertEquals(5, CGeometricUtil.length(1, 1, 4, 5), E);
        assertEquals(25, CGeometricUtil.lengthSquare(1, 1, 4, 5), E);
        BasicReturn.TypeBool locked = new BasicReturn.TypeBool();
        // Angles run counterclockwise from +x in the range 0..360: atan of 3/1 is 71.565, and
        // (3,−3) gives 315 rather than −45.
        assertEquals(71.565051, CGeometricUtil.angle(0, 0, 1, 3, false, locked), 1e-6);
        assertEquals(315, CGeometricUtil.angle(0, 0, 3, -3, false, null), E);
        assertEquals(270, CGeometricUtil.angle(0, 0, 0, -2, false, null), E);
        // Coincident points give angle 0.
        assertEquals(0, CGeometricUtil.angle(1, 1, 1, 1, true, null), E);
        assertEquals(135, CGeometricUtil.angle(0, 0, -1, 1, false, locked), E);
        assertFalse(locked.value);
        // With the flag set the angle turns by 180 (135 becomes 315), and locked ends up equal to
        // the flag in each case here.
        assertEquals(315, CGeometricUtil.angle(0, 0, -1, 1, true, locked), E);
        assertTrue(locked.value);
        assertEquals(0, CGeometricUtil.angle(5, 0, 0, 0, true, locked), E);
        assertTrue(locked.value);
        assertEquals(180, CGeometricUtil.angle(5, 0, 0, 0, false, locked), E);
        // The direction to (−cos 20, −sin 20) is 200 degrees; the flag turns it to 20.
        assertEquals(20, CGeometricUtil.angle(0, 0, -CMathUtil.cos(20), -CMathUtil.sin(20), true, null), 1e-6);

        Geometry.Point[] pts = { new Geometry.Point(0, 0), new Geometry.Point(10, 0) };
        Geometry.Point[] out = Geometry.Point.alloc(2);
        // Rotates one point starting at source index 1 into output index 0: (10,0) turned 90
        // degrees about the origin becomes (0,10).
        CGeometricUtil.rotate(new Geometry.Point(0, 0), 90, pts, 1, out, 0, 1);
        assertTrue(out[0].equals(new Geometry.Point(0, 10)));
        Geometry.PointF[] outF = Geometry.PointF.alloc(1);
        // (6,5.5) is offset (1,0.5) from the centre (5,5); a 180-degree turn gives offset
        // (−1,−0.5), that is (4,4.5).
        CGeometricUtil.rotate(new Geometry.PointF(5, 5), 180, new Geometry.PointF[] { new Geometry.PointF(6, 5.5f) }, 0, outF, 0, 1);
        assertEquals(4, outF[0].x, 1e-5);
        assertEquals(4.5, outF[0].y, 1e-5);
    }

    @Test
    public void polylineLengthAndInterpolation() {
        Geometry.Point[] tri = { new Geometry.Point(0, 0), new Geometry.Point(3, 0), new Geometry.Point(3, 4) };
        double[] len = new double[4], acc = new double[4];
        assertEquals(12, CGeometricUtil.calcPolylineLength(tri, true, len, acc), E);
        assertArrayEquals(new double[] { 3, 4, 5, 0 }, len, E);
        // Closed, the segments are 3, 4 and the closing 5, total 12; acc holds the running
        // distance at each vertex, ending with the total 12.
        assertArrayEquals(new double[] { 0, 3, 7, 12 }, acc, E);
        assertEquals(7, CGeometricUtil.calcPolylineLength(tri, false, len, null), E);
        assertEquals(12, CGeometricUtil.calcPolylineLength(tri, true, len, null), E);
        // A one-element array, whose only entry is null, yields 0 without reading any point.
        assertEquals(0, CGeometricUtil.calcPolylineLength(new Geometry.Point[1], false, len, acc), E);
        // (15 − 10) / (20 − 10) = 0.5.
        assertEquals(0.5, CGeometricUtil.divRatio(10, 20, 15), E);

        CGeometricUtil.interPoint(0, 0, 10, 20, 1.5, x, y);
        // Ratio 1.5 extrapolates past the end: 1.5·10 = 15 and 1.5·20 = 30.
        assertXY(15, 30);
        Geometry.Point p = new Geometry.Point();
        CGeometricUtil.interPoint(tri, acc, 5, p);
        // Distance 5 passes the first segment (length 3) and goes 2 along (3,0)→(3,4), giving
        // (3,2).
        assertTrue(p.equals(new Geometry.Point(3, 2)));
        // On the closing segment of the closed triangle, halfway back to the first point.
        CGeometricUtil.interPoint(tri, acc, 9.5, p);
        // The halfway x of 1.5 is held as 1 in the integer Point.
        assertTrue(p.equals(new Geometry.Point(1, 2)));
        CGeometricUtil.interPoint(tri, acc, -1, p);
        // A negative distance returns the first point.
        assertTrue(p.equals(new Geometry.Point(0, 0)));
    }

    @Test
    public void pointsOnLinesAndCircles() {
        CGeometricUtil.makeOrthoDivide(1, 1, 0, 0, 4, 0, x, y);
        assertXY(2, 0);
        CGeometricUtil.makeOrthoDivide(1, 1, 1, 1, 4, 0, x, y);
        assertXY(1, 1);
        CGeometricUtil.getPoint(1, 1, 2, 90, x, y);
        // From (1,1), distance 2 at 90 degrees reaches (1,3).
        assertXY(1, 3);
        Geometry.Point target = new Geometry.Point(10, 10);
        // Contact is a per-axis box of 3, inclusive: (13,7) is 3 off on each axis (4.24 in a
        // straight line) and still counts, while 4 off on one axis fails.
        assertTrue(CGeometricUtil.isContact(target, new Geometry.Point(13, 7), 3));
        assertFalse(CGeometricUtil.isContact(target, new Geometry.Point(14, 10), 3));
        assertFalse(CGeometricUtil.isContact(target, new Geometry.Point(10, 6), 3));
        // The distance is signed: (0,1) above the x-axis gives −1 and (0,−1) gives 1. A
        // zero-length line gives the plain distance 5 from a 3-4-5 offset.
        assertEquals(-1, CGeometricUtil.pointLineDistance(0, 1, 0, 0, 1, 0), E);
        assertEquals(1, CGeometricUtil.pointLineDistance(0, -1, 0, 0, 1, 0), E);
        assertEquals(5, CGeometricUtil.pointLineDistance(3, 4, 0, 0, 0, 0), E);
        assertTrue(CGeometricUtil.lineLineIntersection(0, 0, 2, 2, 0, 2, 2, 0, x, y));
        assertXY(1, 1);
        // Both lines have slope 1, so there is no intersection.
        assertFalse(CGeometricUtil.lineLineIntersection(0, 0, 2, 2, 0, 1, 2, 3, x, y));
        Geometry.PointF[] band = Geometry.PointF.alloc(4);
        assertTrue(CGeometricUtil.lineWidthPolygon(0, 0, 10, 0, 2, band));
        // The band lies 2 on either side of the axis from (0,0) to (10,0).
        assertEquals(2, band[0].y, 1e-6);
        assertEquals(-2, band[1].y, 1e-6);
        assertEquals(10, band[2].x, 1e-6);
        assertEquals(2, band[3].y, 1e-6);
        // An output array shorter than four corners is refused.
        assertFalse(CGeometricUtil.lineWidthPolygon(0, 0, 10, 0, 2, Geometry.PointF.alloc(3)));
    }

    @Test
    public void circlesAndArcsThroughPoints() {
        // (2,2) is √8 from each of (0,0), (4,0) and (0,4). Collinear points give false.
        assertTrue(CGeometricUtil.circle_ThreePoints(0, 0, 4, 0, 0, 4, x, y, r));
        assertXY(2, 2);
        assertEquals(Math.sqrt(8), r.value, 1e-9);
        assertFalse(CGeometricUtil.circle_ThreePoints(0, 0, 1, 1, 2, 2, x, y, r));

        // Chord 2 with sweep 90 needs radius 1/sin 45 = √2 and centre (1,1); from there (0,0) lies
        // in direction (−1,−1), which is 225 degrees.
        CGeometricUtil.arc_TwoPoints_SweepAngle(0, 0, 2, 0, 90, x, y, r, sa);
        assertXY(1, 1);
        assertEquals(Math.sqrt(2), r.value, 1e-9);
        assertEquals(225, sa.value, 1e-9);
        // Coincident end points give centre at that point and radius 0.
        CGeometricUtil.arc_TwoPoints_SweepAngle(3, 3, 3, 3, 90, x, y, r, sa);
        assertXY(3, 3);
        assertEquals(0, r.value, E);

        // The circle through (5,0), (0,5) and (3,4) has centre (0,0) and radius 5. The arc runs
        // from (5,0) to (0,5) through (3,4), about 53 degrees, so the sweep is +90.
        CGeometricUtil.arc_ThreePoints(5, 0, 0, 5, 3, 4, x, y, r, sa, sw);
        assertXY(0, 0);
        assertEquals(5, r.value, 1e-9);
        assertEquals(0, sa.value, 1e-9);
        assertEquals(90, sw.value, 1e-6);
        CGeometricUtil.arc_ThreePoints(5, 0, 0, 5, -5, 0, x, y, r, sa, sw);
        // A middle point at 180 degrees forces the long way round, clockwise, for −270.
        assertEquals(-270, sw.value, 1e-6);
        // Collinear points give the half circle over the outer pair: centre (1,0), start 0, sweep
        // 180.
        CGeometricUtil.arc_ThreePoints(0, 0, 2, 0, 1, 0, x, y, r, sa, sw);
        assertXY(1, 0);
        assertEquals(0, sa.value, E);
        assertEquals(180, sw.value, E);
        CGeometricUtil.bezierCenter(0, 0, 0, 8, 8, 8, 8, 0, x, y);
        // At t=0.5: x = (0+0+24+8)/8 = 4 and y = (0+24+24+0)/8 = 6.
        assertXY(4, 6);
    }

    @Test
    public void areasDeterminantsAndProducts() {
        Geometry.PointF c = new Geometry.PointF(-1, -1);
        // Returns the signed area 6 and writes the centroid (4/3, 1).
        assertEquals(6, CGeometricUtil.centroid(new Geometry.PointF(0, 0), new Geometry.PointF(4, 0), new Geometry.PointF(0, 3), c), E);
        assertEquals(4 / 3.0, c.x, 1e-6);
        assertEquals(1, c.y, 1e-6);
        Geometry.PointF untouched = new Geometry.PointF(-1, -1);
        // Reversed order gives area −6, and the output point is not written.
        assertEquals(-6, CGeometricUtil.centroid(new Geometry.PointF(0, 0), new Geometry.PointF(0, 3), new Geometry.PointF(4, 0), untouched), E);
        assertTrue(untouched.equals(new Geometry.PointF(-1, -1)));
        assertEquals(-2, CGeometricUtil.determinant(1, 2, 3, 4), E);
        // 1·(50−48) − 2·(40−42) + 3·(32−35) = 2 + 4 − 9 = −3.
        assertEquals(-3, CGeometricUtil.determinant(1, 2, 3, 4, 5, 6, 7, 8, 10), E);
        assertEquals(11, CGeometricUtil.dotProduct(1, 2, 3, 4), E);
        assertEquals(32, CGeometricUtil.dotProduct(1, 2, 3, 4, 5, 6), E);
        // The 2D cross product 0·0 − 1·1 = −1, and x and y are set to 0.
        assertEquals(-1, CGeometricUtil.crossProduct(0, 1, 1, 0, x, y), E);
        assertXY(0, 0);
        BasicReturn.TypeDouble z = new BasicReturn.TypeDouble();
        // (1,2,3)×(4,5,6) = (2·6−3·5, 3·4−1·6, 1·5−2·4) = (−3,6,−3).
        CGeometricUtil.crossProduct(1, 2, 3, 4, 5, 6, x, y, z);
        assertXY(-3, 6);
        assertEquals(-3, z.value, E);
    }

    @Test
    public void millimetresToPixels() {
        // mDPM is static and so survives between tests; resetting it to 0 gives the default
        // display metrics, where 25.4 mm, one inch, is min(xdpi, ydpi) pixels.
        CGeometricUtil.mDPM = 0;
        DisplayMetrics dm = new DisplayMetrics();
        dm.setToDefaults();
        assertEquals(Math.min(dm.xdpi, dm.ydpi), CGeometricUtil.onScreenMilimeterToWorld(25.4f), 1e-3);
        CGeometricUtil.initContext(RuntimeEnvironment.getApplication());
        DisplayMetrics real = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // After initContext the app's own metrics apply: 50.8 mm is two inches.
        assertEquals(2 * Math.min(real.xdpi, real.ydpi), CGeometricUtil.onScreenMilimeterToWorld(50.8f), 1e-3);
        CGeometricUtil.mDPM = 10;
        // A preset mDPM of 10 is used directly: 2.5·10 = 25.
        assertEquals(25, CGeometricUtil.onScreenMilimeterToWorld(2.5f), 1e-6);
    }
}
