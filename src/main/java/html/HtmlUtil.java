package html;

import android.text.Html;
import android.text.Spanned;

/**
 * The guide texts hold HTML markup (bold steps, links); these turn it into styled text.
 */
public class HtmlUtil {

    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned fromHtml(String source, int flags) {
        return Html.fromHtml(source, flags);
    }

    /** With Html's flags, e.g. Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH. */
    public static Spanned toHtml(String source, int flags) {
        return Html.fromHtml(source, flags);
    }
}
