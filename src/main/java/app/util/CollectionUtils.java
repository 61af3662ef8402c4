package app.util;

import java.util.Collection;

public final class CollectionUtils {

    /**
     * Adds every element of source to target; a null source adds nothing.
     */
    public static <T> boolean addAll(Collection<T> target, Collection<? extends T> source) {
        if (source == null) {
            return false;
        }
        return target.addAll(source);
    }
}
