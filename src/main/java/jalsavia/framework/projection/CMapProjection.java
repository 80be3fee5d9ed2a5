/*
 * Holds the parameter state shared by map projections: geographic center, view origin, view
 * rectangle, radius, eccentricity, scale denominator and zoom. Subclasses supply the forward and
 * inverse math and read these protected fields directly, so every setter takes effect on the next
 * conversion. Getters and setters copy values into or out of the caller's objects and never store
 * the caller's reference. copy and equals accept only another CMapProjection, and clone refuses by
 * default, so a concrete projection must override it.
 */
package jalsavia.framework.projection;

import jalsavia.framework.common.Coord;
import jalsavia.framework.common.Geometry;
import jalsavia.framework.projection.inf.IMapProjection;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class CMapProjection implements IMapProjection
{
    /**
     * Used as the default mRadius; CMapProjectionNone multiplies it straight into its conversion
     * factor.
     */
    public static final float   EARTH_RADIUS        = 6378140.0f;
    public static final float   EARTH_ESSENTRICITY  = 0.0167f;
    
    private static final Logger logger = Logger.getLogger("CMapProjection");
    //---------------------------------------------------------------
    // fields for map projection
    protected Coord.Geo         mMapCenter      = new Coord.Geo();      // ground center
    protected Coord.Ortho       mViewOrg        = new Coord.Ortho();    // view origin
    protected Geometry.Rect     mViewRect       = new Geometry.Rect();  // rectangle which is one of map projection parameters

    /**
     * Multiplied by mZoom and divided by mScale to form the conversion factor in
     * CMapProjectionNone.
     */
    protected float             mRadius;
    protected float             mEcccentricity; 
    protected float             mScale;         // scale denominator
    /**
     * Multiplies the factor, so 2.0 doubles distances on the plane, while mScale divides it.
     */
    protected float             mZoom;
        
    //---------------------------------------------------------------
    // public functions    
    public CMapProjection()
    {
        mMapCenter.lon  = 0.0;
        mMapCenter.lat  = 0.0;
        mViewOrg.x      = 0.0;
        mViewOrg.y      = 0.0;

        // With these defaults the factor radius*zoom/scale is 6378140*1/1000000 = 6.37814 plane
        // units per unit of lon or lat difference.
        mScale          = 1000000.0f;
        mZoom           = 1.0f;

        mRadius         = CMapProjection.EARTH_RADIUS;
        mEcccentricity  = 1.0f;
    }
    
    //---------------------------------------------------------------
    // override functions from IMapProjection
    protected void      copy(CMapProjection srcProj)
    {
        mMapCenter.copy( srcProj.mMapCenter );
        mViewOrg.copy( srcProj.mViewOrg );
        mViewRect.copy( srcProj.mViewRect );
        mRadius         = srcProj.mRadius;
        mEcccentricity  = srcProj.mEcccentricity;
        
        mScale      = srcProj.mScale;
        mZoom       = srcProj.mZoom;
    }
    
    @Override
    public void    getCenter( Coord.Geo value )
    {
        value.copy( mMapCenter );     
    }
    
    @Override
    public void setCenter( Coord.Geo newValue )
    {
        mMapCenter.copy( newValue );
    }
    
    @Override
    public void    getViewOrigin( Coord.Ortho retValue ) 
    {   
        retValue.copy( mViewOrg);
    }
    
    @Override
    public void    setViewOrigin( Coord.Ortho newValue )
    {
        mViewOrg.copy( newValue );
    }
    
    @Override
    public void    getViewRect( Geometry.Rect retValue )
    {
        retValue.copy( mViewRect );
    }
    
    @Override
    public void    setViewRect( Geometry.Rect newValue )
    {
        mViewRect.copy( newValue );
    }

    @Override
    public float   getMapScale()
    {
        return mScale;
    }
    
    @Override
    public void    setMapScale( float newValue )
    {
        mScale = newValue;
    }
    
    @Override
    public float   getZoomFactor()
    {
        return mZoom;
    }
    
    @Override
    public void    setZoomFactor( float newValue )
    {
        mZoom = newValue;
    }
    
    @Override
    public float   getRadius()
    {
        return mRadius;
    }
    
    @Override
    public void    setRadius( float newValue )
    {
        mRadius = newValue;
    }
    
    @Override
    public float   getEccentricity()
    {
        return mEcccentricity;
    }
    
    @Override
    public void    setEccentricity( float newValue )
    {
        mEcccentricity = newValue;
    }
        
    //---------------------------------------------------------------
    // override functions from java.lang.Object
    @Override
    public IMapProjection clone() throws CloneNotSupportedException
    {
    	// Concrete projections override this to return a configured copy; reaching here logs a
    	// warning and throws.
    	logger.log( Level.WARNING, "IMapProjection 구현 클래스에서 Clone() 함수를 구현하지 않음" );
        throw new CloneNotSupportedException();
    }
    
    /**
     * Casts to CMapProjection and copies all parameters, returning false instead of throwing when
     * the source is another IMapProjection implementation. A null source passes the cast and then
     * throws NullPointerException in copy.
     */
    @Override
    public boolean  copy(IMapProjection piSrcProj)
    {
        try
        {
            CMapProjection   spSrcProj = (CMapProjection)piSrcProj;
            copy(spSrcProj);
            return true;
        }
        catch (ClassCastException e)
        {
            return false;
        }

    }

    /**
     * Compares every parameter field and returns false for any other implementation. Floats are
     * compared with !=, so a NaN field never equals anything, itself included.
     */
    @Override
    public boolean  equals(IMapProjection piSrcProj)
    {
        try
        {
            CMapProjection   spSrcProj = (CMapProjection)piSrcProj;
            if(!mMapCenter.equals(spSrcProj.mMapCenter)) return false;
            if(!mViewOrg.equals(spSrcProj.mViewOrg)) return false;
            if(!mViewRect.equals(spSrcProj.mViewRect)) return false;
            if(mRadius != spSrcProj.mRadius) return false;
            if(mEcccentricity != spSrcProj.mEcccentricity) return false;
            
            if(mScale != spSrcProj.mScale) return false;
            if(mZoom != spSrcProj.mZoom) return false;
            return true;
        }
        catch (ClassCastException e)
        {
            return false;
        }
    }
    
}
