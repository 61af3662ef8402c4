/*
 * Lets the user pick apps in an AppsSelectView, shows the running count and moves on to the chat
 * screen once at least one app is chosen. The view reports changes through SelectAppsListener,
 * which updates selectedCount and the count label. A RefreshEvent subscription made in initData
 * re-syncs the view and is released in onDestroyView. The "First" key links the view's search
 * source to the registry reset done before leaving.
 */
package com.cydalin.cydalor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.base.BaseFragment;

import binding.FragmentRecycleBinBinding;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.ui.activity.MsgGuideActivity;
import com.cydalin.cydalor.view.AppsSelectView;

import event.RefreshEvent;

import p1.h_2;

import app.deleted.AppRegistry;

import toast.ToastHelper;

import app.util3.CrashUtils;
import util.EventBus;
import app.util3.ResourceStrings;

import vd.b_2;

/**
 * fragment select apps
 */
public final class AppsSelectFragment extends BaseFragment<FragmentRecycleBinBinding> implements AppsSelectView.SelectAppsListener {
    /**
     * Handle returned by the subscription in initData, kept so onDestroyView can unsubscribe it.
     */
    public b_2 eventSubscription;
    /**
     * Running total read by goToChat, which needs it above zero, and shown in the count label.
     */
    public int selectedCount;

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecycleBinBinding.inflate(inflater, container, false);
    }

    @Override
    public void initViews2() {
        if (binding != null && binding.appsSelectView != null) {
            binding.appsSelectView.setAppsSearchSource("First");
        }
    }

    @Override
    public void initListeners() {
        if (binding != null && binding.btnNext != null) {
            binding.btnNext.setOnClickListener(view -> goToChat());
        }

        if (binding != null && binding.guideView != null) {
            binding.guideView.setOnClickListener(view -> MsgGuideActivity.Companion.startGuide(requireContext()));
        }

        if (binding != null && binding.appsSelectView != null) {
            binding.appsSelectView.setSelectAppsEvent(this);
        }
    }

    @Override
    public void initData() {
        eventSubscription = EventBus.getDefault().subscribe(RefreshEvent.class, event -> {
            // Events that arrive while the fragment is hidden or its view is gone are dropped.
            if (isVisible() && binding != null && binding.appsSelectView != null) {
                binding.appsSelectView.updateSelectionState();
            }
        });
    }

    public final void goToChat() {
        // With nothing selected, a toast asks for a selection instead of moving on.
        if (selectedCount > 0) {
            if (binding != null && binding.appsSelectView != null) {
                binding.appsSelectView.refreshAppStatus(true);
            }
            AppRegistry.INSTANCE.resetData("First");

            // Any Throwable from the call below is reported through CrashUtils rather than thrown.
            try {
                h_2.b(requireView()).N(R.id.apps_chat_name);
            } catch (Throwable e) {
                CrashUtils.reportCrash(e);
            }
        } else {
            ToastHelper.getInstance().showToast(requireContext(),
                    ResourceStrings.getString(R.string.apps_un_sel_apps));
        }
    }

    /**
     * Adds backupCount to the total and returns the view's text for the new total; a total of 3
     * with backupCount 2 becomes 5.
     */
    public final String getCountText(int backupCount) {
        selectedCount += backupCount;
        return binding.appsSelectView.getAppCountText(selectedCount);
    }

    @Override
    public void onSelectionChanged(int count) {
        final TextView countView = binding != null ? binding.tvCount : null;
        if (countView != null) {
            countView.setText(getCountText(count));
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching the listener and unsubscribing here stops callbacks into a fragment whose view
        // is gone.
        if (binding != null && binding.appsSelectView != null) {
            binding.appsSelectView.setSelectAppsEvent(null);
        }
        EventBus.getDefault().unsubscribe(eventSubscription);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        final View guideView = binding != null ? binding.guideView : null;
        if (guideView != null) {
            guideView.setVisibility(
                    MsgGuideActivity.Companion.getGuideVisibility(requireContext())
            );
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Re-applies the search source once the view state has been restored.
        initViews2();
    }

    @Override
    public void onSelectedCountChanged(int selectedCount) {
        // Stores an absolute count and then renders it through onSelectionChanged(0), which adds
        // nothing; a count of 4 shows as 4, whereas onSelectionChanged(2) would first add 2.
        this.selectedCount = selectedCount;
        onSelectionChanged(0);
    }
}
