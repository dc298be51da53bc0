/*
 * A serializable holder for one PlaceInfo, fixed at construction; PlaceInfo must stay Serializable
 * for this to serialize.
 */
package unnamed;

import java.io.Serializable;

/**
 * A place picked on the location screen, handed back under "poi_info".
 */
public class PoiInfo implements Serializable {
    private PlaceInfo place;

    public PoiInfo(PlaceInfo place) {
        this.place = place;
    }

    public PlaceInfo getPlace() {
        return place;
    }
}
