/*
 * Callback told whether an item became selected.
 */
package app.savespace.ui;

public interface SelectionListener {
    void onToggled(boolean isSelected);
}
