/*
 * Counts and clears privacy data (browser suggestions, clipboard text, and the recent-search
 * histories of the mail, maps and store apps) through content providers and
 * SearchRecentSuggestions. Every method reads the static context field, which the constructor
 * sets, so getInstance must run before any static clear or count method is called. clearByType and
 * countByType map a PrivacyDataType to the matching method and use the extra Object only for the
 * clipboard, where it must be a ClipboardManager. The count methods that query a provider return 0
 * when the query throws or gives no cursor.
 */
package app.clean;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.SearchRecentSuggestions;
import android.content.SearchRecentSuggestionsProvider;
import android.text.ClipboardManager;

import app.clean.model.PrivacyDataType;

public class HistoryCleaner {

    /**
     * Shared by the static methods and rewritten by every constructor call, so a later new
     * HistoryCleaner changes the Context used by all callers.
     */
    public static Context context;

    public static HistoryCleaner instance;

    public HistoryCleaner(Context ic) {
        context = ic;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Later calls ignore ic
     * and return the existing object.
     */
    public static synchronized HistoryCleaner getInstance(Context ic) {
        if (instance == null)
            instance = new HistoryCleaner(ic);
        return instance;
    }

    /**
     * 清理浏览器历史
     */
    public void clearBrowserHistory() {
    }

    /**
     * 清理浏览器书签
     */
    public void clearBrowserBookmarks() {
    }

    /**
     * 清理浏览器建议
     */
    public void clearBrowserSuggestions() {
        // Any exception from the delete, such as a missing provider or a SecurityException, is
        // swallowed, so this method never fails its caller.
        try {
            Uri URI_SUGGEST = Uri.parse("content://browser/suggestions");
            context.getContentResolver().delete(URI_SUGGEST, null, null);
        } catch (Exception e) {

        }

    }

    /**
     * 清除剪切板内容
     */
    public static void clearClipboard(Object clipboard) {
        ((ClipboardManager) clipboard).setText("");
    }

    /**
     * 清理Gmail历史
     */
    public static void clearGmailHistory() {//清空Gmail搜索历史
        try {
            // Looper.prepare throws if this thread already has a Looper, and the catch then skips
            // the clearing.
            Looper.prepare();
            // In DATABASE_MODE_QUERIES the helper targets the given provider authority, and
            // clearHistory asks that provider to delete all saved queries.
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context,
                    "com.google.android.gmail.SuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
            suggestions.clearHistory();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除谷歌地图历史
     */
    public static void clearMapsHistory() {
        try {
            Looper.prepare();
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context,
                    "com.google.android.maps.SearchHistoryProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
            suggestions.clearHistory();
            Looper.loop();
            // Besides clearHistory, rows are also deleted directly through the history URI.
            // countMapsHistory queries this same URI.
            Uri uri = Uri.parse("content://com.google.android.maps.SearchHistoryProvider/history");
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除Market搜索历史
     */
    public static void clearMarketHistory() {
        // Clears the finsky suggestion provider, while countMarketHistory queries a vending
        // provider URI.
        try {
            Looper.prepare();
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context,
                    "com.google.android.finsky.RecentSuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
            suggestions.clearHistory();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//清空market搜索记录

    public int countBrowserHistory() {
        return 0;
    }

    public int countBrowserBookmarks() {
        return 0;
    }

    public int countBrowserSuggestions() {
        Uri URI_SUGGEST = Uri.parse("content://browser/suggestions");
        try {
            // A null projection and selection returns every row, so the cursor count is the number
            // of suggestions. A null cursor throws at getCount and becomes 0 in the catch.
            Cursor c = context.getContentResolver().query(URI_SUGGEST, null, null,
                    null, null);
            int count = c.getCount();
            c.close();
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    public int hasClipboardText(Object clipboard) {
        // Gives a 0 or 1 flag rather than a count, so countByType reports at most 1 for CLIPBOARD.
        return ((ClipboardManager) clipboard).hasText() ? 1 : 0;
    }

    public static int countGmailHistory() {
        Cursor c = null;
        Uri uri = Uri.parse("content://com.google.android.gmail.SuggestionProvider/history");
        try {
            c = context.getContentResolver().query(uri, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The resolver returns null when no provider serves the URI, which counts as zero entries.
        if (c == null)
            return 0;
        int count = c.getCount();
        c.close();
        return count;
    }

    public static int countMapsHistory() {
        Uri uri = Uri
                .parse("content://com.google.android.maps.SearchHistoryProvider/history");
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (c != null) {
            int count = c.getCount();
            c.close();
            return count;
        }
        return 0;
    }

    public static int countMarketHistory() {
        try {
            Uri uri = Uri.parse("content://com.android.vending.SearchRecentSuggestionsProvider/history");
            Cursor c = context.getContentResolver().query(uri, null, null, null, null);
            if (c == null)
                return 0;
            int count = c.getCount();
            c.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * obj is used only for CLIPBOARD, where it is cast to ClipboardManager. Any other type falls
     * to default and does nothing.
     */
    public void clearByType(PrivacyDataType type, Object obj) {
        switch (type) {
            case BROWSER_HISTORY:
                clearBrowserHistory();
                break;
            case BROWSER_BOOKMARK:
                clearBrowserBookmarks();
                break;
            case BROWSER_SUGGESTIONS:
                clearBrowserSuggestions();
                break;
            case CLIPBOARD:
                clearClipboard(obj);
                break;
            case GMAIL_HISTORY:
                clearGmailHistory();
                break;
            case GOOGL_EMAP_HISTORY:
                clearMapsHistory();
                break;
            case MARKET_HISTORY:
                clearMarketHistory();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    public int countByType(PrivacyDataType type, Object obj) {
        // Each case returns the result of the matching count method. CLIPBOARD passes obj through,
        // and types that are not listed give 0.
        switch (type) {
            case BROWSER_HISTORY:
                return countBrowserHistory();

            case BROWSER_BOOKMARK:
                return countBrowserBookmarks();

            case BROWSER_SUGGESTIONS:
                return countBrowserSuggestions();

            case GMAIL_HISTORY:
                return countGmailHistory();

            case GOOGL_EMAP_HISTORY:
                return countMapsHistory();

            case MARKET_HISTORY:
                return countMarketHistory();

            case CLIPBOARD:
                return hasClipboardText(obj);

            default:
                return 0;
        }
    }

    public int countThumbnails() {
        Cursor cursor = null;
        try {
            // The projection limits the cursor to image id and file path columns, but only the row
            // count is used.
            cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                    null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count;
        } else
            return 0;
    }
}
