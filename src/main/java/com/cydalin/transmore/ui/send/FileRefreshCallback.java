package com.cydalin.transmore.ui.send;

/**
 * A send page that keeps ticked files: the send screen clears them all when the selection is
 * dropped.
 */
public interface FileRefreshCallback {
    void clearSelection();
}
