/*
 * Implements the projection as a plain linear scaling: plane = view origin + (geo − center) × f,
 * with f = mRadius × mZoom / mScale, and inverse divides by the same f. The y axis is flipped, so
 * a greater latitude gives a smaller y. Each overload recomputes f from the inherited fields on
 * every call, so parameter changes apply at once. Array overloads convert the first min(length)
 * pairs and leave any extra elements untouched. clone builds a new instance carrying all inherited
 * parameters.
 */
package jalsavia.framework.projection;

import jalsavia.framework.common.Coord;
import jalsavia.framework.common.Geometry;
import jalsavia.framework.projection.inf.IMapProjection;

public class CMapProjectionNone extends CMapProjection
{
    
    @Override
    public void forward( Coord.Geo geo, Coord.Ortho plane )
    {
        // Worked example with defaults: f = 6378140*1/1000000 = 6.37814, so a point 1 unit of lon
        // east and 1 unit of lat north of center lands at origin + (6.37814, -6.37814).
        double  f   = mRadius * mZoom / mScale;
        double  clon    = mMapCenter.lon;
        double  clat    = mMapCenter.lat;
        double  cx      = mViewOrg.x;
        double  cy      = mViewOrg.y;
        
        plane.x = cx + (geo.lon - clon) * f;
        // Subtracting makes y grow as latitude falls below the center.
        plane.y = cy - (geo.lat - clat) * f;
    }

    @Override
    public void forward( Coord.Geo[] geo, Coord.Ortho[] plane )
    {
        // Only the shorter length is converted, so mismatched arrays never index past either end;
        // an empty array converts nothing.
        int count = Math.min(geo.length, plane.length);
        
        double  f   = mRadius * mZoom / mScale;
        double  clon= mMapCenter.lon;
        double  clat= mMapCenter.lat;
        double  cx  = mViewOrg.x;
        double  cy  = mViewOrg.y;

        for(int inx=0; inx<count; inx++)
        {
            plane[inx].x = cx + (geo[inx].lon - clon) * f;
            plane[inx].y = cy - (geo[inx].lat - clat) * f;
        }
    }

    @Override
    public void forward( Coord.Geo geo, Geometry.PointF plane )
    {
        double  f   = mRadius * mZoom / mScale;
        double  clon    = mMapCenter.lon;
        double  clat    = mMapCenter.lat;
        double  cx      = mViewOrg.x;
        double  cy      = mViewOrg.y;
        
        // Computed in double and only then narrowed to float.
        plane.x = (float)(cx + (geo.lon - clon) * f);
        plane.y = (float)(cy - (geo.lat - clat) * f);
    }

    @Override
    public void forward( Coord.Geo[] geo, Geometry.PointF[] plane )
    {
        int count = Math.min(geo.length, plane.length);
        
        double  f   = mRadius * mZoom / mScale;
        double  clon= mMapCenter.lon;
        double  clat= mMapCenter.lat;
        double  cx  = mViewOrg.x;
        double  cy  = mViewOrg.y;

        for(int inx=0; inx<count; inx++)
        {
            plane[inx].x = (float)(cx + (geo[inx].lon - clon) * f);
            plane[inx].y = (float)(cy - (geo[inx].lat - clat) * f);
        }
    }

    @Override
    public void forward( Coord.Geo[] geo, Geometry.Point[] plane )
    {
        int count = Math.min(geo.length, plane.length);
        
        double  f   = mRadius * mZoom / mScale;
        double  clon= mMapCenter.lon;
        double  clat= mMapCenter.lat;
        double  cx  = mViewOrg.x;
        double  cy  = mViewOrg.y;

        for(int inx=0; inx<count; inx++)
        {
            // Adding 0.5 before the int cast rounds to nearest for non-negative results; the cast
            // truncates toward zero, so -2.7 becomes -2.2 and then -2.
            plane[inx].x = (int)(cx + (geo[inx].lon - clon) * f + 0.5);
            plane[inx].y = (int)(cy - (geo[inx].lat - clat) * f + 0.5);
        }
    }

    @Override
    public void inverse( Coord.Ortho plane, Coord.Geo geo )
    {
        // Inverse divides by f, so a zero mRadius or mZoom makes f zero and yields infinite or NaN
        // coordinates; with f = 6.37814, x = origin + 6.37814 gives lon = center + 1.
        double  f   = mRadius * mZoom / mScale;
        double  clon    = mMapCenter.lon;
        double  clat    = mMapCenter.lat;
        double  cx      = mViewOrg.x;
        double  cy      = mViewOrg.y;
        
        geo.lon = clon + (plane.x - cx) / f;
        // The sign is reversed to undo the y flip applied in forward.
        geo.lat = clat - (plane.y - cy) / f;            
    }

    @Override
    public void inverse( Coord.Ortho[] plane, Coord.Geo[] geo )
    {
        int count = Math.min(geo.length, plane.length);
        
        double  f   = mRadius * mZoom / mScale;
        double  clon= mMapCenter.lon;
        double  clat= mMapCenter.lat;
        double  cx  = mViewOrg.x;
        double  cy  = mViewOrg.y;

        for(int inx=0; inx<count; inx++)
        {
            geo[inx].lon = clon + (plane[inx].x - cx) / f;
            geo[inx].lat = clat - (plane[inx].y - cy) / f;
        }
    }

    @Override
    public void inverse( Geometry.Point plane, Coord.Geo geo )
    {
        double  f   = mRadius * mZoom / mScale;
        double  clon    = mMapCenter.lon;
        double  clat    = mMapCenter.lat;
        double  cx      = mViewOrg.x;
        double  cy      = mViewOrg.y;
        
        // The center is narrowed to float before the double offset is added.
        geo.lon = (float)clon + (plane.x - cx) / f;
        geo.lat = (float)clat - (plane.y - cy) / f;            
    }

    @Override
    public void inverse( Geometry.PointF plane, Coord.Geo geo )
    {
        double  f   = mRadius * mZoom / mScale;
        double  clon    = mMapCenter.lon;
        double  clat    = mMapCenter.lat;
        double  cx      = mViewOrg.x;
        double  cy      = mViewOrg.y;
        
        geo.lon = (float)clon + (plane.x - cx) / f;
        geo.lat = (float)clat - (plane.y - cy) / f;            
    }

    @Override
    public void inverse( Geometry.Point[] plane, Coord.Geo[] geo )
    {
        int count = Math.min(geo.length, plane.length);
        
        double  f   = mRadius * mZoom / mScale;
        double  clon= mMapCenter.lon;
        double  clat= mMapCenter.lat;
        double  cx  = mViewOrg.x;
        double  cy  = mViewOrg.y;

        for(int inx=0; inx<count; inx++)
        {
            geo[inx].lon = (float)clon + (plane[inx].x - cx) / f;
            geo[inx].lat = (float)clat - (plane[inx].y - cy) / f;
        }
    }

    @Override
    public void inverse( Geometry.PointF[] plane, Coord.Geo[] geo )
    {
        int count = Math.min(geo.length, plane.length);
        
        double  f   = mRadius * mZoom / mScale;
        double  clon= mMapCenter.lon;
        double  clat= mMapCenter.lat;
        double  cx  = mViewOrg.x;
        double  cy  = mViewOrg.y;

        for(int inx=0; inx<count; inx++)
        {
            geo[inx].lon = (float)clon + (plane[inx].x - cx) / f;
            geo[inx].lat = (float)clat - (plane[inx].y - cy) / f;
        }
    }


    @Override
    public IMapProjection clone()
    {
        // Copies every inherited parameter into the new instance's own objects, so later setter
        // calls on either projection do not affect the other.
        CMapProjectionNone   pNew = new CMapProjectionNone();
        pNew.copy(this);
        
        return pNew;
    }

}
