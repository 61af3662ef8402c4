package com.cydalin.cydalor.notify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydalin.common.base.view.BaseFragment;
import app.ui.binding2.FragmentNewbieGuide4Binding;

/**
 * Guide page with no permission rows or buttons, so the state, click and row hooks are left empty.
 */
public class NewbieGuide4Fragment extends BaseFragment<FragmentNewbieGuide4Binding> {
    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNewbieGuide4Binding.inflate(inflater, container, false);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }
}
