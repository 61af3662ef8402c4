package app.cursor;

import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;

import java.util.List;
import java.util.Map;

import app.preview.mapper.file.PhotoFileMapper;
import app.preview.mapper.file.VideoFileMapper;
import app.preview.mapper.history.AudioPreviewMapper;
import app.preview.mapper.history.PhotoPreviewMapper;
import app.preview.mapper.history.VideoPreviewMapper;
import app.recover.model.DateGroup;
import app.recovery.loader.LoaderState;
import app.recovery.loader.PreviewLoader;
import app.recovery.scan.ui.AudioRecoveryFragment;
import app.recovery.scan.ui.PhotoRecoveryFragment;
import app.recovery.scan.ui.RecoveryHomeFragment;
import app.recovery.scan.ui.VideoPreviewFragment;
import app.recyclebin.ui.RecycleBinFragment;
import category.filter.AudioFilter;
import category.filter.ImageFilter;
import category.filter.VideoFilter;
import com.cydalin.drfoneapp.ui.recycle.filter.AudioScanFilter;
import com.cydalin.drfoneapp.ui.recycle.filter.ImageScanFilter;
import com.cydalin.drfoneapp.ui.recycle.filter.VideoScanFilter;

/**
 * What the next preview screen pages through, set by the screen that opens it: the history
 * lists (descending, newest day first) of one type, and the entry to start at. The preview
 * reads it when it starts and clears it when it closes.
 */
public enum CursorConfig {
    INSTANCE;

    private boolean descending;
    private int typeId = -1;
    private List<String> groupKeys;
    private Map<String, DateGroup> groups;

    public CursorConfig setDescending(Boolean descending) {
        this.descending = descending;
        LoaderState.currentScreen = descending ? LoaderState.Screen.History : null;
        return this;
    }

    public CursorConfig setTypeId(int typeId) {
        this.typeId = typeId;
        return this;
    }

    public CursorConfig setInitialGroup(int group) {
        LoaderState.headerStartIndex = group;
        return this;
    }

    public CursorConfig setInitialPosition(int position) {
        LoaderState.defaultPosition = position;
        return this;
    }

    public CursorConfig setGroupKeys(List<String> keys) {
        this.groupKeys = keys;
        return this;
    }

    public CursorConfig setGroups(Map<String, DateGroup> groups) {
        this.groups = groups;
        return this;
    }

    public boolean getDescending() {
        return descending;
    }

    /**
     * The loader for what was set, or null when nothing was (the screen then has no items).
     */
    public PreviewLoader<?> createCursor() {
        if (LoaderState.currentScreen == null) {
            return null;
        }
        // the home list, the scan screens and the recycle bin page through what they show
        switch (LoaderState.currentScreen) {
            case RecoverySdcardFragment_Photo:
                return new PhotoFileMapper(RecoveryHomeFragment.recentItems);
            case RecoverySdcardFragment_Video:
                return new VideoFileMapper(RecoveryHomeFragment.recentItems);
            case RecoveryPhotoFragment:
                return new ImageFilter(PhotoRecoveryFragment.presenter.getCurrentFiles());
            case RecoveryVideoFragment:
                return new VideoFilter(VideoPreviewFragment.helper.getCurrentFiles());
            case RecoveryAudioFragment:
                return new AudioFilter(AudioRecoveryFragment.presenter.getCurrentFiles());
            case RecycleBinFragment_Photo:
                return new ImageScanFilter(RecycleBinFragment.SharedState.getDateGroups());
            case RecycleBinFragment_Video:
                return new VideoScanFilter(RecycleBinFragment.SharedState.getDateGroups());
            case RecycleBinFragment_Audio:
                return new AudioScanFilter(RecycleBinFragment.SharedState.getDateGroups());
            default:
                break;
        }
        if (LoaderState.currentScreen != LoaderState.Screen.History || groups == null || groupKeys == null) {
            return null;
        }
        // the history loaders walk the day keys and groups kept in the history database
        RecoverHistoryDatabase.setCache(groups, groupKeys);
        switch (typeId) {
            case 0:
                return new PhotoPreviewMapper(groups);
            case 1:
                return new VideoPreviewMapper(groups);
            case 2:
                return new AudioPreviewMapper(groups);
            default:
                return null;
        }
    }

    /**
     * As createCursor, for screens that open only from a list: with no history database yet
     * there is nothing to page through.
     */
    public PreviewLoader<?> createCursorChecked() {
        if (RecoverHistoryDatabase.instance == null) {
            return null;
        }
        return createCursor();
    }

    public void reset() {
        descending = false;
        typeId = -1;
        groupKeys = null;
        groups = null;
        LoaderState.currentScreen = null;
        LoaderState.headerStartIndex = 0;
        LoaderState.defaultPosition = 0;
    }
}
