package lib.core.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.cydalin.mobilego.R;

/**
 * Dialog of the tool screens, without a title bar. The screen that shows it passes the kind of
 * dialog it builds (its own dialog id) and sets the content it needs; a given view becomes the
 * content straight away.
 */
public class ConfirmDialog extends Dialog {

    public final int kind;

    public ConfirmDialog(Context context, View contentView, int kind) {
        super(context, R.style.ToolSuite_Dialog);
        this.kind = kind;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (contentView != null) {
            setContentView(contentView);
        }
    }

    /**
     * Lays the content out again after the screen changed its views while preparing the dialog.
     */
    public void refreshContent() {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.requestLayout();
            content.invalidate();
        }
    }
}
