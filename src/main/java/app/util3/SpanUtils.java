package app.util3;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

/**
 * Marks the first place where a part stands in a text; a part that is not in the text is left
 * alone.
 */
public class SpanUtils {

    public static void addClickSpan(SpannableString span, String content, String part, ClickableSpan clickableSpan) {
        int start = content.indexOf(part);
        if (start >= 0) {
            span.setSpan(clickableSpan, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void addColorSpan(SpannableString span, String content, Context context, String part, int colorRes) {
        int start = content.indexOf(part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start,
                    start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void addBoldSpan(SpannableString span, String content, String part) {
        int start = content.indexOf(part);
        if (start >= 0) {
            span.setSpan(new StyleSpan(Typeface.BOLD), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void addUnderlineSpan(SpannableString span, String content, String part) {
        int start = content.indexOf(part);
        if (start >= 0) {
            span.setSpan(new UnderlineSpan(), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
