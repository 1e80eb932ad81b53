/*
 * Exercises the saved areas list. save writes rows straight into the app's SQLite table, and
 * openList reaches the list from the home screen. row builds a row view from the list's adapter so
 * tests can read its texts and click its actions. The tests cover order and labels, the offline
 * panel, the empty placeholder row, delete confirm and cancel, sharing, drawing an outline on the
 * map and back navigation.
 */
package fentalio.gpsareacalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedAreasTest {

    private static void save(String distance, String area, String latLngs, String name) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("AreaMapApplication", Context.MODE_PRIVATE, null);
        // The database, table and column names must match the screen's exactly, with
        // AllDisntanceInfo spelled as written. AUTOINCREMENT gives the first saved row id 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS AreaMapAppInfoComplete(id INTEGER PRIMARY KEY AUTOINCREMENT,AllDisntanceInfo VARCHAR,AllAreaInfo VARCHAR,LatLngLists VARCHAR,AreaName VARCHAR)");
        // Values are bound as arguments; LatLngLists holds "lat,lng" pairs joined by underscores.
        db.execSQL("INSERT INTO AreaMapAppInfoComplete(AllDisntanceInfo,AllAreaInfo,LatLngLists,AreaName) VALUES(?,?,?,?)", new Object[]{distance, area, latLngs, name});
        db.close();
    }

    private static AllSaveInfoRecords openList() throws Exception {
        return Screens.openFromHome(R.id.btn_saved_areas);
    }

    private static View row(Activity list, int position) {
        ListView listView = list.findViewById(R.id.lv_all_info);
        // Builds a fresh row from the adapter rather than reading a laid-out child, so any
        // position can be read.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsNewestFirstWithNameOrIdAndNetworkPanel() throws Exception {
        save("Distance: 1 km", "Area: 2 m2", "1,2_3,4", "Farm");
        save("Distance: 5 km", "Area: 9 m2", "5,6_7,8", "x");
        AllSaveInfoRecords list = openList();
        ListAdapter adapter = ((ListView) list.findViewById(R.id.lv_all_info)).getAdapter();
        assertEquals(2, adapter.getCount());
        // Rows are newest first, so row 0 is id 2. Saved with the name "x", it shows "Area:" plus
        // its id, while a real name shows as "Area: Farm" with a space.
        assertEquals("Area:2", text(row(list, 0), R.id.tv_IDInfo));
        assertEquals("Distance: 5 km", text(row(list, 0), R.id.tv_dis_adapter));
        assertEquals("Area: 9 m2", text(row(list, 0), R.id.area_adapter));
        assertEquals("Area: Farm", text(row(list, 1), R.id.tv_IDInfo));
        // The lkms panel shows while the shadow's default network is connected.
        assertEquals(View.VISIBLE, list.findViewById(R.id.lkms).getVisibility());
    }

    @Test
    public void offlineHidesNetworkPanel() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no active network info hides the panel.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, openList().findViewById(R.id.lkms).getVisibility());
    }

    @Test
    public void emptyListShowsTheNoAreaRow() throws Exception {
        AllSaveInfoRecords list = openList();
        // An empty table still yields one adapter row: the placeholder, with all its actions
        // hidden.
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_all_info)).getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("No Map Area Saved", text(row, R.id.tv_IDInfo));
        assertEquals("Save Map Area First", text(row, R.id.tv_dis_adapter));
        for (int id : new int[]{R.id.area_adapter, R.id.textViewdel_adapter, R.id.textViewshare_adapter, R.id.textViewviewmap_adapter}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
    }

    private static AlertDialog askDelete(AllSaveInfoRecords list) {
        // Delete on row 0, the newest row, asks for confirmation in a dialog.
        row(list, 0).findViewById(R.id.textViewdel_adapter).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void deleteYesRemovesRowAndReopensList() throws Exception {
        save("d1", "a1", "1,2", "First");
        save("d2", "a2", "3,4", "Second");
        AllSaveInfoRecords list = openList();
        // Yes deletes the newest row ("Second"), shows a toast and starts the list again, and the
        // reopened list holds only "First".
        askDelete(list).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        AllSaveInfoRecords reopened = Screens.open(shadowOf(list).getNextStartedActivity());
        assertEquals(1, ((ListView) reopened.findViewById(R.id.lv_all_info)).getAdapter().getCount());
        assertEquals("Area: First", text(row(reopened, 0), R.id.tv_IDInfo));
    }

    @Test
    public void deleteNoKeepsEverything() throws Exception {
        save("d1", "a1", "1,2", "First");
        AllSaveInfoRecords list = openList();
        AlertDialog dialog = askDelete(list);
        // The neutral button is the refusal: the dialog closes with no toast and no new activity,
        // and the row stays.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Area: First", text(row(openList(), 0), R.id.tv_IDInfo));
    }

    @Test
    public void shareSendsDistanceAndAreaThroughChooser() throws Exception {
        save("Distance: 1 km", "Area: 2 m2", "1,2", "Farm");
        AllSaveInfoRecords list = openList();
        row(list, 0).findViewById(R.id.textViewshare_adapter).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=fentalio.gpsareacalculator", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the distance and area strings joined with nothing between them; the
        // subject is the app's store listing address.
        assertEquals("Distance: 1 kmArea: 2 m2", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mapActionDrawsClosedOutline() throws Exception {
        save("d", "a", "10.5,20.5_11.0,20.5_11.0,21.0", "Field");
        AllSaveInfoRecords list = openList();
        View map = row(list, 0).findViewById(R.id.textViewviewmap_adapter);
        // The map action is hidden, but performClick still runs its listener.
        assertEquals(View.GONE, map.getVisibility());
        map.performClick();
        // Clicking sets DrawOnMap before starting Map, which draws nothing without it.
        assertTrue(list.getSharedPreferences("AreaMapPrefs", Context.MODE_PRIVATE).getBoolean("DrawOnMap", false));
        Intent started = shadowOf(list).getNextStartedActivity();
        // The three underscore-separated pairs arrive as a three-element array.
        assertEquals(3, started.getStringArrayExtra("lvlst").length);

        GoogleMap googleMap = Screens.mapOf(Screens.open(started));
        PolylineOptions outline = googleMap.getPolylines().get(0);
        List<LatLng> points = outline.getPoints();
        // Map appends the first point again, so 3 stored points make 4, and point 3 equals point 0
        // at 10.5,20.5.
        assertEquals(4, points.size());
        assertEquals(11.0, points.get(2).latitude, 0);
        assertEquals(21.0, points.get(2).longitude, 0);
        assertEquals(10.5, points.get(3).latitude, 0);
        assertEquals(20.5, points.get(3).longitude, 0);
        // The camera targets the outline's first point.
        assertEquals(10.5, googleMap.getCameraPosition().target.latitude, 0);
    }

    @Test
    public void backOpensFirstActivity() throws Exception {
        // Back from the saved list returns to the home screen.
        Screens.assertBackOpensHome(openList());
    }
}
