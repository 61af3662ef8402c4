/*
 * Holds a title and message with an enabled flag, turning a null title or message into an empty
 * string so both fields start non-null; the two-argument constructor enables the item.
 */
package com.cydalin.common.base.model;

public class TextItem {

    public boolean enabled;
    public String title;
    public String message;

    public TextItem(String title, String message) {
        this(title, message, true);
    }

    public TextItem(String title, String message, boolean enabled) {
        this.enabled = enabled;
        if (title == null) {
            this.title = "";
        } else {
            this.title = title;
        }

        if (message == null) {
            this.message = "";
        } else {
            this.message = message;
        }
    }
}
