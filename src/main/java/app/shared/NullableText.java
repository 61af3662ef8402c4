/*
 * Immutable holder for a possibly null String. The no-argument constructor passes mask 1 to the
 * default-argument form, which yields a null value.
 */
package app.shared;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NullableText {
    public final String value;

    public final String getValue() {
        return this.value;
    }

    public NullableText(String value) {
        super();
        this.value = value;
    }

    // Default-argument form: bit 0 of mask means the value was omitted
    public NullableText(String value, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : value);
    }

    public NullableText() {
        this(null, 1, null);
    }
}
