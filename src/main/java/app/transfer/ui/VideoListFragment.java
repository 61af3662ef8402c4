/*
 * Shows video FileItem entries, sorted by file name, in a ListView backed by DocumentListAdapter.
 * refreshView posts message 4, and its handler hides the activity's progress indicator, reveals
 * the list and re-runs setVideos, which sorts the list and installs a fresh adapter. The adapter
 * is given this same handler, whose handleMessage acts only on what 4, so the adapter's selection
 * messages 1 and 2 change nothing here.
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

import app.common.core.model.FileItem;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filetransfer.TransferMainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Video list that reuses DocumentListAdapter. The checked state lives on each FileItem.
 */
public class VideoListFragment extends BaseTransferFragment {
    public ListView listView;
    public List<FileItem> videos = new ArrayList<>();
    public DocumentListAdapter adapter;
    public TransferMainActivity activity3;
    public View rootView;

    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Needs activity3 and listView, which are set in onAttach and onCreateView.
            if (msg.what == 4) {
                activity3.showProgress(false);
                listView.setVisibility(View.VISIBLE);
                setVideos(videos);
            }
        }
    };
    /**
     * Compares only the part after the last '/', using case-sensitive String ordering, so "B.mp4"
     * sorts before "a.mp4".
     */
    public Comparator<FileItem> comparator = new Comparator<FileItem>() {
        @Override
        public int compare(FileItem o1, FileItem o2) {
            String f1 = o1.getPath();
            String n1 = f1.substring(f1.lastIndexOf('/') + 1);
            String f2 = o2.getPath();
            String n2 = f2.substring(f2.lastIndexOf('/') + 1);
            return n1.compareTo(n2);
        }
    };

    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }

    /**
     * Reads the selection straight from each FileItem, the same flag the adapter toggles.
     */
    public List<FileItem> getCheckedVideos() {
        List<FileItem> checkedVideos = new ArrayList<FileItem>();
        for (FileItem video : videos) {
            if (video.isSelected()) {
                checkedVideos.add(video);
            }
        }
        return checkedVideos;
    }

    public void setVideos(List<FileItem> videos) {
        Collections.sort(videos, comparator);
        this.videos = videos;
        // With no attached activity, no adapter is built; with no list view, the adapter is kept
        // but not shown until a later call.
        if (activity3 != null) {
            adapter = new DocumentListAdapter(videos, activity3, handler);
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        }
    }

    public void uncheckAll() {
        for (FileItem video : videos) {
            if (video.isSelected()) {
                video.setChecked(false);
            }
        }
        // Requires an adapter created by an earlier setVideos call.
        adapter.notifyDataSetChanged();
    }

    public void clearSelection() {
        uncheckAll();
    }

    public void refreshView() {
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity3 = (TransferMainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transfer_video, container, false);
        listView = rootView.findViewById(R.id.video_list_view);
        // The fragment itself is passed as the scroll listener, a role its base class has to fill.
        listView.setOnScrollListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listView != null) {
            ViewGroup parent = (ViewGroup) listView.getParent();
            if (parent != null) {
                // Removes every child of the list's parent, the list itself included.
                parent.removeAllViews();
            }
        }
    }
}
