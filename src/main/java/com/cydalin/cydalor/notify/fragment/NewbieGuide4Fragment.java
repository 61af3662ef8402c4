package com.cydalin.cydalor.notify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import core.app.common.ui.fragment.BaseBindingFragment;
import core.app.feature.databinding.NewbieGuide4Binding;

/**
 * Guide page with no permission rows or buttons, so the state, click and row hooks are left empty.
 */
public class NewbieGuide4Fragment extends BaseBindingFragment<NewbieGuide4Binding> {
    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewbieGuide4Binding.inflate(inflater, container, false);
    }

    @Override
    public void refreshStates() {

    }

    @Override
    public void bindClickListeners() {

    }

    @Override
    public void updateRows() {

    }
}
