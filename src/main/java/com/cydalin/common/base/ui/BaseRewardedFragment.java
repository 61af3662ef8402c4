/*
 * Base fragment that inflates through a subclass-supplied ViewBinding, runs initViews,
 * initListeners and initData once the view exists, and drops the binding when the view is
 * destroyed. It also drives a rewarded ad flow: the ad dialog's OK opens RewardedActivity for a
 * result under code 163, while OVER offers an upgrade dialog whose OK opens the VIP screen.
 * Activities are started with extras given as alternating key and value arguments.
 */
package com.cydalin.common.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.R;
import com.cydalin.common.account.AccountManager;
import com.cydalin.advertisement.ui.activity.RewardedActivity;
import com.cydalin.common.util.CommonUtils;

import ads.inspire.InspireAdDialog;
import app.ui.DialogResult;
import app.ui.dialog.wsid.ContentDialog;

import java.io.Serializable;

public abstract class BaseRewardedFragment<VB extends ViewBinding> extends Fragment {
    protected VB binding;

    protected int position = 0;

    /**
     * 创建创建ViewBinding
     */
    protected abstract void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化所有View
     */
    protected abstract void initViews();

    /**
     * 初始化监听器
     */
    protected abstract void initListeners();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected boolean isAdFree() {
        return AccountManager.getInstance(requireContext()).isPro2();
    }

    protected <ACTIVITY extends Activity> void launchActivity(Class<ACTIVITY> clazz, Object... pairs) {

        try {
            // Any failure, including malformed pairs, is swallowed, so nothing starts and the
            // caller is not told.
            startActivity(buildIntent(clazz, pairs));
        } catch (Exception e) {
            //do nothing
        }
    }

    protected <ACTIVITY extends Activity> void launchActivityForResult(Class<ACTIVITY> clazz, int requestCode, Object... pairs) {

        try {
            startActivityForResult(buildIntent(clazz, pairs), requestCode);
        } catch (Exception e) {
            //do nothing
        }
    }

    private <ACTIVITY extends Activity> Intent buildIntent(Class<ACTIVITY> clazz, Object... pairs) {
        Intent intent = new Intent(requireContext(), clazz);
        // Pairs alternate key and value: ("id", 5, "name", "a") adds extras id=5 and name="a";
        // keys must be Strings, values Serializable, and an odd count throws on the last key.
        for (int i = 0, size = pairs.length; i < size; i += 2) {
            intent.putExtra((String) pairs[i], (Serializable) pairs[i + 1]);
        }
        return intent;
    }

    protected void showRewardedAd(@NonNull String tag, int num) {

        InspireAdDialog.showInspireDialog(requireContext(), num, action -> handleRewardResult(tag, num, action));
    }

    private void handleRewardResult(@NonNull String tag, int num, DialogResult action) {
        if (action == DialogResult.OK) {
            // Passed through static fields instead of extras, so they are shared by all callers
            // and must be set before the launch.
            RewardedActivity.placementName = tag;
            RewardedActivity.defaultAdCount = num;
            launchActivityForResult(RewardedActivity.class, 163);
        } else if (action == DialogResult.OVER) {
            showUpgradeDialog();
        }
    }

    /**
     * 免费额度用完，跳转到升级页面Dialog
     */
    private void showUpgradeDialog() {
        new ContentDialog(requireContext(), this::handleUpgradeResult, R.string.inspire_ad_over_free_dialog, R.string.upgrade);
    }

    private void handleUpgradeResult(DialogResult action) {
        if (action != DialogResult.OK) {
            return;
        }
        try {
            // Only ClassNotFoundException is caught; other failures starting the VIP screen
            // propagate.
            startActivity(CommonUtils.getVipIntent(requireContext()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createBinding must assign binding, or getRoot throws NullPointerException.
        createBinding(inflater, container, savedInstanceState);
        return binding.getRoot();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs each time a view is created, such as when the fragment returns from the back stack,
        // against the new binding.
        initViews();
        initListeners();
        initData();
    }

}
