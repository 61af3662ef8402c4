/*
 * Declares an open class with no members, open for subclassing.
 */
package app.models

open class EmptyModel
