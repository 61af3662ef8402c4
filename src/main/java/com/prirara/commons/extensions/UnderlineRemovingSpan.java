/*
 * Link span that keeps the inherited link colour but draws its text without an underline.
 */
package com.prirara.commons.extensions;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 移除超链接下划线显示
 */
public final class UnderlineRemovingSpan extends URLSpan {

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Must run after super, which turns underlining on, so this setting wins.
        textPaint.setUnderlineText(false);
    }

    protected UnderlineRemovingSpan() {
        super((String) null);
    }
}
