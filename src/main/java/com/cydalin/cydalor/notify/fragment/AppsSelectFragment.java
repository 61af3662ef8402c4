/*
 * First-run screen for picking apps: it keeps a running count of selected apps from AppsSelectView
 * callbacks and shows it as text. Done navigates to the chat-name destination when at least one
 * app is selected, or shows a toast otherwise. The list is refreshed once, on the first resume.
 * The selection listener is removed when the view is destroyed.
 */
package com.cydalin.cydalor.notify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.notify.activity.MsgGuideActivity;

import com.cydalin.cydalor.view.AppsSelectView;

import app.base2.BaseFragment;
import app.deleted.AppRegistry;
import app.shared.ToastHelper;
import app.ui.binding2.FragmentAppsSelectBinding;
import app.util.ErrorLogger;
import app.util.ResourceUtils;

/**
 * 首次选择应用页面
 */
public class AppsSelectFragment extends BaseFragment<FragmentAppsSelectBinding> {
    public boolean firstLoad = true;
    public int selectedCount = 0;

    /**
     * The argument is added to the running total, and the select view formats the label; with 2
     * selected and a change of 1, the label shows 3.
     */
    private void updateSelectedCount(Integer count) {
        selectedCount += count;
        binding.tvAppsNum.setText(binding.selectView.getAppCountText(selectedCount));
    }

    private void onSubmitClick(View view) {
        submitSelection();
    }

    private void onGuideClick(View view) {
        MsgGuideActivity.start(requireContext());
    }

    @Override
    public void initData2() {
        //应用页面来源
        binding.selectView.setAppsSearchSource("First");
    }

    @Override
    public void initListeners2() {
        binding.btnDone.setOnClickListener(this::onSubmitClick);
        binding.btnGuide.setOnClickListener(this::onGuideClick);
        binding.selectView.setSelectAppsEvent(createSelectCallback());
    }

    @Override
    public void initViews3() {
    }

    @Override
    public void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentAppsSelectBinding.inflate(inflater, container, false);
    }

    public final void submitSelection() {
        // At least one app must be selected; with zero the user only gets a toast and stays on
        // this screen.
        if (selectedCount > 0) {
            binding.selectView.refreshAppStatus(true);
            AppRegistry.INSTANCE.resetData("First");
            // Navigation errors are logged instead of thrown, so the screen stays open if the
            // destination cannot be reached.
            try {
                Navigation
                        .findNavController(requireView())
                        .navigate(R.id.apps_chat_name);
            } catch (Throwable throwable) {
                ErrorLogger.log(throwable);
            }
        } else {
            ToastHelper.getInstance().showToast(requireContext(), ResourceUtils.getString(R.string.apps_un_sel_apps));
        }
    }

    /**
     * 创建回调
     */
    public final AppsSelectView.SelectAppsListener createSelectCallback() {
        return new AppsSelectView.SelectAppsListener() {
            @Override
            public void onSelectionChanged(int deltaCount) {
                // Each selection change adjusts the running total by deltaCount.
                updateSelectedCount(deltaCount);
            }

            @Override
            public void onSelectedCountChanged(int count) {
                // A recount gives the total, which replaces the running count.
                selectedCount = 0;
                // With a running count of 3 and a recount of 5, the count becomes 0 + 5 = 5.
                updateSelectedCount(count);
            }
        };
    }

    /**
     * 刷新列表
     */
    public void refreshApps() {
        // Skipped when the fragment is not attached.
        if (isAdded()) {
            binding.selectView.onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // Stops the select view from calling back into this fragment after its view is gone.
            binding.selectView.setSelectAppsEvent(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so later resumes do not reload the list.
        if (firstLoad && isAdded()) {
            //第一次进入，刷新应用列表
            firstLoad = false;
            refreshApps();
        }
        // Visibility is checked again on every resume.
        binding.btnGuide.setVisibility(MsgGuideActivity.getVisibility(requireContext()));
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Sets the search source again after the view state has been restored.
        initData2();
    }
}
