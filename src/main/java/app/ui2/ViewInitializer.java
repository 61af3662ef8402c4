package app.ui2;

/**
 * Sets a custom view up in the order the activities use: the binding first, then data,
 * listeners and views.
 */
public final class ViewInitializer {

    public static void initialize(ViewCallbacks view) {
        view.initBinding();
        view.initData();
        view.initListeners();
        view.initViews();
    }
}
