/*
 * Shows a Street View panorama beside a map page running in a WebView, starting at a place picked
 * at random from Final's list. The place picker, current-location and shuffle buttons each move
 * both views: the panorama through setPosition and the page through its showLocationInMap script
 * function. The page reports back through the object registered as "Android". A found panorama
 * replaces latLng and moves the street view, while a missing one slides a banner up for two
 * seconds. Network-provider fixes go to the static latitude and longitude, which the
 * current-location button reads, and a connectivity banner is checked on every resume.
 */
package fentalio.gpsareacalculator.livemap;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import fentalio.gpsareacalculator.FirstActivity;
import fentalio.gpsareacalculator.R;
import fentalio.gpsareacalculator.livemap.classes.Final;
import fentalio.gpsareacalculator.livemap.classes.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends AppCompatActivity implements OnStreetViewPanoramaReadyCallback, View.OnClickListener {

    StreetViewPanorama streetView;
    /**
     * Target position for the panorama. It is set by getDifferentPlace and by the page's found
     * callback, and read when the panorama becomes ready and by the shuffle runnable.
     */
    LatLng latLng;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to pick out
     * the place picker's result.
     */
    int PLACE_PICKER_REQUEST = 1;

    WebView webView;
    private TextView searchEditText;
    /**
     * Request code for the location permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CODE = 9;
    private boolean fromSearch;
    private String TAG = "MainActivity";
    private LinearLayout streetNotFoundLayout;
    private LinearLayout networkLayout;
    private TextView networkText;
    private MyWebViewFragment myWebViewFragment;

    /**
     * Last network fix, written by LocationUpdateListener. Both stay 0 until the first fix
     * arrives, which the current button treats as no location yet.
     */
    public static double latitude;
    public static double longitude;

    private TextView currentBar;
    private TextView shuffleBar;
    /**
     * A single listener instance, so onDestroy can unregister the same object that setupLocation
     * registered.
     */
    private LocationListener listener = new LocationUpdateListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp);
        // Runs before the asynchronous panorama request so that latLng is already set when
        // onStreetViewPanoramaReady reads it.
        getDifferentPlace();

        // find google street view fragment
        StreetViewPanoramaFragment streetViewPanoramaFragment =
                (StreetViewPanoramaFragment) getFragmentManager()
                        .findFragmentById(R.id.g_map_street);
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);

        // The WebView is owned by the fragment rather than the layout, so it can outlive this
        // activity's view; the settings below are applied on every create.
        myWebViewFragment = (MyWebViewFragment) getFragmentManager().findFragmentById(R.id.webViewFragment);
        webView = myWebViewFragment.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new AlertWebChromeClient());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Exposes JavaScriptInterface to the page as the global object Android, which is how the
        // page reports found or missing panoramas.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        webView.setWebViewClient(new MyWebViewClient(this));
        // The HTML is loaded only when the fragment built a new WebView; a reused one keeps the
        // page it already shows.
        if (myWebViewFragment.isWebViewCreatedInThisInstance()) {
            String data = readRawResource(this, R.raw.index);
            data = data.replace("******************", "&key=YOUR_API_KEY");
            webView.loadData(data, "text/html", "UTF-8");
        }
        // The views found here are needed by the click handlers and by networkRunnable, which
        // onResume posts after onCreate returns.
        getViews();
        setupLocation();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to FirstActivity and closes this screen rather than returning to
        // whatever was below it.
        startActivity(new Intent(MainActivity.this, FirstActivity.class));
        finish();
    }

    private void getDifferentPlace() {
        // Picks an index into Final's famous places and stores that place's coordinates in latLng;
        // it does not move either view by itself.
        int pos = Final.getRandomPosition();
        latLng = new LatLng(Final.getFamousPlace().get(pos).getLati(), Final.getFamousPlace().get(pos).getLongi());
    }

    private void getViews() {
        searchEditText = findViewById(R.id.placePicker);
        searchEditText.setOnClickListener(this);
        findViewById(R.id.current).setOnClickListener(this);
        findViewById(R.id.shuffle).setOnClickListener(this);
        findViewById(R.id.mapLayout).setOnTouchListener(new ClearBarsTouchListener());
        streetNotFoundLayout = findViewById(R.id.streetNotFoundLayout);
        networkLayout = findViewById(R.id.networkLayout);
        networkText = findViewById(R.id.networkText);
        currentBar = findViewById(R.id.currentBar);
        shuffleBar = findViewById(R.id.shuffleBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the connectivity check each time the screen comes forward; onPause cancels any
        // pending repeat of it.
        networkHandler.post(networkRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        networkHandler.removeCallbacks(networkRunnable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                // Only the first result is checked, which is coarse location since it is requested
                // first. On a grant, setupLocation runs again and now registers for updates.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupLocation();
                } else {
                    Toast.makeText(this, "Deny causes some function cannot work!", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


    /**
     * Copies a raw resource into memory one byte at a time until read returns -1, then decodes it
     * with the platform default charset. An IOException yields null instead of text.
     */
    private static String readRawResource(Context context, int resId) {
        InputStream inputStream = context.getResources().openRawResource(resId);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            return null;
        }
        return byteArrayOutputStream.toString();
    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        // Kept so the buttons, the picker result and the page callbacks can move the panorama
        // later. They check it for null because this callback arrives asynchronously.
        this.streetView = streetViewPanorama;
        streetViewPanorama.setPosition(latLng);
        Log.d(TAG, "onStreetViewPanoramaReady: ======");
        streetViewPanorama.setOnStreetViewPanoramaChangeListener(new PanoramaChangeListener());
    }

    class PanoramaChangeListener implements StreetViewPanorama.OnStreetViewPanoramaChangeListener {
        @Override
        public void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
            // A null location or null links means no panorama exists at the position just set, so
            // only a toast is shown and the position is left as is.
            if (streetViewPanoramaLocation == null || streetViewPanoramaLocation.links == null) {
                Toast.makeText(getApplicationContext(), "Place Not Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setupLocation() {

        // Permission is requested only when neither location permission is held; with either one
        // granted, updates are requested directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_CODE);
            return;
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Network-provider updates come at most every 1000 ms and only after moving 50
                // metres; each fix lands in LocationUpdateListener.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 50.0f, listener);
            } else {
                Toast.makeText(this, "Internet connection problem!", Toast.LENGTH_SHORT).show();

            }
        }
    }


    class LocationUpdateListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            // Overwrites the shared static coordinates; nothing moves on screen until the current
            // button is pressed.
            MainActivity.latitude = location.getLatitude();
            MainActivity.longitude = location.getLongitude();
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
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.placePicker:
                // Opening the picker clears both highlight bars. A Play services exception is only
                // printed, so nothing opens and no message is shown.
                shuffleBar.setBackgroundColor(Color.TRANSPARENT);
                currentBar.setBackgroundColor(Color.TRANSPARENT);
                try {
                    Intent intent = new PlacePicker.IntentBuilder().build(this);
                    startActivityForResult(intent, PLACE_PICKER_REQUEST);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }

                break;

            case R.id.current:
                // Both coordinates at zero are read as no fix received yet.
                if (MainActivity.latitude == 0 && MainActivity.longitude == 0) {
                    Toast.makeText(this, "Waiting for location, Check your internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    currentBar.setBackgroundColor(Color.WHITE);
                    shuffleBar.setBackgroundColor(Color.TRANSPARENT);
                    searchEditText.setText(getString(R.string.searchig_text));
                    // Posting defers the move until after this click returns; the runnable then
                    // reads the static coordinates.
                    new Handler().post(new ShowCurrentLocationRunnable());
                }
                break;
            case R.id.shuffle:
                // Chooses a new random latLng before the posted runnable reads it.
                getDifferentPlace();
                currentBar.setBackgroundColor(Color.TRANSPARENT);
                shuffleBar.setBackgroundColor(Color.WHITE);
                searchEditText.setText(getString(R.string.searchig_text));
                new Handler().post(new ShowShuffledLocationRunnable());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Declared final so the posted runnable can capture it.
                final Place place = PlacePicker.getPlace(this, data);
                try {
                    // Any exception from setting the name is swallowed, so the views are still
                    // moved below.
                    searchEditText.setText(place.getName());
                } catch (Exception e) {
                }
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (streetView != null) {
                            streetView.setPosition(place.getLatLng());
                        }
                        if (webView != null) {
                            // Coordinates are concatenated into a javascript: URL, for example
                            // showLocationInMap(48.85,2.29), which calls the page function
                            // directly.
                            webView.loadUrl("javascript:showLocationInMap(" + place.getLatLng().latitude + "," + place.getLatLng().longitude + ")");
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the updates that setupLocation requested, so this screen no longer listens.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // Needs the same listener object that was passed to requestLocationUpdates for the
            // removal to match it.
            locationManager.removeUpdates(listener);
        }
        super.onDestroy();
    }

    /**
     * Holds one WebView across view recreation so the loaded page is not reloaded.
     * isWebViewCreatedInThisInstance tells the activity whether onCreate must load the HTML.
     */
    public static class MyWebViewFragment extends Fragment {
        private WebView webView;
        private boolean isWebViewCreatedInThisInstance = false;

        public WebView getWebView() {
            return webView;
        }

        public boolean isWebViewCreatedInThisInstance() {
            return isWebViewCreatedInThisInstance;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View v = inflater.inflate(R.layout.fragment_webview, container, false);
            LinearLayout linearLayoutForWebViewFragment = v.findViewById(R.id.linearLayoutForWebViewFragment);

            // A WebView is built from the application context only when none exists yet; later
            // calls reuse it and clear the flag.
            if (webView == null) {
                webView = new WebView(getActivity().getApplicationContext());
                isWebViewCreatedInThisInstance = true;
            } else {
                isWebViewCreatedInThisInstance = false;
            }

            // Clears the container first so it holds only the WebView.
            linearLayoutForWebViewFragment.removeAllViews();
            linearLayoutForWebViewFragment.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return v;
        }

        @Override
        public void onDestroyView() {
            // With a retained instance, the WebView is detached from its old parent, since a view
            // can have only one parent and it is added again in the next onCreateView.
            if (getRetainInstance()) {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
            }
            super.onDestroyView();
        }

        public void setWebView(WebView webView) {
            this.webView = webView;
        }

        public void setWebViewCreatedInThisInstance(boolean webViewCreatedInThisInstance) {
            isWebViewCreatedInThisInstance = webViewCreatedInThisInstance;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        MainActivity mainActivity;

        private MyWebViewClient(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Returning true stops the WebView from following any link itself, so the page stays
            // on the loaded map.
            return true;
        }
    }

    /**
     * Methods marked JavascriptInterface are callable from the page and run off the UI thread, so
     * any view change is handed to runOnUiThread. The unmarked methods are not reachable from the
     * page.
     */
    public class JavaScriptInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }


        class EmptyRunnable implements Runnable {
            JavaScriptInterface javaScriptInterface;

            EmptyRunnable(JavaScriptInterface javaScriptInterface) {
                this.javaScriptInterface = javaScriptInterface;
            }

            @Override
            public void run() {
            }
        }

        class ShowNotFoundRunnable implements Runnable {
            @Override
            public void run() {
                handleNotFound(true);
            }
        }

        /**
         * Moves the panorama to the latLng just set by onWebView_StreetViewFound and clears both
         * highlight bars.
         */
        class UpdateStreetViewRunnable implements Runnable {
            @Override
            public void run() {
                if (streetView != null) {
                    streetView.setPosition(latLng);
                }
                currentBar.setBackgroundColor(Color.TRANSPARENT);
                shuffleBar.setBackgroundColor(Color.TRANSPARENT);

            }
        }

        @JavascriptInterface
        public void onWebView_AutoCompletePredictions(String predictionsListJson) {
            Log.d(TAG, "onWebView_AutoCompletePredictions:======= onFetchAutoCompletePredictionsComplete ");

        }

        @JavascriptInterface
        public void onWebView_StreetViewFound(double latitude, double longitude, String streetHeadingDeg, int PanoId) {
            Log.d(TAG, "onWebView_StreetViewFound: latitude " + latitude + "  longitude " + longitude);
            // Stores the panorama position the page found; the UI runnable reads it, so it is
            // written first.
            latLng = new LatLng(latitude, longitude);
            runOnUiThread(new UpdateStreetViewRunnable());
            Log.d(TAG, "native function onWebView_StreetViewFound in   meters panoId=  " + streetHeadingDeg);
        }

        @JavascriptInterface
        public void onWebView_StreetViewNotFound(double latitude, double longitude, int PanoId) {
            Log.d(TAG, "onWebView_StreetViewNotFound: =======>");
            // Shows the slide-up not-found banner, which hides itself after two seconds.
            runOnUiThread(new ShowNotFoundRunnable());
        }

        @JavascriptInterface
        public void onWebView_PlaceDetailsFetched(float lat, float lng) {

            Log.d(TAG, "native function onWebView_PlaceDetailsFetched lat=" + lat + " lng=" + lng);
        }

        @JavascriptInterface
        public void onWebView_ShowProgressBar() {
            Log.d(TAG, "native function onWebView_ShowProgressBar");
            runOnUiThread(new EmptyRunnable(this));
        }

        @JavascriptInterface
        public void onWebView_MapReady() {
            Log.d(TAG, "onWebView_MapReady:=========  native function onWebView_MapReady ");
        }

        public void onNearestPanoramaReceived(String text) {
            Toast.makeText(mContext, "native function  onNearestPanoramaReceived=" + text, Toast.LENGTH_LONG).show();
        }

        public void showMobileRiseToastBar(String text) {
            // Passes -1 as the duration.
            showMobileRiseToastBar(text, -1);
        }

        public void showMobileRiseToastBar(String text, long duration) {
        }

        public void hideMobileRiseToastBar() {
        }


        public void logWeb(String s) {
        }

        public void showMap(String topLeftLatLang) {
            Log.d(TAG, "showMap: =================== Show map" + topLeftLatLang);
        }

    }

    class AlertWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Keeps the default alert handling.
            return super.onJsAlert(view, url, message, result);
        }
    }

    class ClearBarsTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            shuffleBar.setBackgroundColor(Color.TRANSPARENT);
            currentBar.setBackgroundColor(Color.TRANSPARENT);
            // Returns false so the touch still reaches the map beneath; only the bars are cleared.
            return false;
        }
    }

    /**
     * true slides the banner up and schedules the false call 2000 ms later. false slides it down
     * and sets it GONE only when the slide ends, so the animation stays visible.
     */
    public void handleNotFound(boolean notFound) {
        if (notFound) {
            streetNotFoundLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            streetNotFoundLayout.startAnimation(animation);
            new Handler().postDelayed(new HideNotFoundRunnable(), 2000);
        } else {
            Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            streetNotFoundLayout.startAnimation(slide);

            slide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    streetNotFoundLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    class HideNotFoundRunnable implements Runnable {
        @Override
        public void run() {
            handleNotFound(false);
        }
    }

    /**
     * Handler used only for the connectivity check, so onPause can cancel its pending repeat.
     */
    Handler networkHandler = new Handler();
    Runnable networkRunnable = new Runnable() {
        @Override
        public void run() {

            // When connected, the banner shows briefly and hides after 1000 ms without
            // rescheduling. When not connected, it stays red and the check repeats every 2000 ms
            // until a connection is found.
            if (Utils.isConn(getApplicationContext())) {
                networkText.setText("Connected");
                networkLayout.setBackgroundColor(Color.parseColor("#FF057E01"));
                networkLayout.setVisibility(View.VISIBLE);
                // Posted on a new Handler, so onPause's removeCallbacks does not cancel this hide.
                new Handler().postDelayed(new HideNetworkBarRunnable(), 1000);

            } else {
                networkText.setText("Not Connected");
                networkLayout.setBackgroundColor(Color.RED);
                networkLayout.setVisibility(View.VISIBLE);
                networkHandler.postDelayed(networkRunnable, 2000);
            }
        }

        class HideNetworkBarRunnable implements Runnable {
            @Override
            public void run() {
                networkLayout.setVisibility(View.GONE);
            }
        }
    };

    class ShowShuffledLocationRunnable implements Runnable {
        @Override
        public void run() {
            // Hides the connectivity banner so it does not cover the new place.
            networkLayout.setVisibility(View.GONE);
            if (webView != null) {
                webView.loadUrl("javascript:showLocationInMap(" + latLng.latitude + "," + latLng.longitude + ")");
            }
            if (streetView != null) {
                streetView.setPosition(latLng);
            }
        }
    }

    class ShowCurrentLocationRunnable implements Runnable {
        @Override
        public void run() {
            // Reads the static coordinates at run time, so a fix that arrived after the click is
            // used.
            if (streetView != null) {
                streetView.setPosition(new LatLng(MainActivity.latitude, MainActivity.longitude));
            }
            if (webView != null) {
                webView.loadUrl("javascript:showLocationInMap(" + MainActivity.latitude + "," + MainActivity.longitude + ")");
            }
        }
    }
}
