/*
 * Declares an interface extending BaseAction that adds no members of its own.
 */
package app.navigation

interface ExtendedAction : BaseAction
