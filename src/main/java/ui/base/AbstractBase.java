/*
 * Abstract base type with no members, so subclasses inherit nothing from it.
 */
package ui.base;

public abstract class AbstractBase {
}
