/*
 * Declares a type that supplies one string through getLabel.
 */
package app.labels

interface Titled {
    fun getLabel(): String
}
