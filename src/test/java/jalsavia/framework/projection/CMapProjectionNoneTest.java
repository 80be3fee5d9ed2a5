/*
 * Covers CMapProjectionNone, which in these results maps longitude and latitude linearly onto view
 * coordinates around a centre and view origin, with y running opposite to latitude. Each forward
 * and inverse overload for Geo, Ortho, Point and PointF is checked against worked numbers,
 * followed by the unconfigured defaults and clone, copy and equals. The projection helper sets
 * every parameter so that one degree moves one unit.
 */
package jalsavia.framework.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import jalsavia.framework.common.Coord;
import jalsavia.framework.common.Geometry;
import jalsavia.framework.projection.inf.IMapProjection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CMapProjectionNoneTest {
    /** Centre (127, 37), origin (100, 200), scale 1000, zoom 2, radius 500: 1 degree is 1 unit. */
    static CMapProjectionNone projection() {
        CMapProjectionNone p = new CMapProjectionNone();
        p.setCenter(new Coord.Geo(127, 37));
        p.setViewOrigin(new Coord.Ortho(100, 200));
        p.setMapScale(1000);
        p.setZoomFactor(2);
        p.setRadius(500);
        return p;
    }

    @Test
    public void forwardAndInverseForEveryPointType() {
        CMapProjectionNone p = projection();
        Coord.Ortho o = new Coord.Ortho();
        // Longitude 130 is 3 degrees east of the centre, giving x 103; latitude 35 is 2 degrees
        // south, so y grows to 202.
        p.forward(new Coord.Geo(130, 35), o);
        assertEquals(103, o.x, 1e-9);
        assertEquals(202, o.y, 1e-9);
        Coord.Geo geo = new Coord.Geo();
        p.inverse(o, geo);
        assertTrue(geo.equals(new Coord.Geo(130, 35)));

        Coord.Geo[] geos = { new Coord.Geo(127, 37), new Coord.Geo(126.5, 38.4) };
        Geometry.PointF[] pf = Geometry.PointF.alloc(2);
        p.forward(geos, pf);
        // (126.5, 38.4) gives x = 100 − 0.5 = 99.5 and y = 200 − 1.4 = 198.6.
        assertTrue(pf[1].equals(new Geometry.PointF(99.5f, 198.6f)));
        Geometry.Point[] pi = Geometry.Point.alloc(3);
        p.forward(geos, pi);
        // The integer overload rounds (99.5, 198.6) to (100, 199).
        assertTrue(pi[1].equals(new Geometry.Point(100, 199)));
        // The output array is longer than the input; the extra slot stays (0,0), so only as many
        // points as the input holds are written.
        assertTrue(pi[2].equals(new Geometry.Point(0, 0)));
        Coord.Ortho[] os = Coord.Ortho.alloc(2);
        p.forward(geos, os);
        assertEquals(198.6, os[1].y, 1e-9);
        Geometry.PointF one = new Geometry.PointF();
        p.forward(new Coord.Geo(128, 37), one);
        assertTrue(one.equals(new Geometry.PointF(101, 200)));

        Coord.Geo[] back = Coord.Geo.alloc(2);
        p.inverse(os, back);
        assertEquals(38.4, back[1].lat, 1e-9);
        p.inverse(pf, back);
        // The looser tolerance allows for the float precision of the PointF inputs.
        assertEquals(126.5, back[1].lon, 1e-4);
        p.inverse(new Geometry.Point[] { new Geometry.Point(90, 210) }, back);
        // (90,210) maps back to lon 127 + (90 − 100) = 117 and lat 37 − (210 − 200) = 27.
        assertEquals(117, back[0].lon, 1e-9);
        assertEquals(27, back[0].lat, 1e-9);
        p.inverse(new Geometry.Point(101, 199), geo);
        assertEquals(128, geo.lon, 1e-9);
        p.inverse(new Geometry.PointF(100.5f, 200), geo);
        assertEquals(127.5, geo.lon, 1e-9);
    }

    @Test
    public void defaultsScaleByEarthRadius() {
        CMapProjectionNone p = new CMapProjectionNone();
        Coord.Ortho o = new Coord.Ortho();
        p.forward(new Coord.Geo(1, 1), o);
        assertEquals(6.37814, o.x, 1e-5);
        assertEquals(-6.37814, o.y, 1e-5);
    }

    @Test
    public void cloneCopyAndEquals() {
        CMapProjectionNone p = projection();
        p.setViewRect(new Geometry.Rect(0, 0, 640, 480));
        p.setEccentricity(0.5f);
        IMapProjection c = p.clone();
        assertNotSame(p, c);
        assertTrue(p.equals(c));
        c.setZoomFactor(3);
        assertFalse(p.equals(c));
        // Changing the clone's zoom leaves the original at 2, so the two share no zoom state.
        assertEquals(2, p.getZoomFactor(), 0);
        CMapProjectionNone q = new CMapProjectionNone();
        assertTrue(q.copy((IMapProjection) p));
        assertTrue(q.equals(p));
        Geometry.Rect r = new Geometry.Rect();
        q.getViewRect(r);
        assertEquals(640, r.width);
        Coord.Geo centre = new Coord.Geo();
        q.getCenter(centre);
        // Editing the Geo filled by getCenter leaves q equal to p, so q's own centre is
        // unaffected.
        centre.lon = 0;
        assertTrue(q.equals(p));
        // A dynamic proxy implements IMapProjection but is not a CMapProjectionNone, and each of
        // its methods returns null; both copy and equals reject it.
        IMapProjection other = (IMapProjection) java.lang.reflect.Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] { IMapProjection.class }, (o, m, a) -> null);
        assertFalse(q.copy(other));
        assertFalse(q.equals(other));
    }
}
