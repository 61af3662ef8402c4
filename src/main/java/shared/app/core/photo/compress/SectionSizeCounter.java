package shared.app.core.photo.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picture compression over the pictures of a BaseSectionAdapter: each JPEG is saved again at
 * QUALITY and replaces its file when that made it smaller. getTotalSize gives the size of the
 * pictures a run covers; start runs the compression.
 */
public class SectionSizeCounter {
    public static final int QUALITY = 75;

    public interface SizeListener {
        void onProgress(int progress);

        void onSuccess(long size);

        void onError(ErrorInfo error, int index);
    }

    public static class ErrorInfo {
        public final String message;

        public ErrorInfo(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public final BaseSectionAdapter adapter;
    public SizeListener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SectionSizeCounter(BaseSectionAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Compressing replaces the originals, so the user is asked first whenever a picture with
     * content is among the selection.
     */
    public static boolean shouldWarn(long maxSize, int count) {
        return count > 0 && maxSize > 0;
    }

    public long getTotalSize() {
        long total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            String path = adapter.getFilePath(i);
            if (path != null) {
                total += new File(path).length();
            }
        }
        return total;
    }

    public void setListener(SizeListener listener) {
        this.listener = listener;
    }

    /**
     * The pictures are compressed on a thread of their own; the listener hears of each step on the
     * main thread, so one set just after start is told from the first step on.
     */
    public void start() {
        new Thread() {
            @Override
            public void run() {
                long saved = 0;
                final int count = adapter.getCount();
                for (int i = 0; i < count; i++) {
                    final int index = i;
                    try {
                        saved += compress(adapter.getFilePath(i), adapter.getMimeType(i));
                    } catch (final Exception e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(new ErrorInfo(String.valueOf(e.getMessage())), index);
                            }
                        });
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress((index + 1) * 100 / count);
                        }
                    });
                }
                final long total = saved;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(total);
                    }
                });
            }
        }.start();
    }

    public final void post(final Runnable call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    call.run();
                }
            }
        });
    }

    /**
     * Returns the bytes saved; other formats than JPEG are left as they are.
     */
    public static long compress(String path, String mimeType) throws Exception {
        File file = new File(path);
        if (mimeType != null && !mimeType.contains("jpeg") && !mimeType.contains("jpg")) {
            return 0;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new Exception("not a picture: " + path);
        }
        File out = new File(file.getParentFile(), "." + file.getName() + ".tmp");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        long before = file.length();
        long after = out.length();
        if (after > 0 && after < before && out.renameTo(file)) {
            return before - after;
        }
        out.delete();
        return 0;
    }
}
