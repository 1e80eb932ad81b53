/*
 * Wraps the API 17 Display.getRealMetrics call in a static helper.
 */
package fentalio.gpsareacalculator.wrapper;

import android.annotation.TargetApi;
import android.util.DisplayMetrics;
import android.view.Display;

@TargetApi(17)
public abstract class API17Wrapper {

    public static void getRealMetrics(Display display, DisplayMetrics metrics)
    {

        // Fills the caller's metrics object in place and returns nothing.
        display.getRealMetrics(metrics);
    }
}
