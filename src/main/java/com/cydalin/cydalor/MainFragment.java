/*
 * Hosts the app's two navigation tabs and picks which one to show. On setup, a background task
 * reads the first-boot flag and the notification permission and then posts a navigation to the
 * main thread. A destination listener, registered only between onStart and onStop, keeps
 * currentTab in step with the nav graph. selectInitialTab and the visibility hint both read
 * currentTab: the first to skip navigating to the tab already shown, the second to decide which
 * child fragment to refresh and whether DisplayReport stays enabled.
 */
package com.cydalin.cydalor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.cydalin.common.base.ui.BaseRewardedFragment;
import com.cydalin.common.util.BackgroundExecutor;
import com.cydalin.common.util.ErrorReporter;
import com.cydalin.common.util.FragmentUtils;
import com.cydalin.cydalor.notify.fragment.AppsSelectFragment;
import com.cydalin.cydalor.notify.fragment.NotifyMainFragment;
import com.cydalin.cydalor.ui.activity.MsgNewbieGuideActivity;

import app.analytics.purchase.SensorsTracker;
import app.notify.DisplayReport;
import app.notify.FirstBootPrefs;
import app.ui.binding2.FragmentAppsRootBinding;

public class MainFragment extends BaseRewardedFragment<FragmentAppsRootBinding> {
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Posted
     * navigations run on that thread unless setHandler swaps it.
     */
    Handler handler = new Handler();
    /**
     * Starts as APPS and is corrected by onNavChanged once the listener is registered.
     */
    private Tab currentTab = Tab.APPS;
    private boolean firstRun;
    /**
     * Cleared only after AppsSelectFragment has been found attached and refreshed, so the refresh
     * happens at most once per fragment instance.
     */
    private boolean appsPending = true;
    /**
     * Kept in a field because each method reference is a new object, and
     * removeOnDestinationChangedListener needs the same instance that was added.
     */
    private final NavController.OnDestinationChangedListener navListener = this::onNavChanged;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void navigateTo(Tab tab) {
        try {
            // requireView throws if the view is gone, and the catch reports that instead of
            // crashing.
            Navigation.findNavController(requireView())
                    .navigate(tab.destinationId);
        } catch (Throwable th) {
            ErrorReporter.reportError(th);
        }

    }

    private void chooseInitialTab() {
        // Runs on BackgroundExecutor, so it decides only and hands the navigation to the handler.
        // A first boot goes to APPS even if notifications are already enabled.
        if (FirstBootPrefs.isFirstBoot(requireContext())) {
            scheduleNavigate(Tab.APPS);
        } else if (AppsNotifyManager.instance.checkNotifyEnabled(requireContext())) {
            // 如果通知权限已授予，则进入消息管理界面
            scheduleNavigate(Tab.MAIN);
        } else {
            scheduleNavigate(Tab.APPS);
        }

    }

    private void onNavChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // Any destination other than the chat one counts as APPS.
        if (destination.getId() == R.id.apps_chat_name) {
            currentTab = Tab.MAIN;
        } else {
            currentTab = Tab.APPS;
        }
    }

    private void doNavigate(Tab tab) {
        navigateTo(tab);
    }

    // Navigation has to run on the main thread.
    private void scheduleNavigate(Tab tab) {
        // The tab is decided off the main thread in chooseInitialTab, and this post moves the
        // navigation back onto the handler's thread.
        handler.post(() -> doNavigate(tab));
    }

    @Override
    protected void initListeners() {
        BackgroundExecutor.execute(this::chooseInitialTab);
    }

    public void selectInitialTab() {
        Tab newTab = null;
        boolean isModuleActiviated = AppsNotifyManager.instance.isNotifyEnabled();
        // On first run the guide is shown and the first-boot flag is written, so the next call
        // lands on MAIN if the module is active. Example: firstRun false and module active gives
        // MAIN.
        if (firstRun || !isModuleActiviated) {
            if (firstRun) {
                // startActivity below applies a slide-in transition when an intent carries this
                // extra as true.
                launchActivity(MsgNewbieGuideActivity.class, "startAnimKey", Boolean.TRUE);
            }
            newTab = Tab.APPS;
            firstRun = false;
            FirstBootPrefs.setFirstBootDone(requireContext());
        } else {
            newTab = Tab.MAIN;
        }

        if (newTab == Tab.APPS) {
            SensorsTracker.trackActionEvent("AddApps", "source", "First");
        }
        // Skips navigating when the listener already reports that tab.
        if (newTab != currentTab) {
            navigateTo(newTab);
        }
    }

    enum Tab {
        /**
         * Each constant carries the nav-graph destination id that navigateTo passes to the
         * NavController.
         */
        MAIN(R.id.apps_chat_name),
        APPS(R.id.apps_select_app);

        public final int destinationId;

        Tab(int destinationId) {
            this.destinationId = destinationId;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {

            // Registered here and removed in onStop, so currentTab follows navigation only while
            // the fragment is started.
            Navigation.findNavController(requireView()).addOnDestinationChangedListener(navListener);
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }

    }

    @Override
    public void onStop() {
        try {
            Navigation.findNavController(requireView()).removeOnDestinationChangedListener(navListener);
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // DisplayReport is enabled only while the MAIN tab is visible; hiding the fragment
        // disables it.
        if (isAdded() && isVisibleToUser) {
            // Only runs when the fragment is attached and visible, and the branch follows the tab
            // last seen by the listener.
            if (currentTab == Tab.APPS) {
                if (appsPending) {
                    AppsSelectFragment fragment = FragmentUtils.findChildFragment(getChildFragmentManager(), AppsSelectFragment.class, R.id.nav_app_host_fragment);
                    if (fragment != null) {
                        if (fragment.isAdded()) {
                            appsPending = false;
                            fragment.refreshApps();
                        }
                    }
                }
            } else {
                NotifyMainFragment fragment = FragmentUtils.findChildFragment(getChildFragmentManager(), NotifyMainFragment.class, R.id.nav_app_host_fragment);
                if (fragment != null) {
                    if (fragment.isAdded()) {
                        // Enabled only once the child is attached. If NotifyMainFragment is
                        // missing, DisplayReport keeps whatever state it had.
                        DisplayReport.instance.setEnabled(true);
                        fragment.onResume();
                    }
                }
            }
        } else {
            DisplayReport.instance.setEnabled(false);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (intent.getBooleanExtra("startAnimKey", false)) {
            // Must follow super.startActivity, because overridePendingTransition applies to the
            // transition just started.
            requireActivity().overridePendingTransition(R.anim.push_in_top, R.anim.activity_anim_origin);
        }
    }

    @Override
    protected void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false, and the fragment system adds the root view itself.
        binding = FragmentAppsRootBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        // Read once at view setup, and selectInitialTab uses it to decide whether to launch the
        // guide.
        firstRun = FirstBootPrefs.isFirstBoot(requireContext());
    }

    @Override
    protected void initData() {

    }
}
