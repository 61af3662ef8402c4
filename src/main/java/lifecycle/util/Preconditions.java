/*
 * Returns its argument, or throws a NullPointerException with the given message when it is null.
 */
package lifecycle.util;

import java.util.Objects;

public final class Preconditions {

    public static <T> T checkNotNull(T value, String message) {
        return Objects.requireNonNull(value, message);
    }
}
