/*
 * Drives the route finder screen under Robolectric against a local directions server and a
 * geocoder shadow with static answers. setUp places the device at 51.5,-0.12 through the network
 * provider and resets the shadow's answers. It also starts the server on a free port and stores
 * that server's URL in the "Veradon" preferences. Each test opens the screen from home, picks a
 * source and destination through dialogs, place search or speech results, then checks preferences,
 * texts, toasts and the map. tearDown stops the server so no port stays held between tests.
 */
package fentalio.gpsareacalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sun.net.httpserver.HttpServer;

import directions.DirectionsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class RouteFinderTest {
    /**
     * The line colour expected right after a destination is set, and again after choosing drive.
     */
    private static final int DRIVING = Color.rgb(51, 153, 255);
    private HttpServer server;
    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granting both permissions lets GPSTracker's getLastKnownLocation calls return fixes
        // instead of throwing SecurityException.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers start enabled; the GPS-off tests disable GPS again before opening the
        // screen.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location device = new Location(LocationManager.NETWORK_PROVIDER);
        device.setLatitude(51.5);
        device.setLongitude(-0.12);
        // GPSTracker reads the network fix first, so 51.5,-0.12 is the device position seen in the
        // marker, the camera and the source preferences.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, device);
        // The shadow's lists are static and outlive each test, so they are emptied here. reverse
        // stays empty unless a test adds addresses.
        GeocoderShadow.reverse.clear();
        GeocoderShadow.forward.clear();
        // Only "Paris" geocodes forward; any other name gets an empty list.
        GeocoderShadow.forward.put("Paris", Collections.singletonList(GeocoderShadow.address(48.85, 2.35)));
        // Port 0 asks for any free port, which is read back for the URL.
        server = DirectionsServer.start(0);
        pointAt(server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void pointAt(int port) {
        // Route requests go to this base URL, so pointing it at a port with no listener makes them
        // fail.
        prefs().edit().putString("directions_url", "http://127.0.0.1:" + port + "/maps/api/directions/").apply();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("Veradon", Context.MODE_PRIVATE);
    }

    private static NewVoiceNavigation open() throws Exception {
        return Screens.openFromHome(R.id.btn_route_finder);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses a button of the dialog that is showing and runs what it posts. */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Without idling, the next dialog or started activity would not exist yet when the test
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogTitle() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read from the appcompat alertTitle view because the dialog is an appcompat
        // AlertDialog.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static Intent placeResult(String name, double lat, double lng) {
        // The screen reads these keys from a place search result: the name, plus latitude and
        // longitude as doubles.
        return new Intent().putExtra("place_name", name).putExtra("place_lat", lat).putExtra("place_lng", lng);
    }

    private static Intent speechResult(String spoken) {
        // RecognizerIntent results are a list of candidates; this one holds a single candidate.
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList(spoken)));
    }

    /** Answers the activity that the screen started last with this result. */
    private static Intent answer(Activity activity, String action, Intent result) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Fails if the screen started a different kind of activity than the one the test means to
        // answer.
        assertEquals(action, started.getAction());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        return started;
    }

    /** Source: the device's position; destination: Paris from the place search. */
    private NewVoiceNavigation routeToParis() throws Exception {
        // A blank address gives the device position's reverse geocode one result, so choosing the
        // current location succeeds.
        GeocoderShadow.reverse.add(new Address(Locale.US));
        NewVoiceNavigation nav = open();
        nav.findViewById(R.id.autoCompleteTextView1).performClick();
        // Positive on the source dialog picks the current position.
        press(DialogInterface.BUTTON_POSITIVE);
        nav.findViewById(R.id.autoCompleteTextView2).performClick();
        assertEquals("Enter Desired Location", dialogTitle());
        // Positive on the destination dialog opens place search, which is answered with Paris.
        press(DialogInterface.BUTTON_POSITIVE);
        answer(nav, "com.google.android.gms.location.places.ui.AUTOCOMPLETE", placeResult("Paris", 48.85, 2.35));
        return nav;
    }

    private static PolylineOptions awaitLine(GoogleMap map) throws InterruptedException {
        // Waits until the map holds exactly one line, so a route that arrives after the click is
        // present before it is read.
        Screens.idleUntil(() -> map.getPolylines().size() == 1);
        return map.getPolylines().get(0);
    }

    @Test
    public void openWithGpsShowsTerrainMapAtDevicePosition() throws Exception {
        // The network fix 51.5,-0.12 becomes both the single marker and the camera target at zoom
        // 14.
        GoogleMap map = Screens.mapOf(open());
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        assertTrue(map.isMyLocationEnabled());
        assertTrue(map.getUiSettings().isZoomControlsEnabled());
        assertEquals(1, map.getMarkers().size());
        assertEquals(51.5, map.getMarkers().get(0).getPosition().latitude, 0);
        assertEquals(-0.12, map.getMarkers().get(0).getPosition().longitude, 0);
        assertEquals(51.5, map.getCameraPosition().target.latitude, 0);
        assertEquals(14, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void openWithGpsOffAsksToEnableLocation() throws Exception {
        // Only GPS is switched off and the network fix remains, yet no marker appears, so the
        // screen goes by the GPS provider's state rather than by having a fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        GoogleMap map = Screens.mapOf(open());
        assertEquals("Please Enable Your Location", ShadowToast.getTextOfLatestToast());
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void sourceCurrentReverseGeocodesDevicePosition() throws Exception {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "221B Baker Street");
        address.setSubAdminArea("Greater London");
        GeocoderShadow.reverse.add(address);
        NewVoiceNavigation nav = open();
        nav.findViewById(R.id.autoCompleteTextView1).performClick();
        assertEquals("Set Your Location", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        // The shown and stored name joins the address line and the sub-admin area with a newline.
        // The coordinates are stored as strings of the device position.
        assertEquals("221B Baker Street\nGreater London", text(nav, R.id.autoCompleteTextView1));
        assertEquals("51.5", prefs().getString("source_lat", ""));
        assertEquals("-0.12", prefs().getString("source_lng", ""));
        assertEquals("221B Baker Street\nGreater London", prefs().getString("SourceName", ""));
    }

    @Test
    public void sourceCustomManualUsesPlaceAutocomplete() throws Exception {
        NewVoiceNavigation nav = open();
        nav.findViewById(R.id.autoCompleteTextView1).performClick();
        // Negative on the source dialog leads to a second choice, whose positive button opens
        // place search.
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        answer(nav, "com.google.android.gms.location.places.ui.AUTOCOMPLETE", placeResult("Louvre", 48.86, 2.34));
        assertEquals("Louvre", text(nav, R.id.autoCompleteTextView1));
        assertEquals("48.86", prefs().getString("source_lat", ""));
        assertEquals("2.34", prefs().getString("source_lng", ""));
    }

    @Test
    public void sourceBySpeechFromDialogAndFromMicIcon() throws Exception {
        NewVoiceNavigation nav = open();
        nav.findViewById(R.id.autoCompleteTextView1).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // Negative on both dialogs picks speech input.
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent speech = answer(nav, RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speechResult("Paris"));
        // The prompt extra comes from the speech_prompt string resource.
        assertEquals(nav.getString(R.string.speech_prompt), speech.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        assertEquals("Paris", text(nav, R.id.autoCompleteTextView1));
        // The spoken text is forward geocoded through the shadow, which gives Paris's stored
        // coordinates.
        assertEquals("48.85", prefs().getString("source_lat", ""));
        assertEquals("2.35", prefs().getString("source_lng", ""));

        // The mic icon beside the source field starts speech directly, without any dialogs.
        nav.findViewById(R.id.search_button_a).performClick();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(nav).getNextStartedActivity().getAction());
    }

    @Test
    public void destinationDrawsRouteAndShowsTravelModes() throws Exception {
        NewVoiceNavigation nav = routeToParis();
        assertEquals("48.85", prefs().getString("dest_lat", ""));
        assertEquals("2.35", prefs().getString("dest_lng", ""));
        GoogleMap map = Screens.mapOf(nav);
        PolylineOptions line = awaitLine(map);
        assertEquals(DRIVING, line.getColor());
        List<LatLng> points = line.getPoints();
        // The first point is at the source latitude 51.5 and the last at the destination longitude
        // 2.35.
        assertEquals(51.5, points.get(0).latitude, 1e-9);
        assertEquals(2.35, points.get(points.size() - 1).longitude, 1e-9);
        // Each text is a label plus the first leg's distance or duration string from the server's
        // answer.
        assertEquals("Distance:343.1 km", text(nav, R.id.tv_distance));
        assertEquals("Duration:6 hours 52 mins", text(nav, R.id.textView_time));
        // Once a route shows, the source and destination layouts hide, and the travel mode and
        // start navigation layouts appear.
        assertEquals(View.GONE, nav.findViewById(R.id.layout_a).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.layout_d).getVisibility());
        assertEquals(View.VISIBLE, nav.findViewById(R.id.rg_modes_travel).getVisibility());
        assertEquals(View.VISIBLE, nav.findViewById(R.id.layout_startnavigation).getVisibility());
    }

    @Test
    public void destinationMicIconStoresSpokenPlaceOnlyWhenGeocoded() throws Exception {
        NewVoiceNavigation nav = open();
        nav.findViewById(R.id.search_button_b).performClick();
        answer(nav, RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speechResult("Atlantis"));
        assertEquals("Atlantis", text(nav, R.id.autoCompleteTextView2));
        // Atlantis is not in the forward map, so its text is shown but no destination coordinates
        // are stored.
        assertFalse(prefs().contains("dest_lat"));

        nav.findViewById(R.id.search_button_b).performClick();
        answer(nav, RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speechResult("Paris"));
        // A second spoken place that does geocode stores its latitude.
        assertEquals("48.85", prefs().getString("dest_lat", ""));
    }

    @Test
    public void travelModesRedrawRouteWithTheirColours() throws Exception {
        NewVoiceNavigation nav = routeToParis();
        GoogleMap map = Screens.mapOf(nav);
        awaitLine(map);

        // Walking redraws the line in purple, clears the markers and swaps the buttons' pressed
        // and released drawables.
        nav.findViewById(R.id.rb_walk).performClick();
        assertEquals(Color.rgb(204, 51, 255), awaitLine(map).getColor());
        assertTrue(map.getMarkers().isEmpty());
        assertEquals(R.drawable.walk_pressed, shadowOf(nav.findViewById(R.id.rb_walk).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.drive_release, shadowOf(nav.findViewById(R.id.rb_drive).getBackground()).getCreatedFromResId());

        nav.findViewById(R.id.rb_cycle).performClick();
        assertEquals(Color.BLACK, awaitLine(map).getColor());
        // Cycling gives a black line and a different duration from the server.
        assertEquals("Duration:22 hours 53 mins", text(nav, R.id.textView_time));

        nav.findViewById(R.id.rb_drive).performClick();
        assertEquals(DRIVING, awaitLine(map).getColor());
        assertEquals(R.drawable.drive_pressed, shadowOf(nav.findViewById(R.id.rb_drive).getBackground()).getCreatedFromResId());
    }

    @Test
    public void noAnswerFromDirectionsServiceToastsNoPoints() throws Exception {
        int closed;
        // Binding and then closing a socket on a free port leaves a port with nothing listening,
        // so route requests are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        pointAt(closed);
        NewVoiceNavigation nav = routeToParis();
        // A failed request shows "No Points", draws no line and leaves the latest dialog closed.
        Screens.idleUntil(() -> "No Points".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.mapOf(nav).getPolylines().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void routeWithGpsOffShowsSummaryWithoutMap() throws Exception {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        NewVoiceNavigation nav = routeToParis();
        // Even with GPS off the route is fetched; the test waits for the latest dialog to close
        // before reading the summary.
        Screens.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Distance:343.1 km", text(nav, R.id.tv_distance));
    }

    @Test
    public void recreatedScreenStopsItsLocationUpdates() throws Exception {
        // Recreating destroys the first instance; only one listener remaining means the old
        // instance no longer receives updates.
        open().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size());
    }

    @Test
    public void backOpensFirstActivity() throws Exception {
        // Back from the route finder returns to the home screen.
        Screens.assertBackOpensHome(open());
    }
}
