package app.transfer.server;

import app.file.task.TaskExecutor;
import com.prirara.remotetask.Task;
import com.cydalin.transfer.DevicesServiceTask;

public class DevicesServiceTaskHandler implements TaskExecutor {

    @Override
    public void onTaskEnd(Task task) {
        try {
            if (task instanceof DevicesServiceTask) {
                ((DevicesServiceTask) task).startServices();
                task.stop(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
