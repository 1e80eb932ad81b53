/*
 * Holds a place's name and signed coordinates, set once by the constructor; only the coordinates
 * have getters.
 */
package fentalio.gpsareacalculator.livemap.classes;

/**
 * A named place in signed decimal degrees.
 */
public class LocationDetail {
    private String name;
    private double lati;
    private double longi;

    public LocationDetail(String name, double lati, double longi) {
        this.name = name;
        this.lati = lati;
        this.longi = longi;
    }

    public double getLati() {
        return lati;
    }

    public double getLongi() {
        return longi;
    }
}
