/*
 * Asks for storage access before chat. A tap with access already held notifies TransferClient and
 * goes to chat. Without access, a dialog leads to a runtime permission request below API 30, or to
 * the all-files access settings screen on API 30 and later. Both launchers, registered in
 * onCreate, read StoragePermission again on return instead of trusting what they receive, and go
 * to chat only when access is now held. A back link returns to the QR scan destination.
 */
package com.cydalin.transfer.ui.fragment;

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
import androidx.fragment.app.Fragment;

import com.cydalin.transfer.R;
import com.cydalin.transfer.TransferClient;
import com.cydalin.transfer.utils.StoragePermissionRequests;

import contract.RequestPermissionsContract;
import contract.StartActivityContract;

import dialog.StoragePermissionDialog;

import java.util.Map;

import navigation.ViewNavigation;

import storage.StoragePermission;

public class FileTransferStoragePermissionFragment extends Fragment {

    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultLauncher<Intent> settingsLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launchers are registered in onCreate because the Activity Result API requires
        // registration before the fragment reaches STARTED.
        permissionLauncher = registerForActivityResult(new RequestPermissionsContract(),
                new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> isGranted) {
                // The per-permission map is ignored. If access is still missing, nothing happens
                // and the user stays on this screen.
                if (StoragePermission.isGranted()) {
                    TransferClient.instance.onStoragePermissionGranted();

                    navigateTo(R.id.fm_file_transfer_chat);
                }
            }
        });

        settingsLauncher = registerForActivityResult(new StartActivityContract(),
                new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // The result code from the settings screen is ignored, and only the current access
                // state decides whether to move on.
                if (StoragePermission.isGranted()) {
                    TransferClient.instance.onStoragePermissionGranted();

                    navigateTo(R.id.fm_file_transfer_chat);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_file_transfer_storage, container, false);
        View btnPermission = view.findViewById(R.id.btn_permission);
        btnPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!StoragePermission.isGranted()) {

                    StoragePermissionDialog dialogView = new StoragePermissionDialog(getContext());
                    dialogView.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Below API 30 storage access comes from runtime permissions. From API
                            // 30 on, the app asks for all-files access through settings.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                StoragePermissionRequests.requestStoragePermissions(permissionLauncher);
                            } else {
                                StoragePermissionRequests.requestManageAllFiles(settingsLauncher);
                            }
                        }
                    });
                    dialogView.show();

                } else {
                    // Same notify-then-navigate step the launchers use, so TransferClient hears of
                    // the grant on every path into chat.
                    TransferClient.instance.onStoragePermissionGranted();

                    navigateTo(R.id.fm_file_transfer_chat);
                }
            }
        });

        view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ViewNavigation.findController(view).navigate(R.id.fm_file_transfer_scan_qrcode);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    /**
     * Bound to the looper of the thread that builds the fragment, so navigateTo always runs there,
     * even when called from that thread.
     */
    public Handler handler = new Handler();
    public HandlerThread handlerThread = new HandlerThread("connect");

    public final void navigateTo(int id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any Throwable from finding the controller or navigating is caught and
                    // printed, and a failed navigation leaves the user on this screen.
                    ViewNavigation.findController(getView()).navigate(id);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
