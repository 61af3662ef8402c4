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

import com.cydalin.cydalor.MonitorService;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.bean.whatsapp.NotifyDatabase;
import com.cydalin.cydalor.notify.activity.AppsNewbieGuideActivity;
import com.cydalin.cydalor.notify.activity.MsgGuideActivity;
import com.cydalin.cydalor.notify.activity.MsgPermissionActivity;

import shared.modules.base.ui.BaseBindingFragment;
import shared.modules.common.result.PermissionResult;
import shared.modules.common.language.AppLanguage;
import shared.modules.common.language.LanguageResolver;
import shared.modules.common.utils.ErrorLogger;
import shared.modules.common.utils.LayoutUtils;
import shared.modules.common.utils.TaskExecutor;
import shared.modules.common.utils.analytics.AnalyticsTracker;
import shared.modules.messages.AppFilter;
import shared.modules.messages.manager.GuideStateHolder;
import shared.modules.messages.manager.PermissionManager;
import shared.modules.messages.settings.MediaManager;
import shared.modules.messages.settings.ServiceSettings;
import shared.modules.messages.guide.FirstGuide;
import shared.modules.messages.util.ActivityResultHandler;
import shared.modules.messages.util.ResourceUtils;
import shared.modules.messages.util.ServiceUtils;
import shared.modules.messages.bean.AppInfo;
import shared.modules.messages.bean.media.MediaFileBean;
import shared.modules.messages.databinding.NotifyMainBinding;
import shared.modules.messages.notify.adapter.AppsIconAdapter;
import shared.modules.messages.notify.fragment.NotifyAndFileFragment;
import shared.modules.messages.notify.fragment.NotifyFragment;
import shared.modules.messages.notify.popup.AddAppsPopup;
import shared.modules.messages.permission.AutoStartHelper;
import shared.modules.messages.permission.PermissionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class NotifyMainFragment extends BaseBindingFragment<NotifyMainBinding> {

    public SharedPreferences sharedPrefs;
    public boolean hasFirstGuide;

    public NotifyFragment notifyFragment;
    public NotifyAndFileFragment notifyAndFileFragment;

    public ServiceSettings serviceSettings;
    public MediaManager mediaManager;

    public AddAppsPopup addAppsPopup;
    public boolean scrollToEnd;
    public boolean initialLoad = true;
    public int lastPosition;
    public boolean guideChecked;
    public final List<PermissionItem> permissionItems = new ArrayList<>();
    public PermissionItem pendingPermission;
    public AppsIconAdapter appsIconAdapter;


    @Override
    public void setupClicks() {
        binding.btnAddApps.setOnClickListener(v -> showAddAppsPopup());
        binding.btnPermission.setOnClickListener(v -> onPermissionClick());
    }

    @Override
    public void onFirstShow() {
        AppsNewbieGuideActivity.launchIfFirstTime(requireActivity());
        updateAppList();
    }

    @Override
    public void setupGuide() {
        if (binding != null && binding.ivGuide != null) {
            binding.ivGuide.setVisibility(MsgGuideActivity.getVisibility(requireContext()));
        }
        if (binding != null && binding.ivGuide != null) {
            binding.ivGuide.setOnClickListener(v -> MsgGuideActivity.start(requireActivity()));
        }
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        // hidden is stored before forwarding, so showAdSection sees the new value even without a
        // delegate.
        if (delegate != null) {
            delegate.setHidden(hidden);
        }
    }

    public final void showAddAppsPopup() {
        AnalyticsTracker.track("AddApps", "source", "Icon");
        // Only an OK result counts as apps added, with source "Icon", and refreshes the list.
        addAppsPopup = new AddAppsPopup(requireActivity(), binding.getRoot(), result -> {
            if (result == PermissionResult.OK) {
                AppFilter.INSTANCE.onAppsAdded("Icon");
                updateAppList();
            }
        });
    }

    public final void adjustLayout() {
        LayoutUtils.adjust(binding.layoutTop, binding.btnAddApps, binding.rvApps, binding.emptyLayout);
    }

    public final void refreshPermissions() {
        permissionItems.clear();
        permissionItems.addAll(PermissionManager.newInstance().getPermissionList());
        pendingPermission = PermissionManager.newInstance().getFirstPending();
        int itemSize = PermissionManager.newInstance().getPendingCount();
        // The bar is shown only while at least one permission is pending.
        if (itemSize == 0) {
            binding.permissionBar.setVisibility(View.GONE);
        } else {
            binding.permissionBar.setVisibility(View.VISIBLE);
            String pendingText;
            String language = LanguageResolver.getUserLanguage(getContext());

            // Portuguese appends "itens" for more than one pending item and "item" for exactly
            // one. Italian uses the formatted string unchanged.
            if (Objects.equals(language, AppLanguage.Portuguese.getCode())) {
                String text = itemSize > 1 ? "itens" : "item";
                // getString has already substituted itemSize, so format is called with no further
                // arguments.
                pendingText = String.format(getString(R.string.pending_authorization_n_items, itemSize), new Object[0])
                        + " " + text;
            } else if (Objects.equals(language, AppLanguage.Italian.getCode())) {
                pendingText = String.format(getString(R.string.pending_authorization_n_items, itemSize), new Object[0]);
            } else {
                pendingText = String.format(getString(R.string.pending_authorization_n_items, itemSize), new Object[0]);
                // Only a count of exactly one gets per-language post-processing.
                if (itemSize == 1) {
                    if (Objects.equals(language, AppLanguage.Portuguese.name())) {
                        pendingText = g.k0.q.o0(pendingText, 2);
                    } else if (language.equals(Locale.FRENCH)) {
                        pendingText = g.k0.q.o0(pendingText, 0);
                    } else if (AppLanguage.Indonesian.getCode().equals(language)) {
                        pendingText = g.k0.q.o0(pendingText, 0);
                    } else if (AppLanguage.Korean.getCode().equals(language)) {
                        pendingText = g.k0.q.o0(pendingText, 0);
                    } else if (AppLanguage.Tamil.getCode().equals(language)) {
                        pendingText = g.k0.q.o0(pendingText, 0);
                    } else if (AppLanguage.Turkey.getCode().equals(language)) {
                        pendingText = g.k0.q.o0(pendingText, 0);
                    } else if (AppLanguage.Modern_Standard_Arabic.getCode().equals(language)) {
                        pendingText = g.k0.q.o0(pendingText, 0);
                    } else if (AppLanguage.Modern_Standard_Arabic.getCode().equals(language)) {
                        pendingText = g.k0.q.o0(pendingText, 0);
                    } else {
                        pendingText = g.k0.q.o0(pendingText, 1);
                    }
                }
            }
            binding.pendingText.setText(pendingText);
        }
    }

    public final void checkFirstGuide() {
        // Reads the same preferences file and key as onAttach. The flag defaults to false when
        // absent.
        if (requireContext().getSharedPreferences("whats_deleted", Context.MODE_PRIVATE).getBoolean("show_first_guide", false)) {
            if (!guideChecked) {
                guideChecked = true;
            }
        }
    }

    public final void toggleMonitorService() {
        Activity activity = this.getActivity();
        if (activity != null) {
            PackageManager pm = activity.getPackageManager();
            ComponentName monitorService = new ComponentName(activity, MonitorService.class);
            // Disable and re-enable the monitor service component
            pm.setComponentEnabledSetting(monitorService, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            // Enabling comes last, so the component always ends enabled. DONT_KILL_APP keeps the
            // app process alive across both changes.
            pm.setComponentEnabledSetting(monitorService, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.sharedPrefs = context.getSharedPreferences("whats_deleted", Context.MODE_PRIVATE);
        // The first guide shows at attach only when the stored flag is true.
        this.hasFirstGuide = sharedPrefs.getBoolean("show_first_guide", false);
        if (this.hasFirstGuide) {
            FirstGuide guide = FirstGuide.getInstance(context);
            if (guide != null) {
                guide.show();
            }
        }
        // Database queries and file deletion run through TaskExecutor, not inline in onAttach. The
        // task stops quietly if there is no database or no matching rows.
        TaskExecutor.execute(() -> {
            NotifyDatabase database = NotifyDatabase.getInstance(getContext());
            if (null == database) {
                return;
            }
            // 12 * 60 * 60 * 1000 = 43,200,000 ms, which fits in an int before being subtracted
            // from the long clock. Records older than this cutoff are removed.
            long currentTimeHalfDay = System.currentTimeMillis() - 12 * 60 * 60 * 1000; // 12 hours

            List<MediaFileBean> list = database.fileDao().queryOlderThan(currentTimeHalfDay, false);
            if (!(list != null && list.size() > 0)) {
                return;
            }

            // The file is deleted first and the row second. A row whose file is already gone is
            // still removed, so stale rows never survive a pass.
            for (MediaFileBean fileBean : list) {
                File file = new File(fileBean.path);
                if (file.exists()) {
                    file.delete();
                }
                database.fileDao().delete(fileBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // Detaching the adapter stops the RecyclerView from holding it past the view. The
            // field is nulled, so updateAppList builds a new adapter next time.
            binding.rvApps.setAdapter(null);
        }
        appsIconAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        GuideStateHolder.INSTANCE.setActive(true);
        binding.ivGuide.setVisibility(MsgGuideActivity.getVisibility(requireContext()));
        refreshPermissions();
        if (serviceSettings == null) {
            serviceSettings = ServiceSettings.getInstance();
            mediaManager = MediaManager.getInstance();
        }
        // guideChecked is set right after, so the service toggle and guide run at most once per
        // fragment instance. checkFirstGuide may already have set it.
        if (!guideChecked) {
            if (ServiceUtils.isRunning(getContext(), MonitorService.class.getName())) {
                toggleMonitorService();
            }
            showGuide();
            guideChecked = true;
        }
        Collection<AppInfo> allAppInfoList = AppFilter.INSTANCE.getAllAppInfoList();
        // The list is refreshed here only when AppFilter already holds apps. initialLoad is
        // cleared only then.
        if (!allAppInfoList.isEmpty()) {
            updateAppList();
            initialLoad = false;
        }
    }

    public final void showGuide() {
        FirstGuide guide = FirstGuide.getInstance(getContext());
        if (guide != null) {
            guide.show();
        }
    }

    public final void resetScroll() {

    }

    public final void showAppDetail(AppInfo appsInfo) {
        try {
            AppsIconAdapter appsIconAdapter = (AppsIconAdapter) this.binding.rvApps.getAdapter();
            this.lastPosition = appsIconAdapter.indexOf(appsInfo);
            checkFirstGuide();
            // This must be computed before the lazy creation below. It is true only when both
            // child fragments existed before this call, so notifyFragment.refresh() is skipped on
            // the first display.
            boolean replaceAll = this.notifyFragment != null && this.notifyAndFileFragment != null;
            if (this.notifyFragment == null) {
                this.notifyFragment = new NotifyFragment();
            }
            if (this.notifyAndFileFragment == null) {
                this.notifyAndFileFragment = new NotifyAndFileFragment();
            }
            // Only the WhatsApp and LINE packages get the combined notification-and-file fragment.
            // Every other app gets the notification-only one.
            if (isMessagingApp(appsInfo)) {
                this.notifyAndFileFragment.setPackageName(appsInfo.applicationInfo.packageName);
                this.notifyAndFileFragment.setTitle(appsInfo.titleName);
                this.notifyAndFileFragment.setOnSectionChanged(this::showAdSection);
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.s(R.id.fragment_container, this.notifyAndFileFragment);
                ft.h(null);
                ft.j();
                this.notifyAndFileFragment.setCallback(null);
                this.notifyAndFileFragment.refresh();
                showAdSection(GuideStateHolder.INSTANCE.getCurrentTag());
            } else {
                this.notifyFragment.setPackageName(appsInfo.applicationInfo.packageName);
                this.notifyFragment.setTitle(appsInfo.titleName);
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.s(R.id.fragment_container, this.notifyFragment);
                ft.h(null);
                ft.j();
                if (replaceAll) {
                    this.notifyFragment.refresh();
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
        // Becoming visible reloads both the app list and the permission bar.
        if (isVisibleToUser) {
            updateAppList();
            refreshPermissions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler runs only on API level 30 and above. requireActivity() must then be a
        // MsgBaseActivity, or the cast throws.
        if (Build.VERSION.SDK_INT > 29) {
            new ActivityResultHandler().handle(requestCode, resultCode, data, (MsgBaseActivity) requireActivity());
        }
    }

    public final boolean isMessagingApp(AppInfo appInfo) {
        String pkg = appInfo.applicationInfo.packageName;
        return g.k0.n_2.g(pkg, "com.whatsapp", true) ||
                g.k0.n_2.g(pkg, "jp.naver.line.android", true);
    }

    public final void showAdSection(String tag) {
        // Ads load only while the fragment is not hidden. A null tag falls back to "Notification",
        // and a null binding passes a null container.
        if (!hidden) {
            if (tag == null) {
                super.loadAd(binding != null ? binding.adContainer : null, "Notification");
            } else {
                super.loadAd(binding != null ? binding.adContainer : null, tag);
            }
        }
    }

    public final void onPermissionClick() {
        // When the manager reports no pending item, the first item in the list not granted for
        // MonitorService is used instead.
        if (pendingPermission == null) {
            // First permission that is not granted yet
            for (PermissionItem p : permissionItems) {
                if (!p.isGranted(getContext(), MonitorService.class.getName())) {
                    pendingPermission = p;
                    break;
                }
            }
        }
        // An AutoStartHelper is requested directly. The permission screen is then opened in every
        // case.
        if (pendingPermission instanceof AutoStartHelper) {
            if (pendingPermission != null) {
                pendingPermission.request(requireActivity(), "");
            }
        }
        MsgPermissionActivity.start(requireContext());
    }

    public final void updateAppList() {
        // binding is null once the fragment is destroyed. Callers such as the popup callback can
        // arrive late.
        if (binding == null) {
            return;
        }
        ViewGroup.LayoutParams params = binding.rvApps.getLayoutParams();
        // The width is reset to WRAP_CONTENT before rebinding. The delayed check then measures the
        // list's natural width, not an earlier clamped one.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.rvApps.setLayoutParams(params);
        if (appsIconAdapter == null) {
            // initialLoad is true only for the duration of a click-driven showAppDetail call.
            appsIconAdapter = new AppsIconAdapter(getContext(), value -> {
                initialLoad = true;
                showAppDetail(value);
                initialLoad = false;
            }, lastPosition);
        } else {
            appsIconAdapter.refresh();
        }
        // With no apps selected, this navigates to the app-selection destination and tracks source
        // "First". It returns before attaching the adapter or showing any detail.
        if (appsIconAdapter.getItemCount() == 0) {
            try {
                c.z.m_2.a(requireView()).h(R.id.apps_select_app);
                AnalyticsTracker.track("AddApps", "source", "First");
            } catch (Throwable e) {
                ErrorLogger.logError(e);
            }
            return;
        }

        // This applies once: 5 items give lastPosition 4. The flag is cleared below whatever the
        // outcome.
        if (scrollToEnd) {
            lastPosition = appsIconAdapter.getItemCount() - 1;
            appsIconAdapter.select(lastPosition);
        }

        // A negative position is raised to 0, so getDataItem always receives a non-negative index.
        if (lastPosition < 0) {
            lastPosition = 0;
        }
        scrollToEnd = false;

        binding.rvApps.setAdapter(appsIconAdapter);
        AppInfo appsInfo = appsIconAdapter.getDataItem(lastPosition);
        showAppDetail(appsInfo);
        binding.rvApps.scrollToPosition(lastPosition);

        // After 500 ms the list has been measured. Example: screen 1080, button 120, list 1000
        // gives total 1120 ≥ 1080, so the list is clamped to 960 and scrolled back to the
        // selection.
        binding.rvApps.postDelayed(() -> {
            try {
                ViewGroup.LayoutParams params1 = binding.rvApps.getLayoutParams();
                int total = binding.rvApps.getMeasuredWidth() + binding.btnAddApps.getWidth();
                if (total >= ResourceUtils.screenWidth) {
                    params1.width = ResourceUtils.screenWidth - binding.btnAddApps.getWidth();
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
        binding = NotifyMainBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {}

    @Override
    public void initObserver() {}
}
