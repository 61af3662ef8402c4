package com.cydalin.common.base;

/**
 * desc   : Initialize an {@link Initializable}
 */
public final class ViewInitializer {

    /**
     * Initialize an {@link Initializable}.
     *
     * @param view an initializable view
     */
    public static void init(Initializable view) {
        // Runs data, then listeners, then views; initialize() is not called here.
        view.initData();
        view.initListeners();
        view.initViews();
    }
}
