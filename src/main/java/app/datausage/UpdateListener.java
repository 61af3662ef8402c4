/*
 * Callback for traffic data refreshes; DataRankFragment reloads its ranking on true.
 */
package app.datausage;

public interface UpdateListener {
	public void onDataUpdated(boolean isUpdated);
}
