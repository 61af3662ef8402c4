/*
 * Lists videos for selection: each FileGroup in videos stands for one video, and its selected flag
 * is toggled through a MediaSelectAdapter that gets this fragment's handler. setVideos stores the
 * list and builds the adapter once the fragment is attached, refreshView rebuilds it through
 * message 4, and getSelectedItems turns the flagged entries into FileItems.
 */
package app.transfer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filetransfer.TransferMainActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;
import lib.base.core.media.MediaSelectAdapter;

/**
 * List of videos. Each FileGroup entry stands for one video and carries its own selected flag.
 */
public class VideoFragment extends BaseTransferFragment {

    private View rootView;
    private ListView listView;

    private TransferMainActivity activity7;

    /**
     * Starts empty, so getSelectedItems and clearSelection can loop over it before setVideos is
     * called.
     */
    private List<FileGroup> videos = new ArrayList<>();

    private MediaSelectAdapter adapter;
    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    /**
     * Builds a new FileItem for each selected entry, with only path and name copied.
     */
    public List<FileItem> getSelectedItems() {
        List<FileItem> selectedItems = new ArrayList<>();
        for(FileGroup folder : videos) {
            if(folder.isSelected()) {
                FileItem item = new FileItem();
                // Path and size are copied onto a fresh FileItem, so the result shares no object
                // with the entries in videos.
                item.setPath(folder.getPath());
                item.setSize(folder.getSize());
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    public void setVideos(List<FileGroup> videoList) {
        this.videos = videoList;
        // Only attachment is checked; listView is set in onCreateView, so this must run after the
        // view exists.
        if(activity7 != null) {
            adapter = new MediaSelectAdapter(activity7, videos, activity7.getStatsTracker(), handler, 1);
            listView.setAdapter(adapter);
        }
    }

    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 4:
                    activity7.showEmptyView(false);
                    listView.setVisibility(View.VISIBLE);
                    setVideos(videos);
                    break;

                default:
                    break;
            }
        }
    };

    public void clearSelection() {
        // Every selected entry is cleared, then the whole list is redrawn through the adapter.
        for(FileGroup video : videos) {
            if(video.isSelected()) {
                video.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void resetSelection() {
        clearSelection();
    }

    public void refreshView() {
        // Message 4 hides the activity's empty view, shows the list and rebuilds the adapter on
        // the handler's thread.
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity7 = (TransferMainActivity) activity;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transfer_video, container, false);
        listView = rootView.findViewById(R.id.video_list_view);
        listView.setOnScrollListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listView != null) {
            // Removes every child of the list's parent, the list included, when the view is torn
            // down.
            ViewGroup parent = (ViewGroup) listView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }
}
