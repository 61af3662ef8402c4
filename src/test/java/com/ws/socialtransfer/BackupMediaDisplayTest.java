package com.ws.socialtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.billingwarper.BillingActivity;
import com.cydalin.common.module.app.AppModuleApplication;
import com.ws.socialtransfer.activity.DesktopAppletActivity;
import com.ws.socialtransfer.activity.file_display.BigStickerGroupDetailActivity;
import com.ws.socialtransfer.activity.file_display.ImageAndVideoDisplayActivity;
import com.ws.socialtransfer.activity.file_display.ImageAndVideoListActivity;
import com.ws.socialtransfer.bean.MsgStoreInfoBean;
import com.ws.socialtransfer.util.DataTypes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.ClickUtil;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class BackupMediaDisplayTest {

    private Application app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // the double-tap guard is app-wide and outlives a test: start without an earlier tap
        Field lastTap = ClickUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        app = ApplicationProvider.getApplicationContext();
        BaseApplication.getBaseInstance().init(app);
        // the module's start sets up the picture views
        ToIosApplication.Companion.initialize();
        ToIosApplication.mInstance.init(app);
        ImageAndVideoListActivity.Companion.setAllDataList(null);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        SaveUtils.saveHasStoragePermission(true);
    }

    private static MsgStoreInfoBean sticker(String name) throws IOException {
        File file = new File(FileUtils.getStorageDir() + "/stickers/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[10]);
        }
        MsgStoreInfoBean bean = new MsgStoreInfoBean();
        bean.media_type = 110;
        bean.filePath = file.getPath();
        bean.fileLength = 10;
        return bean;
    }

    @Test
    public void aStickerPackageShowsItsStickersAndOpensTheTappedOne() throws IOException {
        ArrayList<MsgStoreInfoBean> stickers = new ArrayList<>();
        stickers.add(sticker("a.webp"));
        stickers.add(sticker("b.webp"));
        ImageAndVideoListActivity.Companion.setAllDataList(stickers);

        BigStickerGroupDetailActivity group =
                Robolectric.buildActivity(BigStickerGroupDetailActivity.class).setup().get();
        RecyclerView list = group.findViewById(com.ws.socialtransfer.R.id.rvDataList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent shown = shadowOf(group).getNextStartedActivity();
        assertEquals(ImageAndVideoDisplayActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(1, shown.getIntExtra("selectPosition", -1));

        ImageAndVideoDisplayActivity display =
                Robolectric.buildActivity(ImageAndVideoDisplayActivity.class, shown).setup().get();
        androidx.viewpager.widget.ViewPager pager = display.findViewById(com.ws.socialtransfer.R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aStickerPackageScreenWithoutStickersCloses() {
        BigStickerGroupDetailActivity group =
                Robolectric.buildActivity(BigStickerGroupDetailActivity.class).setup().get();
        assertTrue(group.isFinishing());
    }

    @Test
    public void photosAreGroupedByThisWeekOrTheirMonthAndAnEmptyListIsSaid() {
        Intent intent = new Intent(app, ImageAndVideoListActivity.class)
                .putExtra(BillingActivity.Companion.getKey_Data_Type(), DataTypes.Data_Type_Photos);
        ImageAndVideoListActivity photos =
                Robolectric.buildActivity(ImageAndVideoListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the converter stand-in lists no photo
        assertEquals(app.getString(com.ws.socialtransfer.R.string.share_message_empty_tip),
                ShadowToast.getTextOfLatestToast());

        assertEquals(app.getString(com.ws.socialtransfer.R.string.this_week),
                photos.formatDateGroup(System.currentTimeMillis()));
        Calendar march = Calendar.getInstance();
        march.set(2020, Calendar.MARCH, 14);
        assertEquals("2020/03", photos.formatDateGroup(march.getTimeInMillis()));
    }

    @Test
    public void aTrialUserIsLedFromTheDesktopStepsToThePurchase() {
        SaveUtils.setIsTry(true);
        DesktopAppletActivity desktop = Robolectric.buildActivity(DesktopAppletActivity.class).setup().get();
        View buy = desktop.findViewById(com.ws.socialtransfer.R.id.btn_trial_done);
        assertEquals(View.VISIBLE, buy.getVisibility());

        buy.performClick();
        assertEquals(BillingActivity.class.getName(),
                shadowOf(desktop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SaveUtils.getInstance(app).getBoolean("redirect buy", false));
        assertTrue(desktop.isFinishing());

        SaveUtils.setIsTry(false);
        desktop = Robolectric.buildActivity(DesktopAppletActivity.class).setup().get();
        assertEquals(View.GONE, desktop.findViewById(com.ws.socialtransfer.R.id.btn_trial_done).getVisibility());
    }
}
