/*
 * Receives size changes as increments, not totals, so a receiver adds them to its own sums.
 */
package com.cydalin.mobilego.deepclean.model;

public interface SizeListener {
    void onSizeChanged(long sizeInc, long slectedSizeInc);
}
