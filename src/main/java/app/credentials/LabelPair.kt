/*
 * Declares a type supplying two strings through getTitle and getMessage.
 */
package app.credentials

interface LabelPair {
    fun getTitle(): String
    fun getMessage(): String
}
