package com.cydalin.cydalor.notify.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.cydalin.cydalor.MainFragment;

/**
 * Process-wide holder for one MainFragment reference.
 */
public class NotifyStateHolder {
    @SuppressLint("StaticFieldLeak")
    private static NotifyStateHolder instance;

    private MainFragment state;

    /**
     * Created lazily on the first call, with no synchronization.
     */
    public static NotifyStateHolder getInstance() {
        if (instance == null) {
            instance = new NotifyStateHolder();
        }
        return instance;
    }


    /**
     * The main screen's messages tab asks for its fragment here; the first ask creates it.
     */
    public MainFragment getFragment() {
        if (state == null) {
            state = new MainFragment();
        }
        return state;
    }

    /**
     * The main screen hands the tab the handler it posts its work on.
     */
    public void setHandler(Handler handler) {
        getFragment().setHandler(handler);
    }

    public void setState(MainFragment state) {
        this.state = state;
    }
}
