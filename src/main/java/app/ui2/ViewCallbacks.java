package app.ui2;

/**
 * The setup steps of a custom view, run by ViewInitializer when the view is built.
 */
public interface ViewCallbacks {
    void initBinding();

    void initData();

    void initListeners();

    void initViews();
}
