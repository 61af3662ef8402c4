package com.cydalin.common.base;

/**
 * BaseDialog.initialize() delegates to ViewInitializer, which runs the other three steps in order.
 */
public interface Initializable {

    /**
     * Perform initializing additional content.
     */
    void initialize();

    /**
     * Initialize the data.
     */
    void initData();

    /**
     * Initialize listeners.
     */
    void initListeners();

    /**
     * Initialize the views.
     */
    void initViews();
}
