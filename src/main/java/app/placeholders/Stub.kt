/*
 * Declares an open class with no members that may be subclassed.
 */
package app.placeholders

open class Stub
