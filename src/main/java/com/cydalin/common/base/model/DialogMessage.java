/*
 * Plain holder for a dialog's title, message and cancelable flag; the constructors store a null
 * title or message as an empty string, and the two-argument form makes the dialog cancelable.
 */
package com.cydalin.common.base.model;

public class DialogMessage {

    public String title;

    public String message;

    public boolean cancelable;

    public DialogMessage(String title, String message) {
        this(title, message, true);
    }

    public DialogMessage(String title, String message, boolean cancelable) {
        super();

        this.cancelable = cancelable;

        if (null == title) {
            this.title = "";
        } else {
            this.title = title;
        }

        if (null == message) {
            this.message = "";
        } else {
            this.message = message;
        }
    }
}
