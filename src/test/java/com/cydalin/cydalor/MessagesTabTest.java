package com.cydalin.cydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.util.FragmentUtils;
import com.cydalin.cydalor.notify.fragment.AppsSelectFragment;
import com.cydalin.cydalor.notify.fragment.NotifyMainFragment;
import com.cydalin.cydalor.notify.fragment.NotifyStateHolder;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;
import com.cydalin.cydalor.view.AppsSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import app.chat.AppListAdapter;
import app.chat2.DeletedChatFragment;
import app.notify.dao.NotifyChatEntity;

@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {
    private static final String PKG = "org.example.chat";

    private static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAnAppShowsItsCapturedChatsInTheMessagesTab() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // An installed social app with a launcher entry.
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = PKG;
        info.category = ApplicationInfo.CATEGORY_SOCIAL;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PKG;
        packageInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ComponentName launcher = new ComponentName(PKG, PKG + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // A chat of that app captured earlier: chatName in packageName, the app in key.
        NotifyChatEntity chat = new NotifyChatEntity(PKG, 0, 1, "Alice", "Alice", System.currentTimeMillis(), "see you", "", false, false);
        AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(app);
        CompletableFuture.runAsync(() -> db.getChatDao().insertAll(chat), db.getQueryExecutor()).get();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainFragment tab = NotifyStateHolder.getInstance().getFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // Without notification access the tab opens on the app choice.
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

        // The chosen app is monitored and its chats are listed.
        assertTrue(CompletableFuture.supplyAsync(() -> AppsNotifyManager.instance.isAppEnabled(PKG)).get());
        waitFor(() -> FragmentUtils.findChildFragment(tab.getChildFragmentManager(), NotifyMainFragment.class, R.id.nav_app_host_fragment) != null);
        NotifyMainFragment main = FragmentUtils.findChildFragment(tab.getChildFragmentManager(), NotifyMainFragment.class, R.id.nav_app_host_fragment);
        assertNotNull(main);
        waitFor(() -> main.notifyFragment != null && main.notifyFragment.adapter != null && main.notifyFragment.adapter.getItemCount() == 1);
        DeletedChatFragment chats = main.notifyFragment;
        assertEquals(PKG, chats.packageName);
        assertEquals("Alice", chats.adapter.getChats().get(0).packageName);
        waitFor(() -> chats.binding.rvChat.findViewHolderForAdapterPosition(0) != null);
        TextView name = chats.binding.rvChat.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_chat_name);
        assertEquals("Alice", name.getText().toString());
    }
}
