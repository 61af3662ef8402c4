package com.cydalin.cydalor.base;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class ValueHolder {
    @Nullable
    private final String value;

    @Nullable
    public final String getValue() {
        return this.value;
    }

    public ValueHolder(@Nullable String value) {
        super();
        this.value = value;
    }

    public ValueHolder() {
        this((String)null, 1, (DefaultConstructorMarker)null);
    }

    public ValueHolder(String value, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : value);
    }
}
