package html;

import android.text.Html;
import android.text.Spanned;

/**
 * Text from the string resources that carries simple HTML (bold steps, line breaks) turned into
 * styled text for a TextView.
 */
public class HtmlText {

    /** flags are Html.FROM_HTML_* bits, as Html.fromHtml takes them. */
    public static Spanned fromHtml(String source, int flags) {
        return Html.fromHtml(source == null ? "" : source, flags);
    }
}
