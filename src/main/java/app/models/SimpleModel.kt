/*
 * Declares an empty open class, so subclasses can extend it.
 */
package app.models

open class SimpleModel
