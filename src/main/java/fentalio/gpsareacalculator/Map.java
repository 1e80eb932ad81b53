/*
 * Waits for the map fragment to report ready, then turns the "lvlst" strings into LatLng points
 * and draws them as a red line closed on its first point. It then centres the camera on that
 * point. onMapReady only runs because onCreate registered this activity through getMapAsync.
 */
package fentalio.gpsareacalculator;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * Draws a saved area's outline. SavedInfoAdapter sets DrawOnMap in AreaMapPrefs and passes the
 * area's points as the "lvlst" extra, each piece "lat,lng".
 */
public class Map extends FragmentActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        String[] latLngs = getIntent().getStringArrayExtra("lvlst");
        // Returns leaving the map empty when the flag is false or the extra is absent. The flag
        // defaults to false when it was never written.
        if (!getSharedPreferences("AreaMapPrefs", Context.MODE_PRIVATE).getBoolean("DrawOnMap", false) || latLngs == null) {
            return;
        }
        ArrayList<LatLng> points = new ArrayList<>();
        for (String latLng : latLngs) {
            String[] parts = latLng.split(",");
            // Each piece is split on commas: "10.5,20.5" gives latitude 10.5 and longitude 20.5,
            // and anything after a second comma is ignored.
            points.add(new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])));
        }
        // The outline is closed back to its first point.
        points.add(points.get(0));
        googleMap.addPolyline(new PolylineOptions().addAll(points).width(5).color(Color.RED));
        // Zoom 16 on the first point, which is also where the outline ends.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(points.get(0)).zoom(16).build()));
    }
}
