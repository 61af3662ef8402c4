package lib.common.core.clean;

import app.clean.model2.CleanItem;

/**
 * The deep clean's scan and clean, as its screen drives them: a blocking scan that can be stopped
 * from another thread, then the clean of what the user left selected.
 */
public interface CleanController {

    /**
     * Blocks until the scan ends; the root holds one child per CleanType, in its order.
     */
    CleanItem scan();

    void stopScan();

    boolean isScanning();

    /**
     * True once a stop was asked for.
     */
    boolean isStopping();

    /**
     * Removes what is selected under the root that scan returned.
     */
    void clean(CleanItem root);

    /**
     * Told when a tick in the result list changes the selected size.
     */
    interface SelectionListener {
        void onSelectionSizeChanged();
    }
}
