/*
 * Shows two entry items, screen projection and phone-to-phone transfer, and sizes both to match a
 * reference layout once it has been measured. The projection click first clears the
 * ProjectionService active flag. It opens the usage-access settings page unless that app-op is
 * already allowed. On API 34 and above it also needs the media-projection foreground-service
 * permission before it loads the projection home screen by class name. A result for request code
 * 10004 sends the user to PhoneToPhoneActivity when user info is already held.
 */
package com.cydalin.drfoneapp.ui.fragment;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.com.cydalin.mobiletrans.ptp.PhoneToPhoneActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.cydalin.common.base.ui.CommonBaseFragment;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.util.analytics.Analytics;
import com.cydalin.drfone.aar.air.ProjectionService;
import com.cydalin.drfoneapp.NewMainActivity;

import databinding.FragmentFileTransferBinding;

import user.UserManager;

public class FileTransferFragment extends CommonBaseFragment<FragmentFileTransferBinding> {
    // Login subsequent operations (if requestCode = 10004, go to the transfer page)
    public final int requestCode = 10004;
    public float offset = 0.0F;

    @Override
    public void initViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFileTransferBinding.inflate(inflater, container, false);
    }

    /**
     * setActive(false) runs before any permission check, so every tap clears the projection flag,
     * even when the tap ends at a settings page or a permission prompt.
     */
    private void onProjectionClick(View view) {
        ProjectionService.Companion.setActive(false);
        if (hasUsageStatsPermission()) {
            // The media projection foreground service permission exists only on Android 14 and above
            if (Build.VERSION.SDK_INT >= 34 && ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION},
                        1111);
                // This tap ends after the permission request, and HomeActivity is not started in
                // this pass.
                return;
            }
            try {
                // The activity class is looked up by its name at runtime. A ClassNotFoundException
                // is rethrown unchecked, so it propagates out of the click handler.
                Class cls = Class.forName("com.cydalin.drfone.aar.air.ui.HomeActivity");
                startActivity(new Intent(requireContext(), cls));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        } else {
            // Without usage access, the tap only opens the system settings page, and the user must
            // tap again after granting it.
            openUsageAccessSettings();
        }
    }

    private void onPhoneToPhoneClick(View view) {
        openPhoneToPhone();
    }

    // phone to phone transfer
    public final void openPhoneToPhone() {
        redirect(PhoneToPhoneActivity.class);
    }


    @Override
    public void initListener() {
        binding.projectionItem.setOnClickListener(this:: onProjectionClick);
        binding.phoneToPhoneItem.setOnClickListener(this::onPhoneToPhoneClick);
        // Make both items as tall as the reference layout
        binding.referenceLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so that it runs once. Otherwise each
                // setLayoutParams below would request another layout and fire the listener again.
                binding.referenceLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Both items get the reference layout's measured height. For example, a 420 px
                // reference makes each item 420 px tall.
                int height = binding.referenceLayout.getHeight();
                ViewGroup.LayoutParams rcLayoutParam = binding.projectionItem.getLayoutParams();
                rcLayoutParam.height = height;
                ViewGroup.LayoutParams p2pLayoutParam = binding.phoneToPhoneItem.getLayoutParams();
                p2pLayoutParam.height = height;
                binding.projectionItem.setLayoutParams(rcLayoutParam);
                binding.phoneToPhoneItem.setLayoutParams(p2pLayoutParam);
            }
        });

    }

    @Override
    public void initView() {
        // The spacer height is the top bar height plus the status bar height. For example, 56 + 24
        // gives 80 px.
        int top = NewMainActivity.getTopBarHeight(requireContext()) + ImmersionBar.getStatusBarHeight(this);
        binding.statusBarSpace.getLayoutParams().height = top;
    }



    public final boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) requireActivity().getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow reports a mode instead of throwing. Only MODE_ALLOWED counts as granted,
        // so MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all return false.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), requireContext().getPackageName());
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    public final void openUsageAccessSettings() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Code 111111 is not handled by this fragment's onActivityResult, so returning from
        // settings triggers nothing here.
        startActivityForResult(intent, 111111);
    }

    /**
     * Ensure that user information is loaded
     */
    public final void ensureUserInfo() {
        // A load is requested through UserManager only when isUserInfoLoaded reports false.
        if (!isUserInfoLoaded()) {
            UserManager.loadUserInfo("");
        }
    }

    @Override
    public void initData() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, so this.requestCode is needed to compare against 10004.
        if (requestCode == this.requestCode) {
            // The user info is read before ensureUserInfo runs, so the redirect depends only on
            // info already held at this moment.
            UserInfoBean mUserInfoBean = UserManager.getInstance(getContext()).getUserInfo();
            // ensure user information is loaded
            ensureUserInfo();
            if (mUserInfoBean != null) {
                redirect(PhoneToPhoneActivity.class);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The display event is logged on every resume, including returns from the screens this
        // fragment opens.
        Analytics.logEvent("QRCodePageDisplay", "", "");
    }

}
