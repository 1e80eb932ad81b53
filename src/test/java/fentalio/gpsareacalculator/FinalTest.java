/*
 * Checks Final's static data: random positions cover every famous-place index, and one port keeps
 * its signed coordinates.
 */
package fentalio.gpsareacalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fentalio.gpsareacalculator.livemap.classes.Final;
import fentalio.gpsareacalculator.livemap.classes.LocationDetail;

import org.junit.Test;

public class FinalTest {

    @Test
    public void randomPositionReachesEveryFamousPlaceIncludingTheLast() {
        int size = Final.getFamousPlace().size();
        boolean[] drawn = new boolean[size];
        // Runs 3000 draws. An index at or past size would throw here, and any index never drawn
        // fails the loop below.
        for (int i = 0; i < 3000; i++) {
            drawn[Final.getRandomPosition()] = true;
        }
        for (boolean d : drawn) {
            assertTrue(d);
        }
    }

    @Test
    public void carolinaPortsLiesWestOfGreenwich() {
        LocationDetail carolina = Final.getPorts().get(2);
        // A delta of 0 demands the exact stored values; the negative longitude places the port
        // west of Greenwich.
        assertEquals(32.77983, carolina.getLati(), 0);
        assertEquals(-79.92535, carolina.getLongi(), 0);
    }
}
