/*
 * Walks a list forward or backward from a cursor, returning the next element that the subclass's
 * matches accepts and remembering it as nextItem or previousItem. A null list is replaced by an
 * empty one.
 */
package app.recovery.loader;

import java.util.ArrayList;
import java.util.List;

public abstract class ListLoader<T> extends PreviewLoader<T> {
    public final List<T> items;

    public ListLoader(List<T> items) {
        super(LoaderState.defaultPosition);
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public void removeCurrent(Object obj) {
        if (obj == null) {
            return;
        }

        try {
            // Positions out of range throw and are ignored, so nothing is removed in that case.
            if (items.get(position).equals(obj)) {
                items.remove(position);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public T findNext() {
        // The first call steps back one so the pre-increment below starts at the initial position
        // itself. With position 0, the first item checked is index 0.
        if (first) {
            position--;
            first = false;
        }
        try {
            while (++this.position < this.items.size()) {
                T t = this.items.get(this.position);
                if (matches(t)) {
                    return (this.nextItem = t);
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public T findPrevious() {
        if (first) {
            position++;
            first = false;
        }
        try {
            while (--this.position >= 0) {
                T t = this.items.get(this.position);
                if (matches(t)) {
                    return (this.previousItem = t);
                }
            }
        } catch (Throwable e) {
        }
        // A failed backward search resets the cursor to 0, whereas a failed forward search leaves
        // it at items.size().
        this.position = 0;
        return null;
    }
}
