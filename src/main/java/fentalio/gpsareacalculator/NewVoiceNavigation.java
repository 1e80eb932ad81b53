/*
 * Lets the user choose a start point and an end point, by place search, speech or the current
 * position, then fetches a route between them from a directions web service and draws it on a
 * Google map with its distance and duration. Chosen points are geocoded and saved in
 * SharedPreferences under source_lat/source_lng and dest_lat/dest_lng. WorldtargetField (1 for
 * source, 2 for destination) tells the shared result handlers which field a result belongs to.
 * When a destination arrives in custom-route mode, Validation builds the request URL, DownloadTask
 * fetches the JSON in the background, and ParserTask turns it into a polyline and swaps the input
 * panels for the route summary and travel-mode buttons. Changing the travel mode reruns Validation
 * with the stored endpoints.
 */
package fentalio.gpsareacalculator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Serves as its own LocationListener for the updates registered in Get_User_Location, and as the
 * OnMapReadyCallback that receives the map after getMapAsync.
 */
public class NewVoiceNavigation extends FragmentActivity implements LocationListener, OnMapReadyCallback {
    LinearLayout linearLayout;
    GPSTracker gpsTracker;
    ProgressDialog WorldDialog;
    /**
     * Last fix read from LocationManager and the coordinates copied from it or from
     * onLocationChanged. The camera and routing code read gpsTracker's coordinates instead.
     */
    Location WorldlastLocation;
    LocationManager WorldlocationManager;
    double Worldlatitude;
    double Worldlongitude;
    /**
     * Boxed result of the latest forward geocode in getLocationFromAddress, later written to
     * preferences as text.
     */
    Double LAT_POINT;
    Double LONG_POINT;
    SQLiteDatabase WorldsqLiteDatabase;
    SharedPreferences.Editor Worldeditor;
    /**
     * Source label built by getAddress from a reverse geocode.
     */
    String WorldSelectedLocationName;
    /**
     * Text copies of the endpoints of the route most recently requested from a field result.
     */
    String WorldStrLatStart;
    String WorldStrLngStart;
    String WorldStrLatEnd;
    String WorldStrLngEnd;
    private RadioGroup WorldradioGroup;
    LinearLayout WorldlinearLayout;
    TextView WorldtvTime, WorldTvDistance;
    RadioButton WorldrgDrive, WorldrgWalk;
    EditText WorldetDest, WorldetSource;
    /**
     * Null until onMapReady runs. It stays null when GPS was off in onCreate, because getMapAsync
     * is then only called from the request-code-12 branch of onActivityResult.
     */
    private GoogleMap WorldMap = null;
    /**
     * Endpoints of the last Validation call, kept so that a travel-mode change can request the
     * same route again.
     */
    LatLng Worldorigin;
    LatLng Worlddest;
    /**
     * Request code for the place-search screen; onActivityResult treats code 1 as a place result.
     */
    private final static int REQUEST_CODE_AUTOCOMPLETE = 1;
    /**
     * Minimum movement, in metres, between the GPS updates registered in Get_User_Location.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    boolean WorldcanGetLocation = false;
    boolean WorldisGPSEnabled = false;
    boolean WorldisNetworkEnabled = false;
    boolean Worldissingle = false;
    /**
     * 1000 * 60 * 1 = 60000 ms, so GPS updates are asked for no more often than about once a
     * minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
    ImageView Worldmike_ab;
    ImageView Worldmike_ba;
    RelativeLayout Worldl_a;
    RelativeLayout Worldl_c;
    LinearLayout Worldl_b,Worldl_d;
    /**
     * Query parameter appended verbatim to the directions URL. ParserTask compares it with exact
     * strings to pick the line colour. It starts as driving.
     */
    String Worldmode = "mode=driving";
    String Worldaddress;
    SharedPreferences  Worldpreferences;
    /**
     * Which input a place or speech result fills: 0 before any choice, 1 for the source, 2 for the
     * destination.
     */
    int WorldtargetField = 0;

    /**
     * Builds the screen, creates the AllFav_Routes table if it is absent, marks custom-route mode,
     * and starts location and map work only when GPS is on.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_new_voice_navigation);
        try {
            linearLayout = findViewById(R.id.lkm);
            gpsTracker = new GPSTracker(NewVoiceNavigation.this);
            Worldpreferences = getSharedPreferences("Veradon", Context.MODE_PRIVATE);
            WorldsqLiteDatabase = openOrCreateDatabase("NewApp",MODE_PRIVATE,null);
            // CREATE TABLE IF NOT EXISTS makes this repeatable, so each launch reuses the same
            // table. A SQLException jumps to the catch at the end and skips the rest of setup,
            // including every listener.
            WorldsqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS AllFav_Routes(id INTEGER PRIMARY KEY AUTOINCREMENT,StartLat VARCHAR,StartLng VARCHAR,EndLat VARCHAR,EndLng VARCHAR,StrTime VARCHAR)");
            Worldeditor = Worldpreferences.edit();
            // Writes customroute as true on each launch, so the result handlers take their
            // field-by-field branch unless the flag is changed before a result comes back.
            Worldeditor.putBoolean("customroute", true);
            Worldeditor.apply();
            WorldlinearLayout = findViewById(R.id.layout_startnavigation);
            Worldl_a = findViewById(R.id.layout_a);
            Worldl_c = findViewById(R.id.layout_c);
            Worldl_b = findViewById(R.id.layout_b);
            Worldl_d = findViewById(R.id.layout_d);
            WorldTvDistance = findViewById(R.id.tv_distance);
            WorldtvTime = findViewById(R.id.textView_time);
            WorldradioGroup = findViewById(R.id.rg_modes_travel);
            WorldrgDrive = findViewById(R.id.rb_drive);
            WorldrgWalk = findViewById(R.id.rb_walk);
            WorldetDest = findViewById(R.id.autoCompleteTextView2);
            WorldetSource = findViewById(R.id.autoCompleteTextView1);
            Worldmike_ab = findViewById(R.id.search_button_a);
            Worldmike_ba = findViewById(R.id.search_button_b);
            Worldmike_ab.setOnClickListener(new SourceMicClickListener());
            Worldmike_ba.setOnClickListener(new DestMicClickListener());
            // Starts in input mode. The route summary and mode buttons stay hidden until
            // ParserTask draws a route, so a travel-mode change can only come after both endpoints
            // exist.
            WorldlinearLayout.setVisibility(View.GONE);
            WorldradioGroup.setVisibility(View.GONE);
            Worldl_a.setVisibility(View.VISIBLE);
            Worldl_b.setVisibility(View.VISIBLE);
            Worldl_c.setVisibility(View.VISIBLE);
            Worldl_d.setVisibility(View.VISIBLE);
            WorldetSource.setOnClickListener(new SourceFieldClickListener());
            WorldetDest.setOnClickListener(new DestFieldClickListener());
            WorldlocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean Is_Location_On = false;
            if(WorldlocationManager != null)
            {
                // Only the GPS provider decides here; network location alone does not trigger
                // location or map setup.
                Is_Location_On = WorldlocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            if(Is_Location_On)
            {
                // Runs before getMapAsync, so any recentre it attempts meets a null WorldMap.
                // onMapReady repeats the move once the map arrives.
                get_my_location();
                ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(NewVoiceNavigation.this);
            }
            else
            {
                try{
                    // In this branch the map is never requested, so WorldMap stays null unless
                    // request code 12 later finds GPS on.
                    Toast.makeText(getApplicationContext(),"Please Enable Your Location",Toast.LENGTH_LONG).show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            WorldradioGroup.setOnCheckedChangeListener(new TravelModeCheckListener());
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the system speech recogniser in free-form mode for the default locale with request
     * code 100. The result returns through the last branch of onActivityResult.
     * ActivityNotFoundException means no recogniser can handle the intent, and a toast is shown
     * instead.
     */
    private void promptSpeechInput() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
            try {
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on request code: 1 is a place-search result, 12 re-checks GPS, and any other code
     * with RESULT_OK and data is read as speech results. The place and speech paths end in the
     * same per-field logic, keyed on customroute and WorldtargetField.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            if (resultCode == RESULT_OK) {
                try
                {
                    // Extracts the selected place from the result intent; its name becomes
                    // Worldaddress, which later labels the field and marker.
                    Place place = PlaceAutocomplete.getPlace(NewVoiceNavigation.this, data);
                    Worldaddress = place.getName().toString();
                    // With customroute false, the place name goes into the source field, and the
                    // place is marked on the map when DoubleRoute is set.
                    if(!Worldpreferences.getBoolean("customroute",false)){
                        WorldetSource.setText(Worldaddress);
                        if(Worldpreferences.getBoolean("DoubleRoute",false)) {
                            try {
                                moveMapCustomLocation(place.getLatLng().latitude, place.getLatLng().longitude);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else if(Worldpreferences.getBoolean("DoubleRoute",false))
                        {
                            Worldeditor = Worldpreferences.edit();
                            Worldeditor.putBoolean("backmain",true);
                            Worldeditor.apply();

                            try
                            {
                                WorldetSource.setText(Worldaddress);
                                WorldStrLatStart = String.valueOf(gpsTracker.getLatitude());
                                WorldStrLngStart = String.valueOf(gpsTracker.getLongitude());
                                WorldStrLatEnd = String.valueOf(place.getLatLng().latitude);
                                WorldStrLngEnd = String.valueOf(place.getLatLng().longitude);
                                Validation(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()), new LatLng(place.getLatLng().latitude, place.getLatLng().longitude));
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    else {
                                // Target 1 stores the source coordinates and name, then moves
                                // focus to the destination field; no route is requested yet.
                                if (WorldtargetField == 1) {
                                    try {
                                        WorldetSource.setText(Worldaddress);
                                        Worldeditor = Worldpreferences.edit();
                                        Worldeditor.putString("source_lat", String.valueOf(place.getLatLng().latitude));
                                        Worldeditor.putString("source_lng", String.valueOf(place.getLatLng().longitude));
                                        Worldeditor.putString("SourceName", Worldaddress);
                                        Worldeditor.apply();
                                        WorldetDest.setFocusable(true);
                                        WorldetDest.requestFocus();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (WorldtargetField == 2) {
                                    try {
                                        WorldetDest.setText(Worldaddress);
                                        Worldeditor = Worldpreferences.edit();
                                        Worldeditor.putString("dest_lat", String.valueOf(place.getLatLng().latitude));
                                        Worldeditor.putString("dest_lng", String.valueOf(place.getLatLng().longitude));
                                        Worldeditor.putString("destName", Worldaddress);
                                        Worldeditor.apply();
                                        WorldStrLatStart = Worldpreferences.getString("source_lat", "");
                                        WorldStrLngStart = Worldpreferences.getString("source_lng", "");
                                        WorldStrLatEnd = Worldpreferences.getString("dest_lat", "");
                                        WorldStrLngEnd = Worldpreferences.getString("dest_lng", "");
                                        // If no source was ever stored, parsing the default fails
                                        // with NumberFormatException. That is caught below, and no
                                        // route is requested.
                                        Validation(new LatLng(Double.parseDouble(Worldpreferences.getString("source_lat", "")), Double.parseDouble(Worldpreferences.getString("source_lng", ""))), new LatLng(Double.parseDouble(Worldpreferences.getString("dest_lat", "")), Double.parseDouble(Worldpreferences.getString("dest_lng", ""))));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 12){
            try {
                if (WorldlocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    get_my_location();
                    ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(NewVoiceNavigation.this);

                } else {
                    Toast.makeText(getApplicationContext(), "You Can Not Use That Function Without Location Enabled Try Again ", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
            {
                // Any other request code lands here, including the speech request 100. Only the
                // first recognised phrase is used.
                if (resultCode == RESULT_OK && null != data) {
                    try {
                        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        if (!Worldpreferences.getBoolean("customroute", false)) {
                            // With customroute false, the phrase is geocoded without choosing a
                            // field.
                            getLocationFromAddress(result.get(0));
                        } else {
                            // Here target 1 fills the source field and any other value fills the
                            // destination. getLocationFromAddress then acts only on 1 or 2.
                            if (WorldtargetField == 1) {
                                WorldetSource.setText(result.get(0));
                                // Worldaddress is set before geocoding because
                                // getLocationFromAddress stores it as the place name.
                                Worldaddress = result.get(0);
                                getLocationFromAddress(result.get(0));
                            } else {
                                WorldetDest.setText(result.get(0));
                                Worldaddress = result.get(0);
                                getLocationFromAddress(result.get(0));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override
    public  void onBackPressed()
    {
        // Back always opens FirstActivity and finishes this screen, instead of returning to
        // whatever screen lies beneath it.
        startActivity(new Intent(NewVoiceNavigation.this,FirstActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the location updates that Get_User_Location requested and closes the database
        // that onCreate opened.
        if (WorldlocationManager != null) {
            WorldlocationManager.removeUpdates(this);
        }
        if (WorldsqLiteDatabase != null) {
            WorldsqLiteDatabase.close();
        }
        super.onDestroy();
    }


    /**
     * With fine or coarse permission already granted, this starts location tracking. Otherwise it
     * asks for fine location with request code 1 on API 16 and above. The request is asynchronous,
     * so this call does not start tracking itself.
     */
    private void get_my_location() {

        Log.e("T:", "get_my_location");
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Get_User_Location();//getting user current location
            Log.e("T:", "inside get_my_location get_user_location called");


        } else {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Log.e("T:", "Requesting Location");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},  1);
            }

        }
    }

    /**
     * Sets WorldcanGetLocation when either provider is on. With network on, it registers for
     * network updates on every change (0 ms, 0 m) and seeds from the last network fix. GPS updates
     * are registered only when no network fix was found. Example: network on with a cached fix
     * gives one network registration; network off and GPS on gives only the GPS registration, at
     * 60000 ms and 10 m.
     */
    public void Get_User_Location() {
        Log.e("T:", "In Get Location");

        try {
            WorldisGPSEnabled = WorldlocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            WorldisNetworkEnabled = WorldlocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!WorldisGPSEnabled && !WorldisNetworkEnabled) {
                Log.e("T:", "In Get Location");
            } else {
                this.WorldcanGetLocation = true;
                if (WorldisNetworkEnabled) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        //check the location permission
                        Log.e("T:", "In Get Location");

                    }
                    // Without permission this throws SecurityException, which the outer catch
                    // prints.
                    WorldlocationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, 0, 0, this
                    );
                    Log.d("Network", "Network");
                    if (WorldlocationManager != null) {
                        this.WorldlastLocation = this.WorldlocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (this.WorldlastLocation != null) {
                            this.Worldlatitude = this.WorldlastLocation.getLatitude();
                            this.Worldlongitude = this.WorldlastLocation.getLongitude();
                            // This recentres on gpsTracker's position, not on WorldlastLocation, which
                            // only decides whether GPS updates are also requested below.
                            moveMapToMyLocation();
                        }
                    }
                }
                // A non-null network fix above skips GPS registration entirely.
                if (WorldisGPSEnabled && this.WorldlastLocation == null) {
                    WorldlocationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this
                    );
                    Log.d("GPS Enabled", "GPS Enabled");
                    if (WorldlocationManager != null) {
                        this.WorldlastLocation = WorldlocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (WorldlastLocation != null) {
                            Worldlatitude = WorldlastLocation.getLatitude();
                            Worldlongitude = WorldlastLocation.getLongitude();
                            moveMapToMyLocation();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Centres the camera at zoom 14 on gpsTracker's coordinates after re-checking permission.
     * Without permission it asks for it on API 23+ and returns. If WorldMap is still null, the
     * exception is caught and printed, and the camera stays put.
     */
    private void moveMapToMyLocation() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1);
                }
                return;
            } else {
                WorldMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(gpsTracker.getLatitude(),gpsTracker.getLongitude())).zoom(14).build()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the map first so that later camera calls can use it. Only with location permission
     * does it enable the my-location layer, zoom controls and terrain tiles, recentre, and drop a
     * marker at gpsTracker's position. Without permission it requests it and returns, leaving
     * default map settings.
     */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        try{
            WorldMap = googleMap;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(NewVoiceNavigation.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);

                return;
            }
            WorldMap.setMyLocationEnabled(true);
            WorldMap.getUiSettings().setZoomControlsEnabled(true);
            WorldMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            try{
                moveMapToMyLocation();
                // Also overwrites the source field with Worldaddress and labels the marker with
                // it.
                moveMapCustomLocation(gpsTracker.getLatitude(),gpsTracker.getLongitude());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        // Updates only the stored coordinates; the camera does not move and no route is requested
        // again.
        Worldlongitude = location.getLongitude();
        Worldlatitude = location.getLatitude();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
    /**
     * Returns true when the system reports an active network; its connected state is not checked
     * further.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null;
    }

    /**
     * After the permission check, writes Worldaddress into the source field, adds a marker at (la,
     * lb) titled with it, and moves the camera there at zoom 14. Markers accumulate until a
     * travel-mode change clears the map.
     */
    public void moveMapCustomLocation(double la, double lb) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }
            return;
        }
        WorldetSource.setText(Worldaddress);
        WorldMap.addMarker(new MarkerOptions().position(new LatLng(la, lb)).title(Worldaddress).snippet(Worldaddress));
        WorldMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(la, lb)).zoom(14).build()));

    }

    /**
     * Opens the full-screen place picker with request code 1. The field that receives the result
     * depends on WorldtargetField being set beforehand. A repairable Play services error shows the
     * system dialog; an unavailable service shows a toast with its error string.
     */
    private void openAutocompleteActivity() {
        try {
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                    .build(NewVoiceNavigation.this);
            startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);

        } catch (GooglePlayServicesRepairableException e) {
            GoogleApiAvailability.getInstance().getErrorDialog(NewVoiceNavigation.this, e.getConnectionStatusCode(),
                    0 /* requestCode */).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            String message = "Google Play Services is not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(e.errorCode);

            Toast.makeText(NewVoiceNavigation.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is not cancelable, so one button must be chosen. Manual and Use Mic both set
     * target 1 before starting input.
     */
    public void OpenAlertDialogWhenCalledSource() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewVoiceNavigation.this);
        builder.setCancelable(false);
        builder.setTitle("Enter Desired Location");
        builder.setPositiveButton("Manual", new ManualSourceDialogListener());
        builder.setNegativeButton("Use Mic", new MicSourceDialogListener());
        // Cancel does nothing, so WorldtargetField keeps its previous value; the button still
        // closes the dialog.
        builder.setNeutralButton("Cancel", new SourceCancelDialogListener());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Non-cancelable chooser for destination input: place search or speech, each setting target 2,
     * while Cancel does nothing.
     */
    public void OpenAlertDialogWhenCalledDest() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(NewVoiceNavigation.this);
            builder.setCancelable(false);
            builder.setTitle("Enter Desired Location");
            builder.setPositiveButton("Use Search Library", new SearchLibraryDestDialogListener());
            builder.setNegativeButton("Use Mic", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        WorldtargetField = 2;
                        if (Worldpreferences.getBoolean("customroute", false)) {
                            Worldissingle = false;
                        } else {
                            Worldissingle = true;
                        }
                        promptSpeechInput();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, then starts the download. ParserTask dismisses the dialog once a
     * route is drawn or none came back. It is cancelable. Each call replaces WorldDialog with a
     * new dialog.
     */
    public void Validation(LatLng la, LatLng lb) {
        try {
            WorldDialog = new ProgressDialog(NewVoiceNavigation.this);
            WorldDialog.setTitle("Drawing Route");
            WorldDialog.setMessage("Making Route ...");
            WorldDialog.setCancelable(true);
            WorldDialog.show();
            // The URL is built before Worldorigin and Worlddest are updated, so if building
            // throws, the previous endpoints are kept.
            String url = getDirectionsUrl(la, lb);
            Worldorigin = la;
            Worlddest = lb;
            DownloadTask downloadTask = new DownloadTask();
            // Runs asynchronously; the flow continues in DownloadTask.onPostExecute and then in
            // ParserTask.
            downloadTask.execute(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the directions request. Example: origin (12.5, 77.25), destination (13.0, 77.5),
     * driving give base +
     * "json?origin=12.5,77.25&destination=13.0,77.5&sensor=false&mode=driving".
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String sensor = "sensor=false";
        String mode = Worldmode;
        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + mode;
        String output = "json";
        // The base can be overridden with the directions_url preference. It must end in a slash,
        // because "json" is appended directly.
        String url = Worldpreferences.getString("directions_url", "https://maps.googleapis.com/maps/api/directions/") + output + "?" + parameters;
        return url;
    }

    /**
     * Reads the whole response body into one string. Any failure inside the try, including an
     * error status that makes getInputStream throw, is swallowed. The finally block still closes
     * the stream and disconnects, and only an IOException from close escapes to the caller.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuilder sb = new StringBuilder();
            String line = "";
            // Lines are joined without separators, which leaves JSON content unchanged apart from
            // the dropped line breaks.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            // on failure the empty response is returned
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * Source chooser. Current reverse-geocodes gpsTracker's position into the source field and
     * moves focus to the destination. Custom opens the manual/mic chooser. Cancel starts a fresh
     * copy of this activity and finishes this one, discarding its on-screen state.
     */
    public void locationOption() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(NewVoiceNavigation.this);
            builder.setCancelable(false);
            builder.setTitle("Set Your Location");
            builder.setPositiveButton("Current", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        getAddress(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                        WorldetDest.setFocusable(true);
                        WorldetDest.requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Custom", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OpenAlertDialogWhenCalledSource();
                }
            });
            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(NewVoiceNavigation.this,NewVoiceNavigation.class));
                    finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes a single result and fills the source field with its first address line,
     * plus the sub-admin area on a second line. It stores gpsTracker's current coordinates as
     * source_lat/source_lng rather than the lat and lng arguments. With no result nothing is
     * written, so any earlier stored source remains.
     */
    public void getAddress(double lat, double lng) {

        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size() > 0) {
                Address obj = addresses.get(0);
                String add = obj.getAddressLine(0);
                add = add + "\n" + obj.getSubAdminArea();
                Log.v("IGA", "Address" + add);
                WorldSelectedLocationName = add;
                WorldetSource.setText(WorldSelectedLocationName);
                Worldeditor = Worldpreferences.edit();
                Worldeditor.putString("source_lat", String.valueOf(gpsTracker.getLatitude()));
                Worldeditor.putString("source_lng", String.valueOf(gpsTracker.getLongitude()));
                Worldeditor.putString("SourceName", WorldSelectedLocationName);
                Worldeditor.apply();

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Forward-geocodes up to five matches and uses the first. In custom-route mode, target 1
     * stores the point as the source, and target 2 stores it as the destination and requests a
     * route. Any other target does nothing. The stored name is Worldaddress, which callers set
     * first. No match only logs.
     */
    public void getLocationFromAddress(String strAddress) {
        try {
            Geocoder coder = new Geocoder(this);
            List<Address> address;
            address = coder.getFromLocationName(strAddress, 5);
            if (address != null && address.size() > 0) {
                Address location = address.get(0);
                LAT_POINT = location.getLatitude();
                LONG_POINT = location.getLongitude();
                // With customroute false, Worldaddress goes into the source field and the point is
                // marked on the map when DoubleRoute is set.
                if (!Worldpreferences.getBoolean("customroute", false)) {
                    WorldetSource.setText(Worldaddress);

                    if(Worldpreferences.getBoolean("DoubleRoute",false)) {
                        try {
                            moveMapCustomLocation(LAT_POINT, LONG_POINT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else if(Worldpreferences.getBoolean("DoubleRoute",false))
                    {
                        Worldeditor = Worldpreferences.edit();
                        Worldeditor.putBoolean("backmain",true);
                        Worldeditor.apply();

                        try
                        {
                            WorldetSource.setText(Worldaddress);
                            WorldStrLatStart = String.valueOf(gpsTracker.getLatitude());
                            WorldStrLngStart = String.valueOf(gpsTracker.getLongitude());
                            WorldStrLatEnd = String.valueOf(LAT_POINT);
                            WorldStrLngEnd = String.valueOf(LONG_POINT);
                            Validation(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()), new LatLng(LAT_POINT, LONG_POINT));

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Target 1 only stores the source and moves focus to the destination; no route
                    // is requested until a destination arrives.
                    if (WorldtargetField == 1) {
                        try {
                            Worldeditor = Worldpreferences.edit();
                            Worldeditor.putString("source_lat", String.valueOf(LAT_POINT));
                            Worldeditor.putString("source_lng", String.valueOf(LONG_POINT));
                            Worldeditor.putString("SourceName", Worldaddress);
                            Worldeditor.apply();
                            WorldetDest.setFocusable(true);
                            WorldetDest.requestFocus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (WorldtargetField == 2) {
                        try {
                            Worldeditor = Worldpreferences.edit();
                            Worldeditor.putString("dest_lat", String.valueOf(LAT_POINT));
                            Worldeditor.putString("dest_lng", String.valueOf(LONG_POINT));
                            Worldeditor.putString("destName", Worldaddress);
                            Worldeditor.apply();
                            // Reads both endpoints back from preferences, pairing the new
                            // destination with whatever source is stored, possibly one from an
                            // earlier session.
                            WorldStrLatStart = Worldpreferences.getString("source_lat", "");
                            WorldStrLngStart = Worldpreferences.getString("source_lng", "");
                            WorldStrLatEnd = Worldpreferences.getString("dest_lat", "");
                            WorldStrLngEnd = Worldpreferences.getString("dest_lng", "");
                            Validation(new LatLng(Double.parseDouble(Worldpreferences.getString("source_lat", "")), Double.parseDouble(Worldpreferences.getString("source_lng", ""))), new LatLng(Double.parseDouble(Worldpreferences.getString("dest_lat", "")), Double.parseDouble(Worldpreferences.getString("dest_lng", ""))));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
               Log.e("","");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the directions JSON off the UI thread. onPostExecute runs on the UI thread and hands
     * the body, possibly empty, to a new ParserTask. Download errors are logged, and an empty
     * string is passed on.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
        }
    }

    /**
     * Parses on a background thread with DirectionsJSONParser. A body that does not parse as a
     * JSON object leaves routes null, which onPostExecute reports as "No Points".
     */
    @SuppressLint("StaticFieldLeak")
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points;
            PolylineOptions lineOptions = null;
            String distance = "";
            String duration = "";
            // On an empty or null result, the progress dialog is dismissed and the input panels
            // stay visible, so the user can pick again.
            if (result == null || result.size() < 1) {
                Toast.makeText(getBaseContext(), "No Points", Toast.LENGTH_SHORT).show();
                WorldDialog.dismiss();
                return;
            }
            for (int i = 0; i < result.size(); i++) {
                points = new ArrayList<>();
                try {
                    lineOptions = new PolylineOptions();
                    List<HashMap<String, String>> path = result.get(i);
                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);
                        if (j == 0) {
                            distance = point.get("distance");
                            continue;
                        } else if (j == 1) {
                            duration = point.get("duration");
                            continue;
                        }
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);
                        points.add(position);
                    }
                } catch (Exception e) {
                }
                try {
                    lineOptions.addAll(points);
                    lineOptions.width(25);
                    // Driving and walking get their own RGB colours. Bicycling matches neither
                    // string and keeps PolylineOptions' default colour.
                    if (Worldmode.equals("mode=driving")) {
                        lineOptions.color(Color.rgb(51, 153, 255));
                    } else if (Worldmode.equals("mode=walking")) {
                        lineOptions.color(Color.rgb(204, 51, 255));
                    }

                } catch (Exception e) {
                }
            }
            // Swaps to the summary layout: route details and travel-mode buttons become visible,
            // and the four input panels are hidden.
            WorldlinearLayout.setVisibility(View.VISIBLE);
            WorldradioGroup.setVisibility(View.VISIBLE);
            Worldl_a.setVisibility(View.GONE);
            Worldl_b.setVisibility(View.GONE);
            Worldl_c.setVisibility(View.GONE);
            Worldl_d.setVisibility(View.GONE);
            WorldtvTime.setText("Duration:" + duration);
            WorldTvDistance.setText("Distance:" + distance);
            WorldDialog.dismiss();
            // With GPS off at the start the map was never requested, so only the summary shows.
            if (WorldMap != null) {
                WorldMap.addPolyline(lineOptions);
                // Centres on the route's origin at zoom 16, closer than the zoom 14 used
                // elsewhere.
                WorldMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(Worldorigin.latitude, Worldorigin.longitude)).zoom(16).build()));
            }
        }
    }

    /**
     * Mic beside the source field: sets target 1, then starts speech input.
     */
    class SourceMicClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                WorldtargetField = 1;
                    if (Worldpreferences.getBoolean("customroute", false)) {
                        Worldissingle = false;
                    } else {
                        Worldissingle = true;
                    }
                promptSpeechInput();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mic beside the destination field: sets target 2, then starts speech input.
     */
    class DestMicClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                WorldtargetField = 2;
                if (Worldpreferences.getBoolean("customroute", false)) Worldissingle = false;
                else
                    Worldissingle = true;
                promptSpeechInput();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    class SourceFieldClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the source field always opens the Current/Custom/Cancel chooser rather than
            // typing directly.
            locationOption();
        }
    }


    /**
     * Sets target 2 before the dialog opens. Each dialog button sets it again before starting
     * input.
     */
    class DestFieldClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            WorldetDest.setFocusable(true);
            WorldetDest.requestFocus();
            WorldtargetField = 2;
            OpenAlertDialogWhenCalledDest();
        }
    }


    /**
     * Does nothing; the button still closes the dialog.
     */
    class SourceCancelDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    /**
     * Speech input for the source, with target 1 set before the recogniser opens.
     */
    class MicSourceDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                WorldtargetField = 1;
                if (Worldpreferences.getBoolean("customroute", false)) {
                    Worldissingle = false;
                } else {
                    Worldissingle = true;
                }
                promptSpeechInput();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Moves focus to the destination field before the picker opens, sets target 1, and opens place
     * search, so the result fills the source.
     */
    class ManualSourceDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            WorldetDest.setFocusable(true);
            WorldetDest.requestFocus();
            WorldtargetField = 1;
            if (Worldpreferences.getBoolean("customroute", false)) {
                Worldissingle = false;
            } else {
                Worldissingle = true;
            }
            openAutocompleteActivity();
        }
    }

    /**
     * Each mode change clears every map overlay, including markers, sets Worldmode, and requests
     * the same origin and destination again. rb_cycle maps to bicycling, and any unrecognised id
     * falls back to driving. Only the drive and walk buttons swap their pressed and released
     * backgrounds.
     */
    class TravelModeCheckListener implements RadioGroup.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if (checkedId == R.id.rb_cycle) {
                if(WorldMap != null)
                {
                    WorldMap.clear();
                }
                Worldmode = "mode=bicycling";
                Validation(Worldorigin, Worlddest);
            } else if (checkedId == R.id.rb_drive) {
                if(WorldMap != null)
                {
                    WorldMap.clear();
                }
                WorldrgDrive.setBackgroundResource(R.drawable.drive_pressed);
                WorldrgWalk.setBackgroundResource(R.drawable.walk_release);
                Worldmode = "mode=driving";
                Validation(Worldorigin, Worlddest);
            } else if (checkedId == R.id.rb_walk) {
                if(WorldMap != null)
                {
                    WorldMap.clear();
                }
                WorldrgDrive.setBackgroundResource(R.drawable.drive_release);
                WorldrgWalk.setBackgroundResource(R.drawable.walk_pressed);
                Worldmode = "mode=walking";
                    Validation(Worldorigin, Worlddest);
            } else {
                if(WorldMap != null)
                {
                    WorldMap.clear();
                }
                Worldmode = "mode=driving";
                Validation(Worldorigin, Worlddest);
            }
        }
    }

    /**
     * Sets target 2 and opens the place picker, so the result fills the destination.
     */
    class SearchLibraryDestDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                // On API 21+ the source field is set to show the keyboard on focus; on earlier
                // versions its text is made non-selectable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    WorldetSource.setShowSoftInputOnFocus(true);
                }
                else
                {
                    WorldetSource.setTextIsSelectable(false);
                }
                WorldtargetField = 2;
                if (Worldpreferences.getBoolean("customroute", false)) {
                    Worldissingle = false;
                } else {
                    Worldissingle = true;
                }
                openAutocompleteActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
