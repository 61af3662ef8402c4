package app.action;

/**
 * How the user left a confirming dialog.
 */
public enum PickResult {
    OK,
    CANCEL
}
