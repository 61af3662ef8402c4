/*
 * Holds the progress of one enhance job: taskId keeps the source path, token, imageUrl and
 * localPath record how far the job got, and the status and error strings describe its latest step.
 */
package app.enhance;

public class TaskState {
    public volatile String taskId;
    public volatile String token;
    public volatile String imageUrl;    //Result downloadAddress
    public volatile String localPath;         //Cached Path

    public volatile boolean ready;
    public volatile String status;
    public volatile String error;
    public volatile String errorDetail;

    public TaskState() {
        this("");
        reset();
    }

    /**
     * Leaves taskId, localPath and errorDetail untouched, so a reset job can still report a cached
     * file.
     */
    public void reset() {
        this.token = null;
        this.imageUrl = null;
        this.ready = false;

        this.status = "Establish";
        this.error = "UnInit";
    }

    public String getStatus() {
        return this.status;
    }

    public String getError() {
        // errorDetail starts null and adds text only once set, so FailedCode with detail 7 reads
        // "FailedCode : 7".
        return this.error + (this.errorDetail == null ? "" : this.errorDetail);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setError(String error) {
        this.error = error;
        this.errorDetail = "";
    }

    public void setErrorWithDetail(String error, String detail) {
        this.error = error;
        this.errorDetail = " : " + detail;
    }

    public TaskState(String taskId) {
        this.taskId = taskId;
        reset();
    }
}
