/*
 * Provides mutable value types for integer and float points, rectangles and sizes, ArrayList-based
 * collections of them, and an affine Transform backed by android.graphics.Matrix. Conversions
 * between the integer and float kinds happen in copy methods and constructors, which round or
 * truncate as they go. A null source resets the target to zero instead of throwing. The point
 * collections copy coordinates into their existing element objects and expose them through an
 * array from getBuffer that is reused between calls. Transform maps single points or point arrays
 * through its matrix, staging array coordinates in two work buffers kept on the instance.
 */
package jalsavia.framework.common;

import android.graphics.Matrix;

import jalsavia.framework.util.CMathUtil;

import java.util.ArrayList;

/**
 * Geometry classes (point, rect, size, transform)
 */
public abstract class Geometry
{
    /**
     * Point with integer x, y
     */
    public static class Point
    {
        public int x;
        public int y;

        public Point() { x = 0; y = 0; }
        public Point(int px, int py) { x = px; y = py; }
        /**
         * Rounds by adding 0.5 and truncating toward zero: 2.6 becomes 3 and 2.4 becomes 2, while
         * -2.6 becomes -2 because -2.1 truncates to -2.
         */
        public Point(float px, float py) { x = (int)(px + 0.5f); y = (int)(py + 0.5f); }
        public Point(double px, double py) { x = (int)(px + 0.5); y = (int)(py + 0.5); }
        /**
         * A null source yields (0,0) instead of throwing; the static clone and the copy overloads
         * follow the same rule.
         */
        public Point(Point src) { if (src != null) { x = src.x; y = src.y; } else { x = 0; y = 0; } }

        /**
         * Returns null for a null or zero-length array rather than an empty one; each element is a
         * new Point, and null elements come out as (0,0) through the copy constructor.
         */
        static public Point[] clone(Point[] src) { if (src != null && src.length > 0) { Point[] ret = new Point[src.length]; for (int i = 0; i < src.length; i++) ret[i] = new Point(src[i]); return ret; } else return null; }
        /**
         * Returns null when n is zero or negative; otherwise every slot holds its own (0,0) Point,
         * so callers can copy into the elements without allocating.
         */
        static public Point[] alloc(int n) { if (n <= 0) return null; Point[] ret = new Point[n]; for (int i = 0; i < n; i++) ret[i] = new Point(); return ret;  }

        /** 좌표 복사 */
        public void copy(android.graphics.Point src) { if (src != null) { x = src.x; y = src.y; } else { x = 0; y = 0; } }
        public void copy(Point src) { if (src != null) { x = src.x; y = src.y; } else { x = 0; y = 0; } }
        /**
         * Uses the same add-0.5-and-truncate rounding as the float constructor, e.g. (1.5, 2.49)
         * becomes (2, 2).
         */
        public void copy(PointF src) { if (src != null) { x = (int)(src.x + 0.5f); y = (int)(src.y + 0.5f); } else { x = 0; y = 0; } } ///< 정수좌표는 반올림 처리

        public Point clone() { return new Point(this); }
        /**
         * Takes a Point, so it overloads Object.equals rather than overriding it; ArrayList
         * lookups such as indexOf and contains still compare references. A null argument throws
         * NullPointerException.
         */
        public boolean equals(Point src) { if (x == src.x && y == src.y) return true; else return false; }

        /** Return parameter */
        public static class Return
        {
            /**
             * Holder through which a result Point can be passed back to the caller; value starts
             * null.
             */
            public Point value = null;
        }

        /**
         * Point collection with a reusable array buffer (see getBuffer)
         */
        public static class Array extends ArrayList<Point>
        {
            private static final long serialVersionUID = -9067841332658612215L;
            /**
             * Cache for getBuffer, holding the same Point objects as the list; it is replaced
             * whenever its length no longer matches size().
             */
            protected Point[] mBuf = null;

            public void add(int x, int y) { add(new Point(x, y)); }
            public void add(float x, float y) { add(new Point(x, y)); }
            public void add(double x, double y) { add(new Point(x, y)); }

            /**
             * Reuses existing elements: the first min(old, new) points are overwritten in place,
             * extra source points are appended as new Points, and surplus list entries are
             * removed. With 5 stored and 3 given, indices 0-2 are overwritten and 3-4 removed.
             * Source entries within the old size may be null and become (0,0); entries beyond it
             * must be non-null.
             */
            public void set(Point[] pts) {
                final int countOld = size();
                final int countNew = pts.length;
                final int count = Math.min(countOld, countNew);
                int i;
                for (i = 0; i < count; i++) { Point pt = get(i); pt.copy(pts[i]); }
                if (countNew > countOld) { for (i=count; i<countNew; i++) add(pts[i].x, pts[i].y); }
                else if (countNew < countOld) { removeRange(count, countOld); }
            }

            /** getBuffer() : get internal array pointer (Range auto adjust) */
            public Point[] getBuffer() { if (size() == 0) return null; if (mBuf != null && mBuf.length != size()) mBuf = null; if (mBuf == null) mBuf = new Point[size()]; toArray(mBuf); return mBuf; }
            /**
             * Grows by appending (0,0) points or shrinks by removing from the end, then trims
             * capacity and returns getBuffer(). That buffer is refilled on each call, reallocated
             * only when its length differs from size, and is null when size is 0. Shrinking from 4
             * to 2 removes index 2 twice, since each removal shifts the tail down.
             */
            public Point[] setSize(int size) { for (int i=size(); i<size; i++) add(new Point()); while (size < this.size()) remove(size); trimToSize(); return getBuffer(); }

            /**
             * Appends new Points with the coordinates of pts, so elements are not shared with the
             * source; the cached buffer is not refreshed until the next getBuffer call.
             */
            public void addAll(Point[] pts) { for (int i = 0; i < pts.length; i++) add(pts[i].x, pts[i].y); }

            public void copy(Point[] ptSrc) {
                int size = ptSrc.length;
                // An empty source clears the list here because setSize(0) would return a null
                // buffer.
                if (size == 0) { clear(); return; }

                Point[] pBuf = setSize(ptSrc.length);
                for (int i = 0; i < size; i++)
                    pBuf[i].copy(ptSrc[i]);
            }

            /**
             * Follows the same flow as copy(Point[]): resize this list, then let the source write
             * into the resized elements through copyTo.
             */
            public void copy(Array ptSrc) { if (ptSrc.size() == 0) { clear(); return; } Point[] pBuf = setSize(ptSrc.size()); ptSrc.copyTo(pBuf); }
            /**
             * Copies only as many points as both sides hold, writing into the existing objects of
             * ptRet, whose slots must be non-null; returns that count, e.g. 4 stored and a 3-slot
             * array gives 3.
             */
            public int copyTo(Point[] ptRet) { int count = Math.min(size(), ptRet.length); for (int i = 0; i < count; i++) ptRet[i].copy(get(i)); return count; }

            /**
             * Returns null for n <= 0, otherwise n distinct empty arrays.
             */
            static public Array[] alloc(int n) { if (n <= 0) return null; Array[] ret = new Array[n]; for (int i = 0; i < n; i++) ret[i] = new Array(); return ret;  }
        }
    };

    /**
     * Point with float x, y
     */
    public static class PointF
    {
        public float x;
        public float y;

        public PointF() { x = 0.0f; y = 0.0f; }
        public PointF(int px, int py) { x = px; y = py; }
        public PointF(float px, float py) { x = px; y = py; }
        /**
         * Narrows each double to float, so precision beyond float is lost.
         */
        public PointF(double px, double py) { x = (float)px; y = (float)py; }
        public PointF(PointF src) { if (src != null) { x = src.x; y = src.y; } else { x = 0.0f; y = 0.0f; } }

        static public PointF[] clone(PointF[] src) { if (src != null && src.length > 0) { PointF[] ret = new PointF[src.length]; for (int i = 0; i < src.length; i++) ret[i] = new PointF(src[i]); return ret; } else return null; }
        static public PointF[] alloc(int n) { if (n <= 0) return null; PointF[] ret = new PointF[n]; for (int i = 0; i < n; i++) ret[i] = new PointF(); return ret;  }

        /** 좌표 복사 */
        public void copy(android.graphics.PointF src) { if (src != null) { x = src.x; y = src.y; } else { x = 0; y = 0; } }
        public void copy(Point src) { if (src != null) { x = src.x; y = src.y; } else { x = 0.0f; y = 0.0f; } }
        public void copy(PointF src) { if (src != null) { x = src.x; y = src.y; } else { x = 0.0f; y = 0.0f; } }

        public PointF clone() { return new PointF(this); }
        public boolean equals(PointF src) { if (x == src.x && y == src.y) return true; else return false; }

        /** Return parameter */
        public static class Return
        {
            public PointF value = null;
        }

        /**
         * PointF collection with a reusable array buffer (see getBuffer)
         */
        public static class Array extends ArrayList<PointF>
        {
            private static final long serialVersionUID = -9067841332658612215L;
            protected PointF[] mBuf = null;

            public void add(int x, int y) { add(new PointF(x, y)); }
            public void add(float x, float y) { add(new PointF(x, y)); }
            public void add(double x, double y) { add(new PointF(x, y)); }

            /** Add from pt array */
            public void add(PointF[] pts, int ptStart, int ptCount) {
                // Copies pts[ptStart] up to pts[ptStart + ptCount - 1], stopping at the end of
                // pts: start 2 and count 5 on a 4-element array add only indices 2 and 3.
                int ptEnd = ptStart + ptCount;
                if (ptEnd > pts.length) ptEnd = pts.length;
                for (int i = ptStart; i < ptEnd; i++)
                    add(pts[i].x, pts[i].y);
            }

            public void addAll(PointF[] pts) { for (int i = 0; i < pts.length; i++) add(pts[i].x, pts[i].y); }

            /**
             * Applies the same in-place update as Point.Array.set, without rounding since both
             * sides are float.
             */
            public void set(PointF[] pts) {
                int countOld = size();
                int countNew = pts.length;
                int count = Math.min(countOld, countNew);
                int i;
                for (i = 0; i < count; i++) { PointF pt = get(i); pt.copy(pts[i]); }
                if (countNew > countOld) { for (i=count; i<countNew; i++) add(pts[i].x, pts[i].y); }
                else if (countNew < countOld) { removeRange(count, countOld); }
            }

            /** getBuffer() : get internal array pointer (Range auto adjust) */
            public PointF[] getBuffer() { if (size() == 0) return null; if (mBuf != null && mBuf.length != size()) mBuf = null; if (mBuf == null) mBuf = new PointF[size()]; toArray(mBuf); return mBuf; }
            /**
             * Resizes the same way as Point.Array.setSize; the returned array is null when size
             * becomes 0, which is why the copy methods clear instead for empty sources.
             */
            public PointF[] setSize(int size) { for (int i=size(); i<size; i++) add(new PointF()); while (size < this.size()) remove(size); trimToSize(); return getBuffer(); }

            public void copy(PointF[] ptSrc) {
                int size = ptSrc.length;
                if (size == 0) { clear(); return; }

                PointF[] pBuf = setSize(ptSrc.length);
                for (int i = 0; i < size; i++)
                    pBuf[i].copy(ptSrc[i]);
            }
            public void copy(Array ptSrc) { if (ptSrc.size() == 0) { clear(); return; } PointF[] pBuf = setSize(ptSrc.size()); ptSrc.copyTo(pBuf); }
            /**
             * Resizes to the source size, then writes the source points into this list's elements
             * in reverse order through reverseCopyTo.
             */
            public void reverseCopy(Array ptSrc) { if (ptSrc.size() == 0) { clear(); return; } PointF[] pBuf = setSize(ptSrc.size()); ptSrc.reverseCopyTo(pBuf); }
            public int copyTo(PointF[] ptRet) { int count = Math.min(size(), ptRet.length); for (int i = 0; i < count; i++) ptRet[i].copy(get(i)); return count; }
            /**
             * Source index i goes to ptRet[count - i - 1] with count = min(size, ptRet.length);
             * with 5 stored and 3 slots, points 0-2 land in slots 2, 1, 0 and points 3-4 are
             * skipped.
             */
            public int reverseCopyTo(PointF[] ptRet) { int count = Math.min(size(), ptRet.length); for (int i = 0; i < count; i++) ptRet[count - i - 1].copy(get(i)); return count; }
        }
    }

    /**
     * Rect
     * x, y, w, h 형태의 사각형
     */
    public static class Rect
    {
        public int x;
        public int y;
        public int width;
        public int height;

        public Rect() { x = 0; y = 0; width = 0; height = 0; }
        public Rect(int x0, int y0, int w0, int h0) { x = x0; y = y0; width = w0; height = h0; }

        /** Copy from other types */
        public void copy(Rect src) { if (src != null) { x = src.x; y = src.y; width = src.width; height = src.height; } else { x = 0; y = 0; width = 0; height = 0; } }
        /**
         * Position is truncated toward zero but size is rounded with +0.5: RectF(2.7, 1.2, 3.5,
         * 4.4) becomes x 2, y 1, width 4, height 4.
         */
        public void copy(RectF src) { if (src != null) { x = (int)src.x; y = (int)src.y; width = (int)(src.width + 0.5f); height = (int)(src.height + 0.5f); } else { x = 0; y = 0; width = 0; height = 0; } }
        /**
         * android.graphics.Rect stores edges, so width and height come from its width() and
         * height() accessors.
         */
        public void copy(android.graphics.Rect src) { if (src != null) { x = src.left; y = src.top; width = src.width(); height = src.height(); } else { x = 0; y = 0; width = 0; height = 0; } }
        public void copy(android.graphics.RectF src) { if (src != null) { x = (int)src.left; y = (int)src.top; width = (int)(src.width() + 0.5f); height = (int)(src.height() + 0.5f); } else { x = 0; y = 0; width = 0; height = 0; } }

        public Rect clone() { return new Rect(x, y, width, height); }

        /**
         * Moves each edge outward by the given amount, so width and height grow by twice it;
         * negative values shrink the rect.
         */
        public void inflate(int inflateWidth, int inflateHeight) { x = x - inflateWidth; y = y - inflateHeight; width += 2 * inflateWidth; height += 2 * inflateHeight; }
        /**
         * Rounds each result with a 0.5 bias: x 10 and inflateWidth 2.3 give x (int)7.2 = 7, and
         * width 20 gives (int)(20 + 4.6 + 0.5) = 25.
         */
        public void inflate(float inflateWidth, float inflateHeight) { x = (int)(x - inflateWidth - 0.5f); y = (int)(y - inflateHeight - 0.5f); width = (int)(width + 2.0f * inflateWidth + 0.5f); height = (int)(height + 2.0f * inflateHeight + 0.5f); }
        /**
         * Moves each edge inward; width and height shrink by twice the amount and may go negative,
         * which isEmpty does not treat as empty.
         */
        public void deflate(int inflateWidth, int inflateHeight) { x += inflateWidth; y += inflateHeight; width = (int)(width - 2.0f*inflateWidth); height = (int)(height - 2.0f*inflateHeight); }
        /**
         * Uses the same 0.5 bias as the float inflate: x 10 and amount 2.3 give (int)11.8 = 11,
         * and width 20 gives (int)(20 - 4.6 + 0.5) = 15.
         */
        public void deflate(float inflateWidth, float inflateHeight) { x = (int)(x + inflateWidth - 0.5f); y = (int)(y + inflateHeight - 0.5f); width = (int)(width - 2.0f * inflateWidth + 0.5f); height = (int)(height - 2.0f * inflateHeight + 0.5f); }
        public void offset(int dx, int dy) { x += dx; y += dy; }

        public int getLeft() { return x; }
        public int getTop() { return y; }
        public int getRight() { return x + width; }
        /**
         * Keeps x fixed and changes width, so x must already hold its final value, as union
         * arranges.
         */
        public void setRight(int right) { width = right - x; }
        public int getBottom() { return y + height; }
        public void setBottom(int bottom) { height = bottom - y; }

        public void setRect(int x, int y, int w, int h) { this.x = x; this.y = y; width = w; height = h; }
        /**
         * Position gets a -0.5 bias before truncation and size a +0.5 bias: (3.2, 1.0, 4.6, 2.4)
         * gives x 2, y 0, width 5, height 2.
         */
        public void setRect(float xf, float yf, float wf, float hf) { this.x = (int)(xf-0.5f); this.y = (int)(yf-0.5f); this.width = (int)(wf+0.5f); this.height = (int)(hf+0.5f); }

        /**
         * Integer division halves width and height, so a width of 5 puts the center 2 past x.
         */
        public Point center() { return new Point(x + width/2, y + height/2); }
        /**
         * Only an exactly zero width or height counts as empty; negative sizes do not.
         */
        public boolean isEmpty() { if (width == 0) return true; if (height == 0) return true; return false; }
        public boolean contains(Point refPt) {
            // Edges are inclusive on all four sides, so a point at x + width or y + height is
            // contained.
            if (refPt.x >= x && refPt.y >= y && refPt.x <= (x + width) && refPt.y <= (y + height)) return true;
            else return false;
        }
        public boolean contains(Rect refRect) {
            // Inclusive on all edges, so a rect contains itself.
            if (refRect.x >= x && refRect.y >= y && refRect.getRight() <= getRight() && refRect.getBottom() <= getBottom()) return true;
            else return false;
        }
        /**
         * Computes all four edges into locals before writing, so dest may be src1 or src2. x and y
         * must be set before setRight and setBottom, because those derive width and height from
         * the new x and y. Empty rects still count: the union of (0,0,0,0) and (5,5,2,2) is
         * (0,0,7,7).
         */
        public static void union(Rect dest, Rect src1, Rect src2) {
            int l = Math.min(src1.x, src2.x);
            int t = Math.min(src1.y, src2.y);
            int r = Math.max(src1.getRight(), src2.getRight());
            int b = Math.max(src1.getBottom(), src2.getBottom());
            dest.x = l;
            dest.y = t;
            dest.setRight(r);
            dest.setBottom(b);
        }

        public boolean equals(Rect src) { if (x == src.x && y == src.y && width == src.width && height == src.height) return true; else return false; }

        /** Return parameter */
        public static class Return
        {
            public Rect value = null;
        }

        public static class Array extends ArrayList<Rect>
        {
            private static final long serialVersionUID = 189496717259641432L;
        }
    }

    /**
     * RectF
     * x, y, w, h 형태의 사각형
     */
    public static class RectF
    {
        public float x;
        public float y;
        public float width;
        public float height;

        public RectF() { x = 0.0f; y = 0.0f; width = 0.0f; height = 0.0f; }
        public RectF(float x0, float y0, float w0, float h0) { x = x0; y = y0; width = w0; height = h0; }

        /** Copy from other types */
        public void copy(Rect src) { if (src != null) { x = src.x; y = src.y; width = src.width; height = src.height; } else { x = 0.0f; y = 0.0f; width = 0.0f; height = 0.0f; } }
        public void copy(RectF src) { if (src != null) { x = src.x; y = src.y; width = src.width; height = src.height; } else { x = 0.0f; y = 0.0f; width = 0.0f; height = 0.0f; } }
        public void copy(android.graphics.Rect src) { if (src != null) { x = src.left; y = src.top; width = src.width(); height = src.height(); } else { x = 0.0f; y = 0.0f; width = 0.0f; height = 0.0f; } }
        public void copy(android.graphics.RectF src) { if (src != null) { x = src.left; y = src.top; width = src.width(); height = src.height(); } else { x = 0.0f; y = 0.0f; width = 0.0f; height = 0.0f; } }

        public RectF clone() { return new RectF(x, y, width, height); }

        public void inflate(float inflateWidth, float inflateHeight) { x -= inflateWidth; y -= inflateHeight; width += 2.0f * inflateWidth; height += 2.0f * inflateHeight; }
        public void deflate(float inflateWidth, float inflateHeight) { x += inflateWidth; y += inflateHeight; width -= 2.0f * inflateWidth; height -= 2.0f * inflateHeight; }
        public void offset(float dx, float dy) { x += dx; y += dy; }

        public float getLeft() { return x; }
        public float getTop() { return y; }
        public float getRight() { return x + width; }
        public void setRight(float right) { width = right - x; }
        public float getBottom() { return y + height; }
        public void setBottom(float bottom) { height = bottom - y; }

        public void setRect(float x, float y, float w, float h) { this.x = x; this.y = y; width = w; height = h; }

        public PointF center() { return new PointF(x + 0.5f*width, y + 0.5f*height); }
        public float getCenterX() { return x + 0.5f * width; }
        public float getCenterY() { return y + 0.5f * height; }

        /**
         * As in Rect.isEmpty, only an exact 0.0f width or height counts; tiny or negative sizes do
         * not.
         */
        public boolean isEmpty() { if (width == 0.0f) return true; if (height == 0.0f) return true; return false; }
        public boolean contains(PointF refPt) {
            if (refPt.x >= x && refPt.y >= y && refPt.x <= (x + width) && refPt.y <= (y + height)) return true;
            else return false;
        }
        /**
         * Follows the same aliasing-safe order as Rect.union: locals first, then x and y before
         * the right and bottom edges.
         */
        public static void union(RectF dest, RectF src1, RectF src2) {
            float l = Math.min(src1.x, src2.x);
            float t = Math.min(src1.y, src2.y);
            float r = Math.max(src1.getRight(), src2.getRight());
            float b = Math.max(src1.getBottom(), src2.getBottom());
            dest.x = l;
            dest.y = t;
            dest.setRight(r);
            dest.setBottom(b);
        }

        public boolean equals(RectF src) { if (x == src.x && y == src.y && width == src.width && height == src.height) return true; else return false; }

        /** Return parameter */
        public static class Return
        {
            public RectF value = null;
        }

        public static class Array extends ArrayList<RectF>
        {
            private static final long serialVersionUID = -8621814665837770994L;
        }
    }

    /**
    * Size with integer width, height
    */
    public static class Size
    {
        public int width;
        public int height;

        public Size() { width = 0; height = 0; }
        public Size(int cx, int cy) { width = cx; height = cy; }

        public boolean equals(Size src) { if (width == src.width && height == src.height) return true; else return false; }

        static public Size[] alloc(int n) { if (n <= 0) return null; Size[] ret = new Size[n]; for (int i = 0; i < n; i++) ret[i] = new Size(); return ret;  }

        /** Return parameter */
        public static class Return
        {
            Size value = null;
        }

        public static class Array extends ArrayList<Size>
        {
            private static final long serialVersionUID = 7332277204564228679L;
        }
    }

    /**
     * Size with float width, height
     */
    public static class SizeF
    {
        public float width;
        public float height;

        public SizeF() { width = 0.0f; height = 0.0f; }
        public SizeF(float cx, float cy) { width = cx; height = cy; }

        public boolean equals(SizeF src) { if (width == src.width && height == src.height) return true; else return false; }

        static public SizeF[] alloc(int n) { if (n <= 0) return null; SizeF[] ret = new SizeF[n]; for (int i = 0; i < n; i++) ret[i] = new SizeF(); return ret;  }

        /** Return parameter */
        public static class Return
        {
            public SizeF value = null;
        }

        public static class Array extends ArrayList<SizeF>
        {
            private static final long serialVersionUID = 1073847811577040608L;
        }
    }

    /**
     * Transform class for affine transformation
     */
    public static class Transform
    {
        /**
         * Public matrix, so callers may also edit it directly; every mapping method reads it at
         * call time.
         */
        public Matrix mTM = new Matrix();

        /**
         * Work buffers for the array transforms, kept across calls, so two array transforms on one
         * instance must not run at once from different threads.
         */
        private float[] mBufSrc = null;
        private float[] mBufDst = null;

        public Transform() {}
        /**
         * Matrix.set copies the source values, so later changes to the source do not affect this
         * Transform.
         */
        public Transform(Transform tmSrc) { mTM.set(tmSrc.mTM); }
        public Transform(Matrix tmSrc) { mTM.set(tmSrc); }

        public void setToIdentity() { mTM.reset(); }
        /**
         * Uses preTranslate, so the translation applies to points before the transform already
         * held; after translate then scale, a point is scaled first and translated second.
         */
        public void translate(double tx, double ty) { mTM.preTranslate((float)tx, (float)ty); }
        public void scale(double scaleX, double scaleY) { mTM.preScale((float)scaleX, (float)scaleY); }
        public void rotate(double degrees) {
            mTM.preRotate((float)degrees);
        }
        /**
         * Unlike rotate(double), this uses postRotate, so the rotation about the anchor applies
         * after everything already in the matrix.
         */
        public void rotate(double degrees, double anchorX, double anchorY) { mTM.postRotate((float)degrees, (float)anchorX, (float)anchorY); }
        /**
         * Allocates fresh two-float arrays per call instead of using the work buffers, and
         * converts the mapped floats to int through CMathUtil.rtoi.
         */
        public void transform(Point src, Point dst) { float[] srcPts = new float[2], dstPts = new float[2]; srcPts[0]=src.x; srcPts[1]=src.y; dstPts[0]=dstPts[1]=0.0f; mTM.mapPoints(dstPts, srcPts); dst.x=CMathUtil.rtoi(dstPts[0]); dst.y=CMathUtil.rtoi(dstPts[1]); }
        public void transform(PointF src, PointF dst) { float[] srcPts = new float[2], dstPts = new float[2]; srcPts[0]=src.x; srcPts[1]=src.y; dstPts[0]=dstPts[1]=0.0f; mTM.mapPoints(dstPts, srcPts); dst.x=dstPts[0]; dst.y=dstPts[1]; }
        /**
         * Packs numPts points starting at srcOff into interleaved x, y floats, maps them in one
         * call, then writes results starting at dstOff, rounded as (int)(v + 0.5f) so 2.5 becomes
         * 3 and -2.5 becomes -2. Because all reads finish before any write, ptSrc and ptDst may be
         * the same array with overlapping ranges. Both arrays need non-null elements over the
         * addressed range.
         */
        public void transform(Point[] ptSrc, int srcOff, Point[] ptDst, int dstOff, int numPts) {
            float[] bufPtSrc = allocBufferSrc(2 * numPts);
            float[] bufPtDst = allocBufferDst(2 * numPts);
            int i, inxPt, inxBuf;
            for (i=0, inxBuf=0; i<numPts; i++) { inxPt=srcOff+i; bufPtSrc[inxBuf++]=ptSrc[inxPt].x; bufPtSrc[inxBuf++]=ptSrc[inxPt].y; }
            mTM.mapPoints(bufPtDst, 0, bufPtSrc, 0, numPts);
            for (i=0, inxBuf=0; i<numPts; i++) { inxPt=dstOff+i; ptDst[inxPt].x=(int)(bufPtDst[inxBuf++]+0.5f); ptDst[inxPt].y=(int)(bufPtDst[inxBuf++]+0.5f); }
        }
        /**
         * Applies the same packing and aliasing rules as the Point[] version, without rounding.
         */
        public void transform(PointF[] ptSrc, int srcOff, PointF[] ptDst, int dstOff, int numPts) {
            float[] bufSrc = allocBufferSrc(2 * numPts);
            float[] bufDst = allocBufferDst(2 * numPts);
            int i, inxPt, inxBuf;
            for (i=0, inxBuf=0; i<numPts; i++) { inxPt=srcOff+i; bufSrc[inxBuf++]=ptSrc[inxPt].x; bufSrc[inxBuf++]=ptSrc[inxPt].y; }
            mTM.mapPoints(bufDst, 0, bufSrc, 0, numPts);
            for (i=0, inxBuf=0; i<numPts; i++) { inxPt=dstOff+i; ptDst[inxPt].x=bufDst[inxBuf++]; ptDst[inxPt].y=bufDst[inxBuf++]; }
        }
        /**
         * Inverts the matrix on every call; if it is singular, for example after scale(0, 1),
         * returns false and leaves dst untouched.
         */
        public boolean inverseTransform(PointF src, PointF dst) {
            Matrix invTM = new Matrix();
            boolean res = mTM.invert(invTM);
            if (!res) return false;
            float[] bufSrc = new float[2];
            float[] bufDst = new float[2];
            bufSrc[0] = src.x;
            bufSrc[1] = src.y;
            invTM.mapPoints(bufDst, 0, bufSrc, 0, 1);
            dst.x=bufDst[0];
            dst.y=bufDst[1];
            return true;
        }
        /**
         * setConcat(mTM, tm.mTM) makes the matrix mTM × tm, so tm is applied to points first and
         * the existing transform after it.
         */
        public void concatenate(Transform tm) { mTM.setConcat(mTM, tm.mTM); }
        /**
         * Resetting first makes the product identity × tm, so the result is a copy of tm.
         */
        public void setTransform(Transform tm) { mTM.reset(); mTM.setConcat(mTM, tm.mTM); }

        /** Work buffers are reused and only reallocated when too small */
        private float[] allocBufferSrc(int numPtRequire) {
            // Keeps an existing buffer when it is large enough, even if longer than needed, so
            // callers use only its leading part. Capacity is 2 × numPtRequire floats; the
            // transforms pass 2 × numPts, so 3 points ensure at least 12 floats, of which 6 are
            // filled.
            if (mBufSrc != null) { if (mBufSrc.length < 2*numPtRequire) mBufSrc = null; }
            if (mBufSrc == null) { mBufSrc = new float[2*numPtRequire]; }
            return mBufSrc; }
        /**
         * Applies the same grow-only policy as allocBufferSrc, for the destination buffer.
         */
        private float[] allocBufferDst(int numPtRequire) {
            if (mBufDst != null) { if (mBufDst.length < 2*numPtRequire) mBufDst = null; }
            if (mBufDst == null) { mBufDst = new float[2*numPtRequire]; }
            return mBufDst; }
    }
};
