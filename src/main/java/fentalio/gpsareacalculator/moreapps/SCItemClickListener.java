/*
 * Callback that hands a clicked item's string data to the implementer.
 */
package fentalio.gpsareacalculator.moreapps;

public interface SCItemClickListener {
    public void onSCItemClick(String data);
}
