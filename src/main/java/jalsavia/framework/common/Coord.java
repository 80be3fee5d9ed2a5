/*
 * Two point types with list containers. Geo holds longitude and latitude, and Ortho holds
 * distances along those two directions. Each Array is an ArrayList that also keeps a plain array
 * from getBuffer. setSize grows the list with new zero points or trims it from the end, then
 * returns that array. The array's elements are the list's own objects, so copy fills the list by
 * writing values through it.
 */
package jalsavia.framework.common;

import java.util.ArrayList;

public abstract class Coord {
    
    public static class Geo {
        //  경도, 위도 데이터
        public double lon = 0;
        public double lat = 0;
        
        public static class Array extends ArrayList<Geo> {

            /**
             * Cached array, reallocated only when its length no longer equals size().
             */
            protected Geo[] mBuf = null;
            private static final long serialVersionUID = -3304845150983011025L;
            
            public void add(double lon, double lat) {
                add(new Geo(lon, lat));
            }
            
            /**
             * toArray into an array of exactly size() elements fills that same array in place. The
             * array is therefore reused while the size is unchanged. It holds the list's element
             * references, not copies of the points.
             */
            public Geo[] getBuffer() {
                if (mBuf != null && mBuf.length != size())
                    mBuf = null;
                
                if (mBuf == null)
                    mBuf = new Geo[size()];
                
                toArray(mBuf);
                return mBuf;
            }
            
            /**
             * With bClear set and bCopy clear, the list is emptied first, so every one of the
             * count points is a new (0,0). Otherwise existing points below count keep their
             * values. Example: with size 3, setSize(5, true, false) keeps three points and adds
             * two zeros. Any count below the current size removes points from the end.
             */
            public Geo[] setSize(
                int count,
                boolean bCopy,
                boolean bClear){
                
                if (!bCopy && bClear)
                    clear();
                
                for (int inx=size(); inx<count; inx++)
                    add(new Geo());
                
                while (count < size())
                    remove(count);
                
                trimToSize();
                return getBuffer();
            }
            
            public void copy(Geo[] ptSrc) {
                int count = ptSrc.length;
                if (count == 0) {
                    clear();
                    return;
                }
                // Clearing first replaces every element with a new Geo. Point objects obtained
                // earlier from this list are no longer in it and are not updated.
                Geo[] pBuf = setSize(ptSrc.length, false, true);
                
                for (int inx=0; inx<count; inx++)
                    pBuf[inx].copy(ptSrc[inx]);
            }

            /**
             * An empty source empties this list through setSize(0, ...), and copyTo then copies
             * nothing.
             */
            public void copy(Array ptSrc) {
                Geo[] pBuf = setSize(ptSrc.size(), false, true);
                ptSrc.copyTo(pBuf);
            }

            /**
             * Writes values into the objects already in ptRet, up to the shorter of the two
             * lengths, and returns that count. Every entry of ptRet within that count must be
             * non-null, for example an array from alloc.
             */
            public int copyTo(Geo[] ptRet){
                int count = Math.min(size(), ptRet.length);
                for (int inx=0; inx<count; inx++)
                    ptRet[inx].copy(get(inx));
                
                return count;
            }
        }
        /**
         * Array of independent (0,0) points, usable as a copyTo target.
         */
        public static Geo[] alloc(int count){
            Geo[] ret = new Geo[count];
            for (int inx=0; inx<count; inx++)
                ret[inx] = new Geo();
            
            return ret;
        }
        
        public Geo() {}
        
        public Geo(double lon, double lat) {
            this.lon = lon;
            this.lat = lat;
        }
        
        public void set(double lon, double lat) {
            this.lon = lon;
            this.lat = lat;
        }
        
        public void copy(Geo src){
            lon = src.lon;
            lat = src.lat;
        }
        
        /**
         * Compares both doubles exactly, so even tiny rounding differences count as unequal, and
         * NaN coordinates never match.
         */
        public boolean equals(Geo cmp){
            if(lon != cmp.lon)
                return false;
            if(lat != cmp.lat)
                return false;
        
            return true;
        }
    }
    
    public static class Ortho {
        
        //  경도 방향 및 위도 방향 거리
        public double x   = 0;
        public double y   = 0;
        
        public static class Array extends ArrayList<Ortho> {
            
            protected Ortho[] mBuf = null;
            private static final long serialVersionUID = -116675094276609318L;

            
            public Ortho[] getBuffer() {
                if (mBuf != null && mBuf.length != size())
                    mBuf = null;
                
                if (mBuf == null)
                    mBuf = new Ortho[size()];
                
                toArray(mBuf);
                return mBuf;
            }

            /**
             * Unlike Geo.Array.setSize, this never clears: points below count keep both their
             * values and their identity.
             */
            public Ortho[] setSize(int count){
                for (int inx=size(); inx<count; inx++)
                    add(new Ortho());
                
                while (count < size())
                    remove(count);
                
                trimToSize();
                return getBuffer();
            }
            
            public void copy(Ortho[] ptSrc){
                int count = ptSrc.length;
                if (count == 0){
                    clear();
                    return;
                }
                
                // Existing elements are reused and overwritten in place by the copy loop.
                Ortho[] pBuf = setSize(ptSrc.length);
                
                for (int inx=0; inx<count; inx++)
                    pBuf[inx].copy(ptSrc[inx]);
            }
            
            public void copy(Array ptSrc){
                Ortho[] pBuf = setSize(ptSrc.size());
                ptSrc.copyTo(pBuf);
            }
            
            /**
             * Same rule as Geo.Array.copyTo: the count is bounded by the shorter length, and ptRet
             * entries must be non-null.
             */
            public int copyTo(Ortho[] ptRet){
                int count = Math.min(size(), ptRet.length);
                for (int inx=0; inx<count; inx++)
                    ptRet[inx].copy(get(inx));
                
                return count;
            }
        }
        
        public static Ortho[] alloc(int count){
            Ortho[] ret = new Ortho[count];
            for (int inx=0; inx<count; inx++)
                ret[inx] = new Ortho();
            
            return ret;
        }
        
        public Ortho() {
        }
        
        public Ortho(double x, double y) {
            this.x = x;
            this.y = y;
        }
        
        public void set(double x, double y) {
            this.x = x;
            this.y = y;
        }
        
        public void copy(Ortho src){
            x = src.x;
            y = src.y;
        }
        
        public boolean equals(Ortho cmp){
            if(x != cmp.x)
                return false;
            if(y != cmp.y)
                return false;
            
            return true;
        }
    }
}
