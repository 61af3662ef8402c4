/*
 * Group whose item list has ad items inserted into and pruned from in place.
 */
package app.nativead;

import java.util.List;

public interface AdContainer<T extends AdItem> {

    void init(int cursor);

    void refresh();

    List<T> getItems();
}
