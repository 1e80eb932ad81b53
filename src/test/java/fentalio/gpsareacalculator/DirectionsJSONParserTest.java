/*
 * Checks DirectionsJSONParser on a hand-built answer with two routes. leg assembles one leg's JSON
 * from its texts and step polylines, and the test reads back texts and decoded points by their
 * position in each route's list.
 */
package fentalio.gpsareacalculator;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;

public class DirectionsJSONParserTest {

    /**
     * A comma goes in only before the second and later steps, so zero polylines give an empty
     * steps array.
     */
    private static String leg(String distance, String duration, String... polylines) {
        StringBuilder steps = new StringBuilder();
        for (String polyline : polylines) {
            steps.append(steps.length() == 0 ? "" : ",").append("{\"polyline\":{\"points\":\"").append(polyline).append("\"}}");
        }
        return "{\"distance\":{\"text\":\"" + distance + "\"},\"duration\":{\"text\":\"" + duration + "\"},\"steps\":[" + steps + "]}";
    }

    /**
     * Compares with a 1e-9 tolerance because each point passes through integer division by 1E5 and
     * Double.toString.
     */
    private static void assertPoint(HashMap<String, String> point, double lat, double lng) {
        assertEquals(lat, Double.parseDouble(point.get("lat")), 1e-9);
        assertEquals(lng, Double.parseDouble(point.get("lng")), 1e-9);
    }

    @Test
    public void eachRouteGivesFirstLegTextsThenEveryStepPointInOrder() throws Exception {
        // The encoded polyline format's own example: (38.5,-120.2), (40.7,-120.95), (43.252,-126.453).
        String json = "{\"routes\":[{\"legs\":[" + leg("1 km", "2 mins", "_p~iF~ps|U_ulLnnqC_mqNvxq`@", "??") + ","
                + leg("9 km", "8 mins", "_p~iF~ps|U") + "]},{\"legs\":[" + leg("3 km", "4 mins", "??") + "]}]}";
        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(new JSONObject(json));
        assertEquals(2, routes.size());
        List<HashMap<String, String>> first = routes.get(0);
        // The two text maps, plus the first leg's 3 + 1 points, plus the second leg's 1 point,
        // give 7. The second leg adds no texts, so "9 km" is never read.
        assertEquals(7, first.size());
        assertEquals("1 km", first.get(0).get("distance"));
        assertEquals("2 mins", first.get(1).get("duration"));
        assertPoint(first.get(2), 38.5, -120.2);
        assertPoint(first.get(3), 40.7, -120.95);
        assertPoint(first.get(4), 43.252, -126.453);
        // Each '?' minus 63 is 0, which ends its value with no continuation bit, so "??" is a zero
        // delta from a decoder that starts at 0 for each polyline.
        assertPoint(first.get(5), 0, 0);
        // The second leg's polyline is the example's first pair alone, decoded from 0 again, so it
        // repeats the first point.
        assertPoint(first.get(6), 38.5, -120.2);
        assertEquals("3 km", routes.get(1).get(0).get("distance"));
        assertPoint(routes.get(1).get(2), 0, 0);
    }
}
