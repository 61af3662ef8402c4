/*
 * Declares a class-only annotation retained in source only, not in bytecode.
 */
package app.markers

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class SourceRetainedMarker
