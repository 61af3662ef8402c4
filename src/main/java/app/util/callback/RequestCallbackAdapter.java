/*
 * Base for permission callbacks whose rationale hook returns false, so requests go ahead without
 * an explanation step.
 */
package app.util.callback;

import java.util.List;

public abstract class RequestCallbackAdapter implements RequestCallback {

    @Override
    public boolean onRationale(List<String> requestList, List<String> deniedList, Task2 task2) {
        return false;
    }

}
