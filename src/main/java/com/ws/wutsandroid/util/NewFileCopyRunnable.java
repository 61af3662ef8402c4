/*
 * Copies a list of files, each with a source path (iosPath) and a destination path (androidPath),
 * on a worker thread. run logs the count, calls copyFolder, then notifies the callback with
 * srcPath and an empty list. For each entry, copyFolder rewrites the destination's mediaTemp part
 * according to the SDK level. It then either copies the file directly, when hasStoragePermission
 * is true, or creates a document through the document tree returned by DocumentFileCopyHelper.
 * Directory documents are cached by parent path, both in this instance's pathMap and in the
 * helper's shared uriMap. The shared ConstantStatus interrupt flag is checked between files and
 * during pauses.
 */
package com.ws.wutsandroid.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import docfile.CryptDocFile;
import mt.cydalin.baselibrary.config.ConstantStatus;
import mt.cydalin.baselibrary.utils.FileSearchCallBack;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveUtils;
import mt.cydalin.baselibrary.utils.UIUtils;
import mt.cydalin.baselibrary.utils.klog.KLog;

public class NewFileCopyRunnable implements Runnable {
    private List<genWsappDb.IosToAndroidFileBean> dataList;
    private String srcPath;
    private String mediaTemp;
    private FileSearchCallBack fileSearchCallBack;
    /**
     * Per-instance cache from a parent directory path to its directory document, filled only by
     * copyLocalFileToWAInThread; unlike the shared uriMap it is never cleared.
     */
    private Map<String, CryptDocFile> pathMap = new HashMap<>();

    /**
     * srcPath is used only for logging and as the key passed back to the callback.
     */
    public NewFileCopyRunnable(List<genWsappDb.IosToAndroidFileBean> list,String srcPath,String mediaTemp, FileSearchCallBack fileSearchCallBack) {
        this.dataList = list;
        this.srcPath = srcPath;
        this.mediaTemp = mediaTemp;
        this.fileSearchCallBack = fileSearchCallBack;
    }


    private void copyFolder(List<genWsappDb.IosToAndroidFileBean> list) {
            try {
                // The document-tree root is fetched once per run and reused for every file in the
                // list.
                CryptDocFile newWhatsAppInAndroidNow = DocumentFileCopyHelper.INSTANCE.getNewWhatsAppUri(UIUtils.getContext(), SaveUtils.isTransBusinessBoolean());
                // Returns early only when there is no tree and no storage permission. A null tree
                // with permission granted still proceeds, because the direct-copy branch does not
                // need the tree.
                if (newWhatsAppInAndroidNow == null&&!hasStoragePermission()){
                    KLog.d("New WhatsApp Uri null");
                    return;
                }
                int successCount = 0;
                int failCount = 0;
                for (genWsappDb.IosToAndroidFileBean iosToAndroidFileBean : list) {
                    // Checked before each file, so a stop request takes effect between files and
                    // also skips the final count log.
                    if (ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()){return;}
                    boolean filecopyResult = false;
                    String targetFilePath = iosToAndroidFileBean.androidPath;
                    File iosPathFile = new File(iosToAndroidFileBean.iosPath);
                    // A missing source leaves filecopyResult false, so it is counted as a failure.
                    if (!iosPathFile.exists()) {
                        KLog.i("copyFolder", "copy fail,not exists.");
                    } else{
                        // Above Q, a destination that already contains "/<transAppName>/" is kept
                        // as is, and otherwise mediaTemp is replaced with the new directory. On Q
                        // and below, mediaTemp is always replaced with the old directory.
                        // String.replace rewrites every occurrence of mediaTemp, not only a
                        // prefix.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            if (!targetFilePath.contains("/"+FileUtils.getTransAppName()+"/")) {
                                targetFilePath = targetFilePath.replace(mediaTemp, FileUtils.getWutsNewDir());
                            }
                        } else {
                            targetFilePath = targetFilePath.replace(mediaTemp, FileUtils.getWutsOldDir());
                        }
                        // Evaluated per file. Below R it is always true, so every file goes
                        // through FileUtils.copyFile.
                        if (hasStoragePermission()){
                            filecopyResult = FileUtils.copyFile(iosToAndroidFileBean.iosPath, targetFilePath);
                        } else {
                            // Returns false without any work if the tree root is null.
                            filecopyResult = copyLocalFileToWAInThread(UIUtils.getContext(),iosToAndroidFileBean.iosPath,targetFilePath,newWhatsAppInAndroidNow);
                        }
                        // On the document-tree path only, the loop pauses after every 4000th
                        // successful copy (4000, 8000, ...). successCount does not yet include the
                        // current file, so the current success is added before the check, and
                        // failures never pause.
                        if (filecopyResult && (successCount + 1) % 4000 == 0 && !hasStoragePermission()) {
                            interruptibleSleep();
                        }
                    }
                    if (filecopyResult) {
                        successCount++;
                    } else {
                        failCount++;
                    }
                }
                KLog.d("copyFolder", "copy finish," + "successCount:" + successCount + ", failCount:" + failCount);
            }catch (Exception e){
                KLog.e("copyFolder" + e.getLocalizedMessage());
            }
    }

    /**
     * Finds or creates the directory document for the target's parent, creates the file document
     * in it and streams the source bytes into it. Any exception gives false, as does a null tree
     * root.
     */
    private boolean copyLocalFileToWAInThread(Context context, String srcFilePath, String targetFilePath, CryptDocFile newWhatsAppInAndroidNow) {
        boolean b = false;
        if (newWhatsAppInAndroidNow != null) {
            try {
                CryptDocFile rootFile = null;
                Uri root = null;
                OutputStream outputStream = null;
                InputStream inputStream = null;
                // When getParent is null, the fallback cuts at the last '/'. If there is no '/',
                // substring(0, -1) throws, and the outer catch returns false.
                String parent = new File(targetFilePath).getParent();
                if (parent==null) {
                    parent = targetFilePath.substring(0,targetFilePath.lastIndexOf('/'));
                }
                // Lookup order is this instance's pathMap first, then the helper's shared uriMap,
                // then a walk of the tree.
                if (pathMap.containsKey(parent)) {
                    rootFile = pathMap.get(parent);
                    if (rootFile != null) {
                        root = rootFile.getUri();
                    }
                }
                if (root==null) {
                    rootFile = DocumentFileCopyHelper.INSTANCE.getUriMap().get(parent);
                    Uri cachedUri = null;
                    if (rootFile != null) {
                        cachedUri = rootFile.getUri();
                    } else {
                        // On a shared-cache miss, the parent is also created as a plain directory
                        // on the file system if it does not exist yet.
                        File specialFile = new File(parent);
                        if (!specialFile.exists()) {
                            FileUtils.createDir(parent);
                        }
                    }
                    List<String> pathDirs = DocumentFileCopyHelper.INSTANCE.getPathDirs(targetFilePath, FileUtils.getTransAppName());
                    // A cached directory is only reused when its uri ends with the last path segment
                    if (cachedUri!=null&&(pathDirs.isEmpty()||cachedUri.toString().endsWith(pathDirs.get(pathDirs.size()-1).replace(" ","%20f")))) {
                        pathMap.put(parent,rootFile);
                        root = rootFile.getUri();
                    } else {
                        // Walks the segments from the tree root, using findFile until the first
                        // missing one. After that the flag is set, and the remaining segments are
                        // created without lookups. Example: for [A, B, C] with only A existing, it
                        // finds A, creates B and then creates C under B. If a createDirectory
                        // returns null, later segments are skipped and root stays null.
                        rootFile = newWhatsAppInAndroidNow;
                        boolean flag = false;
                        for (String name : pathDirs) {
                            if (rootFile!=null) {
                                if (!flag) {
                                    CryptDocFile d = rootFile.findFile(name);
                                    if (d != null) {
                                        rootFile = d;
                                    } else {
                                        flag = true;
                                        rootFile = rootFile.createDirectory(name);
                                    }
                                } else {
                                    rootFile = rootFile.createDirectory(name);
                                }
                            }
                        }
                        if (rootFile!=null) {
                            pathMap.put(parent,rootFile);
                            root = rootFile.getUri();
                        }
                    }
                    log("copyLocalFileToWAInThread","create parent root finish,uri="+root);
                    if (!TextUtils.isEmpty(targetFilePath)&&root!=null) {
                        // Bounds the shared cache: once it holds more than 300 entries, it is
                        // emptied completely before the new entry is added.
                        if (DocumentFileCopyHelper.INSTANCE.getUriMap().size() > 300) {
                            DocumentFileCopyHelper.INSTANCE.getUriMap().clear();
                        }
                        DocumentFileCopyHelper.INSTANCE.getUriMap().put(parent,rootFile);
                    }
                }
                // With no resolved root, nothing is created and the method returns false.
                if (root != null) {
                    log("copyLocalFileToWAInThread","parent root restore");
                    try {
                        // The MIME type is probed from the source path and may be null. The
                        // display name is the target's file name.
                        Uri lastUri = DocumentsContract.createDocument(context.getContentResolver(), root, Files.probeContentType(new File(srcFilePath).toPath()), new File(targetFilePath).getName());
                        log("copyLocalFileToWAInThread","last file create finish");
                        if (lastUri != null) {
                            log("copyLocalFileToWAInThread","open input");
                            inputStream = new FileInputStream(srcFilePath);
                            log("copyLocalFileToWAInThread","open input finish");
                            try {
                                outputStream = context.getContentResolver().openOutputStream(lastUri);
                                if (outputStream != null) {
                                    // Copies in 10 KB chunks until read returns -1.
                                    byte[] data = new byte[1024 * 10];
                                    int len;
                                    while ((len = inputStream.read(data)) != -1) {
                                        outputStream.write(data, 0, len);
                                    }
                                }
                                log("copyFileToWA11","last file write finish");
                                b = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                b = false;
                            } finally {
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // inputStream cannot be null here, because the FileInputStream
                                // constructor either returned before this try or threw to the
                                // outer catch.
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.e("copyLocalFileToWAInThread", "copy file error FileException :"+e.getMessage());
                        b = false;
                    }
                }
            } catch (Exception e) {
                b = false;
                KLog.e("copyLocalFileToWAInThread", "copy file error:"+e.getMessage());
            }
        }
        return b;
    }

    /**
     * Pauses for up to 60 seconds in 10-second sleeps, checking the interrupt flag before each
     * one, so a stop request ends the pause within one step. With these values the step adjustment
     * never applies: elapsed goes 10000, 20000 and so on up to 60000, which is six sleeps. An
     * InterruptedException is only logged, so the loop keeps sleeping for the remaining steps.
     */
    private void interruptibleSleep() {
            if (ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()){
                return;
            }
            long totalTime = 60000L; // 休眠一分钟
            long step = 10000L; // 每10秒

            long elapsedTime = 0;
            while (elapsedTime < totalTime) {
                if (ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()){
                    break;
                }
                try {
                    Thread.sleep(step);
                } catch (InterruptedException e) {
                    KLog.e("Sleep interrupted");
                }

                elapsedTime += step;

                // 如果剩余时间少于step，则调整step
                if (elapsedTime < totalTime && totalTime - elapsedTime < step) {
                    step = totalTime - elapsedTime;
                }
            }

    }

    /**
     * Writes only when UIUtils reports a debug build.
     */
    private void log(String tag,String message){
        if (UIUtils.isDebug()) {
            KLog.d(tag, message);
        }
    }

    /**
     * On R and above, this needs all-files access or the permission SaveUtils reports. Below R it
     * is always true.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager()||SaveUtils.hasStoragePermission();
        }
        return true;
    }

    @Override
    public void run() {
        KLog.d(Thread.currentThread().getName(),srcPath+" copy data count:"+dataList.size());
        copyFolder(dataList);
        KLog.d(Thread.currentThread().getName(),"finish");
        // Reached even after an interrupt or a failure, because copyFolder catches every
        // Exception. The list is always empty, and the callback reference is cleared after this
        // single notification.
        fileSearchCallBack.onSearchFinish(srcPath,new ArrayList<>());
        fileSearchCallBack = null;
    }
}
