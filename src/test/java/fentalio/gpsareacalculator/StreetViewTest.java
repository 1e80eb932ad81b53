/*
 * Tests the street view screen, which shows a Street View panorama beside a map page in a WebView,
 * reached from the home screen's street view button. Each test opens the screen through Screens,
 * then drives it through Robolectric shadows: network info, location fixes, permission results,
 * picker results, calls on the page's JavaScript bridge and touch events. Most checks read back
 * the panorama's position, the URL last loaded into the WebView, toasts, banner visibility and
 * colours. The panorama, map and place picker come from the stub Play services classes, whose
 * callbacks run at once, so their results can be read straight after the call.
 */
package fentalio.gpsareacalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;

import fentalio.gpsareacalculator.livemap.MainActivity;
import fentalio.gpsareacalculator.livemap.classes.Final;
import fentalio.gpsareacalculator.livemap.classes.LocationDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StreetViewTest {
    /**
     * Granted all at once before opening, and passed back in onRequestPermissionsResult; each
     * grant-result array has two entries to match this array.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Tests turn providers on or off and send fixes through this manager's shadow.
     */
    private LocationManager locationManager;

    @Before
    public void setUp() {
        // The screen keeps the last fix in static fields, which outlive one test.
        MainActivity.latitude = 0;
        MainActivity.longitude = 0;
        // The network provider is on by default, so a screen with permission can request updates;
        // one test turns it off.
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * Opens without granting location, so the screen's own permission request stays unanswered
     * unless a test calls onRequestPermissionsResult itself.
     */
    private static MainActivity open() throws Exception {
        return Screens.openFromHome(R.id.btn_street_view);
    }

    private static MainActivity openWithLocation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        return open();
    }

    /**
     * The stub fragment calls back at once, so the one-slot array is filled before the return;
     * getLocation() stays null until the screen sets a position.
     */
    private static StreetViewPanorama panorama(MainActivity activity) {
        StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((StreetViewPanoramaFragment) activity.getFragmentManager().findFragmentById(R.id.g_map_street)).getStreetViewPanoramaAsync(p -> panorama[0] = p);
        return panorama[0];
    }

    private static WebView webView(MainActivity activity) {
        return ((MainActivity.MyWebViewFragment) activity.getFragmentManager().findFragmentById(R.id.webViewFragment)).getWebView();
    }

    /** Both the panorama and the map page are at this position. */
    private static void assertShown(MainActivity activity, double lat, double lng) {
        LatLng position = panorama(activity).getLocation().position;
        assertEquals(lat, position.latitude, 0);
        assertEquals(lng, position.longitude, 0);
        assertEquals("javascript:showLocationInMap(" + lat + "," + lng + ")", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    private static int background(MainActivity activity, int id) {
        // Throws ClassCastException if the view's background is not a ColorDrawable.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advances the looper clock, so posts delayed up to millis also run; idle() runs only what is
     * already due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void openPlacesPanoramaAtFamousPlaceLoadsPageAndShowsConnected() throws Exception {
        MainActivity activity = open();
        LatLng position = panorama(activity).getLocation().position;
        boolean famous = false;
        for (LocationDetail place : Final.getFamousPlace()) {
            // The |= means one matching entry is enough; comparisons are exact, so the panorama
            // must hold the stored coordinates unchanged.
            famous |= place.getLati() == position.latitude && place.getLongi() == position.longitude;
        }
        assertTrue(famous);
        String page = shadowOf(webView(activity)).getLastLoadData().data;
        assertTrue(page.contains("maps/api/js?libraries=geometry&callback=initMap&key=YOUR_API_KEY"));
        assertFalse(page.contains("******************"));
        assertNotNull(shadowOf(webView(activity)).getJavascriptInterface("Android"));

        assertEquals("Connected", text(activity, R.id.networkText));
        assertEquals(Color.parseColor("#FF057E01"), background(activity, R.id.networkLayout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.networkLayout).getVisibility());
        // The green banner is still visible until 1000 ms of looper time pass.
        idleFor(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.networkLayout).getVisibility());
        // The screen asked for location itself, with request code 9, which the other tests pass
        // back.
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void offlineShowsNotConnectedUntilNetworkReturns() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before opening, so the screen's first check sees a disconnected network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        MainActivity activity = open();
        assertEquals("Not Connected", text(activity, R.id.networkText));
        assertEquals(Color.RED, background(activity, R.id.networkLayout));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // No broadcast is sent; the screen must notice the restored network within 2000 ms of
        // looper time.
        idleFor(2000);
        assertEquals("Connected", text(activity, R.id.networkText));
    }

    @Test
    public void grantedPermissionTakesNetworkFixesOrToastsWhenProviderIsOff() throws Exception {
        MainActivity activity = open();
        // Granting after opening and then calling the result by hand acts as the user accepting
        // the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(9, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(-7.25);
        // The fix must reach the static fields that setUp resets.
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12.5, MainActivity.latitude, 0);
        assertEquals(-7.25, MainActivity.longitude, 0);

        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // A second screen, opened with the provider off, must toast instead of taking fixes.
        openWithLocation();
        assertEquals("Internet connection problem!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreatedScreenStopsItsLocationUpdates() throws Exception {
        // After recreate, exactly one listener means the old instance removed its own and the new
        // one added one.
        openWithLocation().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size());
    }

    @Test
    public void deniedPermissionToastsAndBackOpensFirstActivity() throws Exception {
        MainActivity activity = open();
        activity.onRequestPermissionsResult(9, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Deny causes some function cannot work!", ShadowToast.getTextOfLatestToast());
        Screens.assertBackOpensHome(activity);
    }

    @Test
    public void shuffleMovesPageAndPanoramaToAnotherFamousPlace() throws Exception {
        MainActivity activity = open();
        // Before the looper runs, the bar turns white and the picker shows the searching text.
        activity.findViewById(R.id.shuffle).performClick();
        assertEquals(Color.WHITE, background(activity, R.id.shuffleBar));
        assertEquals(activity.getString(R.string.searchig_text), text(activity, R.id.placePicker));
        shadowOf(Looper.getMainLooper()).idle();
        LatLng position = panorama(activity).getLocation().position;
        // Whichever place is picked, the page must be sent the same position as the panorama.
        assertShown(activity, position.latitude, position.longitude);
    }

    @Test
    public void currentWaitsForAFixThenMovesThere() throws Exception {
        MainActivity activity = openWithLocation();
        // No fix yet, so the first tap only toasts.
        activity.findViewById(R.id.current).performClick();
        assertEquals("Waiting for location, Check your internet connection", ShadowToast.getTextOfLatestToast());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(40.5);
        fix.setLongitude(-3.75);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap, after the fix, marks the current bar white before the move runs on the
        // looper.
        activity.findViewById(R.id.current).performClick();
        assertEquals(Color.WHITE, background(activity, R.id.currentBar));
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(activity, 40.5, -3.75);
    }

    @Test
    public void placePickerResultMovesThereAndCancelChangesNothing() throws Exception {
        MainActivity activity = open();
        activity.findViewById(R.id.placePicker).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The action comes from the stub PlacePicker's intent builder.
        assertEquals("com.google.android.gms.location.places.ui.PICK_PLACE", picker.getAction());
        // A cancelled result with null data must leave the picker text empty.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(activity, R.id.placePicker));

        activity.findViewById(R.id.placePicker).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("place_name", "Alhambra").putExtra("place_lat", 37.17).putExtra("place_lng", -3.59));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alhambra", text(activity, R.id.placePicker));
        assertShown(activity, 37.17, -3.59);
    }

    @Test
    public void pageReportsMovePanoramaOrShowNotFoundBanner() throws Exception {
        MainActivity activity = open();
        activity.findViewById(R.id.shuffle).performClick();
        // Calls the bridge directly, as the page's script would.
        MainActivity.JavaScriptInterface android = (MainActivity.JavaScriptInterface) shadowOf(webView(activity)).getJavascriptInterface("Android");
        android.onWebView_StreetViewFound(35.5, 139.75, "90", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(35.5, panorama(activity).getLocation().position.latitude, 0);
        // A found panorama also clears the shuffle bar that the click turned white.
        assertEquals(Color.TRANSPARENT, background(activity, R.id.shuffleBar));

        View banner = activity.findViewById(R.id.streetNotFoundLayout);
        assertEquals(View.GONE, banner.getVisibility());
        android.onWebView_StreetViewNotFound(1, 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The not-found banner hides itself once 3000 ms of looper time pass.
        idleFor(3000);
        assertEquals(View.GONE, banner.getVisibility());
    }

    private static void touch(View handle, int action, float y) {
        // Down time 0, x fixed at 10, meta state 0; only the action and y vary.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
        handle.dispatchTouchEvent(event);
        event.recycle();
        // Idles after each event, so posted layout changes apply before heights are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int topHeight(MainActivity activity) {
        // The parent of the top handle is the top pane, whose height the split sets.
        return ((View) activity.findViewById(R.id.primaryHandle).getParent()).getHeight();
    }

    @Test
    public void splitViewHandlesDragAndTapToCollapseAndRestore() throws Exception {
        MainActivity activity = open();
        View top = activity.findViewById(R.id.primaryHandle);
        View bottom = activity.findViewById(R.id.secondaryHandle);
        int start = topHeight(activity);
        // Dragging the bottom handle up by 50 pixels, from y 200 to 150, shrinks the top pane by
        // 50.
        touch(bottom, MotionEvent.ACTION_DOWN, 200);
        touch(bottom, MotionEvent.ACTION_MOVE, 150);
        touch(bottom, MotionEvent.ACTION_UP, 150);
        assertEquals(start - 50, topHeight(activity));

        // A tap without a move collapses the top pane to a height of 1.
        touch(top, MotionEvent.ACTION_DOWN, 5);
        touch(top, MotionEvent.ACTION_UP, 5);
        assertEquals(1, topHeight(activity));
        // Tapping the bottom handle restores the height from before the collapse, start - 50.
        touch(bottom, MotionEvent.ACTION_DOWN, 5);
        touch(bottom, MotionEvent.ACTION_UP, 5);
        assertEquals(start - 50, topHeight(activity));
    }
}
