/*
 * Kinds of privacy data, each with the state a privacy file takes on refresh and a clearable flag.
 */
package com.cydalin.mobilego.deepclean.model;

public enum PrivacyType {
    BROWSER_HISTORY(SelectState.YES, false),
    BROWSER_BOOKMARK(SelectState.NO, true);
    private final SelectState state;
    private final boolean clearable;

    PrivacyType(SelectState state, boolean clearable) {
        this.state = state;
        this.clearable = clearable;
    }

    public SelectState getState() {
        return state;
    }

    public boolean isClearable() {
        return clearable;
    }
}
