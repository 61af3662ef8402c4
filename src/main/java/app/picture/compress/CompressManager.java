/*
 * Compresses every image that a CompressSource lists, using a shared pool of five threads, and
 * gathers the per-image results into progress, error and completion callbacks. startCompress
 * resets the counters and queues one CompressJob per index. Each job calls ImageCompressor and
 * reports back through the synchronized onItemDone, which counts finished items and fires
 * onFinished when the count reaches the source size. Static helpers check free external storage,
 * guess formats from path endings and estimate savings before a run. Callbacks arrive on pool
 * threads.
 */
package app.picture.compress;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CompressManager {

    /**
     * Static, so every manager's jobs share these five threads and queue behind one another.
     */
    private static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(5);
    /**
     * Because this is null, ImageCompressor writes each result beside its source and may replace
     * the original.
     */
    private static final String outputDir = null;
    private final CompressSource source;// task sources
    private CompressListener listener;
    private CompressLevel level = CompressLevel.CompressPngQ30S1;
    private int doneCount = 0;
    private int savedBytes = 0;

    public CompressManager(final CompressSource source) {
        this.source = source;
    }

    private static CompressSource getSource(final CompressManager manager) {
        return manager.source;
    }

    private static String getOutputDir() {
        return outputDir;
    }

    private static void reportResult(final CompressManager manager, final long result,
                                     final int index) {
        manager.onItemDone(result, index);
    }

    /**
     * True for a PNG source whose output the native code does not support, or for a JPEG source
     * whose output lacks the MG Make tag written by copyOrientation and markAsCompressed; any
     * other format returns false.
     */
    public static boolean needsRecompress(final String src, final String compressed) {
        final FileFormat srcFormat = detectFormat(src);
        if ((srcFormat == FileFormat.PNG && !ImageCompressor.isNativeSupported(compressed)) ||
                (srcFormat == FileFormat.JPEG && !ImageCompressor.isMgMarked(compressed))) {
            return true;
        }
        return false;
    }

    public static boolean hasEnoughSpace(final long averageBytes, final int count) {
        final long available = getAvailableBytes();
        // Free space reported as -1, when external storage is not mounted, is treated as enough.
        if (available == -1) {
            return true;
        }
        // The cap of 5 equals the pool's thread count; e.g. averageBytes 2,000,000 and count 8
        // require 10,000,000 free bytes.
        final int mayCount = (count > 5 ? 5 : count);
        if (available < averageBytes * mayCount) {
            return false;
        }
        return true;
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getAvailableBytes() {
        if (isSdCardMounted()) {
            final File path = Environment.getExternalStorageDirectory();
            final StatFs stat = new StatFs(path.getPath());
            final long blockSize = stat.getBlockSize();
            final long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * Works on full paths or bare extensions; null or an unmatched ending gives NONE, and "a.jpg"
     * gives JPEG.
     */
    private static FileFormat detectFormat(final String path) {
        FileFormat format = FileFormat.NONE;
        if (path == null) {
            return format;
        }
        // Matches lowercase endings without a dot, so "PNG" yields NONE.
        if (path.endsWith("png")) {
            format = FileFormat.PNG;
        } else if (path.endsWith("webp")) {
            format = FileFormat.WEBP;
        } else if (path.endsWith("jpeg") || path.endsWith("jpg")) {
            format = FileFormat.JPEG;
        } else if (path.endsWith("bmp")) {
            format = FileFormat.BMP;
        }
        return format;
    }

    private synchronized void onItemDone(final long result, final int index) {
        this.doneCount++;
        // Progress is reported only on a success; e.g. when the 3rd of 8 items succeeds, it
        // reports 3 * 100 / 8 = 37.
        if (result > 0) {
            this.savedBytes += (int) result;
            if (this.listener != null) {
                this.listener.onProgress(this.doneCount * 100 / this.source.size());
            }
        } else if (result == 0) {
            if (this.listener != null) {
                this.listener.onError(ErrorCode.NotSupporrFormat, index);
            }
        } else {
            if (this.listener != null) {
                Log.i("compress", "compress error length = " + result);
                this.listener.onError(ErrorCode.CompressIvalid, index);
            }
        }
        // Successes and errors both count, so onFinished fires once, after the last job; an empty
        // source runs no job and never finishes.
        if (this.doneCount == this.source.size()) {
            if (this.listener != null) {
                this.listener.onFinished(this.savedBytes);
            }
        }
    }

    /**
     * Guesses 10% of each PNG's length and 60% of each JPEG's, and adds nothing for other formats;
     * e.g. a 500,000-byte PNG plus a 1,000,000-byte JPEG estimate 650,000.
     */
    public long estimateSavedSize() {
        long ret = 0;
        for (int i = 0; i < this.source.size(); i++) {
            final String path = this.source.getPath(i);
            final File f = new File(path);
            final String extension = this.source.getExtension(i);
            final FileFormat format = detectFormat(extension);
            switch (format) {
                case PNG:
                    ret += f.length() * 0.1f;
                    break;
                case JPEG:
                    ret += f.length() * 0.6f;
                    break;
            }

        }
        return ret;
    }

    private void reset() {
        this.doneCount = 0;
        this.savedBytes = 0;
    }

    public void setListener(final CompressListener listener) {
        this.listener = listener;
    }

    public boolean startCompress() {
        this.reset();
        for (int i = 0; i < this.source.size(); i++) {
            // Every job is queued with the CompressNative preset.
            THREAD_POOL.execute(new CompressJob(i, CompressLevel.CompressNative));
        }
        return true;
    }

    public enum ErrorCode {
        CompressIvalid(0, "压缩无效"),
        NotSupporrFormat(0, "不支持该格式图片压缩"),
        NeedEnoughMemory(0, "内存空间不足");
        private final int code;
        private final String message;

        ErrorCode(final int code, final String message) {
            this.code = code;
            this.message = message;
        }

        public String getMessage() {
            return this.message;
        }
    }

    public enum FileFormat {
        JPEG(0),
        PNG(1),
        WEBP(2),
        BMP(4),
        NONE(5);
        final int code;

        FileFormat(final int code) {
            this.code = code;
        }
    }

    public interface CompressListener {
        void onFinished(final long bytes);

        void onError(final ErrorCode errorCode, final int index);

        void onProgress(final int progress);
    }

    /**
     * Compresses one index on a pool thread and hands the byte difference back to the manager.
     */
    private class CompressJob implements Runnable {
        private final int index;
        private final CompressLevel level;

        public CompressJob(final int index, final CompressLevel level) {
            this.index = index;
            this.level = level;
        }

        @Override
        public void run() {
            long ret = 0;
            final String path = CompressManager.getSource(CompressManager.this).getPath(this.index);
            switch (this.level) {
                case CompressNative:
                    ret = ImageCompressor.compressNative(path, CompressManager.getOutputDir());
                    break;
                default:
                    ret = ImageCompressor.compressSampled(path,
                            this.level.getSampleSize(), this.level.getQuality(),
                            CompressManager.getOutputDir());
                    break;
            }
            CompressManager.reportResult(CompressManager.this, ret, this.index);
        }

    }
}
