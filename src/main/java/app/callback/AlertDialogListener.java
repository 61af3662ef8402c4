/*
 * Callback that receives an AlertDialog through onAlertDialogShow.
 */
package app.callback;

import androidx.appcompat.app.AlertDialog;

public interface AlertDialogListener {
    void onAlertDialogShow(AlertDialog dialog);
}
