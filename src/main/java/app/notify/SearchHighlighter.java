package app.notify;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.cydalin.cydalor.R;

import app.util.ErrorLogger;

/**
 * Colors case-insensitive matches of a query. Errors are logged and the text is returned with
 * whatever spans were already set.
 */
public class SearchHighlighter {

    /**
     * colorId is a color resource id. No match or an empty query returns an unstyled copy of the
     * text.
     */
    public static SpannableString highlightSpans(Context context, String text, String query, int colorId) {
        SpannableString content = new SpannableString(text);
        try {
            String lowText = text.toLowerCase();
            String lowQuery = query.toLowerCase();
            int indexOfS = lowText.indexOf(lowQuery);
            int lastIndex = text.toLowerCase().lastIndexOf(query.toLowerCase());
            // An empty query must be excluded. indexOf("") always finds a match at the search
            // start, so the loop would never advance.
            if (indexOfS != -1 && !lowQuery.isEmpty()) {
                int noHightLightIndexStart = indexOfS + query.length();
                if (indexOfS != lastIndex) {
                    int curIndex = 0;
                    // Each search restarts past the end of the previous match, so overlapping
                    // matches are not colored separately. For example, "aa" in "aaa" colors only
                    // 0..2.
                    while (curIndex <= lastIndex) {
                        lowText = text.toLowerCase();
                        int startIndex = 0;
                        if (curIndex == 0) {
                            startIndex = lowText.indexOf(lowQuery);
                        } else {
                            startIndex = lowText.indexOf(lowQuery, curIndex);
                        }
                        int endIndex = startIndex + query.length();
                        curIndex = endIndex;
                        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)),
                                startIndex,
                                endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // A transparent background is set on the same range as the foreground
                        // color.
                        content.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.color_transparent)),
                                startIndex,
                                endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)),
                            indexOfS,
                            noHightLightIndexStart,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.color_transparent)),
                            indexOfS,
                            noHightLightIndexStart,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return content;
    }

    /**
     * Colors matches inside allText only, never in the prefix. Indices are searched in allText and
     * then shifted into "prefix:allText".
     */
    public static SpannableString highlightWithPrefix(Context context, String prefix, String allText,String key) {
        SpannableString content = new SpannableString(prefix+":"+allText);
        // The +1 accounts for the colon. For example, prefix "Tom" gives 4, so a match at 2 in
        // allText spans 6 up to 6 plus the key length.
        int prefixLength = prefix.length()+1;
        try {
            int indexOfS = allText.toLowerCase().indexOf(key.toLowerCase());
            int lastIndex = allText.toLowerCase().lastIndexOf(key.toLowerCase());
            if (indexOfS != -1 && !key.isEmpty()) {
                int noHightLightIndexStart = indexOfS +prefixLength+ key.length();
                if (indexOfS != lastIndex) {
                    int curIndex = 0;
                    while (curIndex <= lastIndex) {
                        String tmpText = allText.toLowerCase();
                        int startIndex = 0;
                        if (curIndex == 0) {
                            // The index is found in allText and then shifted by prefixLength into
                            // content coordinates.
                            startIndex = tmpText.indexOf(key.toLowerCase())+ prefixLength;
                        } else {
                            startIndex = tmpText.indexOf(key.toLowerCase(), curIndex)+ prefixLength;
                        }
                        int endIndex = startIndex + key.length();
                        // continue the search in allText coordinates
                        curIndex = endIndex - prefixLength;
                        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.wutsapper_wa_main_color)),
                                startIndex,
                                endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.color_transparent)),
                                startIndex,
                                endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.wutsapper_wa_main_color)),
                            indexOfS+ prefixLength,
                            noHightLightIndexStart,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.color_transparent)),
                            indexOfS+ prefixLength,
                            noHightLightIndexStart,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return content;
    }

}
