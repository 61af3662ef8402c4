/*
 * Declares an action whose single method, execute, takes and returns nothing.
 */
package app.actions

interface Action {
    fun execute()
}
