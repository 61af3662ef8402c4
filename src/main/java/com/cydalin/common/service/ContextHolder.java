package com.cydalin.common.service;

import android.content.Context;

/**
 * Something that works inside a Context and hands it out, such as a dialog.
 */
public interface ContextHolder {
    Context getContext();
}
