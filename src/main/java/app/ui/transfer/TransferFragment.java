/*
 * A fragment whose view is an inflated transfer layout binding; its three setup hooks are empty,
 * so it adds no views, data or listeners of its own.
 */
package app.ui.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.databinding.FragmentTransferBinding;
import app.base2.BaseFragment;

public class TransferFragment extends BaseFragment<FragmentTransferBinding> {

    public static TransferFragment newInstance() {
        TransferFragment fragment = new TransferFragment();
        return fragment;
    }


    @Override
    public void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without the parent container, so the layout is not attached here.
        binding = FragmentTransferBinding.inflate(inflater);
    }

    @Override
    public void initViews3() {

    }

    @Override
    public void initData2() {

    }

    @Override
    public void initListeners2() {

    }
}
