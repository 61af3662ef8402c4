package com.cydalin.common.base;

/**
 * How the user left a dialog: OK on its confirm button, CANCEL on its cancel button or by
 * dismissing it.
 */
public enum DialogEvent {
    OK,
    CANCEL
}
