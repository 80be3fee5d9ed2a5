/*
 * Degree-based wrappers around java.lang.Math trigonometry that convert through radians using the
 * class's own pi constant, plus rounding of float and double values to the nearest int.
 */
package jalsavia.framework.util;

public class CMathUtil {
	public static final double M_PI = 3.141592653589793149846593458446257;

	public static double
	toRad(double deg)
	{
		return (deg * M_PI / 180.0) ;
	}
	
	public static double
	toDeg(double rad)
	{
		return (rad * 180.0 / M_PI) ;
	}

	public static double
	sin(double deg)
	{
		return Math.sin(toRad(deg)) ;
	}
	
	public static double
	asin(double val)
	{
		return toDeg(Math.asin(val)) ;
	}

	public static double
	cos(double deg)
	{
		return Math.cos(toRad(deg)) ;
	}
	
	public static double
	acos(double val)
	{
		return toDeg(Math.acos(val)) ;
	}

	public static double
	tan(double deg)
	{
		return Math.tan(toRad(deg)) ;
	}
	
	public static double
	atan(double val)
	{
		return toDeg(Math.atan(val)) ;
	}

	public static int
	rtoi(float val)
	{
		// Adding or subtracting 0.5 before the cast, which truncates toward zero, rounds halves
		// away from zero: 2.5 gives 3, -2.5 gives -3, 2.4 gives 2.
		if(val == 0.0f)
			return 0 ;
		else if(val < 0.0f)
			return (int)(val - 0.5f) ;
		else
			return (int)(val + 0.5f) ;
	}

	public static int
	rtoi(double val)
	{
		if(val == 0.0f)
			return 0 ;
		else if(val < 0.0f)
			return (int)(val - 0.5) ;
		else
			return (int)(val + 0.5) ;
	}
}
