package mt.cydalin.baselibrary.utils;

import java.util.List;

/**
 * Told when a worker that walks a list of files is done: the path it was started with and the
 * files it found.
 */
public interface FileSearchCallBack {

    void onSearchFinish(String path, List<String> files);
}
