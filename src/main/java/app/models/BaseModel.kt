/*
 * Declares an open, empty class that other classes may extend.
 */
package app.models

open class BaseModel
