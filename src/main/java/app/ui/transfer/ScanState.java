/*
 * A single shared instance holding a mutable on/off flag that starts false.
 */
package app.ui.transfer;

public enum ScanState {
    INSTANCE;
    public boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
