package com.cydalin.cydalor.notify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.notify.activity.MsgGuideActivity;

import app.core.common.base.fragment.BaseBindingFragment;
import app.core.common.listener.ValueCallback;
import app.core.common.util.ErrorLogger;
import app.core.common.util.ResUtils;
import app.core.NotifyRepository.AppFilter;
import app.core.NotifyRepository.databinding.FragmentAppsSelectBinding;
import app.core.NotifyRepository.widget.handler;

/**
 * 首次选择应用页面
 */
public class AppsSelectFragment extends BaseBindingFragment<FragmentAppsSelectBinding> {
    public boolean firstLoad = true;
    public int selectedCount = 0;

    /**
     * The callback value is a change, not a total. For example, callbacks of 1, 1 and -1 leave
     * selectedCount at 1.
     */
    private void updateSelectedCount(Integer count) {
        selectedCount += count;
        binding.tvSelected.setText(binding.appsView.getSelectedText(selectedCount));
    }

    private void onSubmitClick(View view) {
        submitSelection();
    }

    private void onGuideClick(View view) {
        MsgGuideActivity.start(requireContext());
    }

    @Override
    public void initData() {
        //应用页面来源
        binding.appsView.setAppsSearchSource("First");
    }

    @Override
    public void initListeners() {
        binding.btnNext.setOnClickListener(this::onSubmitClick);
        binding.btnGuide.setOnClickListener(this::onGuideClick);
        binding.appsView.setSelectCallback(createSelectCallback());
    }

    @Override
    public void loadData() {
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentAppsSelectBinding.inflate(inflater, container, false);
    }

    public final void submitSelection() {
        // At least one app must be selected. Otherwise only a toast is shown and the page stays.
        if (selectedCount > 0) {
            binding.appsView.saveSelection(true);
            AppFilter.recorder.record("First");
            // Selection is saved and recorded before navigating, so a logged navigation failure
            // keeps both.
            try {
                Navigation
                        .findNavController(requireView())
                        .navigate(R.id.apps_chat_name);
            } catch (Throwable throwable) {
                ErrorLogger.log(throwable);
            }
        } else {
            handler.getInstance().showToast(requireContext(), ResUtils.getString(R.string.apps_un_sel_apps));
        }
    }

    /**
     * 创建回调
     */
    public final ValueCallback<Integer> createSelectCallback() {
        return this::updateSelectedCount;
    }

    /**
     * 刷新列表
     */
    public void refreshApps() {
        if (isAdded()) {
            binding.appsView.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Detach the callback so the apps view cannot update this fragment's binding after its
        // view is gone.
        if (binding != null) {
            binding.appsView.setSelectCallback(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so only the first resume of this instance reloads
        // the list.
        if (firstLoad && isAdded()) {
            //第一次进入，刷新应用列表
            firstLoad = false;
            refreshApps();
        }
        // Guide button visibility is rechecked on every resume.
        binding.btnGuide.setVisibility(MsgGuideActivity.getVisibility(requireContext()));
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Re-applies the "First" source tag after the view state is restored.
        initData();
    }
}
