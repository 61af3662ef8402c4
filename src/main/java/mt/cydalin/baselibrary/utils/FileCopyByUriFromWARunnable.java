package mt.cydalin.baselibrary.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import mt.cydalin.baselibrary.config.ConstantStatus;
import mt.cydalin.baselibrary.utils.klog.KLog;

/**
 * Copies a list of the chat app's files, each read through its document uri (or its path when it
 * has none), into targetDir, where each keeps its place under the chat app's folder. When done,
 * the callback gets the list's first path (the task is known by it) and the files that were
 * copied. A cancelled task stops copying and still reports.
 */
public class FileCopyByUriFromWARunnable implements Runnable {
    private final List<DocumentFileHelper.DocumentFileBean> files;
    private final String targetDir;
    private final FileSearchCallBack callBack;

    public FileCopyByUriFromWARunnable(List<DocumentFileHelper.DocumentFileBean> files, String targetDir,
                                       FileSearchCallBack callBack) {
        // A copy, because callers hand in views of one shared list.
        this.files = new ArrayList<>(files);
        this.targetDir = targetDir;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        Context context = UIUtils.getContext();
        String appDir = "/" + FileUtils.getTransAppName() + "/";
        List<String> copied = new ArrayList<>();
        for (DocumentFileHelper.DocumentFileBean file : files) {
            if (ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()) {
                break;
            }
            int index = file.path.indexOf(appDir);
            String target = targetDir + (index < 0 ? new File(file.path).getName() : file.path.substring(index + appDir.length()));
            FileUtils.createDir(new File(target).getParent());
            boolean ok;
            if (file.uri == null) {
                ok = FileUtils.copyFile(file.path, target);
            } else {
                try (InputStream in = context.getContentResolver().openInputStream(file.uri);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[64 * 1024];
                    int read;
                    while (in != null && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    ok = in != null;
                } catch (Exception e) {
                    KLog.e("FileCopyByUriFromWA", "copy " + file.uri + ": " + e.getMessage());
                    ok = false;
                }
            }
            if (ok) {
                copied.add(target);
            }
        }
        if (callBack != null) {
            callBack.onSearchFinish(files.isEmpty() ? null : files.get(0).path, copied);
        }
    }
}
