package app.base2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.account.AccountManager2;

/**
 * Fragment whose view is a ViewBinding's root. The subclass makes the binding in createBinding;
 * views, listeners and data are then set up in that order once the view exists.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    public VB binding;

    /**
     * What a result coming back is for; a subclass sets it before it starts the screen.
     */
    public int requestCode;

    public abstract void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initViews3();

    public abstract void initListeners2();

    public abstract void initData2();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        createBinding(inflater, container, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews3();
        initListeners2();
        initData2();
    }

    /**
     * Ads are skipped for a premium user, the same test the ad helpers make.
     */
    public boolean isAdSkipped() {
        return AccountManager2.getInstance(getContext()).isAvailable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
