/*
 * Draws a pattern along a polyline by repeating a small icon, made of shapes that share one point
 * list, end to end along the line's length. draw first calls makeSegmentsInfo, which stores
 * per-vertex lengths, directions and corner data in mSegInfo. The icon then lays out copies of its
 * scaled points along a straight x axis in the reused mPointsRepeat buffer, bends them onto the
 * polyline with transformRepeatPoints, and lets each shape draw its copies. makeRepeatPoints also
 * records in every shape the slot offsets that the shape's drawRepeat reads, so it must run first,
 * and it must fill exactly the slot count from calcRepeatPointsCount. Points beyond the line's
 * length carry Integer.MIN_VALUE in x and are dropped when drawing.
 */
package jalsavia.framework.util;

import jalsavia.framework.common.GDI;
import jalsavia.framework.common.Geometry;

import java.util.ArrayList;

/**
 * 线条图样。
 */
public class PatternLine
{
	/**
	 * 线条分段方向相关信息。
	 *
	 */
	public static class SegmentInfo
	{
		/**
		 * 该分段长度。
		 */
		public double mLength = 0.0;
		/**
		 * 到该分段为止的累积长度。
		 */
		public double mAccLength = 0.0;
		/**
		 * 该分段方向。
		 */
		public double mAngle = 0.0;
		
		/**
		 * 该分段方向cos。
		 */
		public double mCos = 1.0;
		/**
		 * 该分段方向sin。
		 */
		public double mSin = 0.0;
		
		/**
		 * 该分段起始端的方向偏移长度（线条范围）。
		 */
		public int mMarginStart = 0;
		/**
		 * 该分段终点端的方向偏移长度（线条范围）。
		 */
		public int mMarginEnd = 0;
		
		/**
		 * 该分段起始端的转向或“弯曲补偿角度”（半角）。
		 */
		public double mAngleStart = 0.0;
		/**
		 * 该分段终点端的转向或“弯曲补偿角度”（半角）。
		 */
		public double mAngleEnd = 0.0;
		
		/**
		 * 设置分段的角度。
		 * 
		 *@param angle 分段的角度。
		 */
		public void setAngle(double angle) 
		{
			// Always set the angle through this method, because transformRepeatPoints reads the
			// cached mCos/mSin and they would go stale if mAngle were assigned directly.
			mAngle = angle;
			mCos = CMathUtil.cos(mAngle);
			mSin = CMathUtil.sin(mAngle);
		}
		
		/**
		 * 复制分段相关数据。
		 * 
		 *@param src 源分段对象。
		 */
		public void copy(SegmentInfo src)
		{
			mLength = src.mLength;
			mAccLength = src.mAccLength;
			
			mAngle = src.mAngle;
			mCos = src.mCos;
			mSin = src.mSin;
			
			mMarginStart = src.mMarginStart;
			mMarginEnd = src.mMarginEnd;
			
			mAngleStart = src.mAngleStart;
			mAngleEnd = src.mAngleEnd;
		}
		
		/**
		 * 静态函数：分配size个分段信息对象。
		 * 
		 *@param size 对象数目。
		 *@return 成功：分段信息对象数组；失败：null。
		 */
		public static SegmentInfo[] alloc(int size)
		{
			// A zero or negative size yields null rather than an empty array.
			if(size<=0)
				return null;
			
			SegmentInfo[] segs = new SegmentInfo[size];
			for(int inx=0;inx<size;inx++)
			{
				segs[inx] = new SegmentInfo();
			}
			
			return segs;
		}
		
		/**
		 * 分段信息数组。
		 *
		 */
		public static class Array extends ArrayList<SegmentInfo>
		{
			private static final long serialVersionUID = -3274881958410858028L;
		}
	}
	
	/**
	 * 图形。
	 *
	 */
	public static class Icon
	{
		/**
		 * 形状。
		 *
		 */
		public static class Shape
		{
			/*
			 * 底层调用参数，描述单个shape矢量图形
			 */
			public int mLineWidth = 1;
			public boolean mLine = true; // false:不绘制边 
			public boolean mFill = false; // true:充填图形 
			public boolean mConnect = false;	//true:各重复图形连续绘制
			/**
			 * makeRepeatPoints reads this shape's points as mPoints[mPointOffset] through
			 * mPoints[mPointOffset+mPointCount-1] of the owning Icon.
			 */
			public int mPointOffset = 0;	//在全局点集中的偏移
			public int mPointCount = 0;	//在全局点集中的顶点数目
			
			/**
			 * Start slot in the repeat-point array of each copy of this shape, filled by
			 * setRepeat; while it is null, drawRepeat draws nothing.
			 */
			protected int[] mRepeatOffset = null;
			/**
			 * True when copies after the first are stored without their first point, because it
			 * coincides with the previous copy's last point.
			 */
			protected boolean mIgnoreFirst = false;
			protected Geometry.Point.Array mPointBuf = new Geometry.Point.Array();
			
			/**
			 * 设置重复信息，该信息将在drawRepeat()中使用。
			 * 
			 *@param count 重复图形的数目。
			 *@param startOffset 第一次重复图形的绘点在pointsRepeat中的偏移。
			 *@param offsetInterval 图形间重复绘点的偏移间隔。
			 *@param linkRepeated 重复时是否与前一图形连接。
			 */
			public void setRepeat(int count,int startOffset,int offsetInterval,boolean linkRepeated)
			{
				if(count<=0)
					return;
			
				mIgnoreFirst = linkRepeated;	
				
				mRepeatOffset = new int[count];
				
				mRepeatOffset[0] = startOffset;
				int offset = startOffset + offsetInterval;
				// With linking, copies after the first are stored one point shorter, so the step
				// shrinks by one. The second copy still starts a full interval on, because the
				// first copy is stored whole. Example: start 0, 5 points, 3 copies, linked gives
				// offsets 0, 5, 9, spanning 13 slots.
				if(mIgnoreFirst)
					offsetInterval--;
				for(int inx=1;inx<count;inx++)
				{
					mRepeatOffset[inx] = offset;
					offset += offsetInterval;
				}
			}
			
			/**
			 * 绘制。
			 * 
			 *@param grpx 绘图引擎。
			 *@param lineScale 额外的线宽比例。
			 *@param pen 画笔。
			 *@param brush 填充画刷。
			 *@param pointsRepeat 全局绘点。
			 */
			public void drawRepeat(GDI.Grpx grpx,float lineScale,GDI.Pen pen,GDI.Brush brush,Geometry.Point[] pointsRepeat)
			{
				if(pointsRepeat==null || pointsRepeat.length<=0)
					return;
				if(mPointCount<=0 || mRepeatOffset==null || (!mLine && !mFill))
					return;
				
				int offsetCount = mRepeatOffset.length;
				if(offsetCount<=0)
					return;

				pen.setLineWidth(mLineWidth*lineScale);

				int inxOffset,inx;
				int inxStart,inxEnd;
				int pointCount = mPointCount;
				
				// A connected shape spans from its first copy's start to the end of its last copy,
				// which is one slot shorter when linked (0 to 13 in the setRepeat example).
				// setSize only prepares the buffer, which is cleared before each use.
				if(mConnect)
				{
					inxStart = mRepeatOffset[0];
					inxEnd = mRepeatOffset[offsetCount-1]+pointCount;
					if(offsetCount>1 && mIgnoreFirst)
						inxEnd -= 1;
					mPointBuf.setSize(inxEnd-inxStart);						
				}
				
				// Fill is done per copy even for connected shapes, so a connected filled shape
				// fills each copy separately but gets a single outline below.
				if(!mConnect || mFill)
				{
					for(inxOffset=0;inxOffset<offsetCount;inxOffset++)
					{
						inxStart = mRepeatOffset[inxOffset];
						inxEnd = inxStart+pointCount;
						// Linked copies lack their first point, so stepping back one slot reuses
						// the previous copy's last point and restores the full pointCount points.
						// For example, offset 5 reads slots 4 to 8.
						if(mIgnoreFirst && inxOffset>0)
						{
							inxStart -= 1;
							inxEnd -= 1;
						}
						
						mPointBuf.clear();
						for(inx=inxStart;inx<inxEnd;inx++)
						{
							// Clipped points are skipped, so a copy cut off at the line's end is
							// drawn from its remaining points only.
							if(pointsRepeat[inx].x!=Integer.MIN_VALUE)
								mPointBuf.add(pointsRepeat[inx]);
						}
						
						int count = mPointBuf.size();
						if(count>0)
						{
							Geometry.Point[] pointBuf = mPointBuf.getBuffer();
							if(mFill)
							{
								brush.apply(grpx);
								grpx.fillPolygon(pointBuf);
							}
							if(!mConnect && mLine)
							{
								pen.apply(grpx);
				            	grpx.drawPolyline(pointBuf);
							}
						}
					}
				}

				// The outline of a connected shape is one polyline running through every copy.
				if(mConnect && mLine)
				{
					inxStart = mRepeatOffset[0];
					inxEnd = mRepeatOffset[offsetCount-1]+pointCount;
					if(offsetCount>1 && mIgnoreFirst)
						inxEnd -= 1;
					
					mPointBuf.clear();
					for(inx=inxStart;inx<inxEnd;inx++)
					{
						if(pointsRepeat[inx].x!=Integer.MIN_VALUE)
							mPointBuf.add(pointsRepeat[inx]);
					}
					
					int count = mPointBuf.size();
					if(count>0)
					{
						Geometry.Point[] pointBuf = mPointBuf.getBuffer();
						pen.apply(grpx);
		            	grpx.drawPolyline(pointBuf);
					}
				}
				
				return;
			}
			
			/**
			 * Only drawing parameters and the point range are copied. The repeat offsets and link
			 * flag stay as they were until setRepeat runs on this object.
			 */
			public void copy(Shape src)
			{
				mLineWidth = src.mLineWidth;
				mLine = src.mLine;
				mFill = src.mFill;
				mConnect = src.mConnect;
				mPointOffset = src.mPointOffset;
				mPointCount = src.mPointCount;
			}

			/**
			 * 形状信息数组。
			 *
			 */
			public static class Array extends ArrayList<Shape>
			{
				private static final long serialVersionUID = 592156464945865468L;
			}			
		}

		/**
		 * Icon geometry in icon units, with x along the line and y across it. It is scaled by
		 * calcHalfWidthScale before use, and shapes take index ranges out of it.
		 */
		protected Geometry.Point[] mPoints = null;
		protected Shape.Array mShapes = new Shape.Array();
		protected int mHalfWidth = 0;		// icon半宽
		protected int mLength = 0; 		// icon长度

		/**
		 * Shapes are drawn in the order they are added.
		 */
		public void addShape(Shape sh)
		{
			mShapes.add(sh);
		}
		
		public int getHalfWidth()
		{
			return mHalfWidth;
		}
		
		public int getLength()
		{
			return mLength;
		}
		
		public void setDimension(int length,int halfWidth)
		{
			mHalfWidth = halfWidth;
			mLength = length;
		}
		
		public void setIconPoints(Geometry.Point[] points)
		{
			mPoints = points;
		}
		
		public int getIconPointsCount()
		{
			if(mPoints==null)
				return 0;
			
			return mPoints.length;
		}
		
		/**
		 * 线条图样重复几何绘制（绘制单条线段）。
		 * 
		 *@param grpx 绘图引擎。
		 *@param lineScale 额外的线宽比例。
		 *@param pen 画笔。
		 *@param brush 填充画刷。
		 *@param pointsRepeat 全局绘点。
		 */
		public void drawRepeat(GDI.Grpx grpx,float lineScale,GDI.Pen pen,GDI.Brush brush,Geometry.Point[] pointsRepeat)
		{
			if(pointsRepeat==null || pointsRepeat.length<=0)
				return;

			int count = mShapes.size();
			if(count<=0)
				return;
			
			Shape shape;
			for(int inx=0;inx<count;inx++)
			{
				shape = mShapes.get(inx);
				shape.drawRepeat(grpx, lineScale, pen, brush, pointsRepeat);
			}
		}
		
		/**
		 * 计算并返回线条重复几何点的数目。
		 * 
		 *@param length 线条长度。
		 *@param lineWidth 线条宽度。
		 */
		public int calcRepeatPointsCount(int length,double lineWidth)
		{
			if(mPoints==null || mPoints.length<2)
				return 0;
			
			int countShape = mShapes.size();
			if(countShape<=0)
				return 0;
			
			// Uses the same rounding as makeRepeatPoints so both derive the same repeat count. A
			// half width of zero gives scale 0 and so a result of 0.
			int iconLen = (int)(mLength*calcHalfWidthScale(lineWidth)+0.5);
			if(iconLen<=0)
				return 0;
			
			// This count must equal the number of slots makeRepeatPoints fills, or that method
			// returns false. For length 100 and a scaled icon length of 30 there are 4 repeats.
			// With 5 icon points that makes 20, and one connected shape that links up (as in
			// makeRepeatPoints) sharing a point at each join leaves 17.
			int repeatCount = length/iconLen+1;
			int repeatPointsCount = repeatCount*mPoints.length;
			
			int inxShape;
			Shape shape;
						
			for(inxShape=0;inxShape<countShape;inxShape++)
			{
				shape = mShapes.get(inxShape);
				if(!shape.mConnect)
					continue;
				int inxFirst = shape.mPointOffset, inxLast = inxFirst + shape.mPointCount - 1;
				// This link test must stay identical to the one in makeRepeatPoints. The base
				// count also assumes the shapes' ranges cover mPoints exactly once; otherwise the
				// two methods disagree and makeRepeatPoints returns false.
				if(mPoints[inxLast].x!=mLength || mPoints[inxFirst].y!=mPoints[inxLast].y)
					continue;
				
				repeatPointsCount -= (repeatCount-1); 
			}
			
			return repeatPointsCount;
		}
		
		/**
		 * 根据线条宽度和图样半宽计算并返回图样的比例因子。
		 * 
		 *@param lineWidth 线条宽度。
		 *@return 比例因子。
		 */
		public double calcHalfWidthScale(double lineWidth)
		{
			// A non-positive half width gives 0, which makes the icon length 0 and makes callers
			// give up.
			if(mHalfWidth<=0)
				return 0.0;
			
			// Maps the icon's full width onto the line width. Example: half width 5 and line width
			// 4 give 0.4, so an icon 20 long repeats every 8.
			return lineWidth/(2.0*mHalfWidth);
		}
				
		/**
		 * 根据线条长度及其它必要信息，制作线条重复几何点(片段内)。
		 * 
		 *@param length 线条长度。
		 *@param lineWidth 线条宽度。
		 *@param pointsRepeat 存放全局绘点的数组。
		 *@return 成功：true；失败：false。
		 */
		public boolean makeRepeatPoints(int length,double lineWidth,Geometry.Point[] pointsRepeat)
		{
			if(mPoints==null || mPoints.length<2)
				return false;
			
			int countShape = mShapes.size();
			if(countShape<=0)
				return false;
			
			int inxShape,inxRepeat;
			Shape shape;
	
			double iconScale = calcHalfWidthScale(lineWidth);
			double iconLen = mLength*iconScale;
			if(iconLen<=0)
				return false;
			
			// The rounded length only sets the copy count, to match calcRepeatPointsCount. Offsets
			// use the unrounded iconLen so copies do not drift. Example: iconLen 7.6 and length
			// 100 give 13 copies placed at 0, 7.6, 15.2 and so on.
			int iconLenDiv = (int)(iconLen+0.5);
			int repeatCount = (iconLenDiv>0) ? length/iconLenDiv+1 : 1;
			int inxRepeatPoints = 0;			
			int inxFirst,inxLast,inxIconPoint;
			boolean linkRepeated;
			double offset;
			
			//连续图形的顶点全局提取
			for(inxShape=0;inxShape<countShape;inxShape++)
			{
				shape = mShapes.get(inxShape);
				
				if(!shape.mConnect)
					continue;
				
				inxFirst = shape.mPointOffset;
				inxLast = inxFirst + shape.mPointCount - 1;

				//是否重复时与前一图形连接(终点x为icon长度，且首末点y相同)
				linkRepeated = (mPoints[inxLast].x==mLength && mPoints[inxFirst].y==mPoints[inxLast].y);
				
				//起始记录该shape重复信息
				shape.setRepeat(repeatCount,inxRepeatPoints,shape.mPointCount,linkRepeated);
				
				//第一次重复的顶点
				for(inxIconPoint=inxFirst;inxIconPoint<=inxLast;inxIconPoint++)
				{
					pointsRepeat[inxRepeatPoints].x = (int)(mPoints[inxIconPoint].x*iconScale+0.5);
					pointsRepeat[inxRepeatPoints].y = (int)(mPoints[inxIconPoint].y*iconScale+0.5);
					
					// A point beyond the line length is marked with the Integer.MIN_VALUE sentinel
					// instead of being removed, which keeps slot positions fixed.
					if(pointsRepeat[inxRepeatPoints].x>length)
						pointsRepeat[inxRepeatPoints].x = Integer.MIN_VALUE;
					
					inxRepeatPoints++;
				}
				
				//后续重复						
				offset = iconLen;
				if(linkRepeated)
					inxFirst += 1;	//连接时后一图形的首点与前一图形的终点重合，跳过（配合setRepeat()中的offsetInterval--）
				
				for(inxRepeat=1;inxRepeat<repeatCount;inxRepeat++)
				{
					for(inxIconPoint=inxFirst;inxIconPoint<=inxLast;inxIconPoint++)
					{
						// The copy offset is added after scaling, and 0.5 rounds to the nearest
						// integer for non-negative values.
						pointsRepeat[inxRepeatPoints].x = (int)(mPoints[inxIconPoint].x*iconScale+0.5+offset);
						pointsRepeat[inxRepeatPoints].y = (int)(mPoints[inxIconPoint].y*iconScale+0.5);
						
						if(pointsRepeat[inxRepeatPoints].x>length)
							pointsRepeat[inxRepeatPoints].x = Integer.MIN_VALUE;
							
						inxRepeatPoints++;
					}
					offset += iconLen;
				}					
			}
			
			//非连续图形的顶点全局提取
			for(inxShape=0;inxShape<countShape;inxShape++)
			{
				shape = mShapes.get(inxShape);
				
				if(shape.mConnect)
					continue;
				
				inxFirst = shape.mPointOffset;
				inxLast = inxFirst + shape.mPointCount - 1;

				//起始记录该shape重复信息
				shape.setRepeat(repeatCount,inxRepeatPoints,shape.mPointCount,false);
				
				//保留重复内顶点
				offset = 0;
				
				for(inxRepeat=0;inxRepeat<repeatCount;inxRepeat++)
				{
					for(inxIconPoint=inxFirst;inxIconPoint<=inxLast;inxIconPoint++)
					{
						pointsRepeat[inxRepeatPoints].x = (int)(mPoints[inxIconPoint].x*iconScale+0.5+offset);
						pointsRepeat[inxRepeatPoints].y = (int)(mPoints[inxIconPoint].y*iconScale+0.5);
						
						if(pointsRepeat[inxRepeatPoints].x>length)
							pointsRepeat[inxRepeatPoints].x = Integer.MIN_VALUE;
							
						inxRepeatPoints++;
					}
					offset += iconLen;
				}					
			}

			// Succeeds only when every slot was filled, meaning this layout agrees with the count
			// from calcRepeatPointsCount.
			if(inxRepeatPoints!=pointsRepeat.length)
				return false;
				
			return true;
		}
		
		/**
		 * 线条重复几何点变换。
		 * 
		 *@param points 基线顶点数组。
		 *@param count 基线顶点数目。
		 *@param lineWidth 线条宽度。
		 *@param closed 是否闭合。
		 *@param segInfo 各分段信息数组。
		 *@param pointsRepeat 全局重复点数组。
		 *@param pointsTx 存放点的变换状况数组。
		 */
		public void transformRepeatPoints(Geometry.Point[] points,int count,double lineWidth,boolean closed,SegmentInfo[] segInfo,Geometry.Point[] pointsRepeat,boolean[] pointsTx)
		{
			// Expects segInfo built by makeSegmentsInfo from the same points and pointsTx all
			// false. Each point is rewritten in place from icon-axis coordinates to drawing
			// coordinates.
			int pointsRepeatCount = pointsRepeat.length;

			// The last vertex's accumulated length is the length of the open path, from the first
			// point to the last.
			int totalLen = (int)(segInfo[count-1].mAccLength+0.5);
			
			int inxStart = 0;
			int inxSeg;
			int px,py;
			int startLen,endLen,segLen,marginStart,marginEnd,marginEndPos;
			int inxRepeat;
			int x,y;
			double angle;
			double angleStart,angleEnd;
			double angleTx,sinNormal,cosNormal,sinTx,cosTx;
			SegmentInfo seg;
			
			// Only the count-1 real segments place points. The last entry, the chord back to the
			// first point, is not used for placement.
			count--;
			for(inxSeg=0;inxSeg<count;inxSeg++)
			{
				//分段起点
				px = points[inxSeg].x;
				py = points[inxSeg].y;
				
				//分段相关信息
				seg = segInfo[inxSeg];
				startLen = (int)(seg.mAccLength+0.5);
				endLen = (int)(seg.mAccLength+seg.mLength+0.5);
				segLen = (int)(seg.mLength+0.5);
				angle = seg.mAngle;
				angleStart = seg.mAngleStart;
				angleEnd = seg.mAngleEnd;
				
				sinNormal = seg.mSin;
				cosNormal = seg.mCos;
				marginStart = seg.mMarginStart;
				marginEnd = seg.mMarginEnd;
				marginEndPos = segLen-marginEnd;
									
				//重复点遍历，法线变换生成
				for(inxRepeat=inxStart;inxRepeat<pointsRepeatCount;inxRepeat++)
				{
					if(pointsTx[inxRepeat])
						continue;
					
					x = pointsRepeat[inxRepeat].x;
					y = pointsRepeat[inxRepeat].y;

					if(x>totalLen)
					{
						pointsRepeat[inxRepeat].x = Integer.MIN_VALUE;
						pointsTx[inxRepeat] = true;
						continue;
					}
					
					// Sentinel points stay as they are and unmarked, and drawRepeat later drops
					// them.
					if(x==Integer.MIN_VALUE || x<startLen || x>endLen)
						continue;
						
					x -= startLen;
					
					// Near the segment start, the cross-line direction turns from the corner
					// bisector at x=0 to the segment's own direction at x=marginStart. A half-turn
					// above 90 means the turn is taken the other way. Example: a turn of 300 gives
					// angleStart 150, so the offset rotates by +30 at the vertex.
					if(marginStart>0 && x<marginStart)		//当前分段的起始端
					{
						if(angleStart<=90)
							angleTx = angle-angleStart*(1.0-(double)x/marginStart);
						else
							angleTx = angle+(180-angleStart)*(1.0-(double)x/marginStart);

						sinTx = CMathUtil.sin(angleTx);
						cosTx = CMathUtil.cos(angleTx);
					}
					else if(marginEnd>0 && x>marginEndPos)	//当前分段的终点端
					{
						if(angleEnd<=90)
							angleTx = angle+angleEnd*(1.0-(double)(segLen-x)/marginEnd);
						else
							angleTx = angle-(180-angleEnd)*(1.0-(double)(segLen-x)/marginEnd);

						sinTx = CMathUtil.sin(angleTx);
						cosTx = CMathUtil.cos(angleTx);
					}
					else
					{
						angleTx = angle;
						sinTx = sinNormal;
						cosTx = cosNormal;
					}
					
					// The distance along the line follows the segment direction, while the cross
					// offset y is rotated by angleTx. Only the pattern's width bends at corners.
					pointsRepeat[inxRepeat].x = (int)(px+cosNormal*x-y*sinTx+0.5);
					pointsRepeat[inxRepeat].y = (int)(py+sinNormal*x+y*cosTx+0.5);
					
					pointsTx[inxRepeat] = true;		
				}
			}
			
			return;
		}	
	}
	
	/**
	 * One entry per vertex, rebuilt by each makeSegmentsInfo call and then passed to
	 * transformRepeatPoints. mPointsRepeat is a buffer reused across draws.
	 */
	protected SegmentInfo[] mSegInfo = null;	//分段相关信息
	protected Geometry.Point.Array mPointsRepeat = new Geometry.Point.Array();
	
	public PatternLine()
	{		
	}
	
	/**
	 * 绘制线条图样。
	 * 
	 *@param grpx 绘图引擎。
	 *@param lineWidth 线宽。
	 *@param lineScale 额外的线宽比例。
	 *@param pen 画笔。
	 *@param brush 画刷。
	 *@param icon 线条图样图形。
	 *@param points 基线顶点数组。
	 *@param closed 是否闭合。
	 *@param rDash 虚线间隔数组。
	 */
	public void draw(GDI.Grpx grpx,double lineWidth,float lineScale,GDI.Pen pen,GDI.Brush brush,Icon icon,Geometry.Point[] points,boolean closed,float[] rDash)
	{
		if(points==null || points.length<2)
			return;

		int count = points.length;
		
		int iconLength = icon.getLength();
		if(iconLength<1)
			return;

		int iconHalfWidth = icon.getHalfWidth();
		if(iconHalfWidth<1)
			return;

		//虚线处理待完成

		//最后一点与第一点重合时才视为闭合
		if(closed)
		{
	    	closed = (points[0].x==points[count-1].x && points[0].y==points[count-1].y);
		}
		
		//计算累计长度、生成段方向记录表	
		int totalLength;
		// This is the open-path length. For a closed line the repeated first point already closes
		// the shape.
		totalLength = (int)(makeSegmentsInfo(points,iconHalfWidth,closed)+0.5);
		if(totalLength<1)
			return;		
		
		//重复点数目计算
		int pointsRepeatCount;
		pointsRepeatCount = icon.calcRepeatPointsCount(totalLength, lineWidth);
		// Fewer than two repeat points leave nothing to draw.
		if(pointsRepeatCount<2)
			return;
		
		//内部生成重复点，保留(重复内顶点)
		Geometry.Point[] pointsRepeat = mPointsRepeat.setSize(pointsRepeatCount);
		boolean res;
		// A count mismatch returns false, and nothing is drawn.
		res = icon.makeRepeatPoints(totalLength,lineWidth,pointsRepeat);
		if(!res)
			return;
		
		//内部对重复点变换处理，用变换后的等值替换展开后重复点
		boolean[] pointsTx = new boolean[pointsRepeatCount];
		for(int inx=0;inx<pointsRepeatCount;inx++)
		{
			pointsTx[inx] = false;
		}
		icon.transformRepeatPoints(points,count,lineWidth,closed,mSegInfo,pointsRepeat,pointsTx);
		
		//逐个重复图形绘图
		icon.drawRepeat(grpx,lineScale,pen,brush,pointsRepeat);

		return;
	}

	/**
	 * 生成各分段信息。
	 * 
	 *@param points 基线顶点数组。
	 *@param iconHalfWidth 图样半宽。
	 *@param closed 是否闭合。
	 *@return 成功：满足要求的累计长度；失败：0。
	 */
	public double makeSegmentsInfo(Geometry.Point[] points,int iconHalfWidth,boolean closed)
	{
		if(points==null || points.length<2)
			return 0.0;
		
		int count = points.length;		
		int inxCur,inxNext;
		int inxPrev;
		double x1,y1,x2,y2;
		double len = 0.0;

		//计算累计长度、生成段相关信息
		double accLen = 0.0;

		int maxInx = (count-1);
		mSegInfo = SegmentInfo.alloc(count);
		
        // accLen adds the previous segment before the current one, so entry i holds the distance
        // from point 0 to point i. Segment i runs to point (i+1)%count, so the last entry is the
        // chord back to the first point. Example: (0,0),(3,4),(3,10) give lengths 5 and 6, accLen
        // 0, 5 and 11, and a return of 11.
        for(inxCur=0;inxCur<count;inxCur++)
        {
        	//积累
        	accLen += len;
        	
        	//计算段长
        	inxNext = (inxCur+1)%count;
			x1 = points[inxCur].x;
			y1 = points[inxCur].y;
			x2 = points[inxNext].x;
			y2 = points[inxNext].y;

			double dx = x2-x1;
			double dy = y2-y1;
	        len = Math.sqrt(dx*dx+dy*dy);
			
			SegmentInfo segInfo = new SegmentInfo();
			segInfo.setAngle(CGeometricUtil.angle(x1, y1, x2, y2, false, null));
			segInfo.mLength = len;
			segInfo.mAccLength = accLen;
			
			mSegInfo[inxCur] = segInfo;
        }
        
		// The last entry's direction is replaced. A closed line uses the first segment, since its
		// own segment has zero length; an open line copies the previous segment so its end has no
		// turn.
		SegmentInfo segInfo = mSegInfo[maxInx];

		if(closed)	
		{
			segInfo.setAngle(mSegInfo[0].mAngle);
		}
		else
		{
			segInfo.setAngle(mSegInfo[maxInx-1].mAngle);
		}

		//计算弯曲偏移、角度分量
		int segHalfLen;
		double angle,angleCur;
		double anglePrev,angleNext;
		int margin;
		
		for(inxCur=0;inxCur<count;inxCur++)
		{
			if(closed)
			{
				// The previous segment of vertex 0 is maxInx-1 because vertex maxInx repeats
				// vertex 0.
				inxPrev = (inxCur==0?maxInx-1:inxCur-1);
				inxNext = (inxCur==maxInx?0:inxCur+1);
			}
			else
			{
				// Open ends use themselves as neighbours, so the turn there is 0 and the margin 0.
				inxPrev = (inxCur==0?inxCur:inxCur-1);
				inxNext = (inxCur==maxInx?inxCur:inxCur+1);
			}
			
			SegmentInfo segPrev = mSegInfo[inxPrev];
			SegmentInfo segCur = mSegInfo[inxCur];
			SegmentInfo segNext = mSegInfo[inxNext];
			
			anglePrev = segPrev.mAngle;
			angleCur = segCur.mAngle;
			angleNext = segNext.mAngle;
			
			// Unwrapping keeps each turn in the range 0 to 360. Example: previous 350 and current
			// 10 give 370, a turn of 20.
			while(angleCur<anglePrev)//保证angleCur不小于anglePrev
				angleCur += 360;
			while(angleNext<angleCur)//保证angleNext不小于angleCur
				angleNext += 360;	

			segHalfLen = (int)(segCur.mLength/2.0+0.5);
			/*******************************************************************
			 * 根据端点的转角和图样半宽确定弯曲补偿范围（不超过半段长）及补偿半角
	         *******************************************************************/
			angle = angleCur-anglePrev;
			// The bend zone grows with the turn but never passes half the segment. Example: half
			// width 10 and a turn of 90 give 10, cut to 6 for a segment 12 long. The stored angle
			// is half the turn.
			margin = (int)(iconHalfWidth*Math.abs(CMathUtil.sin(angle))+0.5);
			segCur.mMarginStart = (margin>segHalfLen) ? segHalfLen : margin;
			segCur.mAngleStart = 0.5*angle;
			
			angle = angleNext-angleCur;
			margin = (int)(iconHalfWidth*Math.abs(CMathUtil.sin(angle))+0.5);
			segCur.mMarginEnd = (margin>segHalfLen) ? segHalfLen : margin;
			segCur.mAngleEnd = 0.5*angle;
		}
		
		// This excludes the last entry's chord and equals that entry's mAccLength.
		return accLen;
	}
}
