package lib.mobile.common.listener;

/**
 * A part of a screen that loads while the screen is shown and stops when it is left.
 */
public interface Loadable {
    void setEnabled(boolean enabled);
}
