/*
 * Declares a single no-argument callback, onEvent, that carries no data.
 */
package app.telberel.listener;

public interface Listener {
    void onEvent();
}
