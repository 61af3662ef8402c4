/*
 * Shows the second newbie guide page by inflating its binding, and leaves every other BaseFragment
 * hook empty, so the page has no logic of its own.
 */
package com.cydalin.cydalor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ui.base.BaseFragment;

import binding.FragmentNewbieGuide2Binding;

public final class NewbieGuide2Fragment extends BaseFragment<FragmentNewbieGuide2Binding> {
    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the view unattached; the container only supplies layout parameters.
        binding = FragmentNewbieGuide2Binding.inflate(inflater, container, false);
    }

    @Override
    public void initViews2() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }
}
