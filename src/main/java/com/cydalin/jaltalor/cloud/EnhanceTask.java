/*
 * Holds one image's enhance state: the task id, the result URL, the downloaded file path and a
 * server-done flag.
 */
package com.cydalin.jaltalor.cloud;

class EnhanceTask {
    String taskId;
    String imageUrl;
    String localPath;
    boolean done;

    EnhanceTask() {
        this("");
        reset();
    }

    void reset() {
        taskId = null;
        imageUrl = null;
        done = false;
    }

    EnhanceTask(String imagePath) {
    }
}
