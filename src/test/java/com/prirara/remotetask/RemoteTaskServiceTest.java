package com.prirara.remotetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Parcel;
import android.os.RemoteException;

import com.cydalin.transfer.DevicesService;
import com.cydalin.transfer.DevicesServiceTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import app.transfer.server.DevicesServiceTaskHandler;
import tasks.TaskListener;

/**
 * The task service behind DevicesService: a task handed over is rebuilt from its classes only when
 * they are a task and a task payload, one handed over in a parcel that cannot be rebuilt is refused,
 * and an id stops working once its task is stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteTaskServiceTest {

    private static RemoteTaskService.RemoteTaskBinder bind() {
        DevicesService service = Robolectric.buildService(DevicesService.class).create().get();
        return (RemoteTaskService.RemoteTaskBinder) RemoteTask.RemoteTaskStub.asInterface(service.onBind(null));
    }

    @Test
    public void taskIsRebuiltFromItsClassesAndItsIdEndsWithStop() throws Exception {
        RemoteTaskService.RemoteTaskBinder binder = bind();
        DevicesServiceTask task = new DevicesServiceTask(new DevicesServiceTaskHandler(), DevicesServiceTask.class);

        int id = binder.createTask(task);
        Task stored = binder.tasks.get(id);
        assertNotSame(task, stored);
        assertTrue(stored instanceof DevicesServiceTask);
        assertTrue(stored.payload instanceof DevicesServiceTaskHandler);
        assertEquals(Integer.valueOf(id), stored.getTaskId());

        assertEquals(-1, binder.start(id + 1));
        binder.stop(id, false);
        assertEquals(-1, binder.start(id));
    }

    @Test
    public void taskNamingClassesThatAreNoTaskPayloadIsNotRebuilt() throws Exception {
        Parcel parcel = Parcel.obtain();
        parcel.writeSerializable(StringBuilder.class);
        parcel.writeSerializable(Task.class);
        parcel.setDataPosition(0);
        Task handedOver = new Task(parcel);
        parcel.recycle();

        RemoteTaskService.RemoteTaskBinder binder = bind();
        try {
            binder.createTask(handedOver);
            fail("a task that cannot be rebuilt is refused");
        } catch (RemoteException refused) {
            // the payload class is no task payload, so no instance of it was made
        }
        assertEquals(null, handedOver.payload);
        assertTrue(binder.tasks.isEmpty());
    }

    /** A payload that is made with what it works on, so it has no constructor without arguments. */
    public static class CountingListener implements TaskListener {
        public final AtomicInteger runs;

        public CountingListener(AtomicInteger runs) {
            this.runs = runs;
        }

        @Override
        public void onTaskCompleted(Task task) {
            runs.incrementAndGet();
        }
    }

    @Test
    public void taskHandedOverWhosePayloadCannotBeMadeAgainIsRefused() throws Exception {
        Task sent = new Task(new CountingListener(new AtomicInteger()), Task.class);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Task handedOver = Task.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        RemoteTaskService.RemoteTaskBinder binder = bind();
        try {
            int id = binder.createTask(handedOver);
            fail("task " + id + " was kept without a payload to run");
        } catch (RemoteException refused) {
            assertTrue(binder.tasks.isEmpty());
        }
    }
}
