package app.transfer.server;

import tasks.TaskListener;
import com.prirara.remotetask.Task;
import com.cydalin.transfer.DevicesServiceTask;

public class DevicesServiceTaskHandler implements TaskListener {

    @Override
    public void onTaskCompleted(Task task) {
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
