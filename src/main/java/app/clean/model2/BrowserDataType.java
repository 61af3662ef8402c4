/*
 * Lists browser data kinds. Each carries a default selection state and a hidden flag, and
 * PrivacyCleanItem.updateState reads that default when its selection is reset.
 */
package app.clean.model2;

public enum BrowserDataType {
    BROWSER_HISTORY(SelectState.YES, false),
    BROWSER_BOOKMARK(SelectState.NO, true);

    BrowserDataType(SelectState defaultSelect, boolean isHidden) {
        this.defaultSelect = defaultSelect;
        this.hidden = isHidden;
    }

    public final SelectState defaultSelect;
    public final boolean hidden;

    public SelectState getDefaultSelect() {
        return defaultSelect;
    }

    public boolean isHidden() {
        return this.hidden;
    }
}
