package app.filter.video;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterStoreTest {

    @Test
    public void foundFilesAreNarrowedByDateRangeThenBySize() {
        AppModuleApplication.currentApp = ApplicationProvider.getApplicationContext();
        long now = System.currentTimeMillis() / 1000;
        ScanResult small = new ScanResult("/s/a.jpg", ".jpg", "a.jpg", now, 5 * 1024, 0);
        ScanResult large = new ScanResult("/s/b.jpg", ".jpg", "b.jpg", now, 2 * 1024 * 1024, 0);
        ScanResult old = new ScanResult("/s/c.jpg", ".jpg", "c.jpg", now - 40 * 24 * 3600, 5 * 1024, 0);
        RecordBatch today = new RecordBatch(small);
        today.items.add(large);
        today.refresh();
        Map<String, RecordBatch> byDate = new ConcurrentHashMap<>();
        byDate.put(today.date, today);
        byDate.put(old.dateText, new RecordBatch(old));
        Map<String, Map<String, RecordBatch>> groups = new HashMap<>();
        groups.put(CommonStrings.ALL_LABEL, byDate);

        FilterStore store = new FilterStore(0);
        store.setFilterValues(FilterStore.FilterType.InDate, DateFilterUtils.getLabels());
        store.setFilterValues(FilterStore.FilterType.Size, SizeFilterUtils.getSizeLabels(0));
        store.setGroups(groups);
        assertEquals(2, store.filteredFiles.size());

        // 1 is "Today"
        Map<String, RecordBatch> shown = store.applyFilter(FilterStore.FilterType.InDate, 1);
        assertEquals(1, shown.size());
        assertEquals(2, shown.get(today.date).items.size());
        // 5 is "Within 3 months"
        assertEquals(old.dateText, store.applyFilter(FilterStore.FilterType.InDate, 5).keySet().iterator().next());

        // back to today, then 1 is "<10KB": the 2 MB file drops out and the count follows
        store.applyFilter(FilterStore.FilterType.InDate, 1);
        shown = store.applyFilter(FilterStore.FilterType.Size, 1);
        RecordBatch left = shown.get(today.date);
        assertEquals(1, left.items.size());
        assertEquals("a.jpg", left.items.get(0).name);
        assertEquals(1, left.count);
        // the source batches are copies, untouched by the filter
        assertEquals(2, today.items.size());
    }

    @Test
    public void allSourcesComeFirstAndAChosenSourceShowsOnlyItsFiles() {
        AppModuleApplication.currentApp = ApplicationProvider.getApplicationContext();
        long now = System.currentTimeMillis() / 1000;
        ScanResult chat = new ScanResult("/s/WhatsApp/a.jpg", ".jpg", "a.jpg", now, 5 * 1024, 0);
        ScanResult camera = new ScanResult("/s/DCIM/b.jpg", ".jpg", "b.jpg", now, 5 * 1024, 0);
        RecordBatch both = new RecordBatch(chat);
        both.items.add(camera);
        Map<String, RecordBatch> all = new ConcurrentHashMap<>();
        all.put(both.date, both);
        Map<String, RecordBatch> chats = new ConcurrentHashMap<>();
        chats.put(chat.dateText, new RecordBatch(chat));
        // the sources arrive in map order, here with All after another source
        Map<String, Map<String, RecordBatch>> groups = new LinkedHashMap<>();
        groups.put("WhatsApp", chats);
        groups.put(CommonStrings.ALL_LABEL, all);

        FilterStore store = new FilterStore(0);
        store.setFilterValues(FilterStore.FilterType.InDate, DateFilterUtils.getLabels());
        store.setFilterValues(FilterStore.FilterType.Size, SizeFilterUtils.getSizeLabels(0));
        store.setGroups(groups);
        assertEquals(CommonStrings.ALL_LABEL, store.getValues(FilterStore.FilterType.FromType).get(0));
        assertEquals(0, store.getIndex(FilterStore.FilterType.FromType));

        assertEquals(1, store.applyFilter(FilterStore.FilterType.FromType, 1).get(chat.dateText).items.size());
        assertEquals(2, store.applyFilter(FilterStore.FilterType.FromType, 0).get(both.date).items.size());
    }

    @Test
    public void aSmallVideoIsKeptUnderTheUnder10MbSize() {
        AppModuleApplication.currentApp = ApplicationProvider.getApplicationContext();
        ScanResult clip = new ScanResult("/s/a.mp4", ".mp4", "a.mp4", System.currentTimeMillis() / 1000, 500 * 1024, 0);
        Map<String, RecordBatch> byDate = new ConcurrentHashMap<>();
        byDate.put(clip.dateText, new RecordBatch(clip));
        Map<String, Map<String, RecordBatch>> groups = new HashMap<>();
        groups.put(CommonStrings.ALL_LABEL, byDate);

        FilterStore store = new FilterStore(1);
        store.setFilterValues(FilterStore.FilterType.InDate, DateFilterUtils.getLabels());
        store.setFilterValues(FilterStore.FilterType.Size, SizeFilterUtils.getSizeLabels(1));
        store.setGroups(groups);

        // 1 is "<10MB"
        Map<String, RecordBatch> shown = store.applyFilter(FilterStore.FilterType.Size, 1);
        assertEquals(1, shown.get(clip.dateText).items.size());
    }

    @Test
    public void refreshedKeysListEachDateOnce() {
        AppModuleApplication.currentApp = ApplicationProvider.getApplicationContext();
        ScanResult photo = new ScanResult("/s/a.jpg", ".jpg", "a.jpg", System.currentTimeMillis() / 1000, 5 * 1024, 0);
        MediaFileCache cache = new MediaFileCache();
        cache.allFiles.put(photo.dateText, new RecordBatch(photo));
        assertEquals(1, cache.getKeys().size());

        cache.refreshKeys(() -> { });

        assertEquals(1, cache.getKeys().size());
    }
}
