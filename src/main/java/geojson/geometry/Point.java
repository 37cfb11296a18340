/*
 * Gson model of a point's coordinate list; the list starts empty, so a reply without coordinates
 * yields an empty list rather than null.
 */
package geojson.geometry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * GeoJSON Point: coordinates are [longitude, latitude].
 */
public class Point {

    @SerializedName("coordinates")
    @Expose
    private List<Double> coordinates = new ArrayList<Double>();

    public List<Double> getCoordinates() {
        return coordinates;
    }
}
