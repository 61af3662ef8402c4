/*
 * Declares a type that supplies one string through getSummary.
 */
package app.labels

interface Described {
    fun getSummary(): String
}
