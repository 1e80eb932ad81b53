/*
 * Reads last known fixes from the system LocationManager, which is fetched once in the
 * constructor. Each getter asks the manager again, preferring the network provider's fix and
 * falling back to the GPS provider's.
 */
package fentalio.gpsareacalculator;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position: the network provider's fix, else the GPS provider's, 0 while
 * there is none.
 */
public class GPSTracker {
    private final LocationManager locationManager;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private Location getLocation() {
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return location != null ? location : locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public double getLatitude() {
        Location location = getLocation();
        // With no fix from either provider the result is 0 rather than an exception. Nothing is
        // cached between calls.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        Location location = getLocation();
        return location != null ? location.getLongitude() : 0;
    }
}
