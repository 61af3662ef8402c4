/*
 * Keeps one shared CommonDialog in a static field that createDialog replaces each time it is
 * called. showConfirmDialog builds a fresh dialog this way and shows it with the
 * clean_app_clean_yes string, and dismissDialog closes whatever dialog is stored.
 */
package app.boost;

import android.app.Activity;
import android.view.View;

import com.cydalin.mobilego.R;

import app.ui.dialog3.CommonDialog;
import event.callback.ItemCallback;

public class DialogHelper {
    public static CommonDialog dialog;

    /**
     * 创建一个dialog
     */
    public static CommonDialog createDialog(Activity context, ItemCallback callBack, int type) {
        // If the constructor throws, the previous dialog, possibly null, stays stored and is
        // returned.
        try {
            dialog = new CommonDialog(context, R.style.dialog_translucent, callBack, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static void showConfirmDialog(String title, String content, Activity context, View.OnClickListener listener){
        createDialog(context, null, 1);
        dialog.showWithButtons(context,title,content,context.getResources().getString(R.string.clean_app_clean_yes), null, listener,null);
    }

    /**
     * 供外部释放使用
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Uses the stored dialog as it is, so createDialog or showConfirmDialog must have run first.
     */
    public static void showListenerDialog(Activity context, View.OnClickListener listener){
        dialog.showConfirmDialog(context, listener);
    }

}
