package com.cydalin.cydalor;

import static app.notify.NotifyCache.listeners;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.cydalin.common.util.FragmentUtils;
import com.cydalin.cydalor.notify.fragment.AppsSelectFragment;
import com.cydalin.cydalor.notify.fragment.NotifyMainFragment;
import com.cydalin.cydalor.notify.fragment.NotifyStateHolder;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;
import com.cydalin.cydalor.alive.KeepAliveService;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;
import com.cydalin.cydalor.ui.activity.AppsChatDetailActivity;
import com.cydalin.cydalor.ui.activity.AppsNewbieGuideActivity;
import com.cydalin.cydalor.ui.activity.MsgKeywordNewbieGuideActivity;
import com.cydalin.cydalor.ui.activity.MsgNewbieGuideActivity;
import com.cydalin.cydalor.view.AppsSelectView;
import com.cydalin.drfoneapp.AppStartupActivity;
import com.cydalin.drfoneapp.RecoveryMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import app.chat.AppListAdapter;
import app.chat2.ChatListFragment;
import app.chat2.DeletedChatFragment;
import app.event.ChatNotifyBean;
import app.notify.dao.NotifyChatEntity;
import app.util3.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {
    private static final String PKG = "org.example.chat";
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // As in a fresh process: the tab, the once-a-process apps guide and the stores are new.
        NotifyStateHolder.getInstance().setState(null);
        AppsNewbieGuideActivity.setShowGuide(true);
        PreferenceStore.instance = null;
    }

    @After
    public void tearDown() {
        // The chat pages of a test stay alive in memory: a later test's notifications must not
        // reload them.
        synchronized (listeners) {
            listeners.clear();
        }
        NotifyDatabase.getInstance(app).close();
        NotifyDatabase.INSTANCE = null;
        AppsNotifyDatabase.getInstance(app).close();
        AppsNotifyDatabase.instance = null;
    }

    private static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An installed social app with a launcher entry. */
    private void install(String pkg) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.category = ApplicationInfo.CATEGORY_SOCIAL;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /**
     * Shows the messages tab in the screen (unless the screen shows it already); without
     * notification access it opens on the app choice, where the one social app offered is ticked
     * and confirmed. Returns the chat page.
     */
    private static NotifyMainFragment chooseTheApp(AppCompatActivity activity) throws Exception {
        MainFragment tab = NotifyStateHolder.getInstance().getFragment();
        if (!tab.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        }
        waitFor(() -> FragmentUtils.findChildFragment(tab.getChildFragmentManager(), AppsSelectFragment.class, R.id.nav_app_host_fragment) != null);
        AppsSelectFragment select = FragmentUtils.findChildFragment(tab.getChildFragmentManager(), AppsSelectFragment.class, R.id.nav_app_host_fragment);
        assertNotNull(select);
        AppsSelectView.AppPagerAdapter.AppListPage social = select.binding.selectView.pagerAdapter.pages.get(AppsSelectView.AppsCategory.SocialMediaApps.position);
        assertEquals(1, social.adapter.getAppCount());
        waitFor(() -> social.recyclerView.findViewHolderForAdapterPosition(1) != null);
        AppListAdapter.AppItemHolder row = (AppListAdapter.AppItemHolder) social.recyclerView.findViewHolderForAdapterPosition(1);
        AppListAdapter.AppItemHolder.getCheckBox(row).performClick();
        assertEquals(1, select.selectedCount);
        select.binding.btnDone.performClick();
        waitFor(() -> FragmentUtils.findChildFragment(tab.getChildFragmentManager(), NotifyMainFragment.class, R.id.nav_app_host_fragment) != null);
        NotifyMainFragment main = FragmentUtils.findChildFragment(tab.getChildFragmentManager(), NotifyMainFragment.class, R.id.nav_app_host_fragment);
        assertNotNull(main);
        return main;
    }

    @Test
    public void choosingAnAppShowsItsCapturedChatsAndARowOpensThatAppsChat() throws Exception {
        install(PKG);
        // A chat of that app captured earlier: chatName in packageName, the app in key.
        NotifyChatEntity chat = new NotifyChatEntity(PKG, 0, 1, "Alice", "Alice", System.currentTimeMillis(), "see you", "", false, false);
        AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(app);
        CompletableFuture.runAsync(() -> db.getChatDao().insertAll(chat), db.getQueryExecutor()).get();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NotifyMainFragment main = chooseTheApp(activity);

        // The chosen app is monitored and its chats are listed.
        assertTrue(CompletableFuture.supplyAsync(() -> AppsNotifyManager.instance.isAppEnabled(PKG)).get());
        waitFor(() -> main.notifyFragment != null && main.notifyFragment.adapter != null && main.notifyFragment.adapter.getItemCount() == 1);
        DeletedChatFragment chats = main.notifyFragment;
        assertEquals(PKG, chats.packageName);
        assertEquals("Alice", chats.adapter.getChats().get(0).packageName);
        waitFor(() -> chats.binding.rvChat.findViewHolderForAdapterPosition(0) != null);
        View rowView = chats.binding.rvChat.findViewHolderForAdapterPosition(0).itemView;
        TextView name = rowView.findViewById(R.id.tv_chat_name);
        assertEquals("Alice", name.getText().toString());

        // Not WhatsApp: the row opens the chat screen of the other apps, for this chat.
        shadowOf(activity).getNextStartedActivity();
        rowView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppsChatDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The click writes the chat as read in the background: waited for, or it could open the
        // store again after tearDown and hand a later test this one's chosen app.
        waitFor(() -> CompletableFuture.supplyAsync(() -> db.getChatDao().getByPkgName(PKG), db.getQueryExecutor()).join().get(0).unread == 0);
    }

    @Test
    public void aWhatsAppChatCapturedBeforeShowsOnTheFirstVisit() throws Exception {
        install("com.whatsapp");
        MonitorService service = Robolectric.buildService(MonitorService.class).create().get();
        service.onNotificationPosted(MonitorServiceTest.post("com.whatsapp", "Alice", "see you at 6", 1_000_000L, null));
        MonitorServiceTest.await(() -> NotifyDatabase.getInstance(app).notifyDao().getByChatName("Alice"), 1);

        NotifyMainFragment main = chooseTheApp(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        Supplier<ChatListFragment> page = () -> main.notifyAndFileFragment == null || !main.notifyAndFileFragment.isAdded() ? null
                : (ChatListFragment) main.notifyAndFileFragment.getChildFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof ChatListFragment).findFirst().orElse(null);
        waitFor(() -> page.get() != null && page.get().getAdapter() != null && page.get().getAdapter().getItemCount() == 1);
        assertEquals("Alice", page.get().getAdapter().getChats().get(0).packageName);
    }

    @Test
    public void whatsAppChatsThatArriveWhileTheChatPageShowsAreListed() throws Exception {
        install("com.whatsapp");
        MonitorService service = Robolectric.buildService(MonitorService.class).create().get();
        service.onNotificationPosted(MonitorServiceTest.post("com.whatsapp", "Alice", "see you at 6", 5_000_000L, null));
        MonitorServiceTest.await(() -> NotifyDatabase.getInstance(app).notifyDao().getByChatName("Alice"), 1);

        // from the launcher to the main screen's Apps tab, where WhatsApp is chosen; the phone's
        // shared storage is there for the recycle-bin tab
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        Robolectric.buildActivity(AppStartupActivity.class).setup();
        RecoveryMainActivity home = Robolectric.buildActivity(RecoveryMainActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager_main)).setCurrentItem(2);
        NotifyMainFragment main = chooseTheApp(home);
        Supplier<ChatListFragment> page = () -> main.notifyAndFileFragment == null || !main.notifyAndFileFragment.isAdded() ? null
                : (ChatListFragment) main.notifyAndFileFragment.getChildFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof ChatListFragment).findFirst().orElse(null);
        waitFor(() -> page.get() != null && page.get().getAdapter() != null && page.get().getAdapter().getItemCount() == 1);

        // two new chats, then the second one's message is deleted by its sender
        service.onNotificationPosted(MonitorServiceTest.post("com.whatsapp", "Bob", "hi", 5_001_000L, null));
        service.onNotificationPosted(MonitorServiceTest.post("com.whatsapp", "Carol", "call me", 5_002_000L, null));
        service.onNotificationPosted(MonitorServiceTest.post("com.whatsapp", "Carol", NotifyCache.DELETED_TEXT, 5_003_000L, null));
        Supplier<ChatNotifyBean> carol = () -> page.get().getAdapter().getChats().stream()
                .filter(chat -> "Carol".equals(chat.packageName)).findFirst().orElse(null);
        waitFor(() -> page.get().getAdapter().getItemCount() == 3 && carol.get() != null && carol.get().isOngoing);
        assertEquals(3, page.get().getAdapter().getItemCount());
        assertTrue(carol.get().isOngoing);
    }

    @Test
    public void afterTheMainScreenIsRecreatedTheFirstVisitToTheAppsTabStillOpensItsGuide() throws Exception {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        Robolectric.buildActivity(AppStartupActivity.class).setup();
        // the phone is turned on the main screen before the Apps tab was ever opened
        RecoveryMainActivity home = Robolectric.buildActivity(RecoveryMainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clearNextStartedActivities();
        ((ViewPager) home.findViewById(R.id.viewpager_main)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertNotNull(guide);
        assertEquals(MsgNewbieGuideActivity.class.getName(), guide.getComponent().getClassName());
    }

    @Test
    public void theKeywordGuideFollowsTheAppsGuide() throws Exception {
        install(PKG);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        chooseTheApp(activity);
        Intent appsGuide = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppsNewbieGuideActivity.class.getName(), appsGuide.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).receiveResult(appsGuide, Activity.RESULT_CANCELED, null);
        Intent keywordGuide = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgKeywordNewbieGuideActivity.class.getName(), keywordGuide.getComponent().getClassName());
    }

    @Test
    public void onceTheChatPageIsUpTheKeepAliveServiceComesBackWhenDestroyed() throws Exception {
        install(PKG);
        chooseTheApp(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        while (shadowOf(app).getNextStartedService() != null) {
            // the services started so far
        }

        Robolectric.buildService(KeepAliveService.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(KeepAliveService.class.getName(), started.getComponent().getClassName());
    }
}
