/*
 * Resizable wrappers around primitive float, int and double arrays. The wrapped array can be
 * swapped wholesale with setBuffer, sized with setSize, or filled from another wrapper with copy.
 * setSize and copy reuse the existing array when the length already matches, so array references
 * handed out earlier by getBuffer keep seeing the current contents.
 */
package jalsavia.framework.common;

public abstract class Buffer {

    public static class TypeFloat {

        protected float[] mBuf = null;
        
        public float[] getBuffer() { return mBuf; }
        
        /**
         * Stores the caller's array itself, not a copy, so later writes through either reference
         * show up in both.
         */
        public void setBuffer(float[] newBuf) {
            mBuf = newBuf;
        }
        
        public int size() {
            return (mBuf == null)? 0: mBuf.length;
        }
        
        /**
         * Keeps the current array, contents included, only when its length already equals size;
         * otherwise it allocates a zero-filled array. Example: a buffer of length 4 keeps its
         * values on setSize(4), but setSize(5) returns five zeros. A negative size throws
         * NegativeArraySizeException.
         */
        public float[] setSize(int size) {
            if (mBuf != null && size != mBuf.length)
                mBuf = null;
            
            if (mBuf == null)
                mBuf = new float[size];
                return mBuf;
        }

        /**
         * A null source makes this buffer null. When the lengths match, values are copied element
         * by element into the existing array. When this buffer is null or the lengths differ, it
         * is replaced by a clone of the source array.
         */
        public void copy(TypeFloat src) {
            if (src.mBuf == null) {
                mBuf = null;
            } else if (mBuf == null)
                mBuf = src.mBuf.clone();

            else if (mBuf.length == src.mBuf.length) {
                for (int inx=0; inx<mBuf.length; inx++)
                    mBuf[inx] = src.mBuf[inx];
            } else
                mBuf = src.mBuf.clone();
        }

        /**
         * Gives an independent copy: the new object's buffer starts null, so copy() clones the
         * source array instead of sharing it.
         */
        @Override
        public TypeFloat clone() {
            TypeFloat newObj = new TypeFloat();
            newObj.copy(this);
            return newObj;
        }
    }
    
    /**
     * Same rules as TypeFloat, applied to an int array.
     */
    public static class TypeInt {
        
        protected int[] mBuf = null;
        
        public int[] getBuffer() { return mBuf; }
        
        public void setBuffer(int[] newBuf) { mBuf = newBuf; }
        
        public int size() {
            return (mBuf == null)? 0: mBuf.length;
        }
        
        public int[] setSize(int size) {
            if (mBuf != null && size != mBuf.length)
                mBuf = null;
            
            if (mBuf == null)
                mBuf = new int[size];
                return mBuf;
        }

        public void copy(TypeInt src) {
            if (src.mBuf == null) {
                mBuf = null;
            } else if (mBuf == null)
                mBuf = src.mBuf.clone();
            
            else if (mBuf.length == src.mBuf.length) {
                for (int inx=0; inx<mBuf.length; inx++)
                    mBuf[inx] = src.mBuf[inx];
            } else
                mBuf = src.mBuf.clone();
        }
        
        @Override
        public TypeInt clone() {
            TypeInt newObj = new TypeInt();
            newObj.copy(this);
            return newObj;
        }
    }
    
    /**
     * Same resize and copy rules as TypeFloat, applied to a double array.
     */
    public static class TypeDouble {
        
        protected double[] mBuf = null;
        
        public double[] getBuffer() { return mBuf; }
        
        public void setBuffer(double[] newBuf) {
            mBuf = newBuf;
        }
        
        public int size() {
            return (mBuf == null)? 0: mBuf.length;
        }
        
        public double[] setSize(int size) {
            if (mBuf != null && size != mBuf.length)
                mBuf = null;
            
            if (mBuf == null)
                mBuf = new double[size];
                return mBuf;
        }

        public void copy(TypeDouble src) {
            if (src.mBuf == null) {
                mBuf = null;
            } else if (mBuf == null)
                mBuf = src.mBuf.clone();
            
            else if (mBuf.length == src.mBuf.length) {
                for (int inx=0; inx<mBuf.length; inx++)
                    mBuf[inx] = src.mBuf[inx];
            } else
                mBuf = src.mBuf.clone();
        }
    }
}
