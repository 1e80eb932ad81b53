/*
 * Single-method callback through which a Location is handed to an implementer.
 */
package fentalio.gpsareacalculator;

import android.location.Location;

public interface LocationCallback {
    void gotLocation(Location location);
}
