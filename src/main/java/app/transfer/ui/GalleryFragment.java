/*
 * Lets the user pick media from folders: one grid shows the folders and, once a folder with items
 * is opened, a second grid in the same frame shows that folder's items. The host activity hands
 * the folder list to showFolders, and the grid adapters get this fragment's handler, whose
 * messages open a folder (0), switch to the activity's empty view (1), or show the body again and
 * rebuild the folder grid (4). handleBack steps from the item grid back to the folders, while
 * getSelectedItems and clearSelection walk the selection flags kept on the FileGroup and FileItem
 * objects.
 */
package app.transfer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filetransfer.TransferMainActivity;

import java.util.ArrayList;
import java.util.List;

import app.base.common.erase.AlbumAdapter;
import app.base.common.erase.FileGridAdapter;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;

public class GalleryFragment extends BaseTransferFragment {

    private View rootView;

    private FrameLayout bodyLayout;
    private GridView folderGrid;
    private GridView albumGrid;

    private TransferMainActivity activity4;

    /**
     * Shared by both grids; the item grid only ever shows one of these folders at a time.
     */
    private List<FileGroup> folders = new ArrayList<>();

    private FileGridAdapter folderAdapter;
    private AlbumAdapter albumAdapter;
    private FileGroup selectedFolder;

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    /**
     * Both branches do the same walk, so the result is every selected item of every folder, in
     * folder order and then item order, whichever grid is visible.
     */
    public List<FileItem> getSelectedItems() {
        List<FileItem> selectedItems = new ArrayList<>();
        if(folderGrid.isShown() && folders != null) {
            for(FileGroup folder :folders) {
                List<FileItem> docList = folder.getItems();
                if(docList != null) {
                    for(FileItem item : docList) {
                        if(item.isSelected()) {
                            selectedItems.add(item);
                        }

                    }
                }
            }
        } else {
            for(FileGroup folder :folders) {
                List<FileItem> docList = folder.getItems();
                if(docList != null) {
                    for(FileItem item : docList) {
                        if(item.isSelected()) {
                            selectedItems.add(item);
                        }

                    }
                }
            }

        }

        return selectedItems;
    }

    public void showFolders(List<FileGroup> folderList) {
        folders = folderList;
        // Before onAttach and onCreateView the list is only stored; refreshView later builds the
        // adapter from it through message 4.
        if(activity4 != null && folders != null && folderGrid != null) {
            folderAdapter = new FileGridAdapter(activity4, folders, activity4.getStatsTracker(), handler);
            folderGrid.setAdapter(folderAdapter);
        }
    }

    public Boolean handleBack() {
        // Returns true when the back press was used to leave the item grid, and false when the
        // folders are already shown and the caller must handle it.
        if(albumGrid.isShown()) {
            albumGrid.setVisibility(View.GONE);
            folderGrid.setVisibility(View.VISIBLE);
            // Redraws the folder tiles so they reflect any selection changed inside the opened
            // folder.
            folderAdapter.notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    public void clearSelection() {
        // With the folder grid showing, only folders flagged as selected are cleared, together
        // with their items; with the item grid showing, every folder and every item is cleared.
        if(folderGrid.isShown()) {
            for(FileGroup folder: folders) {
                if(folder.isSelected()) {
                    folder.setSelected(false);
                    folder.setSelectedCount(0);
                    for(FileItem item: folder.getItems()) {
                        if(item.isSelected()) {
                            item.setSelected(false);
                        }
                    }
                }
            }
        } else {
            for(FileGroup folder: folders) {
                for(FileItem item: folder.getItems()) {
                    if(item.isSelected()) {
                        item.setSelected(false);
                    }
                }
                folder.setSelected(false);
                folder.setSelectedCount(0);
            }
        }

        if(folderGrid.isShown()) {
            if(folderAdapter != null) {
                folderAdapter.notifyDataSetChanged();
            }
        } else {
            if(albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
        }
    }

    public void resetSelection() {
        clearSelection();
    }

    public void refreshView() {
        // Going through the handler runs the rebuild on the handler's thread after the current
        // message, not inside the caller.
        handler.sendEmptyMessage(4);
    }

    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Messages with what 0 must carry the FileGroup in obj; a folder with no items
                    // leaves both grids as they are.
                    selectedFolder = (FileGroup)msg.obj;
                    List<FileItem> docItems = selectedFolder.getItems();
                    if(docItems != null && docItems.size() > 0) {
                        // open the chosen folder in the album grid
                        albumGrid.setVisibility(View.VISIBLE);
                        folderGrid.setVisibility(View.GONE);

                        // A new adapter per opened folder, so the item grid always shows
                        // selectedFolder.
                        albumAdapter = new AlbumAdapter(activity4, selectedFolder, activity4.getStatsTracker(), handler);
                        albumGrid.setAdapter(albumAdapter);

                    }
                    break;
                case 1:
                    activity4.showEmptyView(true);
                    bodyLayout.setVisibility(View.GONE);
                    break;

                case 4:
                    activity4.showEmptyView(false);
                    bodyLayout.setVisibility(View.VISIBLE);
                    showFolders(folders);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity4 = (TransferMainActivity)activity;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transfer_gallery, container, false);
        bodyLayout = rootView.findViewById(R.id.fragment_body);
        folderGrid = bodyLayout.findViewById(R.id.folder_grid_view);
        albumGrid = bodyLayout.findViewById(R.id.album_grid_view);
        // Only the folder grid reports scrolling to the base class.
        folderGrid.setOnScrollListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (folderGrid != null) {
            // Removes every child of the folder grid's parent, the grid included, when the view is
            // torn down.
            ViewGroup parent = (ViewGroup) folderGrid.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }
}
