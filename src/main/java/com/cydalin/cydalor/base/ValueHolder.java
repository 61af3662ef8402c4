package com.cydalin.cydalor.base;

import f.f0.d.g_2;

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
        this((String)null, 1, (g_2)null);
    }

    public ValueHolder(String value, int mask, g_2 marker) {
        this((mask & 1) != 0 ? null : value);
    }
}
