/*
 * Runs a three-step cloud image enhance as a singleton. ImageUploader posts the image and yields a
 * task id, ProgressPoller polls that task until the server reports it done, and
 * EnhanceResultFetcher yields a result URL, which is then downloaded into a cache folder. enhance
 * picks where to resume from the per-image EnhanceTask in taskCache. Wrapper callbacks chain the
 * steps, store each step's output in currentTask and report progress: 7 after upload, 14 after
 * polling, 20 once the URL is known, and up to 100 while downloading. Every callback of a run
 * shares currentTask and resultPath, and notifyStatus ends each run by copying resultPath into the
 * task.
 */
package com.cydalin.jaltalor.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydalin.common.account2.ResultCode;
import app.callback.ResultCallback;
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

public enum ImageEnhancer {
    @SuppressLint("StaticFieldLeak")
    INSTANCE;

    /**
     * Setting that holds the enhance service's address for all three steps; each client's own
     * address when it is not set.
     */
    public static final String SERVER_SETTING = "image.enhance.server";

    /**
     * Keyed by source image path and never pruned here, so a later enhance of the same path reuses
     * whatever steps the earlier run finished.
     */
    private final Map<String, EnhanceTask> taskCache;
    /**
     * Points at the cache entry for the path being enhanced. Callbacks change it in place, which
     * also updates the cached entry.
     */
    private EnhanceTask currentTask;
    private final Context appContext;

    private final String cacheDirPath;


    /**
     * AppModuleApplication.currentApp must be set before INSTANCE is first touched. The cache
     * directory is created here.
     */
    private ImageEnhancer() {
        taskCache = new ConcurrentHashMap<>();
        currentTask = new EnhanceTask();
        appContext = AppModuleApplication.currentApp;
        cacheDirPath = appContext.getCacheDir().getAbsolutePath()
                + "/" + buildCacheFolderName() + "/";

        File file = new File(cacheDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Hashes a fixed word with SHA, reads the digest as a signed BigInteger and prints it in base
     * 32, so the name may start with a minus sign. The input is constant, so the same folder is
     * used on every run. If the digest cannot be made, the plain word is used.
     */
    private String buildCacheFolderName() {
        final byte[] bytes = "Enhance".getBytes();
        BigInteger bigInteger = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(bytes);
            bigInteger = new BigInteger(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bigInteger == null ? "Enhance" : bigInteger.toString(32);
    }

    private void pollProgress(ExecutorService executorService, ResultCallback<ResultCode> onComplete) {
        ProgressPoller poller = ProgressPoller.getInstance(appContext);
        poller.startPolling(executorService, wrapCompletionCallback(onComplete));
    }

    private void fetchResult(ExecutorService executorService, ResultCallback<ResultCode> onComplete) {
        EnhanceResultFetcher fetcher = EnhanceResultFetcher.getInstance(appContext);
        fetcher.fetchResult(executorService, createUrlCallback(executorService, onComplete));
    }

    /**
     * Set by downloadImage or by a cache hit, then copied into currentTask.localPath by
     * notifyStatus. Null means this run has no file.
     */
    private String resultPath;

    /**
     * Reads the task's localPath rather than resultPath, so it throws until notifyStatus has
     * stored a downloaded path.
     */
    public String getResultPath() throws Exception {
        if (currentTask == null || TextUtils.isEmpty(currentTask.localPath)) {
            throw new Exception();
        }
        return currentTask.localPath;
    }

    public String getTaskId() {
        return currentTask != null ? currentTask.taskId : null;
    }

    private void uploadImage(ExecutorService executorService, ResultCallback<ResultCode> onComplete, String imagePath) {
        // reset clears the task id, URL and done flag but keeps localPath.
        currentTask.reset();
        ImageUploader uploader = ImageUploader.getInstance(appContext);
        uploader.upload(executorService, createTaskIdCallback(onComplete), imagePath, false);
    }

    /**
     * Replaced on each enhance with a wrapper that records lastProgress before forwarding the
     * value to the caller's listener.
     */
    private ResultCallback<Integer> progressListener;
    /**
     * The last progress reported and the way the last run failed, for the failure report.
     */
    private volatile int lastProgress;
    private volatile String failedReason = "";

    public String getFailedProgress() {
        return String.valueOf(lastProgress);
    }

    public String getFailedReason() {
        return failedReason;
    }

    /**
     * 成功返回{@link ResultCode#SUCCESS};
     * 失败返回{@link ResultCode#FAILED};
     * 网络问题{@link ResultCode#FAILED_NETWORK}.
     *
     * @param onComplete 完成回调
     * @param imagePath  需处理的图片路径
     */
    public void enhance(@NonNull ExecutorService executorService, ResultCallback<ResultCode> completion, ResultCallback<Integer> progressCb, String imagePath) {
        lastProgress = 0;
        failedReason = "";
        this.progressListener = progress -> {
            lastProgress = progress;
            if (progressCb != null) {
                progressCb.onResult(progress);
            }
        };
        // Records the enum name as the failure reason, for example FAILED_NETWORK, before passing
        // the code on.
        ResultCallback<ResultCode> onComplete = code -> {
            if (code != ResultCode.SUCCESS) {
                failedReason = code.name();
            }
            completion.onResult(code);
        };
        // An empty path fails at once on the caller's thread, without using the executor.
        if (TextUtils.isEmpty(imagePath)) {
            notifyStatus(executorService, onComplete, ResultCode.FAILED);
            return;
        }
        executorService.execute(() -> {
            // Resume order: a stored file ends the run at once, a stored URL is only downloaded
            // again, a finished task only fetches the URL, a pending task id is polled again, and
            // anything else is uploaded again. For example, a run whose download failed keeps its
            // URL, so the retry skips both upload and polling.
            ImageEnhancer.this.currentTask = taskCache.get(imagePath);
            if (ImageEnhancer.this.currentTask != null) { // not empty
                if (ImageEnhancer.this.currentTask.localPath != null) {  // finished all
                    ImageEnhancer.this.resultPath = ImageEnhancer.this.currentTask.localPath;
                    notifyStatus(executorService, onComplete, ResultCode.SUCCESS);
                } else if (ImageEnhancer.this.currentTask.imageUrl != null) {  // has remote url
                    if (downloadImage(executorService, ImageEnhancer.this.currentTask.imageUrl)) {
                        notifyStatus(executorService, onComplete, ResultCode.SUCCESS);
                    } else {
                        notifyStatus(executorService, onComplete, ResultCode.FAILED_NETWORK);
                    }
                } else if (ImageEnhancer.this.currentTask.taskId != null) { // has task id
                    if (ImageEnhancer.this.currentTask.done) {
                        fetchResult(executorService, onComplete);
                    } else {
                        pollProgress(executorService, wrapFetchCallback(executorService, onComplete));
                    }
                } else {
                    // new task id
                    uploadImage(executorService, wrapDownloadCallback(executorService, onComplete), imagePath);
                }
            } else { // null
                // Cleared so that a path left from an earlier image is not copied into the new
                // task.
                ImageEnhancer.this.resultPath = null;
                ImageEnhancer.this.currentTask = new EnhanceTask(imagePath);
                // Cached before upload so that the next call with the same path can resume a
                // failed run.
                taskCache.put(imagePath, ImageEnhancer.this.currentTask);
                uploadImage(executorService, wrapDownloadCallback(executorService, onComplete), imagePath);
            }
        });
    }

    @NonNull
    private ResultCallback<ResultCode> wrapCompletionCallback(ResultCallback<ResultCode> onComplete) {
        // On failure the task is reset, so the next enhance of this path uploads again.
        return code -> {
            currentTask.done = (code == ResultCode.SUCCESS);
            if (currentTask.done) {
                if (progressListener != null) {
                    progressListener.onResult(14);
                }
            } else {
                currentTask.reset();
            }
            onComplete.onResult(code);
        };
    }

    @NonNull
    private ResultCallback<ResultCode> wrapFetchCallback(ExecutorService executorService, ResultCallback<ResultCode> onComplete) {
        // After polling succeeds, reports 14 and fetches the URL; any other code goes straight to
        // the caller.
        return code -> {
            if (code == ResultCode.SUCCESS) {
                if (progressListener != null) {
                    progressListener.onResult(14);
                }

                fetchResult(executorService, onComplete);
            } else {
                onComplete.onResult(code);
            }
        };
    }

    private void notifyStatus(ExecutorService executorService, ResultCallback<ResultCode> onComplete, ResultCode code) {
        // Runs first and on every outcome, so a failed run also overwrites the task's stored path
        // with the current resultPath.
        currentTask.localPath = resultPath;

        // A shut-down executor is the cancel signal: the run ends with no callback.
        if (executorService.isShutdown()) {
            return;
        }
        onComplete.onResult(code);
    }

    @NonNull
    private ResultCallback<String> createUrlCallback(ExecutorService executorService, ResultCallback<ResultCode> onComplete) {
        return imageUrl -> {
            // A null URL resets the task and clears resultPath, so the next call for this path
            // starts again from upload.
            if (imageUrl != null) {
                currentTask.imageUrl = imageUrl;

                if (progressListener != null) {
                    progressListener.onResult(20);
                }

                // A failed download keeps the URL in the task, so a retry only downloads.
                if (downloadImage(executorService, currentTask.imageUrl)) {
                    notifyStatus(executorService, onComplete, ResultCode.SUCCESS);
                } else {
                    notifyStatus(executorService, onComplete, ResultCode.FAILED_NETWORK);
                }
            } else {
                currentTask.reset();
                resultPath = null;
                notifyStatus(executorService, onComplete, ResultCode.FAILED);
            }
        };
    }

    @NonNull
    private ResultCallback<String> createTaskIdCallback(ResultCallback<ResultCode> onComplete) {
        return taskId -> {
            if (taskId != null) {
                if (progressListener != null) {
                    progressListener.onResult(7);
                }

                // The id is stored before success is reported because ProgressPoller builds its
                // request address from getTaskId.
                currentTask.taskId = taskId;
                onComplete.onResult(ResultCode.SUCCESS);
            } else {
                onComplete.onResult(ResultCode.FAILED_NETWORK);
            }
        };
    }

    @NonNull
    private ResultCallback<ResultCode> wrapDownloadCallback(ExecutorService executorService, ResultCallback<ResultCode> onComplete) {
        // After a successful upload this starts polling; polling success then leads through
        // wrapFetchCallback to fetching the URL.
        return code -> {
            if (code != ResultCode.SUCCESS) {
                onComplete.onResult(code);
            } else {
                pollProgress(executorService, wrapFetchCallback(executorService, onComplete));
            }
        };
    }

    /**
     * Downloads with GET and a 5 s connect timeout into cacheDir/<millis>.png. Returns true and
     * sets resultPath only when the file exists; otherwise it clears resultPath.
     */
    private boolean downloadImage(ExecutorService executorService, String imageUrl) {
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(imageUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            long contentLength = 0;
            // Content length is read only on API 24 and later. Elsewhere it stays 0, which turns
            // off download progress.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentLength = conn.getContentLengthLong();
            }
            in = conn.getInputStream();
            byte[] photoBytes = readStream(executorService, contentLength, in); // 获取到图片的二进制数据

            // readStream returns null after a shutdown, so the method stops before writing.
            if (executorService.isShutdown()) {
                resultPath = null;
                return false;
            }

            long millis = System.currentTimeMillis();
            String path = cacheDirPath + millis + ".png";
            File file = new File(path);
            fos = new FileOutputStream(file);
            fos.write(photoBytes);  // 把二进制数据写入文件。
            fos.close();
            conn.disconnect();
            boolean ret = file.exists() && file.isFile();
            if (ret) {
                resultPath = file.getPath();
            } else {
                resultPath = null;
            }
            return ret;
        } catch (Throwable ignored) {
            resultPath = null;
        } finally {
            // The streams may already be closed here; closeQuietly ignores the repeated close and
            // any error.
            closeQuietly(in);
            closeQuietly(fos);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Buffers the whole body in memory and returns null if the executor shuts down mid-read.
     * Download progress is mapped onto the range 20 to 100.
     */
    private byte[] readStream(ExecutorService executorService, long contentLength, InputStream inStream) throws Exception {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;

        boolean hasContentLength = contentLength > 0;
        int lastProgress = 20;
        int count = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
            int size = outStream.size();

            // 是否停止
            if (executorService.isShutdown()) {
                return null;
            }

            // count reaches 100 on every 101st read. For example, with 1,000,000 bytes expected
            // and full 1024-byte reads, the first report has size 103,424 and gives 20 +
            // 80*103424/1000000 = 28.
            if (hasContentLength && count++ == 100 && progressListener != null) {
                // 80L keeps the product in long, so large files do not overflow int.
                int progress = (int) (20 + 80L * size / contentLength);
                if (progress != lastProgress) {
                    progressListener.onResult(progress);
                    lastProgress = progress;
                }
                count = 0;
            }
        }
        inStream.close();
        byte[] bytes = outStream.toByteArray();
        outStream.close();
        return bytes;
    }
}
