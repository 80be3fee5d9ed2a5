/*
 * Defines shared constants for hit-testing and editing. HitStatus tags which part of an object a
 * pointer hit, HitResult carries that tag along with the hit object and a control index, and
 * Cursor.StatusCursor maps a HitStatus to a cursor code. HitStatus.E repeats each enum value as a
 * compile-time int so that StatusCursor can switch on HitStatus.value. The two must stay equal, or
 * the switch falls to its default. The Return classes are mutable holders that let a method hand
 * back a HitStatus or HitResult through a parameter.
 */
package jalsavia.framework.common;

public final class JALSAVIA {
    public static enum HitStatus
    {
        None    ( 0 ),
        Point   ( 1 ),
        Line    ( 2 ),
        Face    ( 3 ),
        
        Left    ( 4 ),
        Top     ( 5 ),
        Right   ( 6 ),
        Bottom  ( 7 ),
        
        LeftTop ( 8 ),
        LeftBottom(9),
        RightTop(10 ),
        RightBottom(11),

        Rotate  (12 ),
        Text    (13 ),
        Link    (14 ),
        Modifier(15 );
        
        /**
         * Numeric code that Cursor.StatusCursor matches against HitStatus.E; a value with no
         * matching constant there maps to POINTER.
         */
        public final int value;
        private HitStatus(int i)
        {
            value = i;
        }

        /**
         * Java switch labels need constant expressions, which enum fields are not, so these ints
         * mirror each enum constant's value one for one.
         */
        public static final class E
        {
            public static final int None    = 0;
            public static final int Point   = 1;
            public static final int Line    = 2;
            public static final int Face    = 3;
            
            public static final int Left    = 4;
            public static final int Top     = 5;
            public static final int Right   = 6;
            public static final int Bottom  = 7;
            
            public static final int LeftTop = 8;
            public static final int LeftBottom = 9;
            
            public static final int RightTop= 10;
            public static final int RightBottom=11;
            
            public static final int Rotate  = 12;
            public static final int Text    = 13; 
            public static final int Link    = 14;
            public static final int Modifier = 15;
        }
        
        public static class Return
        {
            public HitStatus    value = null;
        }
    }
    
    public static class HitResult
    {
        public HitStatus    mStatus;
        public Object       mObj;
        public int          mCtrlInx;
        
        /**
         * Copies field by field; mObj is shared by reference rather than duplicated, so both
         * results point at the same hit object afterwards.
         */
        public void copy(HitResult pSrc)
        {
            mStatus     = pSrc.mStatus;
            mObj        = pSrc.mObj;
            mCtrlInx    = pSrc.mCtrlInx;
        } 
        public static class Return
        {
            public HitResult value  = null;
        }
    }
    
    public static class Cursor
    {
        public static final int POINTER             = 13000;
        public static final int POINT               = 13001;
        public static final int LINE                = 13002;
        public static final int FACE                = 13003;
        
        public static final int LEFT                = 13004;
        public static final int TOP                 = 13005;
        public static final int RIGHT               = 13006;
        public static final int BOTTOM              = 13007;

        public static final int LEFT_TOP            = 13008;
        public static final int LEFT_BOTTOM         = 13009;
        public static final int RIGHT_TOP           = 13010;
        public static final int RIGHT_BOTTOM        = 13011;
        
        public static final int ROTATE              = 13012;
        public static final int LINK                = 13013;
        public static final int MODIFIER            = 13014;
        public static final int CROSS               = 13015;
        public static final int TEXT                = 13016;

        /**
         * Maps a hit to its cursor code. Most codes are 13000 plus the status value, e.g. Rotate
         * 12 gives 13012, but Text 13 gives TEXT 13016, Link 14 gives LINK 13013, and CROSS has no
         * status. A null argument throws NullPointerException on ehs.value.
         */
        public static int StatusCursor(HitStatus ehs)
        {
            switch(ehs.value)
            {
            case HitStatus.E.None   :   return POINTER;
            case HitStatus.E.Point  :   return POINT;
            case HitStatus.E.Line   :   return LINE;
            case HitStatus.E.Face   :   return FACE;
            
            case HitStatus.E.Left   :   return LEFT;
            case HitStatus.E.Top    :   return TOP;
            case HitStatus.E.Right  :   return RIGHT;
            case HitStatus.E.Bottom :   return BOTTOM;
            
            case HitStatus.E.LeftTop        :   return LEFT_TOP;
            case HitStatus.E.LeftBottom     :   return LEFT_BOTTOM;
    
            case HitStatus.E.RightTop       :   return RIGHT_TOP;
            case HitStatus.E.RightBottom    :   return RIGHT_BOTTOM;
            
            case HitStatus.E.Rotate         :   return ROTATE;
            case HitStatus.E.Text           :   return TEXT;
            case HitStatus.E.Link           :   return LINK;
            case HitStatus.E.Modifier       :   return MODIFIER;
            // Unmatched values fall back to the plain pointer cursor.
            default                         :   return POINTER;
            }
        }
        
    }
    
    public enum EditingMode
    {
        RefreshOnChange,
        UseInverseDraw
    }
    
    public enum EditOrder
    {
        Forward,
        Backward,
        ToTop,
        ToBottom
    }
}
