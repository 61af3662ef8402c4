/*
 * Calls a DialogView's four setup hooks in a fixed order: bind views, load data, attach listeners,
 * fill views.
 */
package app.ui.dialog;

public final class DialogSetup {

    public static void setup(DialogView view) {
        view.bindViews();
        view.initData();
        view.initListeners();
        view.initViews();
    }
}
