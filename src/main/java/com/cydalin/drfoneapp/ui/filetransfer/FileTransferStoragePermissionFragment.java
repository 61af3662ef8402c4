/*
 * Asks for storage access before the transfer home screen. If PermissionUtils reports no grant,
 * the allow button shows an ActionDialog; if it reports a grant, the button announces this device
 * through DeviceLink and posts navigation to home. Confirming the dialog starts a runtime request
 * below API 30 or opens a settings screen from API 30 on. Both launcher callbacks repeat the same
 * grant check and the same announce-then-navigate step, while the skip button goes to the
 * permission guide instead.
 */
package com.cydalin.drfoneapp.ui.filetransfer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.cydalin.drfoneapp.R;

import app.util.PermissionUtils;
import app.shared.main.permission.StoragePermissions;
import app.ui.dialog2.ActionDialog;
import app.transfer.server.DeviceLink;

import java.util.Map;

public class FileTransferStoragePermissionFragment extends Fragment {
    /**
     * Created with no looper argument, so it posts to the thread that constructed the fragment,
     * after the current callback returns.
     */
    public Handler handler = new Handler();

    public HandlerThread connectThread = new HandlerThread("connect");

    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultLauncher<Intent> settingsLauncher;

    /**
     * getView() is read when the post runs; if the view is gone by then, findNavController throws
     * and the error is only printed.
     */
    public final void navigateToDeviceWifiPage(int resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Navigation.findNavController(getView()).navigate(resId);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The per-permission map is ignored and the overall grant is read again through
        // PermissionUtils, so a partial or denied result leaves the user on this page.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {

                if (PermissionUtils.isGranted()) {
                    DeviceLink.INSTANCE.announceSelf();
                    navigateToDeviceWifiPage(R.id.navigate_to_home);
                }
            }
        });

        // The settings screen's result code is ignored; only the grant state read afterwards
        // decides whether to move on.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (PermissionUtils.isGranted()) {
                    DeviceLink.INSTANCE.announceSelf();
                    navigateToDeviceWifiPage(R.id.navigate_to_home);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_storage_permission2, container, false);

        root.findViewById(R.id.allow_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PermissionUtils.isGranted()) {
                    ActionDialog dialog = new ActionDialog(getContext());
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Below API 30 (R), the runtime request goes through
                            // permissionLauncher; from API 30 on, StoragePermissions opens a
                            // settings screen through settingsLauncher, and either way the
                            // callback registered in onCreate decides what follows.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                StoragePermissions.requestLegacyPermissions(permissionLauncher);
                            } else {
                                StoragePermissions.openManageStorageSettings(settingsLauncher);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    // When access is already granted, this takes the same announce-then-navigate
                    // step as the launcher callbacks, without showing the dialog.
                    DeviceLink.INSTANCE.announceSelf();
                    navigateToDeviceWifiPage(R.id.navigate_to_home);
                }
            }
        });

        root.findViewById(R.id.skip_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Uses root directly rather than getView() and navigates at once, without
                    // going through the handler.
                    Navigation.findNavController(root).navigate(R.id.navigate_to_permission_guide);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
