/*
 * A URL span that draws with the inherited link styling but without an underline.
 */
package com.prirara.commons.extensions;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * <p>去除下划线样式</p>
 */
public final class RemoveUnderlinesSpan extends URLSpan {

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Must run after super, which turns the underline on.
        textPaint.setUnderlineText(false);
    }

    protected RemoveUnderlinesSpan() {
        // The cast selects the String constructor, leaving the URL null.
        super((String) null);
    }
}
