/*
 * Wires the home screen's buttons to their activities. onCreate inflates the layout and gives each
 * button its own OpenScreenClickListener, which holds the target Activity class. A click then
 * starts that class with an explicit Intent from this activity.
 */
package fentalio.gpsareacalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen: one button each for the saved areas, the route finder and the Street View screen.
 */
public class FirstActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        findViewById(R.id.btn_saved_areas).setOnClickListener(new OpenScreenClickListener(AllSaveInfoRecords.class));
        findViewById(R.id.btn_route_finder).setOnClickListener(new OpenScreenClickListener(NewVoiceNavigation.class));
        findViewById(R.id.btn_street_view).setOnClickListener(new OpenScreenClickListener(fentalio.gpsareacalculator.livemap.MainActivity.class));
    }

    /**
     * Inner rather than static so that onClick can use FirstActivity.this as the Intent's context.
     * One instance per button keeps each target class fixed.
     */
    class OpenScreenClickListener implements View.OnClickListener {
        private final Class<?> screen;

        OpenScreenClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(FirstActivity.this, screen));
        }
    }
}
