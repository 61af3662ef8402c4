/*
 * Shows the pairing-failure screen, whose one button sends the user back to the QR scan
 * destination. Any navigation error is caught and printed, so the tap cannot crash the fragment.
 */
package com.cydalin.transfer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydalin.transfer.R;

import navigation.ViewNavigation;

public class FileTransferFailureFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_file_transfer_failure, container, false);
        View btnFailure = view.findViewById(R.id.btn_failure);
        btnFailure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The controller is looked up from the inflated view. If navigation throws,
                    // for example because the destination cannot be reached from here, the error
                    // is only printed and the screen stays.
                    ViewNavigation.findController(view).navigate(R.id.fm_file_transfer_scan_qrcode);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
