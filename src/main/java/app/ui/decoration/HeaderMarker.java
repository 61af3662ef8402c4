/*
 * Empty marker interface that declares no methods and adds no behaviour by itself.
 */
package app.ui.decoration;

public interface HeaderMarker {
}
