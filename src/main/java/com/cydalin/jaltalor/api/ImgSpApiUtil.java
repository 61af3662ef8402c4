/*
 * Runs one image task at a time through a create, progress and result sequence of remote calls,
 * then downloads the returned image into an app cache folder and reports its path. Each input path
 * maps to an ImgTaskBean in mMap, so posting the same path again resumes from the furthest stage
 * reached. apiBean, mImgPath, mPercentCall and clearData are shared between the caller and the
 * executor thread. Result callbacks routed through enhanceResult are skipped once the executor is
 * shut down. mPercentCall receives 7, 14 and 20 after the three calls, then 20 to 100 during the
 * download.
 */
package com.cydalin.jaltalor.api;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.cydalin.common.apiwsid.ApiResult;
import com.cydalin.common.module.app.AppModuleApplication;

import gd.DialogEventConsumer;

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

import qf.CreateApi;
import qf.ImgTaskBean;
import qf.ProgressApi;
import qf.ResultApi;

public enum ImgSpApiUtil {
    INSTANCE;

    /**
     * Path of the file saved by the last successful download. It is reset to null on every failure
     * and for each new input path, and enhanceResult copies it into apiBean.imagePath.
     */
    private String mImgPath;
    private String mSaveCachePath;
    /**
     * Replaced on every post call, so progress from an older task goes to the newest listener;
     * every stage checks it for null.
     */
    private DialogEventConsumer<Integer> mPercentCall;
    /**
     * Set when the progress call fails or the result call returns no URL; the next post call
     * clears apiBean once and resets the flag.
     */
    private volatile boolean clearData = false;
    /**
     * Task state keyed by input path. Nothing in this class removes entries, so a path keeps its
     * state for the life of the singleton.
     */
    private final Map<String, ImgTaskBean> mMap = new ConcurrentHashMap<>();
    private Application mApplication = AppModuleApplication.application;

    /**
     * The task currently being driven. It is reassigned on the executor thread in post, and
     * volatile makes the new reference visible to callers reading getTaskId or getClearPath.
     */
    public volatile ImgTaskBean apiBean = new ImgTaskBean();

    /**
     * The image path is recorded on the bean before the shutdown check, so it is stored even when
     * the callback is suppressed.
     */
    private void enhanceResult(ExecutorService es, DialogEventConsumer<ApiResult> callback, ApiResult apiResult){
        apiBean.imagePath = mImgPath;
        if(es.isShutdown()) return;
        callback.callback(apiResult);
    }

    /**
     * Runs once, when the enum constant is created. If the application is not yet set, initPath
     * leaves the cache path empty, and downloadImg retries initPath later.
     */
    ImgSpApiUtil(){
        initPath();
    }

    /**
     * Builds the cache folder name from the SHA digest of a fixed string. BigInteger treats the
     * digest as signed, so the base-32 text can start with '-'. If the digest is unavailable, the
     * plain string is used.
     */
    private String getHashPath(){
        String str = "Enhance";
        byte[] bt = str.getBytes();
        BigInteger bi = null;
        try {
            MessageDigest sh = MessageDigest.getInstance("SHA");
            sh.update(bt);
            bi = new BigInteger(sh.digest());
        } catch (Exception e) { e.printStackTrace(); }
        if(bi == null) return str;
        return bi.toString(32);
    }

    /**
     * Computes the cache path only once, on the first call with a non-null application. A null
     * application clears both fields so downloadImg fails early.
     */
    private void initPath(){
        Application app = AppModuleApplication.application;
        if(app == null){
            mApplication = null;
            mSaveCachePath = "";
            return;
        }
        mApplication = app;
        if(!TextUtils.isEmpty(mSaveCachePath)) return;
        mSaveCachePath = mApplication.getCacheDir().getAbsolutePath() + "/" + getHashPath() + "/";
        File file = new File(mSaveCachePath);
        if(!file.exists()) { file.mkdirs(); }
    }

    /**
     * Throws a plain Exception until a download has succeeded and enhanceResult has stored the
     * path.
     */
    public String getClearPath() throws Exception{
        if(TextUtils.isEmpty(apiBean.imagePath)){
            throw new Exception();
        }
        return apiBean.imagePath;
    }

    public String getFailedProgress() { return apiBean.getFailedProgress(); }

    public String getFailedReason() { return apiBean.getFailedReason(); }

    public String getTaskId(){ return apiBean.taskId; }

    /**
     * An empty path is rejected on the caller's thread, and the callback runs synchronously. All
     * other work, including the map lookup, runs on es.
     */
    public void post(ExecutorService es, DialogEventConsumer<ApiResult> callback, DialogEventConsumer<Integer> percentCall, String path){
        mPercentCall = percentCall;
        if (TextUtils.isEmpty(path)){
            enhanceResult(es, callback, ApiResult.FAILED);
            return;
        }
        if(clearData) { apiBean.clear(); clearData = false; }
        es.execute(() -> {
            ImgTaskBean temp = mMap.get(path);
            if(temp != null){
                apiBean = temp;
                // Stages are checked from last to first: a saved image returns at once, a known
                // URL is only downloaded again, a task id resumes progress or result, and
                // otherwise the task is created again.
                if(apiBean.imagePath != null) { mImgPath = apiBean.imagePath; enhanceResult(es,callback,ApiResult.SUCCESS); return; }
                if(apiBean.resultUrl != null) {
                    if (downloadImg(es, apiBean.resultUrl)) enhanceResult(es, callback, ApiResult.SUCCESS);
                    else enhanceResult(es, callback, ApiResult.FAILED_NETWORK);
                    return;
                }
                if(apiBean.taskId != null){
                    if(apiBean.progressDone) postResult(es, callback);
                    else postProgress(es, getPostProgressCallback(es, callback));
                } else {
                    postCreate(es, getPostCreateCallback(es,callback), path);
                }
                return;
            }
            // A new path drops the previous image path and registers its bean before the create
            // call, so a retry with the same path finds it.
            mImgPath = null;
            apiBean = new ImgTaskBean(path);
            mMap.put(path, apiBean);
            postCreate(es, getPostCreateCallback(es,callback), path);
        });
    }

    private void postCreate(ExecutorService es, DialogEventConsumer<ApiResult> callback, String path){
        CreateApi.getInstance().post(es, getPostCreateApiCallback(callback), path, false);
    }

    /**
     * Chains create into progress. Any non-success result is forwarded unchanged and stops the
     * chain.
     */
    private DialogEventConsumer<ApiResult> getPostCreateCallback(ExecutorService es, DialogEventConsumer<ApiResult> callback){
        return result -> {
            if(result != ApiResult.SUCCESS) { callback.callback(result); return; }
            postProgress(es, getPostProgressCallback(es,callback));
        };
    }

    /**
     * A null task id means the create call failed, and it is reported as FAILED_NETWORK. Otherwise
     * the id is stored so a later post can skip creation.
     */
    private DialogEventConsumer<String> getPostCreateApiCallback(DialogEventConsumer<ApiResult> callback){
        return task_id -> {
            if(task_id != null) {
                if (mPercentCall != null) mPercentCall.callback(7);
                apiBean.taskId = task_id;
                callback.callback(ApiResult.SUCCESS);
                return;
            }
            callback.callback(ApiResult.FAILED_NETWORK);
        };
    }

    private void postProgress(ExecutorService es, DialogEventConsumer<ApiResult> callback){
        ProgressApi.getInstance().post(es, getPostProgressApiCallback(callback));
    }

    /**
     * On success it reports 14, repeating the value already sent by the progress adapter, then
     * moves on to the result call.
     */
    private DialogEventConsumer<ApiResult> getPostProgressCallback(ExecutorService es, DialogEventConsumer<ApiResult> callback){
        return result -> {
            if(result == ApiResult.SUCCESS){
                if (mPercentCall != null) mPercentCall.callback(14);
                postResult(es, callback);
                return;
            }
            callback.callback(result);
        };
    }

    private DialogEventConsumer<ApiResult> getPostProgressApiCallback(DialogEventConsumer<ApiResult> callback){
        return result -> {
            // progressDone lets a later post with the same path go straight to the result call. A
            // failure instead marks the bean for clearing on the next post.
            apiBean.progressDone = result == ApiResult.SUCCESS;
            if(apiBean.progressDone) { if (mPercentCall != null) mPercentCall.callback(14); }
            else clearData = true;
            callback.callback(result);
        };
    }

    private void postResult(ExecutorService es, DialogEventConsumer<ApiResult> callback){
        ResultApi.getInstance().post(es, getPostResultApiCallback(es, callback));
    }

    private DialogEventConsumer<String> getPostResultApiCallback(ExecutorService es, DialogEventConsumer<ApiResult> callback){
        // A URL is stored before downloading, so a failed download can be retried without
        // repeating the remote calls. A null URL marks the bean for clearing and reports FAILED.
        return url -> {
            if(url != null){
                apiBean.resultUrl = url;
                if (mPercentCall != null) mPercentCall.callback(20);
                if (downloadImg(es, apiBean.resultUrl)) enhanceResult(es,callback,ApiResult.SUCCESS);
                else enhanceResult(es,callback, ApiResult.FAILED_NETWORK);
                return;
            }
            clearData = true;
            mImgPath = null;
            enhanceResult(es,callback,ApiResult.FAILED);
        };
    }

    /**
     * Reads the body in 1 KB chunks and returns null if the executor shuts down mid-read. For
     * example, with a 1,000,000-byte body and full reads, the first report comes after 101 chunks:
     * 80 * 103,424 / 1,000,000 = 8, plus 20 gives 28.
     */
    private byte[] readInputStream(ExecutorService es, long length, InputStream inputStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        int len;
        byte[] buffer = new byte[1024];
        boolean hasLength = length > 0;
        int tmp = 20;
        int count = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
            int pro = outStream.size();
            if(es.isShutdown()) return null;
            if(!hasLength) continue;
            // Every 100 chunks, map the downloaded share onto the 20..100 progress range
            if (count++ == 100 && mPercentCall != null) {
                // 80L keeps the product in long arithmetic, so it cannot overflow int on large
                // downloads.
                int data = (int) ((80L * pro / length) + 20);
                if (data != tmp){
                    mPercentCall.callback(data);
                    tmp = data;
                }
                count = 0;
            }
        }
        inputStream.close();
        byte[] mStream =  outStream.toByteArray();
        outStream.close();
        return mStream;
    }

    private boolean downloadImg(ExecutorService es, String path){
        // Records the current stage on the bean before any network work starts.
        apiBean.setStep("Download");
        HttpURLConnection conn = null;
        try {
            initPath();
            // An empty cache path or a missing application means there is nowhere to save, so the
            // download counts as failed.
            if(mSaveCachePath.equals("") || mApplication == null) return false;
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5 * 1000);
            // getContentLengthLong exists from API 24. Below that, or when the length is unknown
            // (-1), no download progress is reported.
            long length = Build.VERSION.SDK_INT >= 24 ? conn.getContentLengthLong() : 0;
            InputStream inStream = conn.getInputStream();
            byte[] data;
            try { data = readInputStream(es, length, inStream); } finally { inStream.close(); }
            // readInputStream returns null on shutdown; this check stops before anything is
            // written to disk.
            if(es.isShutdown()) { mImgPath = null; return false; }
            // Names each file by the current time in milliseconds, so repeated downloads create
            // new files rather than overwriting old ones.
            String imgPath = mSaveCachePath + System.currentTimeMillis() + ".png";
            File imgFile = new File(imgPath);
            FileOutputStream fileOutputStream = new FileOutputStream(imgFile);
            try { fileOutputStream.write(data); } finally { fileOutputStream.close(); }
            conn.disconnect();
            boolean isSuccess = imgFile.exists() && imgFile.isFile();
            if(isSuccess) mImgPath = imgFile.getPath();
            else mImgPath = null;
            return isSuccess;
        } catch (Throwable t) { mImgPath = null; return false; }
        finally { if (conn != null) conn.disconnect(); }
    }
}
