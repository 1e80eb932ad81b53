/*
 * Lists the saved area records. onCreate reads every row of the AreaMapAppInfoComplete table into
 * MapSaveInfoClass objects and closes its own cursor and database handle. It then hands the list
 * to a SavedInfoAdapter, whose separate handle onDestroy closes. A layout is hidden when no active
 * network is reported, and Back starts FirstActivity and finishes this screen.
 */
package fentalio.gpsareacalculator;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class AllSaveInfoRecords extends AppCompatActivity {
    ListView listView;
    SQLiteDatabase sqLiteDatabase;
    ArrayList<MapSaveInfoClass> Mlist;
    Cursor cursor;
    LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_save_info_records);
        try{
            linearLayout=findViewById(R.id.lkms);

        // The layout stays visible only when isNetworkAvailable reports an active network;
        // otherwise it is set to GONE and takes no space.
        if(isNetworkAvailable()){}
        else{
            linearLayout.setVisibility(View.GONE);
        }
        listView=findViewById(R.id.lv_all_info);
        sqLiteDatabase=this.openOrCreateDatabase("AreaMapApplication",MODE_PRIVATE,null);
        // Creating the table when it is absent lets the query below run on a first launch: it
        // returns no rows instead of failing, and the adapter then shows its placeholder row.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS AreaMapAppInfoComplete(id INTEGER PRIMARY KEY AUTOINCREMENT,AllDisntanceInfo VARCHAR,AllAreaInfo VARCHAR,LatLngLists VARCHAR,AreaName VARCHAR)");
        Mlist=new ArrayList<>();
         cursor =sqLiteDatabase.rawQuery("SELECT * FROM AreaMapAppInfoComplete",null);
        if (cursor != null && cursor.getCount() > 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
                // Inserting at index 0 reverses the cursor order, so rows read with ids 1, 2, 3
                // are listed as 3, 2, 1 and the last row read is shown first.
                Mlist.add(0,new MapSaveInfoClass(cursor.getString(cursor.getColumnIndex("id")),cursor.getString(cursor.getColumnIndex("AllDisntanceInfo")),cursor.getString(cursor.getColumnIndex("AllAreaInfo")),cursor.getString(cursor.getColumnIndex("LatLngLists")),cursor.getString(cursor.getColumnIndex("AreaName"))));
            }
        }
        // The rows are copied into Mlist, so the cursor and this handle are done; the adapter
        // opens its own.
        cursor.close();
        sqLiteDatabase.close();
        listView.setAdapter(new SavedInfoAdapter(Mlist,AllSaveInfoRecords.this));}
            catch(SQLException e){
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(AllSaveInfoRecords.this,FirstActivity.class));finish();
    }

    @Override
    protected void onDestroy() {
        // The adapter's database handle lives as long as this screen.
        if (listView.getAdapter() != null) {
            ((SavedInfoAdapter) listView.getAdapter()).sqLiteDatabase.close();
        }
        super.onDestroy();
    }

    /**
     * Returns true whenever the system gives any active network info, connected or not; a missing
     * service or an exception while asking yields false.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo ainfo=null;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (connectivityManager!= null) {
                ainfo=connectivityManager.getActiveNetworkInfo();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return ainfo != null;
    }
}
