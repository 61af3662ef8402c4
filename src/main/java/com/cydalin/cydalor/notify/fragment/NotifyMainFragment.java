/*
 * Shows a strip of app icons and, under it, a child fragment with the chosen app's captured
 * messages, plus a banner counting denied permissions and an ad container. updateAppList builds or
 * reloads the AppsAdapter, settles lastPosition and passes the chosen AppItem to showAppDetail,
 * which swaps NotificationTabsFragment (for two messaging packages) or DeletedChatFragment into
 * fragment_container. onAttach reads the "whats_deleted" preferences and, on a background
 * executor, removes files and rows the DAO returns for the moment twelve hours ago. The
 * "show_first_guide" flag, written in onFirstShow, decides whether attaching starts the keep-alive
 * service. The binding is nulled in onDestroy, and only updateAppList, setupGuide and
 * showAdSection check it for null.
 */
package com.cydalin.cydalor.notify.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import androidx.navigation.Navigation;

import com.cydalin.cydalor.AppsNotifyManager;
import com.cydalin.cydalor.MonitorService;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.alive.KeepAliveManager;
import com.cydalin.cydalor.dialog.AddAppsDialog;
import com.cydalin.cydalor.notify.activity.MsgGuideActivity;
import com.cydalin.cydalor.notify.activity.MsgPermissionActivity;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;
import com.cydalin.cydalor.ui.activity.AppsNewbieGuideActivity;
import com.cydalin.cydalor.ui.activity.MsgKeywordNewbieGuideActivity;
import com.cydalin.common.base.DialogAction;

import app.analytics.purchase.SensorsTracker;
import app.chat.AppsAdapter;
import app.chat.detail.SelectionController;
import app.chat.detail.SelectionHelper;
import app.chat2.DeletedChatFragment;
import app.chat2.NotificationTabsFragment;
import app.deleted.AppRegistry;
import app.event.FileBean2;
import app.language.Language;
import app.language.LocaleHelper;
import app.model2.AppItem;
import app.notify.DisplayReport;
import app.notify.PermissionManager;
import app.permission.AutoStartPermission;
import app.permission.PermissionStrategy;
import app.shared.AppGlobals;
import app.shared.UriPermissionHelper;
import app.ui.binding2.FragmentNotifyMainBinding;
import app.util.ErrorLogger;
import app.util3.LayoutAnimator;
import app.util3.TaskExecutors;
import kotlin.text.StringsKt;
import shared.modules.base.ui.BaseBindingFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class NotifyMainFragment extends BaseBindingFragment<FragmentNotifyMainBinding> {

    /**
     * Opened on the "whats_deleted" file in onAttach; onFirstShow writes "show_first_guide" into
     * it, so onAttach must run before onFirstShow.
     */
    public SharedPreferences sharedPrefs;
    /**
     * Value of "show_first_guide" read once at attach time; later writes to the flag do not update
     * it.
     */
    public boolean hasFirstGuide;

    /**
     * Created lazily in showAppDetail and reused for later selections; both being non-null marks a
     * repeat selection.
     */
    public DeletedChatFragment notifyFragment;
    public NotificationTabsFragment notifyAndFileFragment;

    public SelectionHelper serviceSettings;
    public SelectionController mediaManager;

    public AddAppsDialog addAppsPopup;
    /**
     * When true, the next non-empty updateAppList selects the last icon; it is reset to false
     * after each such update.
     */
    public boolean scrollToEnd;
    public boolean initialLoad = true;
    /**
     * Index of the selected icon, kept across list rebuilds and handed to a new adapter as its
     * start position; clamped to 0 when negative.
     */
    public int lastPosition;
    /**
     * While false, onResume runs the monitor-service toggle and the keep-alive start once;
     * checkFirstGuide also sets it once the first-guide flag is stored.
     */
    public boolean guideChecked;
    /**
     * Rebuilt from PermissionManager in refreshPermissions; onPermissionClick scans it when no
     * missing permission was reported.
     */
    public final List<PermissionStrategy> permissionItems = new ArrayList<>();
    public PermissionStrategy pendingPermission;
    /**
     * Dropped in onDestroyView so a recreated view gets a new adapter rather than one bound to the
     * old RecyclerView.
     */
    public AppsAdapter appsIconAdapter;
    /**
     * What the apps guide's result comes back under.
     */
    public final int guideRequestCode = 161;


    @Override
    public void setupClicks() {
        binding.ivAppAdd.setOnClickListener(v -> showAddAppsPopup());
        binding.btnPermission.setOnClickListener(v -> onPermissionClick());
    }

    @Override
    public void onFirstShow() {
        // The keyword guide follows the apps guide: at once when that one does not open, else on
        // its result (onActivityResult).
        AppsNewbieGuideActivity.launcher.start(this, opened -> {
            if (!opened) {
                MsgKeywordNewbieGuideActivity.companion.launchIfNeeded(requireActivity());
            }
        }, guideRequestCode);
        // With no apps added yet, this navigates to the app picker instead of showing a detail
        // page.
        updateAppList();
        // The chat page is up: from now on boot, the restart broadcast and the listener's reconnect
        // start the keep-alive service.
        sharedPrefs.edit().putBoolean("show_first_guide", true).apply();
    }

    @Override
    public void setupGuide() {
        if (binding != null && binding.btnGuide != null) {
            binding.btnGuide.setVisibility(MsgGuideActivity.getVisibility(requireContext()));
        }
        if (binding != null && binding.btnGuide != null) {
            binding.btnGuide.setOnClickListener(v -> MsgGuideActivity.start(requireActivity()));
        }
    }

    @Override
    public void setHidden(boolean hidden) {
        // Stored so showAdSection skips loading ads while hidden, then forwarded to the delegate
        // when there is one.
        this.hidden = hidden;
        if (delegate != null) {
            delegate.setHidden(hidden);
        }
    }

    public final void showAddAppsPopup() {
        SensorsTracker.trackActionEvent("AddApps", "source", "Icon");
        // Only an OK result resets the registry with source "Icon" and rebuilds the strip; any
        // other result leaves the list as it is.
        addAppsPopup = new AddAppsDialog(requireActivity(), binding.getRoot(), result -> {
            if (result == DialogAction.OK) {
                AppRegistry.INSTANCE.resetData("Icon");
                updateAppList();
            }
        });
    }

    public final void adjustLayout() {
        // Called after the strip width has been capped, so the add button and list are laid out
        // against the narrowed width.
        LayoutAnimator.attachViewToList(binding.consLayout, binding.ivAppAdd, binding.rvApps, binding.spaceViewAppBar);
    }

    /**
     * The denied count alone drives the banner: 0 hides it; for example 3 shows it with the plural
     * resource formatted for 3.
     */
    public final void refreshPermissions() {
        permissionItems.clear();
        permissionItems.addAll(PermissionManager.getInstance().getPermissions());
        pendingPermission = PermissionManager.getInstance().getLastMissing();
        int itemSize = PermissionManager.getInstance().getDeniedCount();
        if (itemSize == 0) {
            binding.llCheckPermission.setVisibility(View.GONE);
        } else {
            binding.llCheckPermission.setVisibility(View.VISIBLE);
            String pendingText;
            // The saved app language, not the system locale, picks how the count text is adjusted.
            String language = LocaleHelper.getSavedLanguage(requireContext());

            if (Objects.equals(language, Language.Portuguese.getCode())) {
                // Portuguese gets a separate word after the formatted text: 2 appends " itens", 1
                // appends " item".
                String text = itemSize > 1 ? "itens" : "item";
                pendingText = String.format(getString(R.string.pending_authorization_n_items, itemSize), new Object[0])
                        + " " + text;
            } else if (Objects.equals(language, Language.Italian.getCode())) {
                pendingText = String.format(getString(R.string.pending_authorization_n_items, itemSize), new Object[0]);
            } else {
                pendingText = String.format(getString(R.string.pending_authorization_n_items, itemSize), new Object[0]);
                // For exactly one item the formatted plural text is trimmed from the end: the
                // final branch drops one trailing character, the listed languages drop none.
                if (itemSize == 1) {
                    if (Objects.equals(language, Language.Portuguese.name())) {
                        pendingText = StringsKt.dropLast(pendingText, 2);
                    } else if (Objects.equals(language, Locale.FRENCH.getLanguage())) {
                        pendingText = StringsKt.dropLast(pendingText, 0);
                    } else if (Language.Indonesian.getCode().equals(language)) {
                        pendingText = StringsKt.dropLast(pendingText, 0);
                    } else if (Language.Korean.getCode().equals(language)) {
                        pendingText = StringsKt.dropLast(pendingText, 0);
                    } else if (Language.Tamil.getCode().equals(language)) {
                        pendingText = StringsKt.dropLast(pendingText, 0);
                    } else if (Language.Turkey.getCode().equals(language)) {
                        pendingText = StringsKt.dropLast(pendingText, 0);
                    } else if (Language.Modern_Standard_Arabic.getCode().equals(language)) {
                        pendingText = StringsKt.dropLast(pendingText, 0);
                    } else if (Language.Modern_Standard_Arabic.getCode().equals(language)) {
                        pendingText = StringsKt.dropLast(pendingText, 0);
                    } else {
                        pendingText = StringsKt.dropLast(pendingText, 1);
                    }
                }
            }
            binding.tvWaitToItem.setText(pendingText);
        }
    }

    public final void checkFirstGuide() {
        // Reads the preferences again instead of hasFirstGuide, so a flag written by onFirstShow
        // after attaching is seen.
        if (requireContext().getSharedPreferences("whats_deleted", Context.MODE_PRIVATE).getBoolean("show_first_guide", false)) {
            if (!guideChecked) {
                guideChecked = true;
            }
        }
    }

    public final void toggleMonitorService() {
        // getActivity returns null once detached; the toggle is then skipped entirely.
        Activity activity = this.getActivity();
        if (activity != null) {
            PackageManager pm = activity.getPackageManager();
            ComponentName monitorService = new ComponentName(activity, MonitorService.class);
            // Disable and re-enable the monitor service component
            pm.setComponentEnabledSetting(monitorService, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            // Disabling then enabling at once leaves the component enabled; DONT_KILL_APP keeps
            // the app process alive across both state changes.
            pm.setComponentEnabledSetting(monitorService, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.sharedPrefs = context.getSharedPreferences("whats_deleted", Context.MODE_PRIVATE);
        this.hasFirstGuide = sharedPrefs.getBoolean("show_first_guide", false);
        // The keep-alive service is started on attach only after a first show has stored the flag
        // in an earlier run or attach.
        if (this.hasFirstGuide) {
            KeepAliveManager guide = KeepAliveManager.getInstance(context);
            if (guide != null) {
                guide.ensureServiceRunning();
            }
        }
        // Database and file work runs on the global executor rather than the main thread; the
        // context is fetched inside the task.
        TaskExecutors.executeGlobal(() -> {
            NotifyDatabase database = NotifyDatabase.getInstance(getContext());
            if (null == database) {
                return;
            }
            long currentTimeHalfDay = System.currentTimeMillis() - 12 * 60 * 60 * 1000; // 12 hours

            List<FileBean2> list = database.notifyAuxDao().getNearTimeByDeleted(currentTimeHalfDay, false);
            // A null or empty result ends the task with nothing removed.
            if (!(list != null && list.size() > 0)) {
                return;
            }

            for (FileBean2 fileBean : list) {
                File file = new File(fileBean.sourcePath);
                if (file.exists()) {
                    // The row is removed afterwards whether or not the file existed or its delete
                    // succeeded, one id per DAO call.
                    file.delete();
                }
                database.notifyAuxDao().deleteByIds(java.util.Collections.singletonList(fileBean.id));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after the view is gone, so later callbacks that check binding for null do
        // nothing.
        binding = null;
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // Detaches the adapter so the RecyclerView releases it before the view is destroyed.
            binding.rvApps.setAdapter(null);
        }
        appsIconAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enabled on every resume, before the permission banner and app list are refreshed.
        DisplayReport.instance.setEnabled(true);
        binding.btnGuide.setVisibility(MsgGuideActivity.getVisibility(requireContext()));
        refreshPermissions();
        // Both singletons are fetched on the first resume only and kept afterwards.
        if (serviceSettings == null) {
            serviceSettings = SelectionHelper.getInstance();
            mediaManager = SelectionController.getInstance();
        }
        if (!guideChecked) {
            // Runs once per fragment instance: if MonitorService is already running its component
            // is toggled, then the keep-alive service is ensured.
            if (KeepAliveManager.getInstance(getContext()).isServiceRunning(MonitorService.class)) {
                toggleMonitorService();
            }
            showGuide();
            guideChecked = true;
        }
        Collection<AppItem> allAppInfoList = AppsNotifyManager.instance.getAllApps();
        // With no apps known, the list is not rebuilt and initialLoad keeps its previous value.
        if (!allAppInfoList.isEmpty()) {
            updateAppList();
            initialLoad = false;
        }
    }

    public final void showGuide() {
        KeepAliveManager guide = KeepAliveManager.getInstance(getContext());
        if (guide != null) {
            guide.ensureServiceRunning();
        }
    }

    public final void resetScroll() {

    }

    public final void showAppDetail(AppItem appsInfo) {
        try {
            // The adapter is read from the RecyclerView; any failure in this method, including no
            // adapter attached yet, is caught and logged and leaves the container as it was.
            AppsAdapter appsIconAdapter = (AppsAdapter) this.binding.rvApps.getAdapter();
            this.lastPosition = appsIconAdapter.findPosition(appsInfo);
            checkFirstGuide();
            // Computed before the lazy creation below, so it is true only when both child
            // fragments survive from an earlier call; only then is loadData called explicitly.
            boolean replaceAll = this.notifyFragment != null && this.notifyAndFileFragment != null;
            if (this.notifyFragment == null) {
                this.notifyFragment = new DeletedChatFragment();
            }
            if (this.notifyAndFileFragment == null) {
                this.notifyAndFileFragment = new NotificationTabsFragment();
            }
            // WhatsApp and LINE get the tab fragment, whose banner callback picks the ad tag;
            // other packages get the plain chat page with the fixed "Notification" tag.
            if (isMessagingApp(appsInfo)) {
                this.notifyAndFileFragment.setSelectedApp(appsInfo.appInfo.packageName);
                this.notifyAndFileFragment.setQuery(appsInfo.label);
                this.notifyAndFileFragment.setBannerCallback(this::showAdSection);
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, this.notifyAndFileFragment);
                // Every selection adds a back stack entry, so Back returns to the previously shown
                // child page.
                ft.addToBackStack(null);
                ft.commit();
                // commit is asynchronous, so this refresh and the ad load run before the replace
                // transaction has executed.
                this.notifyAndFileFragment.refreshData(null);
                showAdSection(DisplayReport.instance.getContent());
            } else {
                this.notifyFragment.setPackageName(appsInfo.appInfo.packageName);
                this.notifyFragment.setAppName(appsInfo.label);
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, this.notifyFragment);
                ft.addToBackStack(null);
                ft.commit();
                if (replaceAll) {
                    this.notifyFragment.loadData();
                }
                showAdSection("Notification");
            }
        } catch (Throwable t) {
            ErrorLogger.logError(t);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateAppList();
            refreshPermissions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The apps guide's result only triggers the keyword guide; nothing else is handled for it.
        if (requestCode == guideRequestCode) {
            MsgKeywordNewbieGuideActivity.companion.launchIfNeeded(requireContext());
            return;
        }
        // Every other result goes to UriPermissionHelper, and only on versions above Android 10
        // (Q).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            new UriPermissionHelper().onActivityResult(requestCode, resultCode, data, requireActivity());
        }
    }

    public final boolean isMessagingApp(AppItem appInfo) {
        String pkg = appInfo.appInfo.packageName;
        // Compared ignoring case, so "COM.WHATSAPP" also matches.
        return StringsKt.equals(pkg, "com.whatsapp", true) ||
                StringsKt.equals(pkg, "jp.naver.line.android", true);
    }

    public final void showAdSection(String tag) {
        // No ad is loaded while hidden; a null tag falls back to "Notification".
        if (!hidden) {
            if (tag == null) {
                super.loadAd(binding != null ? binding.adViewContainer : null, "Notification");
            } else {
                super.loadAd(binding != null ? binding.adViewContainer : null, tag);
            }
        }
    }

    public final void onPermissionClick() {
        // When refreshPermissions found no last missing permission, the first entry not enabled
        // for MonitorService's class name is chosen.
        if (pendingPermission == null) {
            // First permission that is not granted yet
            for (PermissionStrategy p : permissionItems) {
                if (!p.isEnabled(getContext(), MonitorService.class.getName())) {
                    pendingPermission = p;
                    break;
                }
            }
        }
        // Only the auto-start permission is requested directly; the permission screen opens
        // afterwards in every case.
        if (pendingPermission instanceof AutoStartPermission) {
            if (pendingPermission != null) {
                pendingPermission.requestPermission(requireActivity(), "");
            }
        }
        MsgPermissionActivity.start(requireContext());
    }

    public final void updateAppList() {
        if (binding == null) {
            return;
        }
        ViewGroup.LayoutParams params = binding.rvApps.getLayoutParams();
        // The width is reset to WRAP_CONTENT first so the delayed check below measures the strip's
        // natural width.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.rvApps.setLayoutParams(params);
        if (appsIconAdapter == null) {
            // A click sets initialLoad to true just for the duration of showAppDetail; the adapter
            // starts at the stored lastPosition.
            appsIconAdapter = new AppsAdapter(getContext(), value -> {
                initialLoad = true;
                showAppDetail(value);
                initialLoad = false;
            }, lastPosition);
        } else {
            appsIconAdapter.loadApps();
            appsIconAdapter.notifyDataSetChanged();
        }
        // With zero apps the user is sent to app selection, tracked with source "First", and no
        // adapter is set on the RecyclerView.
        if (appsIconAdapter.getItemCount() == 0) {
            try {
                Navigation.findNavController(requireView()).navigate(R.id.apps_select_app);
                SensorsTracker.trackActionEvent("AddApps", "source", "First");
            } catch (Throwable e) {
                ErrorLogger.logError(e);
            }
            return;
        }

        if (scrollToEnd) {
            // For example, with 5 icons lastPosition becomes 4 and that icon is marked selected.
            lastPosition = appsIconAdapter.getItemCount() - 1;
            appsIconAdapter.setSelectedPosition(lastPosition);
        }

        // Clamps a negative index, such as -1 from a lookup that found nothing, to the first icon.
        if (lastPosition < 0) {
            lastPosition = 0;
        }
        scrollToEnd = false;

        binding.rvApps.setAdapter(appsIconAdapter);
        AppItem appsInfo = appsIconAdapter.getApp(lastPosition);
        showAppDetail(appsInfo);
        binding.rvApps.scrollToPosition(lastPosition);

        // After 500 ms, once measured: if strip width plus add button reaches the screen width the
        // strip is capped. For example screen 1080, button 120, strip 1000 gives 1120, so the
        // width becomes 960 and the strip scrolls back to the selection.
        binding.rvApps.postDelayed(() -> {
            try {
                ViewGroup.LayoutParams params1 = binding.rvApps.getLayoutParams();
                int total = binding.rvApps.getMeasuredWidth() + binding.ivAppAdd.getWidth();
                if (total >= AppGlobals.screenWidth) {
                    params1.width = AppGlobals.screenWidth - binding.ivAppAdd.getWidth();
                    binding.rvApps.setLayoutParams(params1);
                    adjustLayout();
                    binding.rvApps.scrollToPosition(lastPosition);
                } else {
                    resetScroll();
                }
            } catch (Throwable t) {
                ErrorLogger.logError(t, false);
            }
        }, 500);
    }

    @Override
    public void onCreateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view is not added to the container here.
        binding = FragmentNotifyMainBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {}

    @Override
    public void initObserver() {}
}
