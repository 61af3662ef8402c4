/*
 * Shows transfer tasks as a chat transcript in a RecyclerView, with one extra timestamp row after
 * the last task. getItemViewType encodes each task's category and whether its Owner matches this
 * device's UUID. onCreateViewHolder decodes that value to pick a layout and holder class.
 * onBindViewHolder fills the holder according to its class, then mirrors the bubble to the
 * matching side and prints the task time. setTasks swaps in a new array and redraws everything;
 * taps open links, an image preview or the system viewer for files.
 */
package com.cydalin.drfoneapp.ui.filetransfer;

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
import com.cydalin.common.analytics2.AppAnalytics;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.recovery.activity.PreviewPhotoActivity;
import com.cydalin.transfer.bean.DevicesHelper;
import com.cydalin.transfer.bean.FileType;
import com.cydalin.transfer.bean.TransferFileInfo;
import com.cydalin.transfer.bean.TransferTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransferListAdapter extends RecyclerView.Adapter<TransferListAdapter.BaseViewHolder> {
    /**
     * Used to look up this device's UUID, read resources and start activities when rows are
     * tapped.
     */
    private Context context;
    /**
     * Starts empty, so before setTasks is called the list shows just the trailing timestamp row.
     */
    private TransferTask[] tasks=new TransferTask[0];
    /**
     * Day/month/year with 24-hour time, applied to each task's CreateTime taken as epoch
     * milliseconds.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    public TransferListAdapter(Context context) {
        this.context = context;
    }

    private int getFileIcon(FileType fileType){
        switch (fileType){
            case APK:
                return R.drawable.icon_apk;
            case Audio:
                return R.drawable.icon_audio_transfer;
            case PDF:
                return R.drawable.icon_pdf_78_90;
            case PPT:
                return R.drawable.icon_ppt;
            case EXCEL:
                return R.drawable.icon_excel;
            case TXT:
                return R.drawable.icon_txt;
            case Doc:
                return R.drawable.icon_word;
            case ZIP:
                return R.drawable.icon_zip;
        }
        // Any type not listed above, including Image and Video, falls back to this icon.
        return R.drawable.icon_pdf;
    }



    /**
     * 根据传输类型，返回界面样式
     * @param category
     * @return
     */
    private int getItemLayout(TransferItemTypes.ItemCategory category) {
        // Message and LINK share the text bubble. OTHER, FILES and every remaining category get
        // the file layout, matching the holder classes chosen in onCreateViewHolder.
        switch (category){
            case Message:
            case LINK:
                return R.layout.item_chat_text;
            case IMAGE:
                return R.layout.item_chat_image;
            case VIDEO:
                return R.layout.item_chat_video;
            default:
                return R.layout.item_chat_file;
        }
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        View selectedIcon;
        View normalIcon;
        /** 聊天气泡*/
        View bubbleView;
        /** 时间*/
        TextView timeView;
        public BaseViewHolder(View itemView,int viewType) {
            super(itemView);
            // Only the timestamp row is built with -1. Subclasses pass the owner flag, which is 0
            // or Integer.MIN_VALUE, so they always look up the bubble, icons and time.
            if(viewType==-1)//时间view
                return;

            selectedIcon=itemView.findViewById(R.id.imageView4);
            normalIcon=itemView.findViewById(R.id.imageView4_hide);
            bubbleView=itemView.findViewById(R.id.img_bg);
            timeView=itemView.findViewById(R.id.time);
        }

        /**
         * 设置聊天消息，是自己发送，还是对方发送
         * @param ownerSide
         */
        public void setOwnerSide(boolean ownerSide){
            // Both sides rewrite the same two constraint fields, s and u, on the bubble and the
            // time, because a recycled holder may still carry the other side's settings.
            ConstraintLayout.LayoutParams bubbleLayout = (ConstraintLayout.LayoutParams) bubbleView.getLayoutParams();
            ConstraintLayout.LayoutParams timeLayout = (ConstraintLayout.LayoutParams) timeView.getLayoutParams();
            // Own messages pin the bubble through u to the parent with s cleared, show
            // selectedIcon, and anchor the time through u to the bubble. The else branch mirrors
            // each of these using s.
            if(ownerSide){
                bubbleLayout.s = ConstraintLayout.LayoutParams.UNSET;
                bubbleLayout.u = ConstraintLayout.LayoutParams.PARENT_ID;
                bubbleView.setLayoutParams(bubbleLayout);

                normalIcon.setVisibility(View.GONE);
                selectedIcon.setVisibility(View.VISIBLE);

                timeLayout.s=ConstraintLayout.LayoutParams.UNSET;
                timeLayout.u=bubbleView.getId();
                timeView.setLayoutParams(timeLayout);
            }else {
                bubbleLayout.s = ConstraintLayout.LayoutParams.PARENT_ID;
                bubbleLayout.u = ConstraintLayout.LayoutParams.UNSET;
                bubbleView.setLayoutParams(bubbleLayout);

                selectedIcon.setVisibility(View.GONE);
                normalIcon.setVisibility(View.VISIBLE);

                timeLayout.s=bubbleView.getId();
                timeLayout.u=ConstraintLayout.LayoutParams.UNSET;
                timeView.setLayoutParams(timeLayout);
            }
        }
    }

    /**
     * 文字Holder
     */
    class TextViewHolder extends BaseViewHolder {
        TextView textView;

        public TextViewHolder(View itemView,int ownerFlag) {
            super(itemView,ownerFlag);
            textView=itemView.findViewById(R.id.message);
        }
    }

    /**
     * 图片Holder
     */
    class ImageViewHolder extends BaseViewHolder {
        ImageView thumbView;
        public ImageViewHolder(View itemView,int ownerFlag) {
            super(itemView,ownerFlag);
            thumbView=itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * 视频Holder
     */
    class VideoViewHolder extends BaseViewHolder {
        ImageView thumbView;
        public VideoViewHolder(View itemView,int ownerFlag) {
            super(itemView,ownerFlag);
            thumbView=itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * 文件view Holder
     */
    class FileViewHolder extends BaseViewHolder {
        TextView nameView;
        TextView sizeView;
        ImageView iconView;
        public FileViewHolder(View itemView,int ownerFlag) {
            super(itemView,ownerFlag);
            nameView=itemView.findViewById(R.id.tv_name);
            sizeView=itemView.findViewById(R.id.tv_size);
            iconView=itemView.findViewById(R.id.button);
        }
    }

    @Override
    public int getItemCount() {
        if(tasks==null)
            return 0;
        // The extra position past the last task is the timestamp row; a null array shows nothing.
        return tasks.length+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position>=tasks.length)
            return -1;

        TransferTask task = tasks[position];
        // A null slot gives 0, which decodes to OTHER with no owner bit and so builds a file
        // holder; binding then leaves that holder untouched.
        if(task==null)
            return 0;
        TransferItemTypes.ItemCategory category = TransferItemTypes.getCategory(task);

        //区分在自己 右边，还是对方 左边
        boolean isOwner= DevicesHelper.getDevicesUUID(context).equals(task.Owner);
        // Peer tasks set the sign bit, so an IMAGE from the other device is 3|0x80000000 while
        // one's own IMAGE is 3. The two sides therefore get separate view types and separate
        // holder pools.
        return TransferItemTypes.encodeViewType(category,isOwner?0:Integer.MIN_VALUE);
    }

    /**
     * 聊天内容的加载方式
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if(position>=tasks.length)
            return;

        TransferTask task = tasks[position];
        if(task==null)//time view
            return;

        // Own tasks use the local Path and peer tasks use the RemotePath, in every branch below.
        boolean isMe=DevicesHelper.getDevicesUUID(context).equals(task.Owner);
        if(holder instanceof TextViewHolder){
            TextViewHolder viewHolder=(TextViewHolder)holder;
            try {
                switch (task.Type){
                    case Message:
                        // The listener and colour are reset for plain messages because a recycled
                        // holder may still hold a link's settings.
                        viewHolder.textView.setOnClickListener(null);
                        viewHolder.textView.setTextColor(Color.BLACK);
                        break;
                    case HTTPLink:
                        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    //打开网页
                                    AppAnalytics.trackAction("ClickLink","","");
                                    // The task content is taken as the URL string. Failures, such
                                    // as no app being able to open the link, are printed and
                                    // ignored.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse((String) task.Content.getValue())));
                                }catch (Throwable e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        viewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_353549));
                        break;
                }
                viewHolder.textView.setText((String) task.Content.getValue());
            } catch (Throwable throwable) {
                // Any failure in the text branch, such as content that is not a String, shows the
                // exception message instead of the text.
                viewHolder.textView.setText(throwable.getMessage());
            }
        }else if(holder instanceof ImageViewHolder){
            ImageViewHolder viewHolder=(ImageViewHolder)holder;
            List<TransferFileInfo> fileInfos=(List<TransferFileInfo>) task.Content.getValue();
            // Only the first file of the task is shown and opened.
            TransferFileInfo fileInfo=fileInfos.get(0);
            String imagePath=isMe ?fileInfo.Path:fileInfo.RemotePath;

            Glide.with(viewHolder.itemView.getContext()).load(imagePath).d().W(R.drawable.image_icon_default).into(viewHolder.thumbView);

            // Tapping the bubble opens PreviewPhotoActivity with the same path, the file size and
            // creation time, and a flag to hide its controls.
            viewHolder.bubbleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferFileInfo fileInfo=fileInfos.get(0);
                    //打开预览图片页面
                    Intent intent=new Intent(context, PreviewPhotoActivity.class);
                    intent.putExtra("path",imagePath);
                    intent.putExtra("size",fileInfo.Size);
                    intent.putExtra("time",fileInfo.CreateTime);
                    intent.putExtra("hideControlPanel",true);
                    context.startActivity(intent);
                }
            });
        }else if(holder instanceof VideoViewHolder){
            VideoViewHolder viewHolder=(VideoViewHolder)holder;
            List<TransferFileInfo> fileInfos=(List<TransferFileInfo>) task.Content.getValue();
            TransferFileInfo fileInfo=fileInfos.get(0);
            String imagePath=isMe ?fileInfo.Path:fileInfo.RemotePath;

            Glide.with(viewHolder.itemView.getContext()).load(imagePath).d().W(R.drawable.image_icon_default).into(viewHolder.thumbView);

            // Videos are not played inside the app; the tap goes through openFile to an external
            // viewer.
            viewHolder.bubbleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开播放器
                    openFile(v.getContext(),imagePath);
                }
            });
        }else if(holder instanceof FileViewHolder){
            FileViewHolder viewHolder=(FileViewHolder)holder;
            List<TransferFileInfo> fileInfos=(List<TransferFileInfo>) task.Content.getValue();
            TransferFileInfo fileInfo=fileInfos.get(0);
            String filePath=isMe?fileInfo.Path:fileInfo.RemotePath;
            viewHolder.nameView.setText(FileUtils.getFileName(filePath));
            viewHolder.sizeView.setText( FileUtils.formatFileSize(fileInfos.get(0).Size));
            // A failing icon lookup is printed and leaves the icon as it was, so the row still
            // binds.
            try{
                viewHolder.iconView.setBackgroundResource(getFileIcon(fileInfo.Type));
            }catch (Throwable e){
                e.printStackTrace();
            }

            viewHolder.bubbleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFile(v.getContext(),filePath);
                }
            });
        }

        // Runs for every task row after the content branch. The timestamp row and null slots have
        // already returned, so their holders never reach the null bubble and time fields.
        holder.setOwnerSide(isMe);
        //显示时间
        holder.timeView.setText(dateFormat.format(new Date(task.CreateTime)));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 is the trailing timestamp row and gets a plain BaseViewHolder without a bubble or
        // icons.
        if(viewType==-1){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_time,parent,false);
            return new BaseViewHolder(view,viewType);
        }else {
            int ownerFlag=TransferItemTypes.getOwnerFlag(viewType);
            // Both parts come from the same view type, so the category picks both the inflated
            // layout and the holder class, keeping their view ids in line.
            TransferItemTypes.ItemCategory category=TransferItemTypes.fromViewType(viewType);
            View view= LayoutInflater.from(parent.getContext()).inflate(getItemLayout(category),parent,false);
            switch (category){
                case Message:
                case LINK:
                    return new TextViewHolder(view,ownerFlag);
                case IMAGE:
                    return new ImageViewHolder(view,ownerFlag);
                case VIDEO:
                    return new VideoViewHolder(view,ownerFlag);
                default:
                    return new FileViewHolder(view,ownerFlag);
            }
        }
    }

    /**
     * Stores the given array itself and redraws every row, since no per-item change is computed.
     */
    public void setTasks(TransferTask[] tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }


    private void openFile(Context context,String filePath){
        try {
            File file = new File(filePath);
            // A missing file only shows a toast; nothing is launched.
            if(!file.exists()){
                Toast.makeText(context,"File not exist!", Toast.LENGTH_SHORT).show();
                return;
            }

            // NEW_TASK lets the view intent start from a non-Activity context, and the read-URI
            // grant lets the receiving app open the content URI.
            Intent intent = new Intent();
            //赋予文件访问的权限
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // FileProvider maps the path to a content URI under this authority, which must match
            // the provider declared in the manifest. Paths outside its configured roots throw and
            // land in the catch.
            Uri uri = FileProvider.getUriForFile(context,"com.cydalin.drfoneapp.provider",new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(uri);
            // Failures, such as no app being able to view the file, are printed and swallowed.
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
