package jalsavia.framework.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import jalsavia.framework.common.BasicReturn;
import jalsavia.framework.common.Geometry;

/**
 * <h1>Geometric utility class.</h1>
 * Utility class that has some computational method related to geometry of 2D screen.
 */
public class CGeometricUtil
{
    /**
     * Pixels per millimetre of the display, shared by every caller. 0 means not yet computed.
     * onScreenMilimeterToWorld then fills it from default metrics, and a later initContext
     * overwrites it.
     */
    public static float mDPM = 0;
    /**
     * initialize dpm(dot per milimeter)
     * Defalt dpi value might have tiny different from real values.
     * So this function update DPI value to exectly calculte.
     * @param cxt android context
     */
    public static void initContext(Context cxt)
    {
    	WindowManager wndMgr = (WindowManager)cxt.getSystemService(Context.WINDOW_SERVICE);
    	Display disp = wndMgr.getDefaultDisplay();

    	DisplayMetrics dispMetrics = new DisplayMetrics();

    	disp.getMetrics(dispMetrics);
    	// The smaller of the two densities is used so that one value serves both axes. Example:
    	// xdpi 320 and ydpi 318 give 318 / 25.4 ≈ 12.5 pixels per millimetre.
    	float dpi = Math.min(dispMetrics.xdpi, dispMetrics.ydpi);
        mDPM = dpi / 25.4f;
    }


	/**
	 * Computes length of segment.
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return Value of length
	 */
	public static double length(double x1, double y1, double x2, double y2)
	{
		return Math.sqrt( lengthSquare( x1, y1, x2, y2 ) );
	}


	/**
	 * Computes square of length of segment.
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return Value of square length
	 */
	public static double lengthSquare( double x1, double y1,
	                                   double x2, double y2    )
	{
        double dx = x2 - x1;
        double dy = y2 - y1;
        return (dx*dx + dy*dy);
	} // End of 'lengthSquare(..)' method


    /**
     * Computes 2D angle.
     * Pair point must have different value at least one axis.
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param retVal : set 'true' if angle is locked by bLockUp flag.
     * @param bLockUp Lock rotation of reverse side.
     * If the angle lies in [90, 270), it is turned by 180 degrees and shall be "locked".
     * @return Angle value
     */
    public static double angle(
            double x1, double y1,
            double x2, double y2,
            boolean bLockUp,
            BasicReturn.TypeBool retVal)
    {
        // retVal is cleared first, so every early return below reports an unlocked angle, except
        // the locked horizontal case.
        if( retVal != null ) retVal.value = false;

        // The result is in degrees in [0, 360), counterclockwise from +x when y points up
        // (clockwise on a y-down screen). Coincident points give 0.
        if( x1==x2 && y1==y2 ) return 0.0;
        if( x1==x2 )
            return (y2 > y1) ? 90.0 : 270.0;
        if( y1==y2 )
        {
        	if( x2 > x1 ) return 0.0;
        	else
        	if( bLockUp ) { if( retVal != null ) retVal.value = true;  return 0.0; } else return 180.0;
        }

        double dx = x2 - x1;
        double dy = y2 - y1;
        double dxa = Math.abs(dx);
        double dya = Math.abs(dy);
        double a;
        // The smaller of the two ratios is passed to atan, so its argument never exceeds 1. a is
        // the first-quadrant angle from the x axis, 0 to 90 degrees. Example: dx = 1, dy = 3 gives
        // a = 90 - atan(1/3) ≈ 71.6.
        if( dxa > dya ) a = CMathUtil.atan(dya/dxa);
        else            a = 90.0 - CMathUtil.atan(dxa/dya);

        // Example: dx = 3, dy = -3 gives a = 45, which is mapped to 315 here.
        if( dx > 0 )
        {
            // --- quadrant -4, 1 ---
        	if( dy < 0 ) a = 360.0 - a;
        }
        else
        {
            // --- quadrant 2, 3 ---
            if( dy > 0 ) a = 180.0 - a;
            else         a = 180.0 + a;
        }

        // Locking keeps the result in [0, 90) or [270, 360). For example, 120 becomes 300, and 200
        // becomes 20 (380 - 360).
        if( bLockUp && a >= 90 && a<270 )
        {
            a += 180;
            if( a>=360 ) a -= 360;
            if( retVal != null ) retVal.value = true;
        }
        else
        {
            if( retVal != null ) retVal.value = false;
        }
        return a;
    }


    /**
     * Rotate point.
     * @param refp Center point of rotation.
     * @param angle Angle of rotation.
     * @param ptSrc Source point array.
     * @param srcOff Offset of source point.
     * @param ptDst Destination point array.
     * @param dstOff Offset of destination point.
     * @param count Number of point which will be rotated.
     */
    public static void rotate(
        Geometry.Point refp,
        double angle,
        Geometry.Point[] ptSrc,
        int srcOff,
        Geometry.Point[] ptDst,
        int dstOff,
        int count    )
    {
        Geometry.Transform tm = new Geometry.Transform();
        tm.rotate( angle, refp.x, refp.y );
        tm.transform(ptSrc, srcOff, ptDst, dstOff, count);
    }


    /**
     * Rotate pointF.
     * @param refp Center point of rotation.
     * @param angle Angle of rotation.
     * @param ptSrc Source point array.
     * @param srcOff Offset of source point.
     * @param ptDst Destination point array.
     * @param dstOff Offset of destination point.
     * @param count Number of point which will be rotated.
     */
    public static void rotate(
        Geometry.PointF refp,
        double angle,
        Geometry.PointF[] ptSrc,
        int srcOff,
        Geometry.PointF[] ptDst,
        int dstOff,
        int count    )
    {
        Geometry.Transform tm = new Geometry.Transform();
        tm.rotate(angle, refp.x, refp.y);
        tm.transform(ptSrc, srcOff, ptDst, dstOff, count);
    }


    /**
     * Calculates length of each line segment of polyline and sum of these lengthes.
     * @param pPoints Point of polyline.
     * @param bClosed Flag to close or not.
     * @param pSegLen Return parameter : array of lengthes of each segment. Must has same size as [num of polyline point + 1].
     * @param pSegAccum Return parameter : array of accumulated lengthes of each segment.
     *        Must has same size as [num of polylin point + 1].
     * @return total polyline length
     */
    public static double calcPolylineLength(
            Geometry.Point[] pPoints,
            boolean bClosed,
            double[] pSegLen,
            double[] pSegAccum    )
    {
        // Fewer than two points returns 0 without touching either array.
        if( pPoints == null ) return 0;
        int count = pPoints.length;
        if( count < 2 ) return 0;

        double polyLen = 0.0;
        int inx;
        int countPrev = count - 1;
        int inxNext;
        // pSegLen must not be null. An open polyline writes count - 1 entries. A closed one writes
        // count entries, the last being the segment from the last point back to the first.
        for( inx=0; inx<countPrev; inx++ )
        {
            inxNext = inx + 1;
            pSegLen[inx] = length( pPoints[inx].x,  pPoints[inx].y, pPoints[inxNext].x,  pPoints[inxNext].y );
        }
        if( bClosed )
        {
            pSegLen[countPrev] = length( pPoints[countPrev].x, pPoints[countPrev].y, pPoints[0].x, pPoints[0].y );
        }

        // pSegAccum[i] is the distance from the first point to point i, so it needs count entries
        // when open and count + 1 when closed. Example: (0,0), (3,0), (3,4) closed give lengths 3,
        // 4, 5, accumulations 0, 3, 7, 12 and total 12. Open, the total is 7.
        if( pSegAccum != null )
        {
            pSegAccum[0] = 0.0;
            for( inx=0; inx<countPrev; inx++ )
            {
                inxNext = inx + 1;
                pSegAccum[inxNext] = pSegAccum[inx] + pSegLen[inx];
            }
            if( bClosed )
            {
                pSegAccum[count] = pSegAccum[countPrev] + pSegLen[countPrev];
                polyLen =  pSegAccum[count];
            }
            else
                polyLen =  pSegAccum[countPrev];
        }
        else
        {
            // ---- if pSegAccum is not passed, calculate total length only ---
            polyLen = 0;
            for( inx=0; inx<countPrev; inx++ )
                polyLen += pSegLen[inx];
            if( bClosed ) polyLen += pSegLen[countPrev];
        }
        return polyLen;
    }


    /**
     * Computes ratio value.
     * f(ref) = [ (ref - f(start)) / (f(end) - f(start)) ]
     * @param startVal Start value.
     * @param endVal End value.
     * @param refVal Reference value.
     * @return Ratio value.
     */
    public static double divRatio(double startVal, double endVal, double refVal )
    {
        // This returns where refVal sits between the two ends: start 10, end 20 and ref 15 give
        // 0.5. Equal ends divide by zero and yield an infinity or NaN, not an exception.
        return ( (refVal - startVal) / (endVal - startVal) );
    }


    /**
     * Computes interpolation point.
     * @param x1 X position of point 1.
     * @param y1 Y position of point 1.
     * @param x2 X position of point 2.
     * @param y2 Y position of point 2.
     * @param refRatio Divide ratio to move 1.
     * @param x Return parameter : interpolated x position.
     * @param y Return parameter : interpolated y position.
     */
    public static void interPoint(
            double x1, double y1,
            double x2, double y2,
            double refRatio,
            BasicReturn.TypeDouble x, BasicReturn.TypeDouble y    )
    {
        // refRatio is not clamped. 0 gives point 1, 1 gives point 2, and values outside [0, 1]
        // extrapolate along the line.
        x.value = x1 + refRatio * (x2 - x1);
        y.value = y1 + refRatio * (y2 - y1);
    }


    /**
     * Computes interpolation point.
     * @param pPoints Line segments.
     * @param segAccum Accumulated length of each line segment.
     * @param offset Length value from start(0) to target point.
     * @param interPt Return parameter : interpolated point.
     */
    public static void interPoint(
            Geometry.Point[] pPoints,
            double[] segAccum,
            double offset,
            Geometry.Point interPt    )
    {
        // --- if ratio is out of [0-1], interPt is left unchanged ---
        int count = pPoints.length;
        // segAccum is expected in the layout that calcPolylineLength fills: starting at 0 and
        // never decreasing.
        if( count <= 0 ) return;

        int inx;
        // The loop stops at the first point whose accumulated length reaches offset, and the
        // target lies on the segment ending there. Example: accumulations 0, 3, 7 and offset 5
        // stop at 2, giving a ratio of (5 - 3) / (7 - 3) = 0.5. For points (3,0) and (3,4) the
        // result is (3,2).
        for( inx=0; inx<count && segAccum[inx]<offset; inx++ )
            ;
        // --- calculate interpolation point between inx-1 and inx ---
        int inx2 = inx % count;
        // inx2 wraps an index equal to count to 0, so an offset on the closing segment of a closed
        // polyline interpolates toward the first point. An offset of 0 or less stops at index 0
        // and takes the first point.
        if( inx <= 0 )
        {
            // --- offset is at or before line string start: use first point ---
            interPt.x = pPoints[0].x;
            interPt.y = pPoints[0].y;
        }
        else
        {
        	double dRatio = CGeometricUtil.divRatio(segAccum[inx-1], segAccum[inx], offset);
            if( dRatio >=0 && dRatio <=1 )
            {
                BasicReturn.TypeDouble retX = new BasicReturn.TypeDouble();
                BasicReturn.TypeDouble retY = new BasicReturn.TypeDouble();
                CGeometricUtil.interPoint(
                        pPoints[inx-1].x, pPoints[inx-1].y,
                        pPoints[inx2].x,  pPoints[inx2].y,
                        dRatio,
                        retX, retY
                    );
                // The casts truncate toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
                interPt.x = (int)retX.value;
                interPt.y = (int)retY.value;
            }
        }
    }


    /**
     * Computes point D on line BC with |BD| = 2 * |BA| * cos(ABC).
     * @param x0 Position of Point A.
     * @param y0 Position of Point A.
     * @param x1 Position of Point B.
     * @param y1 Position of Point B.
     * @param x2 Position of Point C.
     * @param y2 Position of Point C.
     * @param rx2 Return parameter : position of Point D.
     * @param ry2 Return parameter : position of Point D.
     */
   public static void makeOrthoDivide(
            double x0,  double y0,
            double x1,  double y1,
            double x2,  double y2,
            BasicReturn.TypeDouble rx2, BasicReturn.TypeDouble ry2 )
   {
       //--- avoid of duplicated point exist ---
       //--- (0,1)=(1,2)...No recognization  ---
       if( (x0==x1 && y0==y1) || ( x1==x2 && y1==y2) )
       {
           // A duplicate point leaves no direction for the angles below and would make lenBC zero,
           // so D falls on B.
           rx2.value = x1;
           ry2.value = y1;
           return;
       }

       // angle returns degrees. The sign of angABC does not matter, because cosine is even.
       double angBA = angle(x1, y1, x0, y0, false, null);
       double angBC = angle(x1, y1, x2, y2, false, null);
       double angABC = angBC - angBA;

       double lenBA = length(x1, y1, x0, y0);
       double lenBC = length(x1, y1, x2, y2);
       // The foot of the perpendicular from A lies |BA| cos(ABC) from B along BC. D is therefore B
       // mirrored across that foot, and |AD| equals |AB|. Example: A (1,1), B (0,0), C (4,0) give
       // angABC = -45, lenBD = 2 · √2 · cos 45 = 2 and D = (2,0).
       double lenBD = 2 * lenBA * CMathUtil.cos(angABC);

       double vx = (x2 - x1) / lenBC;
       double vy = (y2 - y1) / lenBC;
       double x3 = x1 + (lenBD*vx);
       double y3 = y1 + (lenBD*vy);
       rx2.value = x3;
       ry2.value = y3;
   } // End of 'makeOrthoDivide(..)' method


   /**
    * Retrieve coordinate of inputted angle on the circumference.
    * @param cx Center of arc.
    * @param cy Center of arc.
    * @param radius Radius of arc.
    * @param angle Angle of arc in degree.
    * @param rx Return parameter : x coordiante.
    * @param ry Return parameter : y coordiante.
    */
   public static void getPoint(double cx,
        double cy,
        double radius,
        double angle,
        BasicReturn.TypeDouble rx,
        BasicReturn.TypeDouble ry    )
   {
       // angle is in degrees, measured from +x toward +y. Example: angle 90 with center (0,0) and
       // radius 2 gives (0,2).
       rx.value = cx + radius * CMathUtil.cos(angle);
       ry.value = cy + radius * CMathUtil.sin(angle);
   } // End of 'getPoint(..)' method


    /**
     * Converts length of milimeter to pixel on screen.
     * @param rMil Length of milimeter.
     * @return Value of pixel.
     */
    public static float onScreenMilimeterToWorld(float rMil)
    {
        // The fallback value is stored in mDPM, so later calls reuse it until initContext replaces
        // it.
        if( mDPM == 0 )
        {
            // --- initContext() was not called: use default metrics ---
            DisplayMetrics dispMetrics = new DisplayMetrics();
            dispMetrics.setToDefaults();
        	float dpi = Math.min(dispMetrics.xdpi, dispMetrics.ydpi);
        	mDPM = dpi / 25.4f;
        }

        // Example: 2 mm at 12.5 pixels per millimetre gives 25 pixels.
        return ( rMil * mDPM );
    }

    /**
     * check given point is on given range rectangle
     * 
     * @param target point of interest
     * @param ref reference point
     * @param nGravity range of interest
     * @return true if target point was gravitated to reference point
     */
	public static boolean isContact(Geometry.Point target, Geometry.Point ref, int nGravity) 
	{
		// The test window is a square of half-side nGravity around target, with the edges
		// included. An nGravity of 0 requires an exact match. Example: target (10,10) with
		// nGravity 3 accepts ref when both coordinates are in 7..13.
		if (ref.x < target.x - nGravity)
		{
			return false;
		} else if (ref.x > target.x + nGravity)
		{
			return false;
		} else if (ref.y < target.y - nGravity)
		{
			return false;
		} else if (ref.y > target.y + nGravity)
		{
			return false;
		}

		return true;
	}
	
	
	// ........... algorithm ...........
	// Centroid calculation method for triangle

    /**
     * Computes centroid of three points.
     * @param p1 Point 1
     * @param p2 Point 2
     * @param p3 Point 3
     * @param pRet Return paraeter : Centroid point
     * @return area of triangle.
     */
	public static double centroid(Geometry.PointF p1, Geometry.PointF p2, Geometry.PointF p3, Geometry.PointF pRet)
	{
		// ---- step.1 : find area of triangle ---
		double A1 = p1.x*p2.y - p2.x*p1.y;
		// A1 + A2 + A3 is twice the signed area (shoelace formula). It is positive when p1, p2, p3
		// run counterclockwise with y up, which is clockwise on a y-down screen.
		double A2 = p2.x*p3.y - p3.x*p2.y;
		double A3 = p3.x*p1.y - p1.x*p3.y;

		// ---- area ---
		double A = .5f*(A1+A2+A3);
		
		// ---- step.2 : find Cx, Cy with positive area ---
		if( A > 0 )
		{
			// pRet is written only for a positive area. Clockwise or degenerate triangles leave it
			// unchanged, and the signed area returned tells the caller which case occurred.
			// Example: (0,0), (4,0), (0,3) give A = 6 and centroid (4/3, 1), the mean of the
			// corners.
			pRet.x = (float) (((p1.x + p2.x)*A1 + (p2.x + p3.x)*A2 + (p3.x + p1.x)*A3) / (6*A));
			pRet.y = (float) (((p1.y + p2.y)*A1 + (p2.y + p3.y)*A2 + (p3.y + p1.y)*A3) / (6*A));
		}

		// --- for ret ---
		return A;
	} // End of 'centroid(..)' method



	/**
	 * Rows are (a1, a2) and (b1, b2).
	 */
	public static double determinant(double a1, double a2,
         double b1, double b2   )
    {
    	return (a1*b2 - a2*b1);
    } // End of 'determinant' method


    /**
     * Rows are (a1, a2, a3), (b1, b2, b3) and (c1, c2, c3), expanded along the first row.
     */
    public static double determinant(
        double a1, double a2, double a3,
        double b1, double b2, double b3,
        double c1, double c2, double c3   )
    {    	
        // --- determinant of 3x3 matrix      ---
        // --- a1b2c3-a1b3c2-a2b1c3+a2b3c1+   ---
        // --- a3b1c2-a3b2c1                  ---
        double det = (a1 * b2 * c3) - (a1 * b3 * c2)-
                     (a2 * b1 * c3) + (a2 * b3 * c1)+
                     (a3 * b1 * c2) - (a3 * b2 * c1);
        return det;
    } // End of 'determinant' method


    /**
     * Computes distance from point to line.
     * Line is indicated by point B,C.
     * @param x0 A Pos
     * @param y0 A Pos
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return Value of distance
     */
    public static double pointLineDistance(
            // --- reference point ---
            double x0,     double y0,
            // --- line position ---
            double x1,     double y1,
            double x2,     double y2      )
    {
        // The result is signed and measures to the infinite line through B and C, not to the
        // segment. Example: A (0,1), B (0,0), C (1,0) gives -1, and A (0,-1) gives 1. When B
        // equals C, it is the unsigned distance from A to B.
        double dx1 = x1 - x0;
        double dx2 = x2 - x1;

        double dy1 = y1 - y0;
        double dy2 = y2 - y1;

        double d;
        // --- 2 pos of line segment is same ---
        if( dx2 == 0 && dy2 == 0 )
        	d = Math.sqrt( (dx1*dx1) + (dy1*dy1) );
        else
        	d = ((dx2 * dy1) - (dx1 * dy2)) / Math.sqrt((dx2 * dx2) + (dy2 * dy2));

        return d;
    } // End of 'pointLineDistance' method

    /**
     * Computes line to line intersection.
     * If there has no interseciton exist, this function returns FALSE.
     * Interface                                                     		
     * -----------------------------------------------------------------
     * double x1         : first point of line 1                     		
     * double y1        				                             		
     * double x2        : second point of line 1                    		
     * double y2        				                             		
     * double x3         : first point of line 2                     		
     * double y3        				                             		
     * double x4        : second point of line 2                    		
     * double y4        				                             		
     * TypeDouble x      : intersection point                       		
     * TypeDouble y                                                		
     */
    public static boolean lineLineIntersection(
            double x1,    double y1,
            double x2,    double y2,
            double x3,    double y3,
            double x4,    double y4,
            BasicReturn.TypeDouble x, BasicReturn.TypeDouble y    )
    {
        // Both lines are infinite, so the point may lie outside either segment. The parallel test
        // is exact, so nearly parallel lines give a very distant point.
        double dx1 = x1 - x2;
        double dy1 = y1 - y2;
        double dx2 = x3 - x4;
        double dy2 = y3 - y4;
        double dt = (dx1*dy2-dy1*dx2);

        // --- check 2 lines are parallel or collinear ---
        if (dt==0 ) return false;

        // --- determinants of x,y coords of p1,p2 and p3,p4 ---
        double dt1 = (x1*y2 - y1*x2);
        double dt2 = (x3*y4 - y3*x4);
        double dtx = dt1 * dx2 - dx1 * dt2;
        double dty = dt1 * dy2 - dy1 * dt2;

        // Example: (0,0)-(2,2) and (0,2)-(2,0) give dt = -8 and dtx = dty = -8, so the point is
        // (1,1).
        x.value = dtx/dt;
        y.value = dty/dt;
        return true;
    } // End of 'lineLineIntersection' method


    /**
     * Computes circle center position by 3-points.
     */
    public static boolean circle_ThreePoints(
            double x1, double y1,
            double x2, double y2,
            double x3, double y3,
            BasicReturn.TypeDouble cx, BasicReturn.TypeDouble cy, BasicReturn.TypeDouble r    )
    {
        // -- tmp data ---
        double xy1 = x1*x1 + y1*y1;
        double xy2 = x2*x2 + y2*y2;
        double xy3 = x3*x3 + y3*y3;

        // - for a --
        double a2 = 2*determinant(x1, y1, 1, x2, y2, 1, x3, y3, 1);
        // The circle is a(x² + y²) + bx·x + by·y + c = 0, with a2 = 2a. a2 is 0 exactly when the
        // points are collinear, and the outputs are then left unchanged. Nearly collinear points
        // pass and give a very large radius.
        if( a2 == 0 ) return false;

        // - for bx --
        double bx = -determinant(xy1, y1, 1, xy2, y2, 1, xy3, y3, 1);

        // - for by --
        double by = determinant(xy1, x1, 1, xy2, x2, 1, xy3, x3, 1);

        // - for c --
        double c = -determinant(xy1, x1, y1, xy2, x2, y2, xy3, x3, y3);


        cx.value = -bx/a2;
        cy.value = -by/a2;
        // Example: (1,0), (0,1), (-1,0) give a2 = 4, bx = by = 0 and c = -2, so the center is
        // (0,0) and r = 1.
        r.value = Math.sqrt((bx*bx + by*by - 2*a2*c)/(a2*a2));
        return true;
    } // End of 'circle_ThreePoints(..)' method


    /**
     * Computes circle center position by 2-points and sweep angle.
     * @param x1 Position of point1
     * @param y1 Position of point1
     * @param x2 Position of point2
     * @param y2 Position of point2
     * @param swa Sweep angle
     * @param cx Return parameter : x coordinate of center
     * @param cy Return parameter : y coordinate of center
     * @param R Return parameter : Radius of center
     * @param sa Return parameter : Start angle of center
     */
    public static void arc_TwoPoints_SweepAngle(
            double x1,    double y1,
            double x2,    double y2,
            double swa,
            BasicReturn.TypeDouble cx, BasicReturn.TypeDouble cy,
            BasicReturn.TypeDouble R,
            BasicReturn.TypeDouble sa   )
    {
        // --- equal points ---
        if( x1 == x2 && y1 == y2 )
        {
            // --- make same point position  ---
            cx.value = x1;
            cy.value = y1;

            // just hold(rendering is not necessary
            // for 0 length arc)
            R.value = 0;
            sa.value = 0;
            return;
        } // End if ..

        // --- set center ---
        double xm = .5*(x1+x2);
        double ym = .5*(y1+y2);

        // ---- find Uo ---
        double dx = x2-x1;
        double dy = y2-y1;
        double L = Math.sqrt(dx*dx + dy*dy);
        // - normal vector, Uo = (dy/|L|, -dx/|L|) ----
        double xv = dy/L;
        double yv = -dx/L;

        // ---- find R ---
        double swa2 = .5*swa;
        // R = L / (2 sin(swa/2)). The center sits R cos(swa/2) from the chord midpoint along the
        // normal, so a sweep of 180 puts it on the midpoint. Example: (0,0), (2,0) with swa 180
        // give R = 1, center (1,0) and sa = 180.
        R.value = .5*L/CMathUtil.sin(swa2);

        // - find V - |Rcosθ| ---
        double d = R.value*CMathUtil.cos(swa2);

        // --- adjust center ---
        cx.value = xm - d*xv;
        // For swa between 0 and 180 the center moves against Uo, to the left of the direction from
        // point 1 to point 2 when y is up. Example: (0,0), (2,0) with swa 90 give R = √2, d = 1
        // and center (1,1).
        cy.value = ym - d*yv;

        // --- start angle from center to point 1 ---
        sa.value = angle(cx.value, cy.value, x1, y1, false, null);
    } // End of 'arc_TwoPoints_SweepAngle' method


    /**
     * Computes circle center position by 3-points.
     * @param x1 position1
     * @param y1 position1
     * @param x2 position2
     * @param y2 position2
     * @param x3 position3
     * @param y3 position3
     * @param cx Return parameters : x postion of center
     * @param cy Return parameters : y postion of center
     * @param R
     * @param sa
     * @param sw
     */
    public static void arc_ThreePoints(
        double x1,        double y1,
        double x2,        double y2,
        double x3,        double y3,
        BasicReturn.TypeDouble cx,    BasicReturn.TypeDouble cy,
        BasicReturn.TypeDouble R,    BasicReturn.TypeDouble sa,
        BasicReturn.TypeDouble sw
    )
    {
        // d is the signed distance of point 3 from the line through points 1 and 2. Its sign picks
        // the sweep direction below, and exactly 0 means the points are collinear.
        double d = pointLineDistance(x3, y3,  x1, y1,  x2, y2);
        if( d==0 )
        {
            // --- collinear points ---
            arc_TwoPoints_SweepAngle( x1, y1,  x2, y2, 180, cx, cy, R, sa );
            // In the collinear case the start and sweep are fixed at 0 and 180, replacing the sa
            // computed by the call, and point 3 has no effect.
            sa.value = 0;
            sw.value = 180;
        }
        else
        {
            // The points are passed in the order 1, 3, 2. The center and radius of a circle
            // through three points do not depend on their order.
            boolean bRes = circle_ThreePoints( x1, y1, x3, y3, x2, y2, cx, cy, R );
            if( bRes )
            {
                double a1 = angle(cx.value, cy.value, x1, y1, false, null);
                double a2 = angle(cx.value, cy.value, x2, y2, false, null);

                // --- sweep angle sign follows the side of point 3 ---
                sa.value = a1;
                // With positive d, the sweep runs from a1 to a2 as a positive angle in [0, 360).
                // Otherwise it is the negative of the turn from a2 to a1. One addition of 360 is
                // enough, since a1 and a2 both lie in [0, 360). Example: a1 = 350, a2 = 10 give 20
                // for positive d and -340 for negative d.
                if( d >= 0)
                {
                    sw.value = a2-a1;
                    while( sw.value < 0 )    sw.value += 360;
                }
                else
                {
                    sw.value = a1-a2;
                    while( sw.value < 0 )    sw.value += 360;
                    sw.value = -sw.value;
                }
            }
            else
            {
                // --- it seem like line ---
                cx.value = .5*(x1+x2);
                cy.value = .5*(y1+y2);
                sa.value = angle(cx.value, cy.value, x1, y1, false, null);
                sw.value = 180;
            }
        }
    } // End of 'arc_ThreePoints' method


    /**
     * Computes center position of bezeir.
     */
    public static void bezierCenter(
        double x0,    double y0,
        double x1,    double y1,
        double x2,    double y2,
        double x3,    double y3,
        BasicReturn.TypeDouble cx, BasicReturn.TypeDouble cy   )
    {
        // This computes the cubic Bezier point at t = 0.5 by de Casteljau halving, which equals
        // (P0 + 3P1 + 3P2 + P3) / 8. Example: (0,0), (0,8), (8,8), (8,0) give (4,6).
        double pcx = .5 * (x1+x2);
        double pcy = .5 * (y1+y2);

        // --- left side -----------------------------------
        // - prime eq -
        double l1x = .5 * (x0+x1);
        double l1y = .5 * (y0+y1);

        // - sub eq -
        double l2x = .5 * (l1x+pcx);
        double l2y = .5 * (l1y+pcy);


        // --- right side ----------------------------------
        // - prime eq -
        double r2x = .5 * (x2+x3);
        double r2y = .5 * (y2+y3);

        // - sub eq -
        double r1x = .5 * (r2x+pcx);
        double r1y = .5 * (r2y+pcy);

        cx.value = .5 * (l2x + r1x);
        cy.value = .5 * (l2y + r1y);
    } // End of 'bezierCenter' method

    public static double dotProduct(
        double x1, double y1,
        double x2, double y2
    )
    {
    	return ( (x1*x2) + (y1*y2) );
    } // End of 'dotProduct' method

    public static double dotProduct(
   	     double x1, double y1, double z1,
   	     double x2, double y2, double z2
   	)
   	{
   	    return ( (x1*x2) + (y1*y2) + (z1*z2) );
   	} // End of 'dotProduct' method

    /**
     * calculate cross product of 2d
     * 2d cross product gives 1 vector that is x=0 and y=0, not have real meaning
     * 3d cross product gives 1 real vector that is z is not 0
     * @return z component of the cross product
     */
    public static double crossProduct(
        double x1, double y1,
        double x2, double y2,
        BasicReturn.TypeDouble x, BasicReturn.TypeDouble y   )
   {
       // [ x, y, 0 ] = [i, j, k] x [a, b, 0]'
       // [ x, y, 0 ] = [ ( (y)*(0) - (0)*(b), (0)*(a) - (x)*(0), (x)*(b) - (y)*(a) ]
       // [ x, y, 0 ] = [0, 0, (x)*(b) - (y)*(a) ]
       double z1 = 0;
       double z2 = 0;
       // With z1 and z2 at 0, the x and y outputs are always 0, and only the returned z carries
       // the 2D cross product. Example: (1,0) × (0,1) gives 1, and swapping the operands gives -1.
       x.value = y1*z2 - z1*y2;
       y.value = z1*x2 - x1*z2;
       double z = x1*y2 - y1*x2;
       
       return z;
   } // End of 'crossProduct' method

    public static void crossProduct(
            double x1, double y1, double z1,
            double x2, double y2, double z2,
            BasicReturn.TypeDouble x, BasicReturn.TypeDouble y, BasicReturn.TypeDouble z   )
   {
       // [ x, y, z ] = [i, j, k] x [a, b, c]'
       // [ x, y, z ] = [ ( (y)*(c) - (z)*(b), (z)*(a) - (x)*(c), (x)*(b) - (y)*(a) ]
       x.value = y1*z2 - z1*y2;
       y.value = z1*x2 - x1*z2;
       z.value = x1*y2 - y1*x2;
   } // End of 'crossProduct' method


	public static boolean lineWidthPolygon( double x1,   double y1,
											double x2,   double y2,
											double lineWidth, Geometry.PointF[] retPolygon ) {

		// retPolygon needs at least four existing points, which are updated in place. A null or
		// shorter array returns false without writing anything.
		if(retPolygon != null && retPolygon.length >= 4) {

			// 0 - 1
			// |   |
			// 3 - 2

			double ang = angle(x1,y1,x2,y2,false,null) - 90; //가장자리로 가기 위해 x,y 축 90도 만큼 돌아감	
			// angle returns degrees, while Math.cos and Math.sin take radians.
			double radAng = Math.toRadians(ang);
			
	        // Each side is offset by lineWidth, so the rectangle is 2 * lineWidth wide. Example:
	        // (0,0) to (10,0) with lineWidth 2 give ang = -90 and corners (0,2), (0,-2), (10,-2),
	        // (10,2), up to rounding of cos(-90°).
	        double dx = lineWidth * Math.cos(radAng);
	        double dy = lineWidth * Math.sin(radAng);
	        
	        retPolygon[0].x = (float) (x1 - dx);
	        retPolygon[0].y = (float) (y1 - dy);
	        retPolygon[1].x = (float) (x1 + dx);
	        retPolygon[1].y = (float) (y1 + dy);
	        retPolygon[2].x = (float) (x2 + dx);
	        retPolygon[2].y = (float) (y2 + dy);
	        retPolygon[3].x = (float) (x2 - dx);
	        retPolygon[3].y = (float) (y2 - dy);
	        
			return true;
		}
		
		return false;
	}
}
//End of 'CGeometricUtil' class definition
