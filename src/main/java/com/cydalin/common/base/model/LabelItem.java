/*
 * Holds a label's text, hint and visibility; both constructors turn a null text or hint into an
 * empty string, and the two-argument form makes the label visible.
 */
package com.cydalin.common.base.model;

public class LabelItem {
    public String text;
    public String hint;
    public boolean visible;

    public LabelItem(String text, String hint) {
        this(text, hint, true);
    }

    public LabelItem(String text, String hint, boolean visible) {
        this.visible = visible;
        if (text == null) {
            this.text = "";
        } else {
            this.text = text;
        }
        if (hint == null) {
            this.hint = "";
        } else {
            this.hint = hint;
        }
    }
}
