/*
 * Declares a single callback that receives a tapped item's position.
 */
package app.fan.toolbox;

public interface ItemClickListener {
    void onItemClick(int i);
}
