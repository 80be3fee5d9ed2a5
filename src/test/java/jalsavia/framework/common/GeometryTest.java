/*
 * Exercises the value types in Geometry, Coord, Buffer, Type and BasicReturn without drawing
 * anything. It covers integer and float rectangles, point lists, the affine Transform, coordinate
 * arrays, sizes and primitive buffers. Much of it pins down whether a copy reuses the
 * destination's existing objects and arrays or makes new ones. It also checks how float inputs end
 * up in integer types. The Transform part fixes the order in which translate, scale, rotate and
 * concatenate compose.
 */
package jalsavia.framework.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryTest {
    static Geometry.Point pt(int x, int y) { return new Geometry.Point(x, y); }
    static Geometry.PointF ptf(float x, float y) { return new Geometry.PointF(x, y); }

    @Test
    public void rectsInflateDeflateUnionContainAndCentre() {
        Geometry.Rect r = new Geometry.Rect(10, 10, 20, 20);
        // inflate grows every side: x and y move back by 2 and 3, while width and height grow by
        // twice that, from 20 to 24 and 26.
        r.inflate(2, 3);
        assertTrue(r.equals(new Geometry.Rect(8, 7, 24, 26)));
        r.deflate(2, 3);
        assertTrue(r.equals(new Geometry.Rect(10, 10, 20, 20)));
        // Float amounts are cut to integers per field: x 10 - 1.2 = 8.8 becomes 8, and width 20 +
        // 2.4 = 22.4 becomes 22, so the right edge stays at 30.
        r.inflate(1.2f, 1.2f);
        assertTrue(r.equals(new Geometry.Rect(8, 8, 22, 22)));
        // contains counts the far edge x + width = 30 as inside, so 30 passes and 31 fails.
        assertTrue(r.contains(pt(30, 30)));
        assertFalse(r.contains(pt(31, 30)));
        assertTrue(r.contains(new Geometry.Rect(8, 8, 22, 22)));
        // The centre of a 5-wide rectangle at 0 comes out as 2, not 2.5.
        assertTrue(new Geometry.Rect(0, 0, 5, 5).center().equals(pt(2, 2)));
        Geometry.Rect u = new Geometry.Rect(50, 60, 10, 10);
        // union writes into its first argument, which may also be an operand; (50, 60, 10, 10) and
        // (0, 0, 5, 5) together span to (60, 70).
        Geometry.Rect.union(u, u, new Geometry.Rect(0, 0, 5, 5));
        assertTrue(u.equals(new Geometry.Rect(0, 0, 60, 70)));
        // A zero width alone makes a rectangle empty.
        assertTrue(new Geometry.Rect(1, 1, 0, 5).isEmpty());
        Geometry.Rect fromF = new Geometry.Rect();
        // Copying from a RectF turns (1.7, 2.2, 2.4, 3.6) into (1, 2, 2, 4).
        fromF.copy(new Geometry.RectF(1.7f, 2.2f, 2.4f, 3.6f));
        assertTrue(fromF.equals(new Geometry.Rect(1, 2, 2, 4)));

        Geometry.RectF f = new Geometry.RectF(0, 0, 10, 4);
        f.inflate(1, 0.5f);
        // RectF keeps fractions, so half a unit above and below grows the height from 4 to 5.
        assertTrue(f.equals(new Geometry.RectF(-1, -0.5f, 12, 5)));
        f.deflate(1, 0.5f);
        assertTrue(f.center().equals(ptf(5, 2)));
        // RectF.contains also takes the far corner (10, 4) as inside.
        assertTrue(f.contains(ptf(10, 4)));
        assertFalse(f.contains(ptf(10.5f, 4)));
        // The union reaches from x -2 to 10 and down to y 11, where (-2, 1, 1, 10) ends.
        Geometry.RectF.union(f, f, new Geometry.RectF(-2, 1, 1, 10));
        assertTrue(f.equals(new Geometry.RectF(-2, 0, 12, 11)));
    }

    @Test
    public void pointListsCopySetAndBuffer() {
        Geometry.Point.Array a = new Geometry.Point.Array();
        a.addAll(new Geometry.Point[] { pt(1, 1), pt(2, 2), pt(3, 3) });
        Geometry.Point kept = a.get(0);
        // set with fewer entries shrinks the list but reuses its first Point object, overwriting
        // its value, so a reference held from before sees (9, 9).
        a.set(new Geometry.Point[] { pt(9, 9) });
        assertEquals(1, a.size());
        assertSame(kept, a.get(0));
        assertTrue(kept.equals(pt(9, 9)));
        // An empty list's buffer is null, not a zero-length array.
        assertNull(new Geometry.Point.Array().getBuffer());
        Geometry.Point.Array b = new Geometry.Point.Array();
        b.copy(new Geometry.Point[] { pt(4, 5), pt(6, 7) });
        // copy duplicates the values rather than sharing b's Point objects.
        a.copy(b);
        assertEquals(2, a.size());
        assertNotSame(b.get(1), a.get(1));
        assertTrue(a.getBuffer()[1].equals(pt(6, 7)));
        // copyTo returns the number copied, the list's 2, even though the target holds 5.
        assertEquals(2, a.copyTo(Geometry.Point.alloc(5)));
        // add takes float coordinates into an integer Point; 1.5 and 2.5 become 2 and 3.
        a.add(1.5f, 2.5f);
        assertTrue(a.get(2).equals(pt(2, 3)));
        // Cloning an empty array gives null.
        assertNull(Geometry.Point.clone(new Geometry.Point[0]));

        Geometry.PointF.Array fa = new Geometry.PointF.Array();
        // Asking for up to 5 entries from index 1 of a 3-element array adds only the 2 that exist.
        fa.add(new Geometry.PointF[] { ptf(1, 2), ptf(3, 4), ptf(5, 6) }, 1, 5);
        assertEquals(2, fa.size());
        Geometry.PointF.Array rev = new Geometry.PointF.Array();
        // reverseCopy fills rev with fa's points, last first.
        rev.reverseCopy(fa);
        assertTrue(rev.get(0).equals(ptf(5, 6)));
        assertTrue(rev.get(1).equals(ptf(3, 4)));
    }

    @Test
    public void copyingAnEmptyPointListClearsIt() {
        Geometry.Point.Array a = new Geometry.Point.Array();
        a.addAll(new Geometry.Point[] { pt(1, 1), pt(2, 2), pt(3, 3) });
        // Copying an empty source has to empty the target rather than keep its old entries.
        a.copy(new Geometry.Point.Array());
        assertEquals(0, a.size());
        Geometry.PointF.Array f = new Geometry.PointF.Array();
        f.addAll(new Geometry.PointF[] { ptf(1, 1), ptf(2, 2) });
        f.copy(new Geometry.PointF.Array());
        assertEquals(0, f.size());
        f.addAll(new Geometry.PointF[] { ptf(1, 1) });
        f.reverseCopy(new Geometry.PointF.Array());
        assertEquals(0, f.size());
    }

    @Test
    public void transformsMapAndInvertPoints() {
        Geometry.Transform tm = new Geometry.Transform();
        Geometry.PointF out = new Geometry.PointF();
        // A new Transform is the identity and keeps fractional coordinates as they are.
        tm.transform(ptf(1.25f, 2.75f), out);
        assertTrue(out.equals(ptf(1.25f, 2.75f)));
        tm.translate(10, 20);
        // With translate then scale, (1, 1) is scaled first to (2, 3) and then shifted by 10 and
        // 20, giving (12, 23).
        tm.scale(2, 3);
        Geometry.Point p = new Geometry.Point();
        tm.transform(pt(1, 1), p);
        assertTrue(p.equals(pt(12, 23)));
        // inverseTransform undoes both steps and returns true when the matrix can be inverted.
        assertTrue(tm.inverseTransform(ptf(12, 23), out));
        assertEquals(1, out.x, 1e-5);
        assertEquals(1, out.y, 1e-5);
        Geometry.Point[] dst = Geometry.Point.alloc(3);
        // One point is taken from source index 1 into destination index 2, so (2, 2) becomes (14,
        // 26) while dst[0] keeps the (0, 0) that alloc gave it.
        tm.transform(new Geometry.Point[] { pt(0, 0), pt(2, 2) }, 1, dst, 2, 1);
        assertTrue(dst[2].equals(pt(14, 26)));
        assertTrue(dst[0].equals(pt(0, 0)));
        Geometry.PointF[] dstF = Geometry.PointF.alloc(1);
        tm.transform(new Geometry.PointF[] { ptf(0.5f, 0.5f) }, 0, dstF, 0, 1);
        // Float points keep fractions: (0.5, 0.5) becomes (11, 21.5).
        assertTrue(dstF[0].equals(ptf(11, 21.5f)));

        Geometry.Transform rot = new Geometry.Transform();
        rot.rotate(90);
        rot.transform(pt(10, 0), p);
        // The angle is in degrees, and 90 turns (10, 0) into (0, 10).
        assertTrue(p.equals(pt(0, 10)));
        Geometry.Transform about = new Geometry.Transform();
        // Rotating 180 degrees about (5, 5) sends (6, 5), one unit right of the centre, to one
        // unit left of it, (4, 5).
        about.rotate(180, 5, 5);
        about.transform(pt(6, 5), p);
        assertTrue(p.equals(pt(4, 5)));
        // concatenate applies its argument first.
        Geometry.Transform move = new Geometry.Transform();
        move.translate(1, 0);
        rot.concatenate(move);
        rot.transform(pt(0, 0), p);
        // The translation by 1 in x acts first, giving (1, 0), and rot's 90-degree turn then gives
        // (0, 1).
        assertTrue(p.equals(pt(0, 1)));
        Geometry.Transform copy = new Geometry.Transform();
        // setTransform copies rot's mapping, so the copy sends (0, 0) to the same place.
        copy.setTransform(rot);
        copy.transform(pt(0, 0), p);
        assertTrue(p.equals(pt(0, 1)));
        Geometry.Transform flat = new Geometry.Transform();
        flat.scale(0, 1);
        // A zero x scale flattens the plane, so inverseTransform reports false.
        assertFalse(flat.inverseTransform(ptf(1, 1), out));
    }

    @Test
    public void coordinatesSizesBuffersAndTypes() {
        Coord.Geo.Array geos = new Coord.Geo.Array();
        geos.add(127.5, 37.25);
        Coord.Geo.Array other = new Coord.Geo.Array();
        other.copy(new Coord.Geo[] { new Coord.Geo(1, 2), new Coord.Geo(3, 4) });
        // copy puts the values into the list's own Geo objects rather than sharing those of other.
        geos.copy(other);
        assertEquals(2, geos.size());
        assertTrue(geos.getBuffer()[1].equals(new Coord.Geo(3, 4)));
        assertNotSame(other.get(0), geos.get(0));
        // setSize returns the resized buffer, here of length 1.
        assertEquals(1, geos.setSize(1, true, false).length);
        // Copying an empty array clears the list.
        geos.copy(new Coord.Geo[0]);
        assertEquals(0, geos.size());
        Coord.Ortho.Array orthos = new Coord.Ortho.Array();
        orthos.copy(new Coord.Ortho[] { new Coord.Ortho(1, 2) });
        Coord.Ortho first = orthos.get(0);
        // Copying a longer array keeps the existing first Ortho object and writes the new value
        // into it.
        orthos.copy(new Coord.Ortho[] { new Coord.Ortho(5, 6), new Coord.Ortho(7, 8) });
        assertSame(first, orthos.get(0));
        assertTrue(first.equals(new Coord.Ortho(5, 6)));
        Coord.Ortho[] out = Coord.Ortho.alloc(1);
        assertEquals(1, orthos.copyTo(out));

        assertTrue(new Geometry.Size(3, 4).equals(new Geometry.Size(3, 4)));
        assertFalse(new Geometry.SizeF(3, 4).equals(new Geometry.SizeF(3, 4.5f)));
        // alloc of 0 gives null.
        assertNull(Geometry.SizeF.alloc(0));

        Buffer.TypeFloat bf = new Buffer.TypeFloat();
        // setSize returns the backing array; copying a source of the same size fills that array in
        // place, so mine is still the buffer afterwards.
        float[] mine = bf.setSize(2);
        Buffer.TypeFloat src = new Buffer.TypeFloat();
        src.setBuffer(new float[] { 1, 2 });
        bf.copy(src);
        assertSame(mine, bf.getBuffer());
        assertArrayEquals(new float[] { 1, 2 }, mine, 0);
        // clone gets its own array.
        Buffer.TypeFloat cl = bf.clone();
        assertNotSame(mine, cl.getBuffer());
        // Copying an empty buffer empties this one.
        bf.copy(new Buffer.TypeFloat());
        assertEquals(0, bf.size());
        Buffer.TypeInt bi = new Buffer.TypeInt();
        Buffer.TypeInt srcI = new Buffer.TypeInt();
        srcI.setBuffer(new int[] { 7, 8, 9 });
        bi.copy(srcI);
        // The target had no array yet, so copy makes its own instead of sharing srcI's.
        assertNotSame(srcI.getBuffer(), bi.getBuffer());
        assertEquals(3, bi.clone().size());
        Buffer.TypeDouble bd = new Buffer.TypeDouble();
        bd.setSize(3);
        Buffer.TypeDouble srcD = new Buffer.TypeDouble();
        srcD.setBuffer(new double[] { 1.5 });
        // Although the target was sized 3, after copying a one-element source its buffer holds
        // exactly 1.5.
        bd.copy(srcD);
        assertArrayEquals(new double[] { 1.5 }, bd.getBuffer(), 0);

        Type.StringArray sa = new Type.StringArray();
        // StringArray keeps null entries and counts them.
        sa.addAll(new String[] { "a", null });
        assertEquals(2, sa.size());
        assertNull(sa.get(1));
        // A fresh TypeIntA holds no array.
        assertNull(new BasicReturn.TypeIntA().value);
    }
}
