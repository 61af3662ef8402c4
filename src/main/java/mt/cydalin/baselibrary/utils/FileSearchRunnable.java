package mt.cydalin.baselibrary.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mt.cydalin.baselibrary.config.ConstantStatus;

/**
 * Lists every file under a folder, its subfolders included, and hands the paths to the callback
 * with the folder it was started with. A cancelled task stops the walk and hands on what it found.
 */
public class FileSearchRunnable implements Runnable {
    private final String dirPath;
    private final FileSearchCallBack fileSearchCallBack;

    public FileSearchRunnable(String dirPath, FileSearchCallBack fileSearchCallBack) {
        this.dirPath = dirPath;
        this.fileSearchCallBack = fileSearchCallBack;
    }

    @Override
    public void run() {
        List<String> files = new ArrayList<>();
        collect(new File(dirPath), files);
        if (fileSearchCallBack != null) {
            fileSearchCallBack.onSearchFinish(dirPath, files);
        }
    }

    private void collect(File dir, List<String> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()) {
                return;
            }
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child.getPath());
            }
        }
    }
}
