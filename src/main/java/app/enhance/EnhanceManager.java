/*
 * Drives one image through the enhance pipeline and caches progress per source path, so a repeated
 * submit resumes where the last one stopped. submit runs runTask on the given executor; a new path
 * goes to EnhanceApi, whose task id is stored as state.token, then to ProgressPoller, then to
 * ResultFetcher for an image URL, and downloadImage finally writes the result into the cache
 * directory. Each stage reports through small callback adapters that chain to the next one, and
 * progressCallback is fed 7, 14, 20 and then 20 to 100 during the download. The enum's state field
 * is the one TaskState all stages write.
 */
package app.enhance;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cydalin.common.module.app.AppModuleApplication;

import app.base.LoadStatus;
import app.callback.ResultCallback;

import java.io.ByteArrayOutputStream;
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

public enum EnhanceManager {

    INSTANCE;

    /**
     * Set when registration fails or no image URL arrives; the next submit then resets the current
     * state before running.
     */
    public volatile boolean failed=false;

    public String localPath;
    public String cacheDir;
    public Application application;
    /**
     * Replaced on every submit; when null, no progress is reported.
     */
    public ResultCallback<Integer> progressCallback;
    /**
     * One TaskState per source path, kept for the enum's lifetime, so later submits of the same
     * path reuse it.
     */
    public final Map<String, TaskState> tasks = new ConcurrentHashMap<>();
    /**
     * State of the current task; runTask swaps in the entry from tasks, and every stage,
     * EnhanceApi included, writes here.
     */
    public volatile TaskState state = new TaskState();


    EnhanceManager() {
        application = AppModuleApplication.currentApp;
        initCacheDir();
    }

    /**
     * Receives the string EnhanceApi delivers, the task id or null on failure, and keeps it as
     * state.token before reporting SUCCESS.
     */
    private void onUrlReady(ResultCallback<LoadStatus> callback, @Nullable String url) {
        if (url != null) {
            if (progressCallback != null) {
                progressCallback.onResult(7);
            }
            state.token = url;
            callback.onResult(LoadStatus.SUCCESS);
        } else {
            callback.onResult(LoadStatus.FAILED_NETWORK);
        }
    }

    /**
     * Runs after submission: on SUCCESS it starts polling with onVerifyResult as the follow-up;
     * any other status is passed straight through.
     */
    private void onLoginResult(
            ResultCallback<LoadStatus> resultCallback,
            ExecutorService fixService,
            LoadStatus status) {
        if (status != LoadStatus.SUCCESS) {
            resultCallback.onResult(status);
        } else {
            queryResult(fixService, createTokenCallback(fixService, resultCallback));
        }
    }

    /**
     * createResultCallback wraps onVerifyResult with this, so ready is recorded before the chain
     * continues; a non-SUCCESS status also marks the manager failed.
     */
    private void onRegisterResult(
            ResultCallback<LoadStatus> resultCallback,
            LoadStatus status) {
        state.ready = status == LoadStatus.SUCCESS;
        if (state.ready) {
            if (null != progressCallback) {
                progressCallback.onResult(14);
            }
        } else {
            failed = true;
        }
        resultCallback.onResult(status);
    }

    /**
     * On SUCCESS asks ResultFetcher for the result URL; progress 14 is sent here as well as in
     * onRegisterResult.
     */
    private void onVerifyResult(
            ExecutorService fixService,
            ResultCallback<LoadStatus> resultCallback,
            LoadStatus status) {
        if (status == LoadStatus.SUCCESS) {
            if (null != progressCallback) {
                progressCallback.onResult(14);
            }

            fetchStatus(fixService, resultCallback);
        } else {
            resultCallback.onResult(status);
        }
    }


    /**
     * A null URL clears localPath and marks the manager failed; otherwise the URL is kept in state
     * so a later submit can download again without fetching it anew.
     */
    private void onImageUrlReceived(
            ExecutorService fixService,
            ResultCallback<LoadStatus> resultCallback,
            @Nullable String url) {
        if (url != null) {
            state.imageUrl = url;
            if (progressCallback != null) {
                progressCallback.onResult(20);
            }
            if (downloadImage(fixService, this.state.imageUrl)) {
                notifyResult(fixService, resultCallback, LoadStatus.SUCCESS);
            } else {
                notifyResult(fixService, resultCallback, LoadStatus.FAILED_NETWORK);
            }
        } else {
            failed=true;
            this.localPath = null;
            notifyResult(fixService, resultCallback, LoadStatus.FAILED);
        }
    }

    /**
     * Starts from the furthest stage a cached state has reached: a local file reports SUCCESS at
     * once, an image URL is downloaded again, a token resumes polling or fetching depending on
     * ready, and anything less submits the image again.
     */
    private void runTask(
            String filterPath,
            ExecutorService fixService,
            ResultCallback<LoadStatus> resultCallback) {
        TaskState curState = tasks.get(filterPath);

        if (curState != null) {
            // Assigned before the checks so every later stage writes into this path's state.
            this.state = curState;

            if (this.state.localPath != null) {
                this.localPath = this.state.localPath;
                notifyResult(fixService, resultCallback, LoadStatus.SUCCESS);
                return;
            }

            if (this.state.imageUrl != null) {
                if (downloadImage(fixService, this.state.imageUrl)) {
                    notifyResult(fixService, resultCallback, LoadStatus.SUCCESS);
                } else {
                    notifyResult(fixService, resultCallback, LoadStatus.FAILED_NETWORK);
                }
                return;
            }

            if (this.state.token != null) {
                if (this.state.ready) {
                    fetchStatus(fixService, resultCallback);
                } else {
                    queryResult(fixService, createTokenCallback(fixService, resultCallback));
                }

                return;
            }
            // Submit image processing tasks
            submitImage(fixService, createStatusCallback(fixService, resultCallback), filterPath);
        } else {
            // Clearing localPath keeps the previous task's file from being copied into the new
            // state by notifyResult.
            this.localPath = null;
            this.state = new TaskState(filterPath);
            tasks.put(filterPath, this.state);
            // Submit image processing tasks
            submitImage(fixService, createStatusCallback(fixService, resultCallback), filterPath);
        }
    }

    public final void submitImage(ExecutorService fixService,
                                  ResultCallback<LoadStatus> resultCallback, String filterPath) {
        EnhanceApi.getInstance().start(fixService, createStringCallback(resultCallback), filterPath, false);
    }

    public final void queryResult(ExecutorService fixService,
                                  ResultCallback<LoadStatus> resultCallback) {
        ProgressPoller.getInstance().start(fixService, createResultCallback(resultCallback));
    }

    public final void fetchStatus(ExecutorService fixService,
                                  ResultCallback<LoadStatus> resultCallback) {
        ResultFetcher.getInstance().start(fixService, createUrlCallback(fixService, resultCallback));
    }

    /**
     * Collects the whole body in memory and returns null if the executor is shut down mid-read;
     * progress is reported only when fileLen is positive.
     */
    public final byte[] readStream(ExecutorService fixService, final long fileLen, final InputStream inputStream) throws Exception {
        final int intervalMax = 100;
        final int ofs = 20;
        final int max = 80;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;

        boolean hasContentLength = fileLen > 0;
        int lvl = ofs;
        int l;
        int intervalCount = 0;

        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
            // every 100 reads, map the downloaded share onto progress 20..100
            l = outputStream.size();
            if (fixService.isShutdown()) {
                return null;
            }
            // With a callback set, the post-increment makes the first report come on the 101st
            // read and then every 101 reads.
            if (hasContentLength && intervalCount++ == intervalMax && null != progressCallback) {
                // For a 1,000,000-byte file with 500,000 bytes read, p = 80 * 500000 / 1000000 +
                // 20 = 60; the long cast keeps 80 * l from overflowing int on large files.
                int p = (int) ((long) max * l / fileLen + ofs);
                if (p != lvl) {
                    progressCallback.onResult(p);
                    lvl = p;
                }
                intervalCount = 0;
            }
        }

        inputStream.close();
        byte[] data = outputStream.toByteArray();
        outputStream.close();
        return data;
    }

    /**
     * Sets status to Download, then returns true only when the written file exists; every failure,
     * exceptions included, leaves localPath null.
     */
    public final boolean downloadImage(ExecutorService fixService, final String imgUrl) {
        this.state.setStatus("Download");
        HttpURLConnection conn = null;
        try {
            // Reads the application again each time, so a manager built before the app was
            // available can still get a cache directory.
            initCacheDir();
            if (this.cacheDir.equals("") || this.application == null) {
                return false;
            }
            URL url = new URL(imgUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5 * 1000);
            long sz = 0;
            // Below API 24 sz stays 0, and an unknown length gives -1, so in both cases readStream
            // reports no progress.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sz = conn.getContentLengthLong();
            }
            byte[] bytes;
            try (InputStream inputStream = conn.getInputStream()) {
                bytes = readStream(fixService, sz, inputStream);
            }

            // readStream returns null on shutdown, and this check also keeps that null from
            // reaching write.
            if (fixService.isShutdown()) {
                localPath = null;
                return false;
            }
            // Millisecond timestamps name the files, so each download writes a new file.
            String localPathFile = this.cacheDir + System.currentTimeMillis() + ".png";
            File file = new File(localPathFile);
            try (FileOutputStream outStream = new FileOutputStream(file)) {
                outStream.write(bytes);
            }
            boolean success = file.exists() && file.isFile();
            if (success) {
                this.localPath = file.getPath();
            } else {
                this.localPath = null;
            }
            return success;
        } catch (Throwable e) {
            this.localPath = null;
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Copies localPath into the current state even when the executor is shut down and the callback
     * is skipped.
     */
    public final void notifyResult(
            ExecutorService fixService,
            ResultCallback<LoadStatus> resultCallback,
            LoadStatus result
    ) {
        this.state.localPath = this.localPath;
        if (fixService.isShutdown()) return;
        resultCallback.onResult(result);
    }

    /**
     * Throws a bare Exception when the current state holds no local file.
     */
    public String getResultPath() throws Exception {
        if (TextUtils.isEmpty(state.localPath)) {
            throw new Exception();
        }
        return state.localPath;
    }

    public String getStatus() {
        return this.state.getStatus();
    }

    public String getError() {
        return this.state.getError();
    }

    public final ResultCallback<String> createStringCallback(ResultCallback<LoadStatus> resultCallback) {
        return (String url) -> onUrlReady(resultCallback, url);
    }

    public final ResultCallback<LoadStatus> createStatusCallback(ExecutorService fixService, ResultCallback<LoadStatus> resultCallback) {
        return (LoadStatus status) -> onLoginResult(resultCallback, fixService, status);
    }

    public final ResultCallback<LoadStatus> createResultCallback(ResultCallback<LoadStatus> resultCallback) {
        return (LoadStatus status) -> onRegisterResult(resultCallback, status);
    }

    public final ResultCallback<LoadStatus> createTokenCallback(ExecutorService fixService,
                                                                ResultCallback<LoadStatus> resultCallback) {
        return (LoadStatus status) -> onVerifyResult(fixService, resultCallback, status);
    }

    public final ResultCallback<String> createUrlCallback(ExecutorService fixService,
                                                          ResultCallback<LoadStatus> resultCallback) {
        return (String url) -> onImageUrlReceived(fixService, resultCallback, url);
    }

    public String getToken() {
        return this.state.token;
    }

    /**
     * Digest of a fixed key written in base 32; BigInteger reads the digest as signed, so the name
     * may start with a minus sign. Falls back to the plain key if the algorithm is unavailable.
     */
    public final String getDirName() {
        String key = "Enhance";
        byte[] input = key.getBytes();
        BigInteger bi = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("SHA");
            md5.update(input);
            bi = new BigInteger(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bi == null) return "Enhance";
        return bi.toString(32);
    }

    /**
     * Builds and creates the directory only while cacheDir is empty; with no application it sets
     * cacheDir to empty, which downloadImage treats as failure.
     */
    public final void initCacheDir() {
        application = AppModuleApplication.currentApp;
        if (application == null) {
            this.cacheDir = "";
        } else if (TextUtils.isEmpty(this.cacheDir)) {
            this.cacheDir = application.getCacheDir().getAbsolutePath() + "/" + getDirName() + "/";
            File dir = new File(this.cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }


    /**
     * 提交图片
     */
    public void submit(
            ExecutorService fixService,
            ResultCallback<LoadStatus> resultCallback,
            ResultCallback<Integer> progressCallback,
            String filterPath
    ) {
        // Stored before the empty-path check, so even a rejected submit replaces the previous
        // listener.
        this.progressCallback = progressCallback;
        if (TextUtils.isEmpty(filterPath)) {
            notifyResult(fixService, resultCallback, LoadStatus.FAILED);
            return;
        }
        // reset clears token, imageUrl and ready, so submitting the failed path again starts from
        // upload instead of resuming.
        if(failed){
            state.reset();
            failed=false;
        }
        // The pipeline starts on the executor rather than on the calling thread.
        fixService.execute(() -> runTask(filterPath, fixService, resultCallback));
    }
}
