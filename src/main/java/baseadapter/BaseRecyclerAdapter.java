package baseadapter;

import app.ui.decoration.SectionAdapter;

/**
 * Section adapter that a screen can tell to show its list again after the items changed.
 */
public abstract class BaseRecyclerAdapter extends SectionAdapter {

    public void refresh() {
        notifyAllSectionsChanged();
    }
}
