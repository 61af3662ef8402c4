/*
 * Gives list screens a shared base. A subclass calls initRecyclerView with its inflated view to
 * get a vertical list with dividers, and the activity-created callback prepares the keyboard
 * service and a dialog helper. The context, request queue, adapter and data list are left for
 * subclasses to fill.
 */
package com.cydalin.transmore.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.base.BaseFragment;

import java.util.List;

import app.ui.list.DialogHelper;
import app.ui.list.ItemAdapter;
import com.android.volley.RequestQueue;

public abstract class BaseListFragment extends BaseFragment implements ItemAdapter.OnItemClickListener
{
    protected Context mContext;
    protected RequestQueue mQueue;
    protected RecyclerView mRecyclerView;
    protected ItemAdapter mAdapter;
    protected DialogHelper mHelper;
    protected InputMethodManager mImm;
    protected int       mPage     = 0;                                     // 当前页面

    protected List<Object> mDataList = null;

    public void initRecyclerView(View view)
    {
        mRecyclerView = view.findViewById(R.id.recyclerview);
        // mContext is never assigned in this class, so a subclass must set it before calling this
        // method.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration
                (getActivity(), layoutManager.getOrientation()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Runs only once the host activity exists, so both helpers are built from that activity.
        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mHelper = new DialogHelper(getActivity());
    }
}
