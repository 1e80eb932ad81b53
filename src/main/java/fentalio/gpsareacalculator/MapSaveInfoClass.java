package fentalio.gpsareacalculator;

/**
 * One row of AreaMapAppInfoComplete, with every column held as a string.
 */
public class MapSaveInfoClass {

    /**
     * Argument order follows the columns id, AllDisntanceInfo, AllAreaInfo, LatLngLists, AreaName.
     */
    public MapSaveInfoClass(String strId, String strDistance, String strArea,String stringss, String stringssName) {
        StrId = strId;
        StrDistance = strDistance;
        StrArea = strArea;
        this.stringss=stringss;
        this.stringssName=stringssName;
    }

    private  String StrId;
    private String StrDistance;
    private String StrArea;
    /**
     * Holds the LatLngLists text, which SavedInfoAdapter splits on "_".
     */
    private String stringss;
    private String stringssName;

    public String getStringss() {
        return stringss;
    }

    public void setStringss(String stringss) {
        this.stringss = stringss;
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

    public String getStringssName() {
        return stringssName;
    }

    public void setStringssName(String stringssName) {
        this.stringssName = stringssName;
    }
}
