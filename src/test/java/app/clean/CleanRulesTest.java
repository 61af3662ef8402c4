package app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContentValues;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.clean.model.AppDetail;
import app.clean.model2.BrowserDataType;
import app.clean.model2.CleanItem;
import app.clean.model2.CleanType;
import app.clean.model2.PrivacyCleanItem;
import app.clean.model2.SelectState;
import app.data.AppCleaner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanRulesTest {

    @Before
    public void setUp() {
        // the singletons keep the first context they get; each test has its own application
        AppCleaner.instance = null;
        AppManager.instance = null;
        MemoryCleaner.instance = null;
    }

    static CleanItem leaf(CleanType type, long size) {
        CleanItem item = new CleanItem();
        item.setType(type);
        item.setSize(size);
        return item;
    }

    /** A scan result tree: leaves reset to their type's default, sums and states flow upward. */
    @Test
    public void selectionSumsFlowUpTheTree() {
        CleanItem root = new CleanItem();
        CleanItem apks = leaf(CleanType.APK_FILE, 0);
        CleanItem thumbs = leaf(CleanType.THUMBNAIL, 0);
        root.addChild(apks);
        root.addChild(thumbs);

        CleanItem apk1 = leaf(CleanType.APK_FILE, 300);
        apks.addChild(apk1);
        apk1.resetSelection();              // APK_FILE starts selected
        CleanItem apk2 = leaf(CleanType.APK_FILE, 700);
        apks.addChild(apk2);
        apk2.resetSelection();
        CleanItem thumb = leaf(CleanType.THUMBNAIL, 50);
        thumbs.addChild(thumb);
        thumb.resetSelection();             // THUMBNAIL starts unselected

        assertEquals(1050, root.getSize());
        assertEquals(1000, root.getSelectedSize());
        assertSame(SelectState.UNKNOW, root.getSelected());
        assertSame(SelectState.NO, thumbs.getSelected());

        apk1.toggleSelected();
        assertEquals(700, apks.getSelectedSize());
        assertEquals(700, root.getSelectedSize());
        assertSame(SelectState.UNKNOW, apks.getSelected());

        // a partly selected parent goes to fully selected, not to none
        apks.toggleSelected();
        assertEquals(1000, root.getSelectedSize());
        assertSame(SelectState.YES, apks.getSelected());

        // setting the same state again counts nothing twice
        apk2.setSelected(SelectState.YES);
        assertEquals(1000, root.getSelectedSize());

        root.setSelected(SelectState.NO);
        assertEquals(0, root.getSelectedSize());
        assertEquals(1050, root.getSize());
    }

    /** Browser history starts selected by its source; an empty privacy entry reads EMPTY. */
    @Test
    public void privacyItemTakesItsSourceDefaultAndEmptyWhenZero() {
        CleanItem privacy = leaf(CleanType.PRIVACY, 0);
        PrivacyCleanItem history = new PrivacyCleanItem();
        history.setType(CleanType.PRIVACY);
        history.setSource(BrowserDataType.BROWSER_HISTORY);
        history.setSize(30);
        privacy.addChild(history);
        history.resetSelection();
        assertSame(BrowserDataType.BROWSER_HISTORY.getDefaultSelect(), history.getSelected());

        PrivacyCleanItem bookmarks = new PrivacyCleanItem();
        bookmarks.setType(CleanType.PRIVACY);
        bookmarks.setSource(BrowserDataType.BROWSER_BOOKMARK);
        bookmarks.resetSelection();
        assertSame(SelectState.EMPTY, bookmarks.getSelected());
    }

    /** The excluded list wins over the whitelist; others stay when their type matches. */
    @Test
    public void removableAppsFilterHonoursTheAppLists() {
        Application app = ApplicationProvider.getApplicationContext();
        ContentValues row = new ContentValues();
        row.put("package_name", "com.example.excluded");
        row.put("type", AppCleaner.EXCLUDED_APPS);
        AppCleaner.getInstance(app).getWritableDatabase().insert(AppCleaner.TABLE, null, row);

        List<AppDetail> list = new ArrayList<AppDetail>();
        list.add(app("com.example.excluded", 1, true));
        list.add(app("com.example.game", 3, false));
        list.add(app("com.example.user", 1, false));
        list.add(app("com.example.system", 2, true));

        List<AppDetail> result = AppManager.getInstance(app).filterRemovableApps(list, 1);
        assertEquals(2, result.size());
        assertEquals("com.example.user", result.get(0).getPackageName());
        assertEquals("com.example.system", result.get(1).getPackageName());
        assertEquals(null, AppManager.getInstance(app).filterRemovableApps(new ArrayList<AppDetail>(), 1));
    }

    static AppDetail app(String packageName, int type, boolean whitelisted) {
        AppDetail detail = new AppDetail();
        detail.packageName = packageName;
        detail.setType(type);
        detail.setWhitelisted(whitelisted);
        return detail;
    }
}
