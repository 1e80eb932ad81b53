package fentalio.gpsareacalculator.moreapps;

/**
 * One entry of Apis.apps_list.
 */
public class MoreHolder {
}
