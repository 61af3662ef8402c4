package com.cydalin.transmore.util;

import android.content.Context;

import com.cydalin.transmore.ui.mylink.MyLinkFragment;
import com.cydalin.transmore.ui.receive.TransferKeyFragment;
import com.cydalin.transmore.ui.record.RecordsFragment;
import com.cydalin.transmore.ui.send.TransferSendFragment;
import com.cydalin.transmore.ui.user.PersonalFragment;

/**
 * The home screen's pages, each made once and handed out again while the home screen lives, so
 * the pager and a link opened from outside reach the same fragments. release drops them when the
 * home screen goes.
 */
public class FragmentProvider {

    private static FragmentProvider instance;

    private TransferSendFragment sendFragment;
    private MyLinkFragment myLinkFragment;
    private RecordsFragment recordsFragment;
    private PersonalFragment personalFragment;
    private TransferKeyFragment receiveFragment;

    public static synchronized FragmentProvider getInstance(Context context) {
        if (instance == null) {
            instance = new FragmentProvider();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public TransferSendFragment getTanSendFragment() {
        if (sendFragment == null) {
            sendFragment = new TransferSendFragment();
        }
        return sendFragment;
    }

    public MyLinkFragment getMyLinkFragment() {
        if (myLinkFragment == null) {
            myLinkFragment = new MyLinkFragment();
        }
        return myLinkFragment;
    }

    public RecordsFragment getRecordsFragment() {
        if (recordsFragment == null) {
            recordsFragment = new RecordsFragment();
        }
        return recordsFragment;
    }

    public PersonalFragment getPersonalFragment() {
        if (personalFragment == null) {
            personalFragment = new PersonalFragment();
        }
        return personalFragment;
    }

    /** The page that takes a transfer key or a share link and receives its files. */
    public TransferKeyFragment getReceiveFragment() {
        if (receiveFragment == null) {
            receiveFragment = new TransferKeyFragment();
        }
        return receiveFragment;
    }
}
