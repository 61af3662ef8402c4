/*
 * Treats a browser data entry as a leaf whatever children it has. It reports EMPTY when its size
 * is zero, and it takes its reset default from its BrowserDataType source instead of from its
 * CleanType.
 */
package app.clean.model2;

import android.util.Log;

public class PrivacyCleanItem extends CleanItem {
    public BrowserDataType source;

    public PrivacyCleanItem() {
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public SelectState getSelected() {
        SelectState state = this.selected;
        if (this.size == 0) {
            state = SelectState.EMPTY;
        }
        Log.i("test", "PrivacyChildFile " + state + " isLeaf = " + this.isLeaf());
        return state;
    }

    @Override
    public void updateState() {
        // source must be set before resetSelection, which calls this method.
        this.selected = this.source.getDefaultSelect();
    }

    public BrowserDataType getSource() {
        return source;
    }

    public void setSource(BrowserDataType source) {
        this.source = source;
    }
}
