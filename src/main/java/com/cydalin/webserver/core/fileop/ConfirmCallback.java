/*
 * A single-method callback passed with an overwrite question, to be called on confirmation.
 */
package com.cydalin.webserver.core.fileop;

public interface ConfirmCallback {
    void onConfirm();
}
