/*
 * Binds to a remote task service and drives one task through it. When the connection comes up, it
 * creates the task on the service, registers the task's callback and may start it. Pause, resume
 * and start then go to the service using the id it returned. Calls made before the connection
 * exists are ignored, except that startTask records the request for later.
 */
package task.callback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.prirara.remotetask.Task;

import com.prirara.remotetask.RemoteTask;
import tasks.TaskListener;

public class TaskServiceConnector<T extends TaskListener> {
    public Task task;
    public RemoteTask service;
    /**
     * Stays -1 until the service creates the task.
     */
    public int serviceId = -1;
    public boolean startRequested = false;
    /**
     * Defaults to true, so the task starts on connect even if startTask was never called.
     */
    public boolean autoRebind = true;

    public TaskServiceConnector(Task task) {
        this.task = task;
    }

    public ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            service = RemoteTask.RemoteTaskStub.asInterface(binder);
            try {
                // The task is created on every connection, so a reconnect creates it again under a
                // new id.
                serviceId = service.createTask(task);
                if (task.getCallback() != null)
                    service.registerListener(serviceId, task.getCallback());

                if (startRequested || autoRebind)
                    service.start(serviceId);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // On an unexpected disconnect, startRequested is reset but the task's callback is
            // kept.
            disconnect(false);
        }
    };

    /**
     * Returns false for a null context, and otherwise whatever the platform bind call returns.
     * BIND_AUTO_CREATE starts the service if it is not running.
     */
    public boolean bindService(Context ctx, Class serviceClass) {
        if(ctx == null)
            return false;

        return ctx.bindService(
            new Intent(ctx, serviceClass),
            connection,
            Context.BIND_AUTO_CREATE
        );
    }

    /**
     * Does nothing while unbound. Service errors are swallowed.
     */
    public void pauseTask() {
        if (service != null) {
            try {
                service.pause(serviceId);
            } catch (Exception ex) {}
        }
    }

    public void resumeTask() {
        if (service != null) {
            try {
                service.resume(serviceId);
            } catch (Exception ex) {}
        }
    }

    /**
     * Turning this off means a new connection starts the task only after startTask has been
     * called.
     */
    public void setAutoRebind(boolean autoRebind) {
        this.autoRebind = autoRebind;
    }

    /**
     * Returns 0 when not yet connected or when the call fails. Otherwise it returns the service's
     * result. The request is remembered in either case.
     */
    public int startTask() {
        startRequested = true;
        if(service != null) {
            try {
                return service.start(serviceId);
            } catch (Exception ex) {}
        }
        return 0;
    }

    /**
     * Passing true also detaches the task's callback. The service reference is cleared even if
     * unregistering fails, so later calls become no-ops until the next connection.
     */
    public void disconnect(boolean clearResult) {
        startRequested = false;
        if(clearResult && task != null)
            task.setCallback(null);

        if (service != null) {
            try {
                service.unregisterListener(serviceId);
            } catch (Exception ex) {}
        }
        service = null;
    }
}
