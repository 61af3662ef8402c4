package com.cydalin.cydalor.base;

/**
 * Receives the outcome of a confirm-or-cancel choice.
 */
public interface ActionListener {
    void onConfirm();

    void onCancel();
}
