/*
 * URLSpan that first applies the superclass link styling and then switches the underline off;
 * reversing those steps would let the superclass turn the underline back on, since its styling
 * comes last.
 */
package com.prirara.commons.extensions;

import android.text.TextPaint;
import android.text.style.URLSpan;

import cf.Intrinsics;

public final class TextViewKt$removeUnderlines$1 extends URLSpan {
    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.f(textPaint, "textPaint");
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }

    protected TextViewKt$removeUnderlines$1() {
        super((String) null);
    }
}
