/*
 * A clean node that is always a leaf and takes its default selection from its privacy type.
 */
package com.cydalin.mobilego.deepclean.model;

import android.util.Log;

public class PrivacyFile extends CleanNode {
    protected PrivacyType privacyType;

    @Override
    public SelectState getState() {
        SelectState state=this.state;
        // A zero size reports EMPTY whatever the stored state, and toggleSelected then leaves the
        // node alone.
        if(size==0){
            state=SelectState.EMPTY;
        }
        Log.i("test","PrivacyChildFile "+state+" isLeaf = "+isLeaf());
        return state;
    }

    /**
     * refresh calls this, so privacyType must be set before then.
     */
    @Override
    public void updateState() {
        state = privacyType.getState();
    }

    public PrivacyType getPrivacyType() {
        return privacyType;
    }

    public void setPrivacyType(PrivacyType privacyType) {
        this.privacyType = privacyType;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

}
