/*
 * Setup hooks a dialog implements. DialogSetup calls the first four in order, and initWindow is
 * not among them.
 */
package app.ui.dialog;

public interface DialogView {
    void bindViews();
    void initData();
    void initListeners();
    void initViews();

    void initWindow();
}
