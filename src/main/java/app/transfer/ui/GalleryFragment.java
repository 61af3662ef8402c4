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

import media.query.AlbumGridAdapter;
import media.query.BaseFolderAdapter;
import media.query.DocumentItem;
import media.query.GalleryFolder;

/**
 * Grid screen with two views in one body layout: a folder grid and, after a folder is opened, an
 * album grid showing that folder's items. Only one of the two is visible at a time.
 */
public class GalleryFragment extends BaseTransferFragment {

    private View rootView;

    private FrameLayout bodyLayout;
    private GridView folderGrid;
    private GridView albumGrid;

    private TransferMainActivity activity4;

    private List<GalleryFolder> folders = new ArrayList<>();

    private BaseFolderAdapter folderAdapter;
    private AlbumGridAdapter albumAdapter;
    private GalleryFolder selectedFolder;

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    /**
     * Returns every selected item across all folders, whichever grid is visible. An empty list
     * means nothing is selected.
     */
    public List<DocumentItem> getSelectedItems() {
        List<DocumentItem> selectedItems = new ArrayList<>();
        if(folderGrid.isShown() && folders != null) {
            for(GalleryFolder folder :folders) {
                List<DocumentItem> docList = folder.getItems();
                if(docList != null) {
                    for(DocumentItem item : docList) {
                        if(item.isSelected()) {
                            selectedItems.add(item);
                        }

                    }
                }
            }
        } else {
            for(GalleryFolder folder :folders) {
                List<DocumentItem> docList = folder.getItems();
                if(docList != null) {
                    for(DocumentItem item : docList) {
                        if(item.isSelected()) {
                            selectedItems.add(item);
                        }

                    }
                }
            }

        }

        return selectedItems;
    }

    /**
     * The list is stored even when the activity or grid is not ready yet. Message 4 later calls
     * this again with the stored list, which builds the adapter at that point.
     */
    public void showFolders(List<GalleryFolder> folderList) {
        folders = folderList;
        if(activity4 != null && folders != null && folderGrid != null) {
            // A new adapter is built on each call and gets this fragment's handler, so taps on a
            // folder come back as message 0.
            folderAdapter = new BaseFolderAdapter(activity4, folders, activity4.getImageLoader(), handler);
            folderGrid.setAdapter(folderAdapter);
        }
    }

    /**
     * Returns true only when the back press was consumed by going from the album grid back to the
     * folder grid. Otherwise the caller handles back.
     */
    public Boolean handleBack() {
        if(albumGrid.isShown()) {
            albumGrid.setVisibility(View.GONE);
            folderGrid.setVisibility(View.VISIBLE);
            // Redraws the folder grid from the current folder data, which may have changed while
            // the album was shown.
            folderAdapter.notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    /**
     * In the folder grid, only folders marked selected are reset along with their items. In the
     * album grid, every folder and item is reset. Only the adapter of the visible grid is
     * refreshed afterwards.
     */
    public void clearSelection() {
        if(folderGrid.isShown()) {
            for(GalleryFolder folder: folders) {
                if(folder.isSelected()) {
                    folder.setSelected(false);
                    folder.setSelectedCount(0);
                    for(DocumentItem item: folder.getItems()) {
                        if(item.isSelected()) {
                            item.setSelected(false);
                        }
                    }
                }
            }
        } else {
            for(GalleryFolder folder: folders) {
                for(DocumentItem item: folder.getItems()) {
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

    /**
     * Message codes: 0 opens the folder in obj, 1 shows the empty view, and 4 shows the body and
     * rebuilds the folder grid.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    selectedFolder = (GalleryFolder)msg.obj;
                    List<DocumentItem> docItems = selectedFolder.getItems();
                    // A folder with a null or empty item list is not opened, and the folder grid
                    // stays visible.
                    if(docItems != null && docItems.size() > 0) {
                        // open the chosen folder in the album grid
                        albumGrid.setVisibility(View.VISIBLE);
                        folderGrid.setVisibility(View.GONE);

                        // A fresh adapter is bound to the chosen folder on every open, so the
                        // album grid never shows a previous folder's items.
                        albumAdapter = new AlbumGridAdapter(activity4, selectedFolder, activity4.getImageLoader(), handler);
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
        // The host must be a TransferMainActivity; any other host throws ClassCastException here.
        activity4 = (TransferMainActivity)activity;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transfer_gallery, container, false);
        bodyLayout = (FrameLayout)rootView.findViewById(R.id.fragment_body);
        folderGrid = (GridView) bodyLayout.findViewById(R.id.folder_grid_view);
        albumGrid = (GridView) bodyLayout.findViewById(R.id.album_grid_view);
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
        // Empties the parent of the folder grid, which detaches both grids from the body layout.
        if (folderGrid != null) {
            ViewGroup parent = (ViewGroup) folderGrid.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }
}
