/*
 * Holds the selection state of an edit mode in a lazily created singleton and announces every
 * change by posting a ShareEditState with a matching action on the shared EventBus. The event
 * carries only the action, so listeners read selectedCount, allSelected and editing back from this
 * instance. The caller must set totalCount before toggleSelectAll or setSelectedCount, since both
 * use it.
 */
package app.chat.detail;

import app.event.ShareEditState;
import app.event.ShareEditState.ShareEditAction;
import app.shared.EventBus;

public class SelectionController {
    public static SelectionController instance;

    public int selectedCount = 0;
    public boolean allSelected = false;
    public boolean editing;
    public int totalCount = 0;

    public static SelectionController getInstance() {
        if (instance == null) {
            instance = new SelectionController();
        }
        return instance;
    }

    public void toggleSelectAll() {
        // The flag flips first and the branch acts on the new value. From false, selectedCount
        // takes totalCount and SECELCT_ALL goes out. From true, it drops to 0 with SECELCT_NONE.
        allSelected = !allSelected;

        if (allSelected) {
            this.selectedCount = this.totalCount;
            ShareEditState menuState = new ShareEditState();
            menuState.action = ShareEditAction.SECELCT_ALL;
            EventBus.getInstance().post(menuState);
        } else {
            this.selectedCount = 0;

            ShareEditState menuState = new ShareEditState();
            menuState.action = ShareEditAction.SECELCT_NONE;
            EventBus.getInstance().post(menuState);
        }
    }

    public void deleteSelected() {
        ShareEditState menuState = new ShareEditState();
        menuState.action = ShareEditAction.DELETE_SECELCT;
        EventBus.getInstance().post(menuState);
    }
    public boolean isEditing() {
        return this.editing;
    }

    public void setSelectedCount(int count) {
        this.selectedCount = count;
        // Equality decides the flag: with totalCount 5, a count of 5 sets allSelected and a count
        // of 4 clears it. While totalCount is still 0, a count of 0 also reads as all selected.
        this.allSelected = this.selectedCount == this.totalCount;

        ShareEditState menuState = new ShareEditState();
        menuState.action = ShareEditAction.SECELCT_COUNT;
        EventBus.getInstance().post(menuState);
    }

    /**
     * Entering edit mode starts at one selected item. Leaving resets the count to 0. Both clear
     * allSelected.
     */
    public void setEditing(boolean bool) {
        this.editing = bool;
        this.allSelected = false;
        if(this.editing){
            this.selectedCount = 1;

            ShareEditState menuState = new ShareEditState();
            menuState.action = ShareEditAction.EDIT_STATUS;
            EventBus.getInstance().post(menuState);
        } else {
            this.selectedCount = 0;

            ShareEditState menuState = new ShareEditState();
            menuState.action = ShareEditAction.QUIT_EDIT_STATUS;
            EventBus.getInstance().post(menuState);
        }
    }
}
