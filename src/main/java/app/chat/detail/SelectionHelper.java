/*
 * Media-side twin of the chat selection state: a lazily created singleton holding counts and the
 * edit flag, with each change posted as a MediaEditState on the shared EventBus. It differs in two
 * rules: the caller supplies allSelected directly, and entering edit mode leaves the current count
 * as it is.
 */
package app.chat.detail;

import app.event.MediaEditState;
import app.event.MediaEditState.EditAction;
import app.shared.EventBus;

public class SelectionHelper {
    public static SelectionHelper instance;

    public int selectedCount = 0;
    public boolean allSelected = false;
    public boolean editing;
    public int totalCount = 0;

    public static SelectionHelper getInstance() {
        if (instance == null) {
            instance = new SelectionHelper();
        }
        return instance;
    }

    public void toggleSelectAll() {
        allSelected = !allSelected;

        if (allSelected) {
            this.selectedCount = this.totalCount;
            MediaEditState menuState = new MediaEditState();
            menuState.action = EditAction.SECELCT_ALL;
            EventBus.getInstance().post(menuState);
        } else {
            this.selectedCount = 0;

            MediaEditState menuState = new MediaEditState();
            menuState.action = EditAction.SECELCT_NONE;
            EventBus.getInstance().post(menuState);
        }
    }

    public void deleteSelected() {
        MediaEditState menuState = new MediaEditState();
        menuState.action = EditAction.DELETE_SECELCT;
        EventBus.getInstance().post(menuState);
    }

    public boolean isEditing() {
        return this.editing;
    }

    public void setSelectionState(int selectedCount, boolean allSelected) {
        // Both values are stored as given, with no check against totalCount, so the caller keeps
        // them consistent. SECELCT_COUNT is posted only after both are set.
        this.selectedCount = selectedCount;
        this.allSelected = allSelected;

        MediaEditState menuState = new MediaEditState();
        menuState.action = EditAction.SECELCT_COUNT;
        EventBus.getInstance().post(menuState);
    }

    public void setEditing(boolean bool) {
        this.editing = bool;
        if (this.editing) {
            MediaEditState menuState = new MediaEditState();
            menuState.action = EditAction.EDIT_STATUS;
            EventBus.getInstance().post(menuState);
        } else {
            // Leaving edit mode zeroes the count but keeps allSelected, so a following
            // toggleSelectAll flips whatever flag remained.
            this.selectedCount = 0;

            MediaEditState menuState = new MediaEditState();
            menuState.action = EditAction.QUIT_EDIT_STATUS;
            EventBus.getInstance().post(menuState);
        }
    }
}
