/*
 * LoadingDialog subclass whose constructor passes the context and theme resource to its parent
 * unchanged.
 */
package app.ui.decoration;

import android.content.Context;

import app.ui.dialog.LoadingDialog;

public class CompatDialog extends LoadingDialog {

    public CompatDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
