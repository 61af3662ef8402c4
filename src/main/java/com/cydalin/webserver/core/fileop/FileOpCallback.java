/*
 * Callbacks for a file operation: a start, an optional overwrite confirmation with a
 * ConfirmCallback, and a final result as lists.
 */
package com.cydalin.webserver.core.fileop;

import java.util.List;

public interface FileOpCallback {
    void onStart();
    boolean onConfirmOverwrite(List<String> existList, List<String> successList, ConfirmCallback callback);
    void onResult(List<String> successList, List<String> failList, List<String> existList, List<String> allFiles);
}
