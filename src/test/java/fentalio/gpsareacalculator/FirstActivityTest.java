/*
 * Launches the app through Screens.launch and checks that the first screen is FirstActivity. It
 * then checks that each home button starts its paired activity.
 */
package fentalio.gpsareacalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /** The README's start command runs this: it opens the app from the manifest's launcher intent. */
    @Test
    public void launcherIntentOpensFirstActivityWhoseButtonsStartEachScreen() throws Exception {
        Activity first = Screens.launch();
        assertEquals(FirstActivity.class, first.getClass());
        System.out.println("Started " + first.getClass().getName() + " from the launcher intent");

        // buttons and screens are parallel arrays, so entry i of one pairs with entry i of the
        // other.
        int[] buttons = {R.id.btn_saved_areas, R.id.btn_route_finder, R.id.btn_street_view};
        Class<?>[] screens = {AllSaveInfoRecords.class, NewVoiceNavigation.class, fentalio.gpsareacalculator.livemap.MainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            first.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // activity started by its own click.
            Intent started = shadowOf(first).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
