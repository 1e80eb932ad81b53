/*
 * Binds the MapSaveInfoClass list to list rows. getView fills each row and wires its buttons.
 * DeleteRecord asks for confirmation, then removes a row by id and reopens the list screen.
 * ShareArea sends the row's shown distance and area text through a share chooser. The map button's
 * handler sets a flag in the AreaMapPrefs preferences and then opens the Map screen with the row's
 * coordinates.
 */
package fentalio.gpsareacalculator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Shows saved area rows with delete and share actions. It opens its own handle to the same
 * database as AllSaveInfoRecords, which closes it when the screen is destroyed.
 */
public class SavedInfoAdapter extends BaseAdapter {
    ArrayList<MapSaveInfoClass> mapSaveInfoClasses;
    Context context;
    SQLiteDatabase sqLiteDatabase;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ArrayList<LatLng> latLngsLst=new ArrayList<>();

    public SavedInfoAdapter(ArrayList<MapSaveInfoClass> mapSaveInfoClasses, Context context) {
        this.mapSaveInfoClasses = mapSaveInfoClasses;
        this.context = context;
        this.sqLiteDatabase=context.openOrCreateDatabase("AreaMapApplication",Context.MODE_PRIVATE,null);
        // The same CREATE TABLE IF NOT EXISTS as the list screen means the table exists for the
        // deletes in DeleteRecord even when this adapter is the first code to open the database.
        this.sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS AreaMapAppInfoComplete(id INTEGER PRIMARY KEY AUTOINCREMENT,AllDisntanceInfo VARCHAR,AllAreaInfo VARCHAR,LatLngLists VARCHAR,AreaName VARCHAR)");
        sharedPreferences= context.getSharedPreferences("AreaMapPrefs",Context.MODE_PRIVATE);

    }

    @Override
    public int getCount() {
        // An empty list still shows one row: getView's "No Map Area Saved" row.
        return Math.max(1, mapSaveInfoClasses.size());
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row view is reused as it is and only a new one is inflated; if no inflater is
        // returned, view stays null and null is returned.
        if (view == null) {
            // inflate the layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                view = inflater.inflate(R.layout.saved_routes_items_list, null);
            }
        }
        if (view != null) {
            TextView tvId=view.findViewById(R.id.tv_IDInfo);
            final TextView tvDistance=view.findViewById(R.id.tv_dis_adapter);
            final TextView tvArea=view.findViewById(R.id.area_adapter);
            TextView tvDel=view.findViewById(R.id.textViewdel_adapter);
            final TextView tvShare=view.findViewById(R.id.textViewshare_adapter);
            TextView tvmap=view.findViewById(R.id.textViewviewmap_adapter);

            // With an empty list getCount reports one row, so position 0 lands here and only the
            // placeholder texts are shown.
            if(mapSaveInfoClasses.size()<1){
                tvId.setText("No Map Area Saved");
                tvDistance.setText("Save Map Area First");
                tvArea.setVisibility(View.GONE);
                tvDel.setVisibility(View.GONE);
                tvShare.setVisibility(View.GONE);
                tvmap.setVisibility(View.GONE);
            }
            else{
            final MapSaveInfoClass mapSaveInfoClass=mapSaveInfoClasses.get(i);
             // Names shorter than two characters fall back to the id: a name "A" on row 7 shows
             // "Area:7", while "Barn" shows "Area: Barn".
             if(mapSaveInfoClass.getStrAreaName().length()<2){
                 tvId.setText("Area:"+mapSaveInfoClass.getStrId());
             }
             else{tvId.setText("Area: "+mapSaveInfoClass.getStrAreaName());}
            tvDistance.setText(mapSaveInfoClass.getStrDistance());
            tvArea.setText(mapSaveInfoClass.getStrArea());
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id string comes from the table's INTEGER primary key, so it parses as an
                    // int.
                    DeleteRecord(Integer.parseInt(mapSaveInfoClass.getStrId()));
                }
            });
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareArea(tvDistance.getText().toString(),tvArea.getText().toString());
                }
            });
            tvmap.setVisibility(View.GONE);
            tvmap.setClickable(false);
            tvmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor=sharedPreferences.edit();
                    // apply updates the in-memory preferences at once, so the DrawOnMap flag is
                    // already set when the Map screen starts.
                    editor.putBoolean("DrawOnMap",true);
                    editor.apply();

                    // The stored coordinate list is split on underscores, so "a_b_c" becomes the
                    // three-element array passed as the lvlst extra.
                    String[] latLngs= mapSaveInfoClass.getStrLatLngLists().split("_");
                    Intent Send=new Intent(context, Map.class);
                    Send.putExtra("lvlst",latLngs);
                    context.startActivity(Send);
                }
            });}}

            return view;
    }

    public void DeleteRecord(final int idvalue){
        try{
        AlertDialog.Builder builder=new AlertDialog.Builder(context,R.style.MyAlertDialogStyle);
        // Not cancelable, so pressing back or touching outside cannot dismiss the dialog; one of
        // the two buttons must be chosen.
        builder.setCancelable(false);
            builder.setTitle("DELETE SELECTED ROUTE");

            builder.setNeutralButton("No", new CancelClickListener());
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // delete returns the number of rows removed; only a positive count shows the
                    // toast and starts a fresh list screen, which reloads the rows from the table.
                    if( sqLiteDatabase.delete("AreaMapAppInfoComplete", "id='"+idvalue+"'", null)>0){
                        Toast.makeText(context,"Deleted Successfully", Toast.LENGTH_LONG).show();
                        context.startActivity(new Intent(context,AllSaveInfoRecords.class));
                    }
                }
            });
            AlertDialog ald=builder.create();
            ald.show();
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Does nothing, because the dialog closes by itself after a button click, so No only dismisses
     * it.
     */
    class CancelClickListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int id)
        {}
    }
    public void ShareArea(String distance,String area){
        try{
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The subject is the app's store listing address, built from the running package name.
            String shareSubject = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,shareSubject);
            // Distance and area are joined with no separator, so "12 m" and "40 m2" give "12 m40
            // m2".
            sharingIntent.putExtra(Intent.EXTRA_TEXT,distance+area);
            context.startActivity(Intent.createChooser(sharingIntent,"Share Using"));

        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
