package lib.core.mobile.floatwindow.fan;

/**
 * Links the fan pages and the tab dial: each tells the other which screen is chosen.
 */
public interface ViewChangeCallback {
    void selectTab(int index);
}
