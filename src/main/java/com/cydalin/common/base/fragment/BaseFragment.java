package com.cydalin.common.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.cydalin.advertisement.ui.activity.RewardedActivity;
import com.cydalin.common.R;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.util.CommonUtils;

import ads.inspire.InspireAdDialog;
import app.ui.DialogResult;
import app.ui.dialog.wsid.ContentDialog;

import java.io.Serializable;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment implements View.OnClickListener {

    protected VB binding;
    protected int requestCode = 0;

    protected boolean isPremium() {
        // Premium means the account manager reports that it is ready.
        return AccountManager.getInstance(requireContext()).isPro2();
    }

    protected void handleRewardedAd(final String action, final int score) {
        // Only save and OVER are handled; any other action does nothing.
        InspireAdDialog.showInspireDialog(requireContext(), score, dialogAction -> {
            if (dialogAction == DialogResult.OK) {
                // Static fields pass the reward to RewardedAdActivity; they are set before it
                // starts.
                RewardedActivity.placementName = action;
                RewardedActivity.defaultAdCount = score;
                // 162: request code of the rewarded ad screen
                startActivityWithExtras(RewardedActivity.class, 162);
            } else if (dialogAction == DialogResult.OVER) {
                new ContentDialog(requireContext(), action1 -> {
                    if (action1 == DialogResult.OK) {
                        try {
                            startActivity(CommonUtils.getVipIntent(requireContext()));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }, R.string.inspire_ad_over_free_dialog, R.string.upgrade);
            }
        });
    }

    /**
     * Initialize the ViewBinding.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param parent   If non-null, this is the parent view that the fragment's UI should be attached to.
     * @param saved    The saved instance state.
     */
    protected abstract void createBinding(LayoutInflater inflater, ViewGroup parent, Bundle saved);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        createBinding(inflater, parent, saved);
        // createBinding must assign binding, or getRoot throws.
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed; binding stays null until the next onCreateView.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order here is listeners, data, then views, unlike ViewInitializer.
        initListeners();
        initData();
        initViews();
    }

    /**
     * Initialize listeners.
     */
    protected abstract void initListeners();

    /**
     * Initialize the views.
     */
    protected abstract void initViews();

    /**
     * Initialize the data.
     */
    protected abstract void initData();

    /**
     * Calls {@link #startActivityForResult(Intent, int)}.
     *
     * @param code       The request code.
     * @param aClass     The target activity class.
     * @param objectArgs Alternating keys and Serializable values placed into the activity's intent as extras.
     */
    protected <ACTIVITY extends Activity> void startActivityWithExtras(Class<ACTIVITY> aClass, int code, Object... objectArgs) {
        // Any failure, including malformed extras, is logged and no activity starts.
        try {
            Intent intent = buildIntent(aClass, objectArgs);
            startActivityForResult(intent, code);
        } catch (Exception e) {
            Log.e("BaseFragment", "Failed to start " + aClass.getName(), e);
        }
    }

    private <ACTIVITY extends Activity> Intent buildIntent(Class<ACTIVITY> aClass, Object[] objectArgs) {
        Intent intent = new Intent(requireContext(), aClass);
        // Args are key/value pairs: ("id", 5) puts extra id = 5. An odd count throws at the last
        // key, and a non-String key or non-Serializable value throws ClassCastException.
        for (int i = 0; i < objectArgs.length; i += 2) {
            intent.putExtra((String) objectArgs[i], (Serializable) objectArgs[i + 1]);
        }
        return intent;

    }

    @Override
    public void onClick(View view) {

    }
}
