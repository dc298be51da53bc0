/*
 * A serializable value holder for a post's place, with plain getters and setters and no
 * validation. PoiInfo holds one of these, so it must stay Serializable for PoiInfo to serialize.
 */
package unnamed;

import java.io.Serializable;

/**
 * A place attached to a post: its id and name and where it is.
 */
public class PlaceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String placeId;
    private String placeName;
    /**
     * Both coordinates default to 0.0 until they are set, so an unset place reads as 0, 0.
     */
    private double latitude;
    private double longitude;

    public String getPlaceId() { return placeId; }

    public void setPlaceId(String placeId) { this.placeId = placeId; }

    public String getPlaceName() { return placeName; }

    public void setPlaceName(String placeName) { this.placeName = placeName; }

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }
}
