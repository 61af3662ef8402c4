package com.prirara.remotetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.cydalin.transfer.DevicesService;
import com.cydalin.transfer.DevicesServiceTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.transfer.server.DevicesServiceTaskHandler;

/**
 * The task service behind DevicesService: a task handed over is rebuilt from its classes only when
 * they are a task and a task payload, and an id stops working once its task is stopped.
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
        int id = binder.createTask(handedOver);
        // the payload class is no task payload, so no instance of it was made
        assertSame(handedOver, binder.tasks.get(id));
        assertEquals(null, handedOver.payload);
    }
}
