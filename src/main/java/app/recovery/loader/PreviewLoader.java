package app.recovery.loader;

import android.text.TextUtils;

import com.cydalin.common.bean.RecoveryPreviewBean;

import app.util.DateUtil;
import app.util.ErrorLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Steps through items of type T for preview. Subclasses decide the order, which items match, and
 * how an item becomes a preview bean.
 */
public abstract class PreviewLoader<T> {
    public int position;
    /**
     * True until the first find call, which shifts position once so the starting item itself can
     * be returned.
     */
    public boolean first = true;
    public T previousItem, nextItem;

    public PreviewLoader(int position) {
        this.position = position;
    }

    public RecoveryPreviewBean loadPreviousPreview() {
        return toPreviewBean(findPrevious());
    }

    /**
     * Unlike loadPreviousPreview, any exception here is reported and turned into null.
     */
    public RecoveryPreviewBean loadNextPreview() {
        try {
            return toPreviewBean(findNext());
        } catch (Exception e) {
            ErrorLogger.report(e, false);
        }
        return null;
    }

    public abstract T findPrevious();

    public abstract T findNext();

    public abstract RecoveryPreviewBean toPreviewBean(T item);

    public abstract String defaultExtension();

    public abstract boolean matches(T item);

    public abstract void removeCurrent(Object obj);

    /**
     * "a.jpg" gives ".jpg". "a." and a path whose file name has no dot, such as "x.y/a", give
     * defaultExtension(). A bare name with no dot and no folder is taken whole, so "a" gives ".a".
     */
    public String extensionOf(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return "";
        }
        // text after the last dot, without the dot itself
        int dot = filepath.lastIndexOf('.');
        String tail = dot < filepath.lastIndexOf('/') ? "" : filepath.substring(dot + 1);
        if (TextUtils.isEmpty(tail)) {
            return defaultExtension();
        }

        return "." + tail;
    }

    /**
     * Any failure, including a null path, yields 0.
     */
    public long fileSize(String filePath) {
        try {
            WeakReference<File> weakReference = new WeakReference<>(new File(filePath));
            File file = weakReference.get();
            return file.length();
        } catch (Throwable e) {

        }
        return 0;
    }

    /**
     * Takes seconds since the epoch; negative values are clamped to the epoch itself.
     */
    public String formatDate(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        Date date = new Date(seconds * 1000);
        return DateUtil.formatDate(date);
    }
}
