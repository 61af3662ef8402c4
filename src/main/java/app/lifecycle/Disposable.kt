/*
 * Declares a type with one no-argument method, dispose, returning nothing.
 */
package app.lifecycle

interface Disposable {
    fun dispose()
}
