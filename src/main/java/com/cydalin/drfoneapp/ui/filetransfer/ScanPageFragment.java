/*
 * Hosts a scan page whose layout has an R.id.scan_area container, and passes this page's
 * visibility to a FileTransferScanQRcodeFragment nested one level below that container. The lookup
 * goes through two fragment managers: this fragment's child manager finds the container's
 * fragment, and that fragment's child manager is searched by class. When the page is shown the
 * nested fragment gets setConnected(false), and when it is hidden it gets setConnected(true).
 */
package com.cydalin.drfoneapp.ui.filetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydalin.drfoneapp.R;

public class ScanPageFragment extends Fragment {

    public static ScanPageFragment newInstance() {
        ScanPageFragment fragment = new ScanPageFragment();
        return fragment;
    }

    private Fragment getScanFragment() {
        try {
            // Any exception from the child manager, such as one thrown before the fragment is
            // attached, is turned into null, so callers only have to check for null.
            return getChildFragmentManager().findFragmentById(R.id.scan_area);
        } catch (Exception ex) {
            return null;
        }
    }

    public Fragment findChildScanFragment(Class<FileTransferScanQRcodeFragment> cls) {
        Fragment scanFragment = getScanFragment();
        if (scanFragment == null) {
            return null;
        }

        FragmentManager manager = scanFragment.getChildFragmentManager();

        for (Fragment fragment : manager.getFragments()) {
            // isAssignableFrom also accepts subclasses of cls; the first match in the manager's
            // list is returned, and null if none matches.
            if (cls.isAssignableFrom(fragment.getClass())) {
                return fragment;
            }
        }

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_transfer_scan_page_layout, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisibleHint can run before the view or children exist; the nested lookup then
        // yields null and no call is made.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            FileTransferScanQRcodeFragment scanFragment = (FileTransferScanQRcodeFragment) findChildScanFragment(FileTransferScanQRcodeFragment.class);
            if (scanFragment != null) {
                scanFragment.setConnected(true);
            }
        } else {
            FileTransferScanQRcodeFragment scanFragment = (FileTransferScanQRcodeFragment) findChildScanFragment(FileTransferScanQRcodeFragment.class);
            if (scanFragment != null) {
                scanFragment.setConnected(false);
            }
        }
    }

}
