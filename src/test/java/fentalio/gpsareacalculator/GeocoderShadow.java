package fentalio.gpsareacalculator;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The host's geocoder for tests: Robolectric's own keeps its answers per Geocoder instance and
 * does not answer forward look-ups on SDK 35, while the app makes a new Geocoder for each call.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {
    static final List<Address> reverse = new ArrayList<>();
    static final HashMap<String, List<Address>> forward = new HashMap<>();

    static Address address(double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(reverse.subList(0, Math.min(maxResults, reverse.size())));
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return forward.getOrDefault(locationName, new ArrayList<>());
    }
}
