/*
 * Fragment for the transfer-failure screen. Tapping showWifiButton passes the
 * action_failureFragment_to_openWifiFragment id to m_2.a(root).h.
 */
package com.cydalin.drfoneapp.ui.filetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import c.z.m_2;

import com.cydalin.drfoneapp.R;

public class FileTransferFailureFragment extends Fragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_file_transfer_failure, container, false);

        root.findViewById(R.id.showWifiButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any Throwable from that call is printed and swallowed, so a failure leaves the
                // user on this screen.
                try {
                    m_2.a(root).h(R.id.action_failureFragment_to_openWifiFragment);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        return root;
    }
}
