/*
 * Fragment for the second newbie guide page; it only inflates its layout binding.
 */
package com.cydalin.cydalor.notify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydalin.common.base.view.BaseFragment;
import app.ui.binding2.FragmentNewbieGuide2Binding;

public class NewbieGuide2Fragment extends BaseFragment<FragmentNewbieGuide2Binding> {
    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment adds the returned view itself.
        this.binding = FragmentNewbieGuide2Binding.inflate(inflater, container, false);
    }
}
