/*
 * Mutable holders, one per value type, each with a single public value field. A method fills one
 * to return a value through a parameter while its boolean result reports success, as CAppContext
 * does with TypeObject.
 */
package jalsavia.framework.common;

import java.util.Date;
import java.util.UUID;

public final class BasicReturn {

    public  static final class TypeBool {
        public boolean value;
    }
    
    public  static final class TypeChar {
        public char    value;
    }
    
    public  static final class TypeInt {
        public int     value;
    }
    
    public  static final class TypeIntA {
        public int[]   value  = null;
    }
    
    public  static final class TypeLong {
        public long    value;
    }
    
    public  static final class TypeFloat  {
        public float   value;
    }
    
    public  static final class TypeFloatA {
        public float[] value;
    }
    
    public  static final class TypeDouble {
        public double  value;
    }
    
    public  static final class TypeString {
        public String  value = null;
    }
    
    public  static final class TypeStringA {
        public String[] value = null;
    }
    
    public  static final class TypeDate {
        public Date     value = null;
    }
    
    public  static final class TypeUUID {
        public UUID value = null;
    }
    
    /**
     * CAppContext.createObject and getStockObject put the instance they create here as a plain
     * Object, so callers cast value to the interface they asked for.
     */
    public  static final class TypeObject{
        public Object  value = null;
    }
}
