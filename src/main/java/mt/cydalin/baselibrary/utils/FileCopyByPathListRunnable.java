package mt.cydalin.baselibrary.utils;

import java.util.ArrayList;
import java.util.List;

import mt.cydalin.baselibrary.config.ConstantStatus;
import mt.cydalin.baselibrary.utils.klog.KLog;

/**
 * Copies a list of files from under srcRoot to the same places under targetRoot. When done, the
 * callback gets the list's first path (the task is known by it) and the files that were copied. A
 * cancelled task stops copying and still reports.
 */
public class FileCopyByPathListRunnable implements Runnable {
    private final List<String> paths;
    private final String srcRoot;
    private final String targetRoot;
    private final FileSearchCallBack fileSearchCallBack;

    public FileCopyByPathListRunnable(List<String> paths, String srcRoot, String targetRoot,
                                      FileSearchCallBack fileSearchCallBack) {
        // A copy, because callers hand in views of one shared list.
        this.paths = new ArrayList<>(paths);
        this.srcRoot = srcRoot;
        this.targetRoot = targetRoot;
        this.fileSearchCallBack = fileSearchCallBack;
    }

    @Override
    public void run() {
        List<String> copied = new ArrayList<>();
        for (String path : paths) {
            if (ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()) {
                break;
            }
            if (!path.startsWith(srcRoot)) {
                KLog.e("FileCopyByPathList", "not under " + srcRoot + ": " + path);
                continue;
            }
            String target = targetRoot + path.substring(srcRoot.length());
            if (FileUtils.copyFile(path, target)) {
                copied.add(target);
            }
        }
        if (fileSearchCallBack != null) {
            fileSearchCallBack.onSearchFinish(paths.isEmpty() ? null : paths.get(0), copied);
        }
    }
}
