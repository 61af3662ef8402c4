package app.ads;

import static org.junit.Assert.assertEquals;

import com.cydalin.common.module.app.AppModuleApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.nativead.AdItem;
import app.nativead.NativeAdsManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class NativeAdsFillTest {

    /** A list row; rows built by reflection (the ad rows) carry the index they were given. */
    public static class Row implements AdItem {
        public String name = "ad";
        public boolean expired;
        public int index = -1;

        public Row() {
        }

        Row(String name, boolean expired) {
            this.name = name;
            this.expired = expired;
        }

        @Override public boolean isExpired() { return expired; }
        @Override public void setIndex(int index) { this.index = index; }
        @Override public void setPosition(int position) { }
        @Override public int getPosition() { return 0; }
        @Override public void markRefreshed() { }
    }

    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static List<Row> rows(int count) {
        List<Row> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new Row("r" + i, false));
        }
        return list;
    }

    private static String names(List<Row> list) {
        StringBuilder sb = new StringBuilder();
        for (Row row : list) {
            sb.append(row.name).append(row.index >= 0 ? row.index : "").append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void adRowsGoInEveryRatioRowsAndAtTheEnd() {
        List<Row> list = rows(7);
        NativeAdsManager.INSTANCE_APP.fillAds(false, list, 3, Row.class);
        assertEquals("r0 r1 r2 ad0 r3 r4 r5 ad1 r6 ad2", names(list));
    }

    @Test
    public void anExpiredRowUsesItsSlotWithoutAnAd() {
        List<Row> list = rows(7);
        list.get(3).expired = true;
        NativeAdsManager.INSTANCE_APP.fillAds(false, list, 3, Row.class);
        assertEquals("r0 r1 r2 r3 r4 r5 r6 ad0", names(list));
    }

    @Test
    public void reloadOrARatioBelowOneAddsNothing() {
        List<Row> list = rows(7);
        NativeAdsManager.INSTANCE_APP.fillAds(true, list, 3, Row.class);
        NativeAdsManager.INSTANCE_APP.fillAds(false, list, 0, Row.class);
        assertEquals(7, list.size());
    }

    @Test
    public void removeInvalidDropsExpiredRowsFromEveryGroup() {
        List<Row> list = rows(3);
        list.get(1).expired = true;
        java.util.Map<String, app.nativead.AdContainer<Row>> map = new java.util.HashMap<>();
        map.put("a", new app.nativead.AdContainer<Row>() {
            @Override public List<Row> getItems() { return list; }
            @Override public void init(int i) { }
            @Override public void refresh() { }
        });
        NativeAdsManager.INSTANCE_APP.removeInvalidFromMap(map);
        assertEquals("r0 r2", names(list));
    }

    @Test
    public void anEmptyGroupIsDroppedAndTheNextGroupStillGetsAds() {
        List<Row> full = rows(4);
        java.util.Map<String, app.nativead.AdContainer<Row>> map = new java.util.LinkedHashMap<>();
        for (List<Row> items : java.util.Arrays.asList(new ArrayList<Row>(), full)) {
            map.put(items.isEmpty() ? "empty" : "full", new app.nativead.AdContainer<Row>() {
                @Override public List<Row> getItems() { return items; }
                @Override public void init(int i) { }
                @Override public void refresh() { }
            });
        }
        NativeAdsManager.INSTANCE_APP.fillAdsMap(map, 3, Row.class);
        assertEquals(java.util.Collections.singleton("full"), map.keySet());
        assertEquals("r0 r1 r2 ad0 r3 ad1", names(full));
    }
}
