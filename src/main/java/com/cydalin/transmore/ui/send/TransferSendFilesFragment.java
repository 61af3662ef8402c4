/*
 * Lists one directory of external storage in a RecyclerView so the user can pick files to send,
 * open folders and move back up through a two-segment breadcrumb. LoadData starts a LoadFilesTask
 * on the thread-pool executor. Its background step lists currentPath, drops names starting with
 * '.', sorts folders first and stores the result in the shared files field; its post-execute step
 * hands that list to the adapter and redraws the breadcrumb. The hasLoad flag and the task status
 * together keep a second load from starting while one runs. Selection lives in
 * TransferSendFragment.SendInfo.files, keyed by absolute path; the adapter reads it to draw each
 * checkbox and updates it on taps.
 */
package com.cydalin.transmore.ui.send;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.common.util.DateFormatUtils;
import com.cydalin.common.util.FileNameUtils;
import com.cydalin.common.util.FileUriUtil;
import com.cydalin.common.util.LogUtil;
import com.cydalin.transmore.R;
import daemon.connection.util.FileSizeFormatter;
import com.cydalin.transmore.util.FileIconUtils;
import com.cydalin.transmore.util.ImageCache;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class TransferSendFilesFragment extends SelectFileInfoFragment implements FileRefreshCallback{

    // RecyclerView instance that displays the file list
    private RecyclerView mRecycler;
    /**
     * Empty until the first load; the background task replaces an empty value with rootPath before
     * listing.
     */
    public String currentPath = "";
    private FileListAdapter2 myAdapter;
    /**
     * Top of navigation: goToParent stops here, the "internal" button jumps here and the
     * breadcrumb is hidden at this path.
     */
    public String rootPath = Environment.getExternalStorageDirectory()
        .getAbsolutePath();
    public ImageCache imageCache;
    /**
     * Raw list shared by the background task, onPostExecute and the adapter. Each load replaces it
     * with a new list rather than changing it in place.
     */
    public List files = new ArrayList();
    public LoadFilesTask loadTask = null;
    /**
     * True from the start of doInBackground until onPostExecute. LoadData and taps on folder rows
     * do nothing while it is set.
     */
    private boolean hasLoad = false;

    private View iv_arrow_one;
    private TextView tv_path_one;
    private View iv_arrow_two;
    private TextView tv_path_two;

    /**
     * Returns false when nothing has been loaded yet or the view is already at rootPath, so the
     * caller can handle back navigation itself. Otherwise it moves currentPath one level up, asks
     * for a reload and returns true.
     */
    public boolean goToParent(){
        if(TextUtils.isEmpty(currentPath)){
            return false;
        }
        if(currentPath.equals(rootPath)){
            return false;
        }else{
            currentPath = new File(currentPath).getParent();
            LoadData();
            return true;
        }
    }

    /**
     * Works on the path relative to rootPath. Because that relative path starts with "/", the
     * split always yields an empty first element. With root "/storage/emulated/0", ".../DCIM"
     * gives ["", "DCIM"] (length 2), so only the second segment shows "DCIM". ".../DCIM/Camera"
     * gives length 3, so both segments show. ".../a/b/c" gives length 4, so the first shows "..."
     * and the second shows "c".
     */
    public final void updatePathViews(String path) {
        currentPath = path;
        if(path.equals(rootPath)){
            iv_arrow_one.setVisibility(View.GONE);
            tv_path_one.setVisibility(View.GONE);
            iv_arrow_two.setVisibility(View.GONE);
            tv_path_two.setVisibility(View.GONE);
        }else {
            String[] files = currentPath.replace(rootPath,"").split("/");
            if(files.length == 2){
                iv_arrow_one.setVisibility(View.GONE);
                tv_path_one.setVisibility(View.GONE);
                iv_arrow_two.setVisibility(View.VISIBLE);
                tv_path_two.setVisibility(View.VISIBLE);
                tv_path_two.setText(files[1]);
            }else if(files.length == 3){
                iv_arrow_one.setVisibility(View.VISIBLE);
                tv_path_one.setVisibility(View.VISIBLE);
                iv_arrow_two.setVisibility(View.VISIBLE);
                tv_path_two.setVisibility(View.VISIBLE);
                tv_path_one.setText(files[1]);
                tv_path_two.setText(files[2]);
            }else{
                iv_arrow_one.setVisibility(View.VISIBLE);
                tv_path_one.setVisibility(View.VISIBLE);
                iv_arrow_two.setVisibility(View.VISIBLE);
                tv_path_two.setVisibility(View.VISIBLE);
                tv_path_one.setText("...");
                tv_path_two.setText(files[files.length - 1]);
            }
        }
    }

    /**
     * Does nothing without storage permission or while a load is in flight. The synchronized block
     * makes the null-or-finished check and the replacement one step for every caller locking on
     * this fragment, so at most one task runs at a time. THREAD_POOL_EXECUTOR keeps the task from
     * queueing behind other AsyncTasks on the default serial executor.
     */
    @Override
    public void LoadData(){

        if(!hasPermissions()){
            return;
        }
        if(hasLoad){
            return;
        }
        synchronized (this){
            if(loadTask == null){
                loadTask = new LoadFilesTask();
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else if(loadTask.getStatus() == AsyncTask.Status.FINISHED){
                loadTask = new LoadFilesTask();
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread; doInBackground runs on a worker
     * thread and touches the fragment's fields directly.
     */
    public class LoadFilesTask extends BaseLoadTask {
        @Override
        public void onPreExecute() {
            rotate.startNow();
            loading_panel.setVisibility(View.VISIBLE);
            nofilepanle.setVisibility(View.GONE);
        }

        @Override
        public Object doInBackground(Object[] arg0) {
            try{
                // Checked again here because LoadData's own check and this line run on different
                // threads.
                if(hasLoad){
                    return null;
                }
                // Set before listing, so refreshes and folder taps made during the listing are
                // ignored until onPostExecute clears it.
                hasLoad = true;
                LogUtil.log("doInBackground: 000");
                if(!isStoragePermissionGranted()){
                    return null;
                }
                if(TextUtils.isEmpty(currentPath)){
                    currentPath = rootPath;
                }

                LogUtil.log("doInBackground: " + currentPath);
                // File.listFiles returns null when the path is not a readable directory. That case
                // ends as an empty list and shows the empty panel.
                File[] listed = new File(currentPath).listFiles();
                files = listed != null ? Arrays.asList(listed) : null;

                LogUtil.log("doInBackground: 222");
                if (files == null) {
                    files = new ArrayList();
                }
                // Copies the visible entries into a new modifiable list, since Arrays.asList gives
                // a fixed-size view of the listing.
                List listFiles = new ArrayList();
                for (File file : (List<File>) files) {
                    String fileName = FileNameUtils.getFileName(file.getAbsolutePath());
                    // Skip hidden files
                    if (fileName.charAt(0) == '.') {
                        continue;
                    } else {
                        listFiles.add(file);
                    }
                }

                LogUtil.log("doInBackground: 333");
                // Assigned before sorting. Collections.sort works in place on the same object, so
                // files ends up in sorted order.
                files = listFiles;
                Collections.sort(listFiles, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        int i = compareFiles((File)o1, (File)o2);
                        return i;
                    }

                    /**
                     * Sorts files and directories
                     */
                    private int compareFiles(File file1, File file2) {
                        // Two folders or two files compare by File.compareTo, which orders
                        // pathnames as strings. When kinds differ, the folder sorts first: a file
                        // against a folder returns 1, and a folder against a file returns -1.
                        if (file1.isDirectory() == file2.isDirectory()) {
                            // Sort by path
                            return file1.compareTo(file2);
                        } else {
                            // Put directories on top
                            return file2.isDirectory() ? 1 : -1;
                        }
                    }
                });
                String logTag = className;
            } catch(Exception ex){

                // Exceptions are only printed. onPostExecute still runs and shows whatever list
                // files holds at that point.
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            rotate.cancel();
            SwipeRefreshLayout.setRefreshing(false);
            if(files.size() == 0){
                nofilepanle.setVisibility(View.VISIBLE);
            }else{
                nofilepanle.setVisibility(View.GONE);
            }
            updatePathViews(currentPath);
            getAdapter(TransferSendFilesFragment.this).setFiles(files);
            loading_panel.setVisibility(View.GONE);
            String logTag = className;
            hasLoad = false;
        }

    }
    /**
     * Static accessors expose the private state to other code that holds a fragment instance.
     */
    public static boolean isHasLoad(TransferSendFilesFragment instance){
        return instance.hasLoad;
    }

    public static FileListAdapter2 getAdapter(TransferSendFilesFragment instance){
        return instance.myAdapter;
    }

    public static void setHasLoad(TransferSendFilesFragment instance, boolean value){
        instance.hasLoad = value;
    }

    public static void applyPath(TransferSendFilesFragment instance, String filePath){
        instance.updatePathViews(filePath);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_transfer_send_files;
    }

    /**
     * Wires the "internal" button to jump back to rootPath and the first breadcrumb segment to go
     * up one level; the second segment gets no listener. The adapter starts with the current files
     * list, and later loads swap lists through setFiles.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.tv_internal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentPath.equals(rootPath)){
                    return;
                }else{
                    currentPath = rootPath;
                    LoadData();
                }
            }
        });
        iv_arrow_one = view.findViewById(R.id.iv_arrow_one);
        tv_path_one = view.findViewById(R.id.tv_path_one);
        tv_path_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToParent();
            }
        });
        iv_arrow_two = view.findViewById(R.id.iv_arrow_two);
        tv_path_two = view.findViewById(R.id.tv_path_two);
        mRecycler = view.findViewById(R.id.recyclerlist);
        mRecycler.setHasFixedSize(true);

        // Orientation 1 is RecyclerView's vertical orientation, with no reversed layout.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),1,false);
        mRecycler.setLayoutManager(mLayoutManager);
        myAdapter = new FileListAdapter2(getContext(), files);
        mRecycler.setAdapter(myAdapter);

        SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadData();
            }
        });
        return view;
    }


    /**
     * Acts only while the fragment is visible to the user. It notifies the listener, rechecks
     * permissions and rebinds rows so each checkbox is redrawn from the current SendInfo contents.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() == null){
            return;
        }

        if (getUserVisibleHint() && this.isVisible()) {
            if(mListener != null){
                mListener.onSelected();
            }
            checkPermissions();
            upadtaUI();
        }

        registerLoginListener();
    }

    /**
     * Clears nothing itself; rebinding redraws every checkbox from SendInfo.files.
     */
    @Override
    public void clearSelection(){
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void upadtaUI() {
        if(myAdapter != null){
            myAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows one row per file plus a trailing footer row. View type 0 is a file row and type 1 is
     * the footer.
     */
    public class FileListAdapter2 extends RecyclerView.Adapter {

        public Context context;
        public List files;
        public final SimpleDateFormat dateFormat = DateFormatUtils
            .getDateFormat("yyyy-MM-dd HH:mm:ss");
        public PackageManager packageManager;
        @Override
        public int getItemViewType(int position) {
            // Any position at or past the end of the list is the footer. getItemCount adds exactly
            // one such position.
            if(position >= files.size()){
                return 1;
            }else{
                return 0;
            }
        }
        public final int getFileIcon(String path){
            File file = new File(path);
            if(file.isDirectory()){
                return R.drawable.folder;
            }else{
                return FileIconUtils.getIconRes(path);
            }
        }

        /**
         * Besides storing its inputs, this sets the fragment's imageCache field through
         * ImageCache.getInstance with the fragment manager.
         */
        public FileListAdapter2(Context context, List files) {
            this.packageManager = context.getPackageManager();
            this.files = files;
            this.context = context;
            imageCache = ImageCache
                .getInstance(getFragmentManager(),
                    new ImageCache.CacheParams(null,null));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((FileViewHolder) viewHolder, i);

        }

        /**
         * Footer holders get the photo_footer layout. FileViewHolder leaves their child views
         * null, so bindItem must not touch them for footer positions.
         */
        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_footer, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.files_list_item, parent, false);
            }
            return new FileViewHolder(view, viewType);
        }

        /**
         * Three files give a count of 4, with position 3 as the footer. An empty list gives 0, so
         * no footer is drawn.
         */
        @Override
        public int getItemCount() {
            // Add extra view to show the footer at the bottom
            if(files.size() > 0){
                return files.size() + 1;
            }else{
                return files.size();
            }
        }

        /**
         * Replaces the list reference and redraws every row; it does not copy the list.
         */
        public void setFiles(List files){
            this.files = files;
            notifyDataSetChanged();
        }

        /**
         * Positions below files.size() are real entries. Folder rows hide the select controls and
         * show the item count with the modified time. File rows show the checkbox state from
         * SendInfo.files, the formatted size and the modified time.
         */
        public void bindItem(final FileViewHolder holder, int index) {
            if (index < files.size()) {

                final File file = (File) files.get(index);
                final String path = file.getAbsolutePath();

                long size = 0;
                if (file.isDirectory()) {

                    FileViewHolder.getSelectLayout(holder).setVisibility(View.GONE);
                    FileViewHolder.getCheckBox(holder).setVisibility(View.GONE);

                    // Null when the folder cannot be read, which leaves the size text blank.
                    String[] filesForDirectories = file.list();

                    if (filesForDirectories != null) {
                        int count = filesForDirectories.length;
                        // More than one entry uses the plural string. Zero or one entry uses the
                        // singular string.
                        if (count > 1) {
                            FileViewHolder.getSize(holder).setText(
                                String.format(getString(com.cydalin.drfone.common.R.string.folder_items_not_translate),count,dateFormat.format(file.lastModified()))
                            );
                        } else {
                            FileViewHolder.getSize(holder).setText(
                                String.format(getString(com.cydalin.drfone.common.R.string.folder_item_not_translate),count,dateFormat.format(file.lastModified()))
                            );
                        }

                    } else {
                        FileViewHolder.getSize(holder).setText("");
                    }

                } else {
                    size = file.length();
                    FileViewHolder.getSelectLayout(holder).setVisibility(View.VISIBLE);
                    FileViewHolder.getCheckBox(holder).setVisibility(View.VISIBLE);
                    // Membership is tested by absolute path, the same key used by addFile and
                    // removeFile below.
                    if(TransferSendFragment.SendInfo.files.containsKey(path)){
                        FileViewHolder.getCheckBox(holder).setBackgroundResource(R.drawable.chkon22);
                    }else{
                        FileViewHolder.getCheckBox(holder).setBackgroundResource(R.drawable.chkoff22);
                    }

                    FileViewHolder.getSize(holder).setText(
                        String.format(getString(com.cydalin.drfone.common.R.string.file_item_not_translate),FileSizeFormatter.formatSize(size),dateFormat.format(file.lastModified()))
                    );
                }
                FileViewHolder.getTitle(holder).setText(FileNameUtils.getFileName(path));
                FileViewHolder.getImageView(holder).setBackgroundResource(this.getFileIcon(path));

                // Folder rows open the folder on tap, but the tap is ignored while a load is
                // running. isDirectory is checked again at tap time. If the entry is no longer a
                // folder, the tap toggles selection instead, with fileSize still 0 because size is
                // set only for files.
                if (file.isDirectory()) {
                    final long fileSize = size;
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (file.isDirectory()) {
                                if (hasLoad || (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
                                    return;
                                }
                                currentPath = path;
                                LoadData();
                            }else{
                                if(TransferSendFragment.SendInfo.files.containsKey(path)){
                                    TransferSendFragment.SendInfo.removeFile(path,fileSize);
                                    FileViewHolder.getCheckBox(holder).setBackgroundResource(R.drawable.chkoff22);
                                }else{
                                    TransferSendFragment.SendInfo.addFile(path,fileSize,"6");
                                    FileViewHolder.getCheckBox(holder).setBackgroundResource(R.drawable.chkon22);
                                }
                                if(mListener != null){
                                    mListener.onSelected();
                                }
                            }

                        }
                    });
                }else{
                    // Tapping a file row opens it in a viewer through ACTION_VIEW with a read
                    // grant on its URI; a null URI stops it silently. The analytics event is sent
                    // only after startActivity returns. Any exception, such as no app handling the
                    // intent, is printed and ignored.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try{
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = FileUriUtil.getUriForFile(getContext(), new File(path));
                                if(uri == null){
                                    return;
                                }
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setData(uri);
                                startActivity(intent);
                                JSONObject params = new JSONObject();
                                params.put("docu_type","Document");
                                params.put("source","Select");
                                AnalyticsTracker.trackJsonEvent("Preview", params);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    // Tapping the select area toggles the file in SendInfo with its length
                    // captured at bind time. The checkbox image is updated on the spot rather than
                    // by rebinding, and the listener is told so it can react to the change.
                    final long fileSize = size;
                    FileViewHolder.getSelectLayout(holder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (file.isDirectory()) {
                                currentPath = path;
                                LoadData();
                            }else{
                                if(TransferSendFragment.SendInfo.files.containsKey(path)){
                                    TransferSendFragment.SendInfo.removeFile(path,fileSize);
                                    FileViewHolder.getCheckBox(holder).setBackgroundResource(R.drawable.chkoff22);
                                }else{
                                    TransferSendFragment.SendInfo.addFile(path,fileSize,"6");
                                    FileViewHolder.getCheckBox(holder).setBackgroundResource(R.drawable.chkon22);
                                }
                                if(mListener != null){
                                    mListener.onSelected();
                                }
                            }

                        }
                    });
                }

            } else {
                // Footer row: removing the listener makes taps on it do nothing.
                holder.itemView.setOnClickListener(null);
            }
        }


    }

    /**
     * Only type 0 holders look up their child views. Footer holders keep them null, and the static
     * getters then return null.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView size;
        private ImageView imageView;
        private ImageView checkBox;
        private View selectlayout;
        private View item;
        public int viewType;

        public FileViewHolder(View v,int viewType) {
            super(v);
            this.viewType = viewType;
            if (viewType == 0) {
                title = v.findViewById(R.id.title);
                size = v.findViewById(R.id.size);
                imageView = v.findViewById(R.id.icon);
                checkBox = v.findViewById(R.id.checkimage);
                item = v.findViewById(R.id.itemlayout);
                selectlayout = v.findViewById(R.id.clickview);
            }
        }

        public static TextView getTitle(FileViewHolder instance) {
            return instance.title;
        }

        public static TextView getSize(FileViewHolder instance) {
            return instance.size;
        }

        public static ImageView getImageView(FileViewHolder instance) {
            return instance.imageView;
        }

        public static ImageView getCheckBox(FileViewHolder instance) {
            return instance.checkBox;
        }

        /**
         * Returns the tappable area that toggles selection on file rows; bindItem hides it on
         * folder rows.
         */
        public static View getSelectLayout(FileViewHolder instance){return instance.selectlayout;}
    }


}
