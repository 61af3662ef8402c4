package com.cydalin.transmore.ui.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.transmore.AppSingletonHolder;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TaskDBInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import daemon.connection.util.FileSizeFormatter;

/**
 * The transfer records page lists a finished receive, and its detail counts the files that
 * arrived out of those the transfer held.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferRecordsTest {

    @After
    public void clear() {
        AppSingletonHolder.getDaoSession().deleteAll(TaskDBInfo.class);
    }

    @Test
    public void aReceivedTransferIsListedAndItsDetailCountsTheFilesThatArrived() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // as the download screen records a receive: the transfer's info, one file in and one failed
        String info = "{\"code\":200,\"type\":2,\"timestamp\":1700000000,\"data\":{\"id\":\"77\","
                + "\"upload_client_name\":\"Laptop\",\"total_size\":300,\"files\":["
                + "{\"key\":\"a\",\"name\":\"a.jpg\",\"size\":\"100\",\"status\":3},"
                + "{\"key\":\"b\",\"name\":\"b.jpg\",\"size\":\"200\",\"status\":4}]}}";
        AppSingletonHolder.getDaoSession().insertOrReplace(new TaskDBInfo(77L, 2, 6, info));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordsFragment records = new RecordsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = records.getView().findViewById(R.id.recyclerview);
        // the records are read on a pool thread, held back a second
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(2000, exactly));
        list.layout(0, 0, 1000, 2000);
        RecordsFragment.RecordViewHolder row = (RecordsFragment.RecordViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Laptop", row.titleView.getText().toString());
        assertEquals(FileSizeFormatter.formatSize(300), row.sizeView.getText().toString());

        row.itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), started.getComponent().getClassName());
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, started).setup().get();
        assertEquals("Laptop", detail.titleView.getText().toString());
        assertEquals(context.getString(com.cydalin.drfone.common.R.string.completed_info, 1, 2), detail.totalNumView.getText().toString());
        assertEquals(FileSizeFormatter.formatSize(100), detail.succeedSizeView.getText().toString());
        assertEquals(2, detail.recyclerView.getAdapter().getItemCount());
    }
}
