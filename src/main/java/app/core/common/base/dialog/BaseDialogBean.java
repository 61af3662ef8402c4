package app.core.common.base.dialog;

/**
 * The texts of a dialog with one confirming button.
 */
public class BaseDialogBean {
    public String title;
    public String sureText;
    /**
     * Whether the confirming button closes the dialog before its listener runs.
     */
    public boolean dismissOnSure = true;

    public BaseDialogBean(String title, String sureText) {
        this.title = title;
        this.sureText = sureText;
    }
}
