/*
 * Builds and draws end shapes for a line (arrows, tails, tents, slashes, triangles, boxes,
 * circles, diamonds and a thick chevron) as paths in a local frame whose origin is the line's
 * start point. A CustomLineCap holds an Info with a shape type and width and length factors. On
 * the first draw, or after setLineWidth changes the width, prepareLineCap calls the static
 * dispatcher, which picks one shape builder from the nested classes by the type's integer code.
 * Each builder scales unit coordinates by the factors times the line width and returns either a
 * fill path or a stroke path, plus an inset and a pen width scale, through holder objects. draw
 * then moves and rotates the graphics transform so the cached path lands on the line, paints it in
 * the current pen's color and restores the caller's state.
 */
package jalsavia.framework.common;

import android.graphics.Paint;

import jalsavia.framework.util.CGeometricUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every String.format call here uses Locale.US, so the decimal mark in the %.3f fields is always
 * '.' and never collides with the ',' between fields.
 */
public class CustomLineCap{
	
	/**
	 * Shape type and size factors, read on every draw and on each build. The Info constructor
	 * keeps the given object itself, so later edits to it are seen by draw's None check, but
	 * cached paths are not rebuilt for them.
	 */
	Info mInfo = null;
	/**
	 * Cached shapes built for mLineWidth; every builder sets one holder and nulls the other, so
	 * after a successful build exactly one of these is non-null. Both null means nothing has been
	 * built, which is what draw tests before building.
	 */
	GDI.Path mFillPath = null;
	GDI.Path mStrokePath = null;
	/**
	 * Distance the origin is shifted along the rotated y axis before painting, copied from the
	 * builder's Return.mInset; a Triangle with length factor 3 at line width 2 gives sL 6 and an
	 * inset of 6.
	 */
	float mBaseInset = 0;
	/**
	 * Multiplies the current pen width to get the stroke pen width; 1 for every shape except
	 * Thick, which sets 0.25.
	 */
	float mWidthScale = 1;
	/**
	 * Line width the cached paths were scaled by; it multiplies both factors, so a width factor of
	 * 2 at line width 3 gives a cap 6 units wide.
	 */
	float mLineWidth = 1;	

	public CustomLineCap(Type type, float width, float length){
		mInfo = new Info(type, width, length);
	}

	public CustomLineCap(Info info){
		mInfo = info;
	}
	
	/**
	 * Clearing both paths is the only way draw is made to rebuild them; setting the same width
	 * again keeps the cache. The comparison is exact, so any float difference forces a rebuild.
	 */
	public void setLineWidth(float width)
	{
		if(mLineWidth!=width)
		{
			mLineWidth = width;	
			mStrokePath = null;
			mFillPath = null;
		}
	}
	
	/**
	 * Paints the cap at (sx, sy), turned by the direction from (sx, sy) to (ex, ey); mInfo must be
	 * set, since its type is read first.
	 */
	public void draw(GDI.Grpx pGrpx, float sx, float sy, float ex, float ey)
	{
		if( mInfo.mType==Type.None) return;
		
		// Build lazily. If the dispatcher returns false (a code with no case) both paths stay
		// null, nothing is drawn, and the build is attempted again on every call.
		if(mStrokePath==null && mFillPath==null) prepareLineCap();
		if(mStrokePath==null && mFillPath==null) return;
		
		// Everything below changes the transform and the pen, and the state saved here is restored
		// at the end, where the caller's pen is applied again so the next line keeps its style.
		GDI.Grpx.State sta = pGrpx.save();
		
		// This width only sizes the stroke pen; the path geometry was already scaled by
		// mLineWidth, so the two differ unless setLineWidth is kept in step with the pen. Without
		// a pen, a width of 1 is used.
		GDI.Pen curPen = pGrpx.getCurrentPen();
		float lw = 1;
		if(curPen!=null) lw = curPen.getLineWidth();
		// The helper's result goes straight to rotate with 90 added, so it must be in the unit
		// rotate expects; the quarter turn is there because every builder lays the cap's length
		// along the y axis rather than the x axis.
		double angle = CGeometricUtil.angle(sx, sy, ex, ey, false, null);
		pGrpx.translate(sx, sy);
		pGrpx.rotate((float)(angle+90) );
		// With a Triangle of sL 6, the origin moves 6 units along the rotated y axis, so the
		// triangle whose tip is at the origin and whose base is at y = -6 ends up with its base on
		// the line's start point.
		pGrpx.translate(0.0, mBaseInset);	
		
		if(mFillPath!=null)
		{
			// Fills take the pen's color so the cap matches the line; without a pen a fixed
			// default color is used.
			GDI.Color penColor;
			if(curPen!=null) penColor = curPen.getLineColor();
			else  penColor = new GDI.Color(255, 0, 0, 0);
			// Kept because applying the temporary solid brush replaces the current one; it is
			// applied again right after the fill.
			GDI.Brush curBr = pGrpx.getCurrentBrush();
			GDI.Brush.Solid br = new GDI.Brush.Solid(penColor);
			br.apply(pGrpx);
			pGrpx.fillPath(mFillPath);
			if(curBr!=null) curBr.apply(pGrpx);
			else { 
				// With no earlier brush, the temporary brush is applied again with its color set
				// to null instead of leaving the pen color as the active brush.
				br.setColor(null);
				br.apply(pGrpx);
			}
		}
		
		if(mStrokePath!=null)
		{
			GDI.Pen pen;
			// A new pen is built so the caller's pen is left untouched: it copies the line color
			// and scales the width by mWidthScale, so a 4 unit line gives a 1 unit Thick outline;
			// square caps and bevel joins shape the path's ends and corners.
			if(curPen!=null) pen = new GDI.Pen(curPen.getLineColor(), lw*mWidthScale);
			else pen = new GDI.Pen(new GDI.Color(255, 0, 0, 0), lw*mWidthScale);
			pen.setLineCap(Paint.Cap.SQUARE);
			pen.setLineJoin(Paint.Join.BEVEL);
			pen.apply(pGrpx);
			pGrpx.drawPath(mStrokePath);			
		}
		
		// Both early returns above happen before the save, so every save reaches this restore.
		sta.restore();
		if(curPen!=null) curPen.apply(pGrpx);
	}

	/**
	 * Cap shapes with fixed integer codes; the code, not the ordinal, is what Info.toString writes
	 * and what the dispatcher switches on. count_WarSymLineCaps has the same value as E.count and
	 * no case in the dispatcher, so a cap of that type draws nothing.
	 */
	public enum Type
	{
		None(0),
		Arrow(1),
		Arrow_L(2),
		Arrow_R(3),
		Tail(4),
		Tail_L(5),
		Tail_R(6),
		Tail_F(7),
		Tail_LF(8),
		Tail_RF(9),
		Tent_L(10),
		Tent_R(11),
		Tent_LF(12),
		Tent_RF(13),
		Slash_L(14),
		Slash_R(15),
		Cross(16),
		Triangle(17),
		Triangle_F(18),
		Triangle_L(19),
		Triangle_LF(20),
		Triangle_R(21),
		Triangle_RF(22),
		Rectangle(23),
		Rectangle_F(24),
		Circle(25),
		Circle_F(26),
		Diamond(27),
		Diamond_F(28),
		Thick(29),
		DoubleArrow(30),
		DoubleArrow_L(31),
		DoubleArrow_R(32),
		DoubleTail(33),
		DoubleTail_L(34),
		DoubleTail_R(35),
		count_WarSymLineCaps(36);

		public final int value;
		Type(int val){ value=val; }
		
		/**
		 * Plain int copies of the codes, needed because a switch label must be a compile time
		 * constant and the enum's value field is not one. Each must equal the enum entry of the
		 * same name, or the dispatcher sends that type to the wrong builder.
		 */
		public final static class E
		{
			public final static int None	= 0;
			public final static int Arrow	= 1;
			public final static int Arrow_L	= 2;
			public final static int Arrow_R	= 3;
			public final static int Tail	= 4;
			public final static int Tail_L	= 5;
			public final static int Tail_R	= 6;
			public final static int Tail_F	= 7;
			public final static int Tail_LF	= 8;
			public final static int Tail_RF	= 9;
			public final static int Tent_L	= 10;
			public final static int Tent_R	= 11;
			public final static int Tent_LF	= 12;
			public final static int Tent_RF	= 13;
			public final static int Slash_L	= 14;
			public final static int Slash_R	= 15;
			public final static int Cross	= 16;
			public final static int Triangle	= 17;
			public final static int Triangle_F	=18;
			public final static int Triangle_L	=19;
			public final static int Triangle_LF	=20;
			public final static int Triangle_R	=21;
			public final static int Triangle_RF	=22;
			public final static int Rectangle	=23;
			public final static int Rectangle_F	=24;
			public final static int Circle		=25;
			public final static int Circle_F	=26;
			public final static int Diamond		=27;
			public final static int Diamond_F	=28;
			public final static int Thick		=29;
			public final static int DoubleArrow		=30;
			public final static int DoubleArrow_L	=31;
			public final static int DoubleArrow_R	=32;
			public final static int DoubleTail		=33;
			public final static int DoubleTail_L	=34;
			public final static int DoubleTail_R	=35;

			/**
			 * 36, one past the highest code, so shape codes run from 0 to count - 1.
			 */
			public final static int count = DoubleTail_R+1;
		}	
	};	

	/**
	 * Shape type plus width and length factors, both in units of the line width, since every
	 * builder multiplies them by it.
	 */
	public static class Info
	{
		public Type mType;
		public float mWidth;
		public float mLength;
		/**
		 * Default is a None cap with both factors 1.
		 */
		public Info()
		{
			mType = Type.None;
			mWidth = 1;
			mLength = 1;
		}
		
		public Info(Type type, float width, float length){
			mType = type;
			mWidth = width;
			mLength = length;
		}
		
		/**
		 * Type code and both factors with three decimals, e.g. Arrow with width 1.5 and length 2
		 * gives "1,1.500,2.000"; values are rounded, so finer factors do not survive a round trip
		 * through this text.
		 */
		@Override
		public String toString(){
			return String.format(Locale.US, "%d,%.3f,%.3f", mType.value, mWidth, mLength);
		}

		/**
		 * Joins the caps with ';' and no trailing separator: two caps give
		 * "1,1.500,2.000;4,1.000,1.000". Every element must be non-null, since its fields are read
		 * directly.
		 */
		public static String toString(Info[] capInfo)
		{
			StringBuffer strRes = new StringBuffer();
			strRes.setLength(0);
			
			int count = capInfo.length;
			for(int inx=0; inx<count; inx++)
			{
				String strCap;
				// Only the first entry omits the leading ';', which puts one separator between
				// each pair of entries.
				if(inx==0) strCap = String.format(Locale.US, "%d,%.3f,%.3f", 
						capInfo[inx].mType.value, capInfo[inx].mWidth, capInfo[inx].mLength);
				else strCap = String.format(Locale.US, ";%d,%.3f,%.3f", 
						capInfo[inx].mType.value, capInfo[inx].mWidth, capInfo[inx].mLength);
				strRes.append(strCap);
			}
			return strRes.toString();
		}
		
		/**
		 * List of Info with the same text form as the static toString, plus a reusable array view
		 * of its entries.
		 */
		public static class Array extends ArrayList<Info>{
			protected Info[] mBuf = null;

			private static final long serialVersionUID = -1266503192849208510L;

			/**
			 * Reuses the previous array while its length still equals size(), so repeated calls
			 * with an unchanged count allocate nothing. The same array object comes back each time
			 * and is overwritten on the next call, so a caller must not keep it as a snapshot.
			 */
			public Info[] getBuffer(){
				if(mBuf!=null && mBuf.length!=size()) mBuf = null;
				if(mBuf==null) mBuf = new Info[size()];
				// mBuf is exactly size() long here, so toArray fills it in place rather than
				// allocating a new array.
				toArray(mBuf);
				return mBuf; 
			}
			
			@Override
			public String toString()
			{
				StringBuffer strRes = new StringBuffer();
				strRes.setLength(0);
				
				int count = size();
				for(int inx=0; inx<count; inx++)
				{
					String strCap;
					if(inx==0) strCap = String.format(Locale.US, "%d,%.3f,%.3f", 
							get(inx).mType.value, get(inx).mWidth, get(inx).mLength);
					else strCap = String.format(Locale.US, ";%d,%.3f,%.3f", 
							get(inx).mType.value, get(inx).mWidth, get(inx).mLength);
					strRes.append(strCap);
				}
				return strRes.toString();
			}		
		};		
	}

	/**
	 * Holder filled by each shape builder: mInset becomes mBaseInset and mCapWidthScale becomes
	 * mWidthScale when the build succeeds.
	 */
	public static class Return
	{
		public float mInset = 0f;
		public float mCapWidthScale = 0f;
	};
	
	/**
	 * Unit coordinates for arrow-like shapes: x is scaled by the cap width and y by the cap
	 * length, with the tip at the origin and the wings at y = -1. Points 3 to 5 repeat the chevron
	 * one length further out for the double arrows.
	 */
	public abstract static class Arrow
	{
		public final static float x0=-0.5f,	y0=-1.0f;
		public final static float x1= 0.0f, y1= 0.0f;
		public final static float x2= 0.5f, y2=-1.0f;
		public final static float x3=-0.5f, y3=-2.0f;
		public final static float x4= 0.0f, y4=-1.0f;
		public final static float x5= 0.5f, y5=-2.0f;
		
		/**
		 * Open two-segment chevron as a stroke: with width 2, length 3 and line width 2 (sW 4, sL
		 * 6) it runs (-2, -6), (0, 0), (2, -6). Inset 0 keeps the tip on the line's start point.
		 */
		public static void prepareArrow(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			strokePath.lineTo(x2*sW, y2*sL);
		}
		
		/**
		 * Half arrow on the positive x side: one wing into the tip, then back along the axis to y
		 * = -sL, so a piece of shaft is stroked too.
		 */
		public static void prepareArrow_L(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x2*sW, y2*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			strokePath.lineTo(x1*sW, y2*sL);
		}

		/**
		 * Mirror of Arrow_L on the negative x side.
		 */
		public static void prepareArrow_R(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			strokePath.lineTo(x1*sW, y2*sL);
		}
		
		/**
		 * Closed outline of the Arrow points; inset sL shifts it so the base, not the tip, lies on
		 * the start point.
		 */
		public static void prepareTriangle(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y0*sL;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			strokePath.lineTo(x2*sW, y2*sL);
			strokePath.closePath();
		}
		
		/**
		 * Same triangle and inset as the outline, returned as a fill path.
		 */
		public static void prepareTriangle_F(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y0*sL;
			ret.mCapWidthScale = 1;
			GDI.Path fillPath = new GDI.Path();
			retFillPath.value = fillPath;
			retStrokePath.value = null;
			fillPath.moveTo(x0*sW, y0*sL);
			fillPath.lineTo(x1*sW, y1*sL);
			fillPath.lineTo(x2*sW, y2*sL);
			fillPath.closePath();
		}
		
		/**
		 * Right-angled half triangle on the positive x side, from the tip to the outer corner to
		 * the axis at y = -sL. Its inset is 0, so here the tip stays on the start point.
		 */
		public static void prepareTriangle_L(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x1*sW, y1*sL);
			strokePath.lineTo(x2*sW, y2*sL);
			strokePath.lineTo(x1*sW, y0*sL);
			strokePath.closePath();
		}
		
		public static void prepareTriangle_LF(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			GDI.Path fillPath = new GDI.Path();
			retFillPath.value = fillPath;
			retStrokePath.value = null;
			fillPath.moveTo(x1*sW, y0*sL);
			fillPath.lineTo(x2*sW, y2*sL);
			fillPath.lineTo(x1*sW, y1*sL);
			fillPath.closePath();
		}
		
		/**
		 * Mirror of Triangle_L on the negative x side, with the same zero inset.
		 */
		public static void prepareTriangle_R(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x1*sW, y0*sL);
			strokePath.lineTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			strokePath.closePath();
		}
		
		/**
		 * Filled form of the negative x half, built from the same three points.
		 */
		public static void prepareTriangle_RF(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			GDI.Path fillPath = new GDI.Path();
			retFillPath.value = fillPath;
			retStrokePath.value = null;
			fillPath.moveTo(x1*sW, y1*sL);
			fillPath.lineTo(x0*sW, y0*sL);
			fillPath.lineTo(x1*sW, y0*sL);
		}

		/**
		 * Two stacked chevrons as separate subpaths, the second with its tip at y = -sL and wings
		 * at -2 sL. The inset is -y1*sL, which is zero since y1 is 0.
		 */
		public static void prepareDoubleArrow(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y1*sL;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			strokePath.lineTo(x2*sW, y2*sL);
			strokePath.moveTo(x3*sW, y3*sL);
			strokePath.lineTo(x4*sW, y4*sL);
			strokePath.lineTo(x5*sW, y5*sL);
		}
		
		/**
		 * Positive x wing of each chevron, each started by its own moveTo.
		 */
		public static void prepareDoubleArrow_L(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y1*sL;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x2*sW, y2*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			strokePath.moveTo(x5*sW, y5*sL);
			strokePath.lineTo(x4*sW, y4*sL);
		}
		
		/**
		 * Negative x wing of each chevron, each started by its own moveTo.
		 */
		public static void prepareDoubleArrow_R(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y1*sL;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			strokePath.moveTo(x3*sW, y3*sL);
			strokePath.lineTo(x4*sW, y4*sL);
		}
	};
	
	/**
	 * Arrow layout mirrored in y: tip at the origin and wings at y = +1, so a tail opens the other
	 * way from an arrow. For the double tails the second chevron has its tip at y = -1 and its
	 * wings at 0.
	 */
	public abstract static class Tail
	{
		public final static float x0=-0.5f,	y0= 1.0f;
		public final static float x1= 0.0f, y1= 0.0f;
		public final static float x2= 0.5f, y2= 1.0f;
		public final static float x3=-0.5f, y3= 0.0f;
		public final static float x4= 0.0f, y4=-1.0f;
		public final static float x5= 0.5f, y5= 0.0f;
		
		/**
		 * At sW 4, sL 6 the stroke runs (-2, 6), (0, 0), (2, 6).
		 */
		public static void prepareTail(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			strokePath.lineTo(x2*sW, y2*sL);			
		}
		
		/**
		 * Only the positive x wing, from the tip out to (0.5 sW, sL).
		 */
		public static void prepareTail_L(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x1*sW, y1*sL);
			strokePath.lineTo(x2*sW, y2*sL);
		}
		
		/**
		 * Only the negative x wing, from (-0.5 sW, sL) into the tip.
		 */
		public static void prepareTail_R(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
		}
		
		/**
		 * Both chevrons as separate subpaths; the second one's wings meet the first one's tip at y
		 * = 0, and its own tip is one length back. Inset is zero.
		 */
		public static void prepareDoubleTail(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y1*sL;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			strokePath.lineTo(x2*sW, y2*sL);
			
			strokePath.moveTo(x3*sW, y3*sL);
			strokePath.lineTo(x4*sW, y4*sL);
			strokePath.lineTo(x5*sW, y5*sL);
		}
		
		/**
		 * Positive x wing of each tail chevron as separate subpaths.
		 */
		public static void prepareDoubleTail_L(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y1*sL;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x2*sW, y2*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			
			strokePath.moveTo(x5*sW, y5*sL);
			strokePath.lineTo(x4*sW, y4*sL);
		}
		
		/**
		 * Negative x wing of each tail chevron as separate subpaths.
		 */
		public static void prepareDoubleTail_R(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y1*sL;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			
			strokePath.moveTo(x3*sW, y3*sL);
			strokePath.lineTo(x4*sW, y4*sL);
		}		
	};
	
	/**
	 * Filled tail: a triangle with its base on the x axis through the origin and its apex at y =
	 * -1, the reverse of Triangle_F, whose apex is at the origin.
	 */
	public final static class TailF
	{
		public final static float x0=-0.5f,	y0= 0f;
		public final static float x1= 0.0f, y1=-1f;
		public final static float x2= 0.5f, y2= 0f;

		public static void prepareTail_F(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			GDI.Path fillPath = new GDI.Path();
			retFillPath.value = fillPath;
			retStrokePath.value = null;
			fillPath.moveTo(x0*sW, y0*sL);
			fillPath.lineTo(x1*sW, y1*sL);
			fillPath.lineTo(x2*sW, y2*sL);
			fillPath.closePath();
		}
		
		/**
		 * Positive x half: apex, outer base corner, origin.
		 */
		public static void prepareTail_LF(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			GDI.Path fillPath = new GDI.Path();
			retFillPath.value = fillPath;
			retStrokePath.value = null;
			fillPath.moveTo(x1*sW, y1*sL);
			fillPath.lineTo(x2*sW, y2*sL);
			fillPath.lineTo(x1*sW, y0*sL);
			fillPath.closePath();
		}
		
		/**
		 * Negative x half: outer base corner, apex, origin.
		 */
		public static void prepareTail_RF(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			GDI.Path fillPath = new GDI.Path();
			retFillPath.value = fillPath;
			retStrokePath.value = null;
			fillPath.moveTo(x0*sW, y0*sL);
			fillPath.lineTo(x1*sW, y1*sL);
			fillPath.lineTo(x1*sW, y0*sL);
			fillPath.closePath();
		}
	}
	
	/**
	 * Diamond on the axis from the origin to y = -1, widest (±0.5) at y = -0.5; point 4 repeats
	 * point 0. The tent shapes use one side of it.
	 */
	public final static class Diamond
	{
		public final static float x0=	0f,	y0=-1f;
		public final static float x1=	0.5f, y1=-0.5f;
		public final static float x2=	0f, y2= 0f;
		public final static float x3=	-0.5f, y3=-0.5f;
		public final static float x4=	0.0f, y4=-1.0f;
		
		/**
		 * Open stroke from the far apex through the positive x corner to the origin; inset sL puts
		 * the far apex, not the origin apex, on the start point.
		 */
		public static void prepareTent_L(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y0*sL;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			strokePath.lineTo(x2*sW, y2*sL);
		}
		
		/**
		 * Negative x side, drawn from the origin through (-0.5 sW, -0.5 sL) to the far apex, with
		 * the same inset as Tent_L.
		 */
		public static void prepareTent_R(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y0*sL;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x2*sW, y2*sL);
			strokePath.lineTo(x3*sW, y3*sL);
			strokePath.lineTo(x0*sW, y0*sL);
		}
		
		/**
		 * Closed, filled form of the Tent_L triangle; its inset is 0, so here the origin apex lies
		 * on the start point.
		 */
		public static void prepareTent_LF(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			
			GDI.Path fillPath = new GDI.Path();
			retFillPath.value = fillPath;
			retStrokePath.value = null;
			fillPath.moveTo(x0*sW, y0*sL);
			fillPath.lineTo(x1*sW, y1*sL);
			fillPath.lineTo(x2*sW, y2*sL);
			fillPath.closePath();
		}
		
		/**
		 * Closed, filled form of the Tent_R triangle, also with inset 0.
		 */
		public static void prepareTent_RF(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			
			GDI.Path fillPath = new GDI.Path();
			retFillPath.value = fillPath;
			retStrokePath.value = null;
			fillPath.moveTo(x2*sW, y2*sL);
			fillPath.lineTo(x3*sW, y3*sL);
			fillPath.lineTo(x0*sW, y0*sL);
			fillPath.closePath();
		}
		
		/**
		 * Outlined diamond with an explicit line back to the first point before closePath; at sW
		 * 4, sL 6 it runs (0, -6), (2, -3), (0, 0), (-2, -3), (0, -6), and inset 6 puts the far
		 * apex on the start point.
		 */
		public static void prepareDiamond(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y0*sL;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			strokePath.lineTo(x2*sW, y2*sL);
			strokePath.lineTo(x3*sW, y3*sL);
			strokePath.lineTo(x4*sW, y4*sL);
			strokePath.closePath();
		}
		
		/**
		 * Four corners closed by closePath, with the same inset as the outlined diamond.
		 */
		public static void prepareDiamond_F(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y0*sL;
			ret.mCapWidthScale = 1;
			
			GDI.Path fillPath = new GDI.Path();
			retFillPath.value = fillPath;
			retStrokePath.value = null;
			fillPath.moveTo(x0*sW, y0*sL);
			fillPath.lineTo(x1*sW, y1*sL);
			fillPath.lineTo(x2*sW, y2*sL);
			fillPath.lineTo(x3*sW, y3*sL);
			fillPath.closePath();
		}
	}
	
	/**
	 * Corners of a box centred on the origin, ±0.5 in both units, so these shapes straddle the
	 * start point; all use inset 0.
	 */
	public final static class Cross
	{
		public final static float x0=-0.5f,	y0=-0.5f;
		public final static float x1= 0.5f, y1= 0.5f;
		public final static float x2=-0.5f, y2= 0.5f;
		public final static float x3= 0.5f, y3=-0.5f;
		
		/**
		 * Single diagonal from (-0.5 sW, 0.5 sL) to (0.5 sW, -0.5 sL).
		 */
		public static void prepareSlash_L(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x2*sW, y2*sL);
			strokePath.lineTo(x3*sW, y3*sL);
		}
		
		/**
		 * The other diagonal, from (-0.5 sW, -0.5 sL) to (0.5 sW, 0.5 sL).
		 */
		public static void prepareSlash_R(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
		}
		
		/**
		 * Both diagonals as two subpaths; at sW = sL = 4 they run (-2, -2) to (2, 2) and (-2, 2)
		 * to (2, -2).
		 */
		public static void prepareCross(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = 0;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			
			strokePath.moveTo(x2*sW, y2*sL);
			strokePath.lineTo(x3*sW, y3*sL);
		}

	}

	/**
	 * Box corner shared by the rectangle and circle shapes: x from -0.5 to 0.5 and y from -1 to 0,
	 * so the box fills the cap length on one side of the origin.
	 */
	public final static class Rectangle
	{
		public final static float x0=-0.5f,	y0=-1.0f;

		/**
		 * At sW 4, sL 6 the box is x -2, y -6, width 4, height 6; inset 6 moves its far edge onto
		 * the start point.
		 */
		public static void prepareRectangle(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			Geometry.RectF rc = new Geometry.RectF();
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y0*sL;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			rc.x = x0*sW; rc.y = y0*sL;
			rc.width = sW; rc.height = sL;
			strokePath.append(rc, false);
		}
		
		public static void prepareRectangle_F(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			Geometry.RectF rc = new Geometry.RectF();
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y0*sL;
			ret.mCapWidthScale = 1;
			
			GDI.Path fillPath = new GDI.Path();
			retFillPath.value = fillPath;
			retStrokePath.value = null;
			rc.x = x0*sW; rc.y = y0*sL;
			rc.width = sW; rc.height = sL;
			fillPath.append(rc, false);
		}
		
		/**
		 * Ellipse inscribed in the same box, so it is round only when the width and length factors
		 * are equal.
		 */
		public static void prepareCircle(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			Geometry.RectF rc = new Geometry.RectF();
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y0*sL;
			ret.mCapWidthScale = 1;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			rc.x = x0*sW; rc.y = y0*sL;
			rc.width = sW; rc.height = sL;
			strokePath.addEllipse(rc, false);
		}
		
		/**
		 * Filled ellipse in the same box, with the same inset.
		 */
		public static void prepareCircle_F(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			Geometry.RectF rc = new Geometry.RectF();
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y0*sL;
			ret.mCapWidthScale = 1;
			
			GDI.Path fillPath = new GDI.Path();
			retFillPath.value = fillPath;
			retStrokePath.value = null;
			rc.x = x0*sW; rc.y = y0*sL;
			rc.width = sW; rc.height = sL;
			fillPath.addEllipse(rc, false);
		}
	}
	
	/**
	 * Points 0 to 2 form a chevron with its apex at y = -1/3 and wings at -4/3; points 3 to 5 form
	 * a wider chevron (±2/3, since 22/33 is 2/3) with its apex at the origin and the same wing
	 * depth. Joined, they make one closed band about a third of the length thick.
	 */
	public final static class Thick
	{
		public final static float x0=-0.5f,	y0=-1.3333334f;
		public final static float x1= 0.0f, y1=-1f/3f;
		public final static float x2= 0.5f, y2=-1.3333334f;
		public final static float x3= 22f/33f, y3=-1.3333334f;
		public final static float x4= 0f, y4=0f;
		public final static float x5= -22f/33f, y5=-1.3333334f;
		
		/**
		 * At sW = sL = 3 the outline runs (-1.5, -4), (0, -1), (1.5, -4), (2, -4), (0, 0), (-2,
		 * -4) and back; inset sL/3 (here 1) puts the inner apex on the start point, and the 0.25
		 * width scale gives a thin outline pen.
		 */
		public static void prepareThick(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return ret)
		{
			float sW = capInfo.mWidth*lineWidth, sL = capInfo.mLength*lineWidth;
			ret.mInset = -y1*sL;
			ret.mCapWidthScale = 0.25f;
			retFillPath.value = null;
			GDI.Path strokePath = new GDI.Path();
			retStrokePath.value = strokePath;
			strokePath.moveTo(x0*sW, y0*sL);
			strokePath.lineTo(x1*sW, y1*sL);
			strokePath.lineTo(x2*sW, y2*sL);
			
			strokePath.lineTo(x3*sW, y3*sL);
			strokePath.lineTo(x4*sW, y4*sL);
			strokePath.lineTo(x5*sW, y5*sL);
			strokePath.lineTo(x0*sW, y0*sL);
			
			strokePath.closePath();
		}
		
	}

	/**
	 * Routes by type code to one builder. Returns true when a builder ran, and false for None or a
	 * code with no case, leaving the holders as they were; the caller decides whether to keep the
	 * results.
	 */
	public static boolean prepareLineCap(Info capInfo, float lineWidth, GDI.Path.Return retFillPath, GDI.Path.Return retStrokePath, Return retInfo){
		
		// Switches on value so the E constants can serve as labels. Builders are not grouped by
		// family name: triangles come from Arrow, and tents from Diamond.
		switch(capInfo.mType.value)
		{
			case Type.E.None : return false;
			case Type.E.Arrow: Arrow.prepareArrow(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Arrow_L : Arrow.prepareArrow_L(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Arrow_R : Arrow.prepareArrow_R(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Tail	: Tail.prepareTail(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Tail_L : Tail.prepareTail_L(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Tail_R : Tail.prepareTail_R(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Tail_F : TailF.prepareTail_F(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Tail_LF : TailF.prepareTail_LF(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Tail_RF : TailF.prepareTail_RF(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Tent_L : Diamond.prepareTent_L(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Tent_R	: Diamond.prepareTent_R(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Tent_LF	: Diamond.prepareTent_LF(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Tent_RF	: Diamond.prepareTent_RF(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Slash_L: Cross.prepareSlash_L(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Slash_R: Cross.prepareSlash_R(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Cross	: Cross.prepareCross(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			
			case Type.E.Triangle : Arrow.prepareTriangle(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Triangle_F : Arrow.prepareTriangle_F(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Triangle_L : Arrow.prepareTriangle_L(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Triangle_LF : Arrow.prepareTriangle_LF(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Triangle_R : Arrow.prepareTriangle_R(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Triangle_RF : Arrow.prepareTriangle_RF(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			
			case Type.E.Rectangle	: Rectangle.prepareRectangle(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Rectangle_F	: Rectangle.prepareRectangle_F(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Circle	: Rectangle.prepareCircle(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Circle_F	: Rectangle.prepareCircle_F(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Diamond : Diamond.prepareDiamond(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.Diamond_F : Diamond.prepareDiamond_F(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			
			case Type.E.Thick : Thick.prepareThick(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.DoubleArrow :Arrow.prepareDoubleArrow(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.DoubleArrow_L :Arrow.prepareDoubleArrow_L(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.DoubleArrow_R :Arrow.prepareDoubleArrow_R(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.DoubleTail :Tail.prepareDoubleTail(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.DoubleTail_L :Tail.prepareDoubleTail_L(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			case Type.E.DoubleTail_R :Tail.prepareDoubleTail_R(capInfo, lineWidth, retFillPath, retStrokePath, retInfo); break;
			
			
			default:
				return false;
		}
		return true;
				
	}
	
	/**
	 * Fills the cache from mInfo at mLineWidth. All four cached fields change together and only
	 * when the dispatcher reports success, so a failed build leaves the previous state in place.
	 */
	public void prepareLineCap(){
		// None is checked here too, because the dispatcher would only return false for it.
		if( mInfo.mType==Type.None) return ;
		Return retInfo = new Return();
		GDI.Path.Return retFillPath = new GDI.Path.Return();
		GDI.Path.Return retStrokePath = new GDI.Path.Return();
		
		boolean res = prepareLineCap(mInfo, mLineWidth, retFillPath, retStrokePath, retInfo);
		
		if(res){
			mBaseInset = retInfo.mInset;
			mWidthScale = retInfo.mCapWidthScale;
			mFillPath = retFillPath.value;
			mStrokePath = retStrokePath.value;
		}
	}	
}
