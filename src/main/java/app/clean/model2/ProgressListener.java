/*
 * Receives size and selected-size deltas, not totals, from a child item.
 */
package app.clean.model2;

public interface ProgressListener {
    void onProgress(long size, long selectedSize);
}
