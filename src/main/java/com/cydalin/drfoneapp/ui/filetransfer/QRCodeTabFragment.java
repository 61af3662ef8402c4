/*
 * Tab page that inflates a shared tab layout and keeps the QR-scan child fragment's pairing flag
 * in step with the tab's visibility. Each visibility-hint change sets that flag to the opposite of
 * whether the tab is shown.
 */
package com.cydalin.drfoneapp.ui.filetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cydalin.common.util.FragmentUtils;
import com.cydalin.drfoneapp.R;

public class QRCodeTabFragment extends Fragment {

    public static QRCodeTabFragment newInstance() {
        return new QRCodeTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_tab_fragment, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before the fragment is attached, and asking for the child
        // fragment manager at that point would throw.
        if( isAdded() ) {
            FileTransferScanQRcodeFragment fragment = FragmentUtils.findChildFragment(getChildFragmentManager(), FileTransferScanQRcodeFragment.class, R.id.fl_container);
            if (fragment != null) fragment.setPairingFlag(!isVisibleToUser);
        }
    }
}
