package app.core.mobilego.ime;

import daemon.connection.ImeController.ImeAction;

/**
 * The input method the desktop types through: it takes the desktop's editing actions and the text
 * it sends, and answers for the focused field.
 */
public interface ImeCallback {

    /** Returns the selected text for getImeSelectionText, otherwise null. */
    String onImeAction(ImeAction action, String text);

    /** Commits the text into the focused field; false when no field takes it. */
    boolean onTextCommit(String text);
}
