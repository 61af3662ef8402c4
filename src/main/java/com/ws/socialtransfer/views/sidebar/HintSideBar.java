package com.ws.socialtransfer.views.sidebar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The contact list's side index, which also marks the group shown at the top of the list.
 */
public class HintSideBar extends SideBar {

    public HintSideBar(Context context) {
        super(context);
    }

    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartWork(String letter) {
        highlighted = letter;
        invalidate();
    }
}
