/*
 * Iterates items grouped under headers in a LinkedHashMap, using a two-part cursor: headerIndex
 * into keyOrder and position within that header's itemCount items. Subclasses supply toItem, which
 * reads the item at the current cursor, along with itemCount and matches. Null headers are skipped
 * in both directions. Running off either end is handled by catching the resulting exception and
 * parking the cursor.
 */
package app.recovery.loader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public abstract class MapLoader<HEADER, ITEM> extends PreviewLoader<ITEM> {
    public final LinkedHashMap<String, HEADER> headers;
    public final ArrayList<String> keyOrder;
    public int headerIndex;

    public MapLoader(LinkedHashMap<String, HEADER> headers) {
        super(LoaderState.defaultPosition);
        this.headers = headers == null ? new LinkedHashMap<>() : headers;
        this.headerIndex = LoaderState.headerStartIndex;
        // keyOrder is a snapshot of keys() taken here, so keys added to headers later are not
        // visited. Because keys() is called from the constructor, an override runs before the
        // subclass's own fields are set.
        this.keyOrder = new ArrayList<>(keys());
    }

    @Override
    public ITEM findNext() {
        if (first) {
            position--;
            first = false;
        }
        try {
            while (headerIndex < keyOrder.size()) {
                HEADER header = headers.get(keyOrder.get(headerIndex));
                if (header == null) {
                    this.headerIndex++;
                    continue;
                }
                this.position++;

                // Moving past a header's last item switches to the next header with position -1,
                // so the next increment lands on index 0.
                if (this.position >= itemCount(header)) {
                    this.headerIndex++;
                    this.position = -1;
                    continue;
                }

                ITEM item = toItem(header);
                if (matches(item)) {
                    return item;
                }
            }
        } catch (Throwable e) {
            // After any exception in the loop, the cursor is parked past the last item of the last
            // header.
            headerIndex = keyOrder.size() - 1;
            HEADER header = headers.get(keyOrder.get(headerIndex));
            if (header != null) {
                this.position = itemCount(header);
            } else {
                this.position = 0;
            }
        }
        return null;
    }

    @Override
    public void removeCurrent(Object obj) {
        // Removal does nothing here, and the headers map is left unchanged.
        return;
    }

    @Override
    public ITEM findPrevious() {
        if (first) {
            position++;
            first = false;
        }
        try {
            if (headerIndex == keyOrder.size()) {
                headerIndex--;
            }
            while (headerIndex >= 0) {
                HEADER header = headers.get(keyOrder.get(headerIndex));
                if (header == null) {
                    this.headerIndex--;
                    continue;
                }
                if (this.position == -1) {
                    this.position = itemCount(header) - 1;
                }
                this.position--;
                if (this.position >= 0) {
                    ITEM item = toItem(header);
                    if (matches(item)) {
                        return item;
                    }
                } else {
                    // Leaving a header sets position to the previous header's itemCount, so the
                    // next decrement lands on its last item. Stepping back from header 0 makes
                    // keyOrder.get(-1) throw, which the catch below turns into a reset to header
                    // 0, position 0, and a null result.
                    this.headerIndex--;
                    header = headers.get(keyOrder.get(headerIndex));
                    if (header != null) {
                        this.position = itemCount(header);
                    } else {
                        this.position = 0;
                    }
                }
            }

        } catch (Throwable e) {
            headerIndex = 0;
            position = 0;
        }
        return null;
    }

    @Override
    public abstract boolean matches(ITEM item);

    public abstract ITEM toItem(HEADER header);

    public abstract int itemCount(HEADER header);

    public Collection<String> keys() {
        return headers.keySet();
    }
}
