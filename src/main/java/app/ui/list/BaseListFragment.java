/*
 * Base for list screens: sets up a vertical RecyclerView with dividers and, once the activity
 * exists, creates the input method manager and a DialogHelper. Subclasses supply the item click
 * handling required by ItemAdapter.OnItemClickListener.
 */
package app.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cydalin.transmore.R;

import app.ui.base.BaseFragment;

import java.util.List;

public abstract class BaseListFragment extends BaseFragment implements ItemAdapter.OnItemClickListener {
    public ItemAdapter adapter;
    public RecyclerView recyclerView;
    public Context context;
    public InputMethodManager inputMethodManager;
    public DialogHelper dialogHelper;
    public int scrollOffset = 0;
    public List<Object> dataList = null;

    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        // Uses the context field, which this class never assigns, so a subclass must set it before
        // calling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The divider follows the layout manager's orientation, vertical by default.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), layoutManager.getOrientation()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // inputMethodManager and dialogHelper stay null until this callback runs.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        dialogHelper = new DialogHelper(getActivity());
    }
}
