/*
 * Process-wide mutable static settings for the more-apps feature: service host, identifiers, API
 * key and a shared app list.
 */
package fentalio.gpsareacalculator.moreapps;

import java.util.ArrayList;

public class Apis {
    public static String Host = "http://moreapps.example/diversity/service/app_link/";
   public static String GLOB_ID = "YOUR_GLOB_ID";
    public static String DEVICE_ID = "";
    public static String APIKEY = "YOUR_API_KEY";
    /**
     * Static, so every caller in the process shares this one list.
     */
    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();

    public static String PRIVACY_POLICY = "";

    public static String MORE_APPS = "";
}
