/*
 * Maps one integer index to another.
 */
package app.uninstall.index;

public interface IndexResolver {
    int resolveIndex(int index);
}
