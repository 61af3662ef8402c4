/*
 * Callback interface that hands a caller a built AlertDialog instance.
 */
package com.cydalin.common.callback;

import androidx.appcompat.app.AlertDialog;

public interface DialogCallback {
    /**
     * 提供弹窗UI实例
     */
    void onDialogReady(AlertDialog dialog);
}
