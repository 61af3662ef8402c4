/*
 * Declares a callback with two no-argument hooks, onConfirm and onCancel.
 */
package app.callbacks

interface ActionCallback {
    fun onConfirm()
    fun onCancel()
}
