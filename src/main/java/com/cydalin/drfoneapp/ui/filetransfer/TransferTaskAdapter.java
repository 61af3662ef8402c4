/*
 * Shows an array of TransferTask objects in a RecyclerView, plus one extra row after the last task
 * that uses the header layout. getItemViewType packs each task's TaskType code and an ownership
 * bit into one int through TransferTaskTypes; onCreateViewHolder unpacks it to choose both the
 * layout and the holder subclass. onBindViewHolder then fills the holder according to its class
 * and sets its select mode from ownership. A task is owned by this device when its Owner equals
 * DevicesHelper's UUID for the context, and ownership decides whether the local Path or the
 * RemotePath is shown. Tapping a row opens the link, a photo preview, or the file through a
 * FileProvider URI.
 */
package com.cydalin.drfoneapp.ui.filetransfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirara.common.util.FileUtils;
import com.cydalin.common.util.Analytics;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.recovery.activity.RecoveryPhotoPreviewActivity;
import com.cydalin.transfer.bean.DevicesHelper;
import com.cydalin.transfer.bean.FileType;
import com.cydalin.transfer.bean.TransferFileInfo;
import com.cydalin.transfer.bean.TransferTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransferTaskAdapter extends RecyclerView.Adapter<TransferTaskAdapter.BaseViewHolder> {
    private Context context;
    /**
     * Starts as an empty array so that counting and binding work before setTasks is called;
     * setTasks(null) makes getItemCount return 0.
     */
    private TransferTask[] tasks = new TransferTask[0];
    /**
     * Formats each row's time as day/month/year with a 24-hour clock, in the default locale and
     * time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    public TransferTaskAdapter(Context context){
        this.context = context;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public TransferTaskAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 is the view type of the trailing extra row; its holder is built with -1, so the
        // shared view fields are left null.
        if (viewType == -1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transfer_connected_fragment_header, parent, false);
            return new BaseViewHolder(view, -1);
        }

        // ownerFlag keeps only the high bit, so it is 0 for own tasks and 0x80000000
        // (Integer.MIN_VALUE) for others; neither value equals -1, so the holder always looks up
        // its shared views.
        int ownerFlag = TransferTaskTypes.getOwnerFlag(viewType);
        // The low 31 bits index TaskType.values(); for example, 0x80000003 (another device's
        // image) gives index 3, which is IMAGE.
        TransferTaskTypes.TaskType type = TransferTaskTypes.typeFromFlags(viewType);
        int layoutId = getLayoutId(type);
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // This switch must match getLayoutId, because each holder's findViewById expects the IDs
        // of its own layout. Message and LINK share the message layout, and every type other than
        // IMAGE and VIDEO, including OTHER, PDF and AUDIO, uses the file layout and holder.
        switch (type){
            case Message:
            case LINK:
                return new MessageViewHolder(view, ownerFlag);
            case IMAGE:
                return new ImageViewHolder(view, ownerFlag);
            case VIDEO:
                return new VideoViewHolder(view, ownerFlag);
            default:
                return new FileViewHolder(view, ownerFlag);
        }
    }

    public void setTasks(TransferTask[] tasks){
        // The array reference is stored as given and the whole list is redrawn.
        this.tasks = tasks;
        this.notifyDataSetChanged();
    }

    private int getLayoutId(TransferTaskTypes.TaskType type) {
        switch (type){
            case Message:
            case LINK:
                return R.layout.transfer_task_layout_message;
            case IMAGE:
                return R.layout.transfer_task_layout_image;
            case VIDEO:
                return R.layout.transfer_task_layout_video;
        }

        return R.layout.transfer_task_layout_file;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The trailing row has nothing to bind; returning here also skips setSelectMode, whose
        // views are null for that row.
        if(position >= tasks.length){
            return;
        }

        TransferTask task = tasks[position];
        if (task == null) return;
        // true when this device created the task; it picks the local or remote path below and the
        // select mode at the end.
        boolean isSelf = DevicesHelper.getDevicesUUID(context).equals(task.Owner);

        if(holder instanceof MessageViewHolder) {
            MessageViewHolder viewHolder = (MessageViewHolder)holder;

            try {
                // Holders are reused between rows, so both branches set the click listener and the
                // text colour anew.
                switch (task.Type) {
                    case HTTPLink:
                        // The click logs a ClickLink event and then opens the content string as a
                        // URI with ACTION_VIEW; any failure, such as no app handling the URI, is
                        // printed and ignored.
                        viewHolder.messageText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Analytics.getInstance().logEvent("ClickLink", "", "");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String)task.Content.getValue()));
                                    context.startActivity(intent);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        viewHolder.messageText.setTextColor(context.getResources().getColor(R.color.text_primaryColor));
                        break;
                    case Message:
                        viewHolder.messageText.setOnClickListener(null);
                        viewHolder.messageText.setTextColor(Color.BLACK);
                }
                // The content must be a String; if the cast or the view calls fail, the catch
                // below shows the exception's message as the text instead.
                viewHolder.messageText.setText((String)task.Content.getValue());
            }catch (Throwable e){
                viewHolder.messageText.setText(e.getMessage());
            }
        } else if(holder instanceof ImageViewHolder) {
                ImageViewHolder viewHolder = (ImageViewHolder) holder;
                // For file tasks the content is a list of TransferFileInfo, and only its first
                // entry is shown.
                List<TransferFileInfo> value = (List<TransferFileInfo>) task.Content.getValue();
                TransferFileInfo fileInfo = value.get(0);
                // Own tasks use the local Path; tasks from another device use RemotePath.
                String imagePath = isSelf ? fileInfo.Path : fileInfo.RemotePath;

                Glide.with(viewHolder.itemView.getContext())
                        .load(imagePath)
                        .b()
                        .b(R.mipmap.no_photo)
                        .into(viewHolder.thumbnail);

                viewHolder.selectBox.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The first entry is read again when clicked; its size and creation time
                        // go to the preview together with the resolved path and
                        // hideControlPanel=true.
                        TransferFileInfo fileInfo = value.get(0);
                        Intent intent = new Intent(context, RecoveryPhotoPreviewActivity.class);
                        intent.putExtra("path", imagePath);
                        intent.putExtra("size", fileInfo.Size);
                        intent.putExtra("time", fileInfo.CreateTime);
                        intent.putExtra("hideControlPanel", true);
                        context.startActivity(intent);
                    }
                });
        } else if(holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder)holder;
            List<TransferFileInfo> fileInfos = (List<TransferFileInfo>) task.Content.getValue();
            TransferFileInfo fileInfo = fileInfos.get(0);
            String filePath = isSelf ? fileInfo.Path : fileInfo.RemotePath;
            Glide.with(viewHolder.itemView.getContext())
                    .load(filePath)
                    .b()
                    .b(R.mipmap.no_photo)
                    .into(viewHolder.thumbnail);

            viewHolder.selectBox.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Videos are opened through openFile with the same resolved path used for the
                    // thumbnail.
                    openFile(v.getContext(), filePath);
                }
            });
        } else if(holder instanceof  FileViewHolder){
            FileViewHolder viewHolder = (FileViewHolder)holder;
            List<TransferFileInfo> fileInfos = (List<TransferFileInfo>) task.Content.getValue();
            TransferFileInfo fileInfo = fileInfos.get(0);
            String filePath = isSelf ? fileInfo.Path : fileInfo.RemotePath;
            viewHolder.nameText.setText(FileUtils.getFileName(filePath));
            // The name is taken from the resolved path and the size from the first entry's Size.
            viewHolder.sizeText.setText(FileUtils.formatFileSize(fileInfos.get(0).Size));
            try {
                // Errors while setting the icon, for example a null Type in the switch, are
                // printed and the old background is kept.
                viewHolder.iconView.setBackgroundResource(getIconRes(fileInfo.Type));
            }catch (Throwable e){
                e.printStackTrace();
            }
            viewHolder.selectBox.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    openFile(v.getContext(), filePath);
                }
            });
        }
        // Runs for every task holder after the type-specific binding, so ownership always decides
        // the layout of the box and the time text.
        holder.setSelectMode(isSelf);
        // CreateTime is read as milliseconds since the epoch, because Date(long) expects
        // milliseconds.
        holder.timeText.setText(dateFormat.format(new Date(task.CreateTime)));
    }

    /**
     * Image, Video and any unlisted FileType fall through to chat_default_pic.
     */
    private int getIconRes(FileType type) {
        switch (type){
            case PDF:
                return R.mipmap.transfer_pdf;
            case Doc:
                return R.mipmap.transfer_doc;
            case PPT:
                return R.mipmap.transfer_ppt;
            case EXCEL:
                return R.mipmap.transfer_excel;
            case TXT:
                return R.mipmap.transfer_txt;
            case ZIP:
                return R.mipmap.transfer_zip;
            case Audio:
                return R.mipmap.transfer_audio;
            case APK:
                return R.mipmap.transfer_apk;
        }

        return R.mipmap.chat_default_pic;
    }

    /**
     * Only an existing file at that path can be opened. The authority string must match a
     * FileProvider declared by the app, and getUriForFile fails if the file is outside its
     * configured paths; such errors are printed, not shown. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start the viewer.
     */
    private void openFile(Context context, String fileName) {
        try {
            File file = new File(fileName);
            if (file.exists()) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);

                Uri uri = FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
                intent.setData(uri);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "File not exist!", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last task (the trailing row) get type -1.
        if (position >= tasks.length){
            return -1;
        }

        TransferTask task = tasks[position];
        // A null task gets type 0, which is OTHER with the own-task bit clear, so it gets a file
        // holder; onBindViewHolder then leaves it unfilled.
        if (task == null) return 0; // OTHER

        TransferTaskTypes.TaskType taskType = TransferTaskTypes.getTaskType(task);
        // Own tasks keep the high bit clear; others set it. For example, a PDF from another device
        // gives 6 | 0x80000000 = 0x80000006.
        if (DevicesHelper.getDevicesUUID(context).equals(task.Owner)){
            return TransferTaskTypes.combineFlags(taskType, 0);
        }

        return TransferTaskTypes.combineFlags(taskType, 0x80000000);
    }

    @Override
    public int getItemCount() {
        // One more than the task count, for the trailing row.
        return tasks == null ? 0 : tasks.length + 1;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        View checkedView;
        View uncheckedView;
        View selectBox;
        TextView timeText;
        /**
         * viewType here is the owner flag, or -1 for the trailing row, which has none of these
         * views.
         */
        public BaseViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if(viewType == -1){
                return;
            }

            checkedView = itemView.findViewById(R.id.checked_image);
            uncheckedView = itemView.findViewById(R.id.unchecked_image);
            selectBox = itemView.findViewById(R.id.select_box);
            timeText = itemView.findViewById(R.id.time_text);
        }

        /**
         * Own tasks (true) show the checked image, and the others show the unchecked one. Both
         * branches swap which of the fields s and u hold -1 on the box and on the time text, and
         * the time text always refers to selectBox's id. The params are written back with
         * setLayoutParams so that the change triggers a new layout.
         */
        public void setSelectMode(boolean selectMode){
            ConstraintLayout.LayoutParams boxParams = (ConstraintLayout.LayoutParams)selectBox.getLayoutParams();
            ConstraintLayout.LayoutParams timeParams = (ConstraintLayout.LayoutParams)timeText.getLayoutParams();

            if(selectMode) {
                boxParams.s = -1;
                boxParams.u = 0;
                selectBox.setLayoutParams(boxParams);
                uncheckedView.setVisibility(View.GONE);
                checkedView.setVisibility(View.VISIBLE);
                timeParams.s = -1;
                timeParams.u = selectBox.getId();
                timeText.setLayoutParams(timeParams);
            }else{
                boxParams.s = 0;
                boxParams.u = -1;
                selectBox.setLayoutParams(boxParams);
                checkedView.setVisibility(View.GONE);
                uncheckedView.setVisibility(View.VISIBLE);
                timeParams.s = selectBox.getId();
                timeParams.u = -1;
                timeText.setLayoutParams(timeParams);
            }
        }
    }

    class MessageViewHolder extends BaseViewHolder {
        /**
         * Shows both plain messages and links.
         */
        TextView messageText;
        public MessageViewHolder(@NonNull View itemView, int viewType) {
            super(itemView, viewType);
            messageText = itemView.findViewById(R.id.message_text);
        }
    }

    class ImageViewHolder extends BaseViewHolder {
        /**
         * Filled by Glide from the local or remote image path.
         */
        ImageView thumbnail;
        public ImageViewHolder(@NonNull View itemView, int viewType) {
            super(itemView, viewType);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }

    class VideoViewHolder extends BaseViewHolder {
        /**
         * Filled by Glide from the video's path.
         */
        ImageView thumbnail;
        public VideoViewHolder(@NonNull View itemView, int viewType) {
            super(itemView, viewType);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }

    class FileViewHolder extends BaseViewHolder {
        /**
         * Background set from the file's FileType by getIconRes.
         */
        ImageView iconView;
        TextView nameText;
        TextView sizeText;

        public FileViewHolder(@NonNull View itemView, int viewType) {
            super(itemView, viewType);
            nameText = itemView.findViewById(R.id.file_name);
            sizeText = itemView.findViewById(R.id.file_size);
            iconView = itemView.findViewById(R.id.file_icon);
        }
    }
}
