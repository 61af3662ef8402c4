package util;

import java.util.Collection;

public final class ListHelper {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
