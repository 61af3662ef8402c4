/*
 * Loads an enhanced image for a local file path through a chain of asynchronous requests and
 * caches each stage's result per path. loadImage hands the work to the executor, and loadEntry
 * resumes from the furthest stage recorded in the entry. The stages run in order: a batch submit
 * that yields a key, polling that marks the model ready, a result query that yields a URL, and a
 * download to a timestamped file in the cache folder. Each callback lambda starts the next stage,
 * reports fixed progress steps of 7, 14 and 20 (then 20 to 100 while downloading), and passes any
 * failure status straight to the caller. currentEntry and currentPath hold the state of the load
 * in progress and are shared by every step.
 */
package com.cydalin.jaltalor.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cydalin.common.auth.RequestStatus;
import com.cydalin.common.callback.ValueCallback;
import com.cydalin.common.module.app.AppModuleApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

@SuppressLint("StaticFieldLeak")
public enum EnhanceLoader {
    INSTANCE;

    /**
     * Keyed by the path given to loadImage; entries are never removed, so a repeated path resumes
     * from its stored stage.
     */
    private final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();
    /**
     * Read when INSTANCE is first used, so appContext must already be set, because the constructor
     * calls getCacheDir on it.
     */
    private final Context context = AppModuleApplication.appContext;
    private final String cacheDir;
    /**
     * Entry of the load in progress; loadEntry replaces it and the callbacks write into it.
     */
    private CacheEntry currentEntry;
    /**
     * Path of the last downloaded file, or null after a failure; deliverResult copies it into
     * currentEntry.
     */
    private String currentPath;
    /**
     * Replaced on each loadImage call; every step copies it into a local first, so the null check
     * and the call use the same listener.
     */
    private ValueCallback<Integer> progressListener;

    EnhanceLoader() {
        currentEntry = new CacheEntry();
        cacheDir = context.getCacheDir().getAbsolutePath() + "/" + computeCacheDirName() + "/";
        File file = new File(cacheDir);
        if (!file.exists())
            file.mkdirs();
    }

    /**
     * Reads the whole stream into memory and returns null as soon as the executor is shut down,
     * mapping the bytes received so far onto progress from 20 to 100.
     */
    private byte[] readWithProgress(ExecutorService executorService, long contentLength, InputStream is) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        // Starts at 20, the value sent just before the download, so an unchanged 20 is not sent
        // again.
        int percent = 20;
        boolean clPresent = contentLength > 0;
        int i = 0;
        while ((len = is.read(buf)) != -1) {
            baos.write(buf, 0, len);
            int size = baos.size();
            if (executorService.isShutdown()) return null;
            // Only when the length is known; i++ == 100 is true on the 101st read since the last
            // report, so progress is computed once per 101 reads of up to 1024 bytes while a
            // listener is set.
            if (clPresent && i++ == 100) {
                ValueCallback<Integer> listener = progressListener;
                if (listener != null) {
                    // Using 80L keeps the product a long so large sizes cannot overflow int; for
                    // example, 512,000 of 1,000,000 bytes gives 40,960,000 / 1,000,000 = 40, plus
                    // 20 = 60.
                    int temp = (int) (size * 80L / contentLength + 20);
                    if (temp != percent) {
                        percent = temp;
                        listener.onValue(percent);
                    }
                    i = 0;
                }
            }
        }
        is.close();
        byte[] data = baos.toByteArray();
        baos.close();
        return data;
    }

    private boolean downloadImage(ExecutorService executorService, String urlPath) {
        HttpURLConnection conn = null;
        InputStream inStream = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5 * 1000);
            long contentLength = 0L;
            // getContentLengthLong needs API 24; on older versions the length stays 0 and no
            // download progress is sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentLength = conn.getContentLengthLong();
            }
            inStream = conn.getInputStream();
            byte[] data = readWithProgress(executorService, contentLength, inStream);
            // On shutdown readWithProgress returns null, and this check stops before anything is
            // written.
            if (executorService.isShutdown()) {
                currentPath = null;
                return false;
            }

            //文件保存位置
            File saveDir = new File(cacheDir);
            // The timestamp name means each download creates a new file rather than overwriting an
            // earlier one.
            String path = saveDir + "/" + System.currentTimeMillis() + ".png";
            File imageFile = new File(path);
            fos = new FileOutputStream(imageFile);
            fos.write(data);
            fos.close();
            conn.disconnect();
            // currentPath is set only when the written path exists as a regular file.
            boolean result = imageFile.exists() && imageFile.isFile();
            if (result) currentPath = imageFile.getPath();
            else currentPath = null;
            return result;
        } catch (Throwable e) {
            // Any throwable ends with currentPath cleared and false returned.
            currentPath = null;
        } finally {
            // Runs on success too; closing or disconnecting again is harmless, and closeQuietly
            // swallows any exception from the second close.
            closeQuietly(fos);
            closeQuietly(inStream);
            if (conn != null) conn.disconnect();
        }
        return false;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Always copies currentPath into the current entry, even after shutdown, so a finished
     * download is kept for the next load of the same path; only the callback is skipped once the
     * executor is shut down.
     */
    private void deliverResult(ExecutorService executorService, ValueCallback<RequestStatus> callback, RequestStatus status) {
        currentEntry.filePath = currentPath;
        if (executorService.isShutdown()) {
            return;
        }
        callback.onValue(status);
    }

    /**
     * Takes a SHA-1 digest of a fixed string and prints it in base 32; BigInteger reads the digest
     * as signed, so the name may start with '-'. The fixed string itself is used if the algorithm
     * is unavailable.
     */
    private String computeCacheDirName() {
        BigInteger md = null;
        byte[] bytes = "Enhance".getBytes();
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA");//SHA-1
            instance.update(bytes);
            md = new BigInteger(instance.digest());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return md == null ? "Enhance" : md.toString(32);
    }

    private ValueCallback<String> urlCallback(ValueCallback<RequestStatus> callback) {
        return url -> onUrlResolved(callback, url);
    }

    /**
     * A non-null key from the batch submit is stored and progress 7 is sent; a null key becomes
     * FAILED_NETWORK.
     */
    private void onUrlResolved(ValueCallback<RequestStatus> callback, String url) {
        if (url != null) {
            ValueCallback<Integer> progress = progressListener;
            if (progress != null) progress.onValue(7);
            currentEntry.key = url;
            callback.onValue(RequestStatus.SUCCESS);
        } else callback.onValue(RequestStatus.FAILED_NETWORK);
    }

    private ValueCallback<RequestStatus> downloadCallback(ExecutorService executorService, ValueCallback<RequestStatus> callback) {
        return status -> onEntryFetched(callback, executorService, status);
    }

    private void onEntryFetched(ValueCallback<RequestStatus> callback, ExecutorService executorService, RequestStatus status) {
        // Only success continues to polling; any other status goes straight to the caller.
        if (status != RequestStatus.SUCCESS) callback.onValue(status);
        else runModelTask(executorService, processCallback(executorService, callback));
    }

    private void runModelTask(ExecutorService executorService, ValueCallback<RequestStatus> callback) {
        ProgressRequest.getInstance(context).startPolling(executorService, fetchCallback(callback));
    }

    private ValueCallback<RequestStatus> fetchCallback(ValueCallback<RequestStatus> callback) {
        return status -> onModelLoaded(callback, status);

    }

    /**
     * Stores readiness so a later load can skip polling; on failure the entry is reset, which
     * drops the key so the next load starts again from the batch submit.
     */
    private void onModelLoaded(ValueCallback<RequestStatus> callback, RequestStatus status) {
        currentEntry.ready = status == RequestStatus.SUCCESS;
        if (currentEntry.ready) {
            ValueCallback<Integer> progress = progressListener;
            if (progress != null) progress.onValue(14);
        } else currentEntry.reset();
        callback.onValue(status);
    }

    private ValueCallback<RequestStatus> processCallback(ExecutorService executorService, ValueCallback<RequestStatus> callback) {
        return status -> onModelFetched(executorService, callback, status);
    }

    /**
     * After polling succeeds, sends 14 (onModelLoaded may already have sent it) and starts the
     * result query.
     */
    private void onModelFetched(ExecutorService executorService, ValueCallback<RequestStatus> callback, RequestStatus status) {
        if (status == RequestStatus.SUCCESS) {
            ValueCallback<Integer> progress = progressListener;
            if (progress != null) progress.onValue(14);
            runNextStage(executorService, callback);
        } else callback.onValue(status);
    }

    private void runNextStage(ExecutorService executorService, ValueCallback<RequestStatus> callback) {
        ResultRequest.getInstance(context).startQuery(executorService, pathCallback(executorService, callback));
    }

    private ValueCallback<String> pathCallback(ExecutorService executorService, ValueCallback<RequestStatus> callback) {
        return path -> downloadFromLink(executorService, callback, path);
    }

    /**
     * The URL is stored before downloading, so a failed download is retried from it on the next
     * load of this path. A null path resets the entry and reports FAILED.
     */
    private void downloadFromLink(ExecutorService executorService, ValueCallback<RequestStatus> callback, String path) {
        if (path != null) {
            currentEntry.url = path;
            ValueCallback<Integer> progress = progressListener;
            if (progress != null) progress.onValue(20);
            if (downloadImage(executorService, currentEntry.url)) {
                deliverResult(executorService, callback, RequestStatus.SUCCESS);
            } else {
                deliverResult(executorService, callback, RequestStatus.FAILED_NETWORK);
            }
        } else {
            currentEntry.reset();
            currentPath = null;
            deliverResult(executorService, callback, RequestStatus.FAILED);
        }
    }

    /**
     * Runs on the executor and resumes from the most advanced stored stage: a saved file is
     * delivered at once, a URL is downloaded again, a key with the ready flag goes to the result
     * query, a key alone goes to polling, and an empty entry starts over.
     */
    private void loadEntry(String filePath, ExecutorService executorService, ValueCallback<RequestStatus> callback) {
        CacheEntry entry = entries.get(filePath);
        currentEntry = entry;
        if (entry != null) {
            if (entry.filePath != null) {
                currentPath = entry.filePath;
                deliverResult(executorService, callback, RequestStatus.SUCCESS);
            } else if (entry.url != null) {
                if (downloadImage(executorService, entry.url))
                    deliverResult(executorService, callback, RequestStatus.SUCCESS);
                else deliverResult(executorService, callback, RequestStatus.FAILED_NETWORK);
            } else if (entry.key != null) {
                if (entry.ready) {
                    // The model is already ready, so polling and its progress step are skipped.
                    runNextStage(executorService, callback);
                } else {
                    runModelTask(executorService, processCallback(executorService, callback));
                }
            } else {
                fetchRemote(executorService, downloadCallback(executorService, callback), filePath);
            }
        } else {
            currentPath = null;
            // The new entry is stored under the path before the request starts, so the next call
            // for the same path finds it.
            entry = new CacheEntry(filePath);
            currentEntry = entry;
            entries.put(filePath, entry);
            fetchRemote(executorService, downloadCallback(executorService, callback), filePath);
        }
    }

    private void fetchRemote(ExecutorService executorService, ValueCallback<RequestStatus> callback, String filePath) {
        // Clears any stale key, URL and ready flag before submitting again.
        currentEntry.reset();
        BatchSubmitRequest.getInstance(context).start(executorService, urlCallback(callback), filePath, false);
    }

    /**
     * Throws a plain Exception when the current entry has no stored file path.
     */
    public String getCachePath() throws Exception {
        if (currentEntry == null || TextUtils.isEmpty(currentEntry.filePath))
            throw new Exception();
        return currentEntry.filePath;
    }

    String getModelKey() {
        if (currentEntry != null)
            return currentEntry.key;
        else
            return null;
    }

    /**
     * The listener replaces any earlier one. An empty path is reported as FAILED on the caller's
     * thread; otherwise all further work starts on the executor.
     */
    public void loadImage(ExecutorService executorService, ValueCallback<RequestStatus> callback, ValueCallback<Integer> progressListener, String filePath) {
        this.progressListener = progressListener;
        if (TextUtils.isEmpty(filePath)) {
            deliverResult(executorService, callback, RequestStatus.FAILED);
            return;
        }
        executorService.execute(() -> loadEntry(filePath, executorService, callback));
    }
}
