package com.cydalin.cydalor.whatsapp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.cydalin.common.language.LanguageHelper;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.databinding.FragmentAppsSelectBinding;
import com.cydalin.cydalor.common.base.AdapterListener;
import com.cydalin.cydalor.common.base.AppItem;
import com.cydalin.cydalor.common.base.FragmentHelper;
import com.cydalin.cydalor.common.base.MessageSink;
import com.cydalin.cydalor.common.base.ViewAnimator;
import com.cydalin.cydalor.common.ui.adapter.AppsAdapter;
import com.cydalin.cydalor.whatsapp.room.AppRepository;
import com.cydalin.cydalor.whatsapp.ui.activity.AppsGuideActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick which apps to monitor. Confirm only proceeds when at least one app is
 * selected, and the adapter's flags are copied onto the AppItems before navigating.
 */
public class AppsSelectFragment extends BaseFragment implements MessageSink {
    private FragmentAppsSelectBinding binding;
    private AppsAdapter adapter;
    private List<AppItem> apps = new ArrayList<>();

    /**
     * Italian plurals bypass the resource format, so for 3 apps the text is "3 Applicazioni". A
     * count of 0 or 1 still uses R.string.applications.
     */
    private String formatAppCount(int selectedCount) {
        String result = String.format(requireContext().getString(R.string.applications), selectedCount);
        if (selectedCount > 1 && LanguageHelper.isCurrentLanguage(LanguageHelper.Italian)) {
            result = selectedCount + " Applicazioni";
        }
        return result;
    }

    /**
     * When nothing is selected the count stays 0 and Confirm shows its disabled background.
     */
    private void updateSelection() {
        List<Boolean> selectionList = adapter.getSelections();
        boolean containsTrue = selectionList.contains(true);
        int selected = 0;
        if (containsTrue) {
            for (Boolean selectedState : selectionList) {
                if (selectedState) {
                    selected += 1;
                }
            }
            binding.btnConfirm.setBackgroundResource(R.drawable.drfone_bar_bg_color_3a80d5);
        } else {
            binding.btnConfirm.setBackgroundResource(R.drawable.drfone_bar_bg_color_disabled_3a80d5);
        }
        binding.tvSelectedCount.setText(formatAppCount(selected));
    }

    /**
     * Selection flags map to apps by index, so the adapter's list must be no longer than apps.
     */
    private void applySelection() {
        List<Boolean> selectionList = adapter.getSelections();
        for (int i = 0; i < selectionList.size(); i++) {
            apps.get(i).selected = selectionList.get(i);
        }
    }

    @Override
    public void showMessage(Context context, String message) {
        FragmentHelper.showMessage(this, context, message);
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected void loadData() {
        // Refills the same list object in place rather than replacing the reference.
        apps.clear();
        apps.addAll(AppRepository.getInstance().getApps());
    }

    @Override
    protected void collectViews() {
        setClickViews(new ArrayList<View>() {
            {
                add(binding.btnConfirm);
                add(binding.btnGuide);
                add(binding.btnRefresh);
            }
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    protected void refreshViews() {
        try {
            // A new adapter is built on every refresh, and any selection change recounts the label
            // and button state.
            adapter = new AppsAdapter(requireContext(), apps, new AdapterListener() {
                @Override
                public void onChanged(Object params) {
                    updateSelection();
                }
            });
            binding.rvApps.setAdapter(adapter);
            adapter.setItems(apps);
            updateSelection();
            // Stops the spin started by the refresh tap.
            binding.btnRefresh.clearAnimation();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        Context context = requireContext();
        if (view != null && !this.isDetached()) {
            if (view == binding.btnGuide) {
                AppsGuideActivity.launch(context);
            } else if (view == binding.btnConfirm) {
                // Nothing is saved or navigated unless at least one app is selected.
                if (adapter.getSelections().contains(true)) {
                    applySelection();
                    AppRepository.getInstance().saveFlag("First");
                    AppRepository.getInstance().setSelectionDone(true);
                    Navigation.findNavController(requireView()).navigate(R.id.action_appsSelectFragment_to_whatsappGuideFragment);
                } else {
                    showMessage(context, context.getString(R.string.permission_please_select_app));
                }
            } else if (view == binding.btnRefresh) {
                ViewAnimator.startAnimation(requireContext(), binding.btnRefresh);
                AppRepository.getInstance().reloadApps(requireActivity());
                // Takes the repository's new list so the delayed refreshViews builds its adapter
                // on it.
                apps = AppRepository.getInstance().getApps();
                binding.btnRefresh.setPressed(true);
                // Rebuild the list once the reload had time to finish
                binding.btnRefresh.postDelayed(this::refreshViews, 2000);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAppsSelectBinding.inflate(layoutInflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && this.isAdded()) {
            // Showing the fragment again goes through the same reload path as a refresh tap.
            binding.btnRefresh.performClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.btnGuide.setVisibility(AppsGuideActivity.getGuideVisibility(requireContext()));
        refreshViews();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reloads the list before onResume builds the adapter.
        loadData();
    }
}
