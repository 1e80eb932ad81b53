/*
 * Plain holder for one saved area row, with every column kept as a String, including the numeric
 * id, which SavedInfoAdapter parses with Integer.parseInt before deleting. The constructor takes
 * the values in table column order: id, distance, area, coordinate list, name. The getters and
 * setters read and replace the values without any checks.
 */
package fentalio.gpsareacalculator;

public class MapSaveInfoClass {

    public MapSaveInfoClass(String strId, String strDistance, String strArea,String strLatLngLists, String strAreaName) {
        StrId = strId;
        StrDistance = strDistance;
        StrArea = strArea;
        StrLatLngLists = strLatLngLists;
        StrAreaName = strAreaName;
    }

    private  String StrId;
    private String StrDistance;
    private String StrArea;
    private String StrLatLngLists;
    private String StrAreaName;

    public String getStrLatLngLists() {
        return StrLatLngLists;
    }

    public void setStrLatLngLists(String strLatLngLists) {
        StrLatLngLists = strLatLngLists;
    }

    public String getStrId() {
        return StrId;
    }

    public void setStrId(String strId) {
        StrId = strId;
    }

    public String getStrDistance() {
        return StrDistance;
    }

    public void setStrDistance(String strDistance) {
        StrDistance = strDistance;
    }

    public String getStrArea() {
        return StrArea;
    }

    public void setStrArea(String strArea) {
        StrArea = strArea;
    }

    public String getStrAreaName() {
        return StrAreaName;
    }

    public void setStrAreaName(String strAreaName) {
        StrAreaName = strAreaName;
    }
}
