package jalsavia.framework.projection.inf;

import jalsavia.framework.common.Coord;
import jalsavia.framework.common.Geometry;

/**
 * <h1>Map Projection Interface</h1>
 * {@link IMapProjection} implements basic map projection and its parameters.
 * {@link IMapProjection} must provide two kind of methods correspond to forward/inverse projection.
 * Forward projection converts spherical coordinates to orthogonal coordinates.
 * Inverse projection converts orthogonal coordinates to spherical coordinates.
 * <p>
 * Another important methods in this interface are method related to map and view parameters.
 * {@link IMapProjection} internally manages map and view parameters which determines how much zoomed-in/out
 * and how rotated/transformed whole map will be displayed on the view device.
 * These parameters are changed when orthogonal coordinates are changed and parameters will be retrieved
 * by methods in this interface.
 * </p>
 */
public interface IMapProjection
{
    /**
     * Get current center value.
     * @param retCenter see {@link Coord.Geo}
     */
    public void getCenter(Coord.Geo retCenter);

    /**
     * Set center value.
     * @param center see {@link Coord.Geo}
     */
    public void setCenter(Coord.Geo center);

    /**
     * Get view origin position value.
     * @param retOrigin see {@link Coord.Ortho}
     */
    public void getViewOrigin(Coord.Ortho retOrigin);

    /**
     * Set view origin position value.
     * @param origin see {@link Coord.Ortho}
     */
    public void setViewOrigin(Coord.Ortho origin);

    /**
     * Get view rectangle value.
     * @param retRect see {@link Geometry.Rect}
     */
    public void getViewRect(Geometry.Rect retRect);

    /**
     * Set view rectangle value.
     * @param rect see {@link Geometry.Rect}
     */
    public void setViewRect(Geometry.Rect rect);

    /**
     * Get map scale value.
     * @return Map scale value
     */
    public float getMapScale();

    /**
     * Set map scale value.
     * @param nScale Map scale value
     */
    public void setMapScale(float nScale);

    /**
     * Get zoom factor value.
     * @return Zoom factor value
     */
    public float getZoomFactor();

    /**
     * Set zoom factor value.
     * @param nZoom Zoom factor value
     */
    public void setZoomFactor(float nZoom);

    /**
     * Get radius value.
     * @return Radius value
     */
    public float getRadius();

    /**
     * Set radius value.
     * @param nRadius Radius value
     */
    public void setRadius(float nRadius);

    /**
     * Get eccentricity value.
     * @return eccentricity value
     */
    public float getEccentricity();

    /**
     * Set eccentricity value.
     * @param nEccent Eccentricity value
     */
    public void setEccentricity(float nEccent);


    /**
     * Converts spherical coordinate to orthogonal coordinate.
     * @param src Source spherical coordinates
     * @param dst Destination orthogonal coordinates
     */
    public void forward(Coord.Geo src, Coord.Ortho dst);

    /**
     * Converts spherical coordinate array to orthogonal coordinate array.
     * @param src Source spherical coordinates array
     * @param dst Destination orthogonal coordinates array
     */
    public void forward(Coord.Geo[] src, Coord.Ortho[] dst);

    /**
     * Converts spherical coordinate to orthogonal coordinate.
     * @param src Source spherical coordinates
     * @param dst Destination orthogonal coordinates
     */
    public void forward(Coord.Geo src, Geometry.PointF dst);

    /**
     * Converts spherical coordinate array to orthogonal coordinate arrary.
     * @param src Source spherical coordinates array
     * @param dst Destination orthogonal coordinates array
     */
    public void forward(Coord.Geo[] src, Geometry.PointF[] dst);

    /**
     * Converts spherical coordinate array to view coordinate array.
     * This method performs forward projection first and converts orthogonal coordinate to view coordinate.
     * @param src Source spherical coordinates array
     * @param dst Destination orthogonal coordinates array
     */
    public void forward(Coord.Geo[] src, Geometry.Point[] dst);

    /**
     * Converts orthogonal coordinate to spherical coordinate.
     * @param src Source orthogonal coordinates
     * @param dst Destination spherical coordinates
     */
    public void inverse(Coord.Ortho src, Coord.Geo dst);

    /**
     * Converts orthogonal coordinate array to spherical coordinate array.
     * @param src Source orthogonal coordinates array
     * @param dst Destination spherical coordinates array
     */
    public void inverse(Coord.Ortho[] src, Coord.Geo[] dst);

    /**
     * Converts view coordinates to spherical coordinate.
     * This method converts view coordinate to orthogonal coordinate and inversly project it.
     * @param src Source view coordinates
     * @param dst Destination spherical coordinates
     */
    public void inverse(Geometry.Point src, Coord.Geo dst);

    /**
     * Converts view coordinates to spherical coordinate.
     * This method converts view coordinate to orthogonal coordinate and inversly project it.
     * @param src Source view coordinates
     * @param dst Destination spherical coordinates
     */
    public void inverse(Geometry.PointF src, Coord.Geo dst);
    /**
     * Converts view coordinate array to spherical coordinate array.
     * This method converts view coordinate to orthogonal coordinate array and inversly project it.
     * @param src Source view coordinates array
     * @param dst Destination spherical coordinates array
     */
    public void inverse(Geometry.Point[] src, Coord.Geo[] dst);

    /**
     * Converts view coordinate array to spherical coordinate array.
     * This method converts view coordinate to orthogonal coordinate array and inversly project it.
     * @param src Source view coordinates array
     * @param dst Destination spherical coordinates array
     */
    public void inverse(Geometry.PointF[] src, Coord.Geo[] dst);

    /**
     * Copys {@link IMapProjection} instance.
     * @return {@link IMapProjection} instance
     * @throws CloneNotSupportedException
     */
    public IMapProjection clone() throws CloneNotSupportedException;

    /**
     * Copys internal value.
     * @param src Target {@link IMapProjection} instance
     * @return true if success, otherwise false
     */
    public boolean copy(IMapProjection src);

    /**
     * This overload takes an IMapProjection, so it does not override Object.equals(Object).
     * Collections, and any caller whose argument has static type Object, still use equals(Object),
     * and hashCode is not tied to this method. An implementation that needs equality in those
     * places must override equals(Object) and hashCode as well. Calls reach this overload only
     * when the argument's static type is IMapProjection or a subtype.
     */
    public boolean equals(IMapProjection other );

}
// end of 'IMapProjection' interface definition
