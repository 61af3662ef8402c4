/*
 * Shows an array of transfer tasks as RecyclerView rows, with one extra footer row after the last
 * task. getItemViewType packs each task's category and an owner bit into one int through
 * ItemTypes; onCreateViewHolder unpacks it to pick a layout and holder class. onBindViewHolder
 * then fills the row according to its holder class, using the local or the remote file path
 * depending on ownership. Each task row then gets its ownership layout and time text, and clicks
 * open links, a photo preview, or a file through a FileProvider URI.
 */
package app.ui.transfer;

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

import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.recovery.activity.PreviewPhotoActivity;
import com.cydalin.transfer.bean.DevicesHelper;
import com.cydalin.transfer.bean.FileType;
import com.cydalin.transfer.bean.TransferFileInfo;
import com.cydalin.transfer.bean.TransferTask;

import d.c.a.c_2;
import d.c.a.j_2;

import app.util.DateUtil;
import app.analytics.purchase.SensorsTracker;
import storage.util.FileUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransferAdapter extends RecyclerView.Adapter<TransferAdapter.BaseViewHolder> {
    public Context context;
    /**
     * Starts empty, so a new adapter shows only the footer row; setTasks replaces the whole array.
     */
    public TransferTask[] tasks = new TransferTask[0];
    /**
     * Formats each task's CreateTime day first, followed by 24-hour time with seconds.
     */
    public SimpleDateFormat dateFormat = DateUtil.getDateFormat("dd/MM/yyyy HH:mm:ss");

    public TransferAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One row per task plus a trailing footer, so three tasks give four rows; a null array
        // gives no rows at all.
        return (tasks == null)? 0 : tasks.length+1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer gets -1; since -1 has every bit set, it must never reach decodeCategory,
        // which is why onCreateViewHolder tests for it first.
        if (position >= tasks.length) {
            return -1;
        }
        TransferTask tt = tasks[position];
        if (tt == null) {
            // A null slot gets 0, which decodes to OTHER with the local flag, so it gets a file
            // holder that onBindViewHolder leaves unfilled.
            return 0;
        }
        ItemTypes.Category category = ItemTypes.categoryOf(tt);
        // Tasks owned by this device keep bit 31 clear: a local image gives 3, while one from
        // another device gives 0x80000003.
        if (DevicesHelper.getDevicesUUID(context).equals(tt.Owner)) {
            return ItemTypes.encodeViewType(category, 0);
        } else {
            return ItemTypes.encodeViewType(category, 0x80000000);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -1) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_transfer_tip, parent, false);
            // The -1 type tells BaseViewHolder to skip looking up its shared views.
            return new BaseViewHolder(view, -1);
        }
        // Splits the view type back into the owner bit and the category, reversing
        // getItemViewType.
        int ownerFlag = ItemTypes.getOwnerFlag(viewType);
        ItemTypes.Category category = ItemTypes.decodeCategory(viewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(getLayoutRes(category), parent, false);
        // Must match getLayoutRes case for case, so each holder class finds its ids in the layout
        // it is given; every category not listed, OTHER and FILES included, uses the file layout
        // and holder.
        switch (category) {
            case Message:
            case LINK:
                return new LinkViewHolder(view, ownerFlag);
            case IMAGE:
                return new ImageViewHolder(view, ownerFlag);
            case VIDEO:
                return new VideoViewHolder(view, ownerFlag);
            default:
                return new FileViewHolder(view, ownerFlag);

        }
    }

    public final int getLayoutRes(ItemTypes.Category category) {
        switch (category) {
            case Message:
            case LINK:
                return R.layout.item_transfer_link;
            case IMAGE: return R.layout.item_transfer_image;
            case VIDEO: return R.layout.item_transfer_video;
            default: return R.layout.item_transfer_file;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (position >= tasks.length) {
            // Footer and null rows return before the shared steps at the end: the footer lacks
            // those views, and a null slot has no time to show.
            return;
        }
        TransferTask tt = tasks[position];
        if (tt == null) {
            return;
        }
        // Uses the same ownership test as getItemViewType; the result picks the local or remote
        // path and the layout side below.
        boolean owner = DevicesHelper.getDevicesUUID(context).equals(tt.Owner);
        if (holder instanceof LinkViewHolder) {
            LinkViewHolder lvh = (LinkViewHolder) holder;
            try {
                switch (tt.Type) {
                    case HTTPLink: {
                        lvh.textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    SensorsTracker.trackActionEvent("ClickLink", "", "");
                                    // The task content is taken as the URL string; any failure,
                                    // including no app able to view it, is only printed.
                                    getContext(TransferAdapter.this).startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String)tt.Content.getValue())));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        lvh.textView.setTextColor(context.getResources().getColor(R.color.color_light_blue_02));
                    }
                        break;
                    case Message: {
                        // Holders are recycled, so a message row clears any click listener and
                        // link colour that a previous binding left behind.
                        lvh.textView.setOnClickListener(null);
                        lvh.textView.setTextColor(Color.BLACK);
                    }
                        break;
                    default:
                        break;
            }
                // Any failure in this block, such as content that is not a String, puts the
                // exception message in the row instead.
                lvh.textView.setText((String)tt.Content.getValue());
            } catch (Throwable e) {
                lvh.textView.setText(e.getMessage());
            }
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imgH = (ImageViewHolder) holder;
            // Expects a non-empty list of TransferFileInfo; only the first file is shown and
            // opened.
            List<TransferFileInfo> files = (List<TransferFileInfo>) tt.Content.getValue();
            TransferFileInfo transferFileInfo = files.get(0);
            // Tasks from this device use the file's Path; tasks from another device use its
            // RemotePath.
            String path = (owner)? transferFileInfo.Path : transferFileInfo.RemotePath;
            ((j_2) ((j_2) c_2.t(imgH.itemView.getContext()).s(path).d()).V(R.drawable.ws_nodata_icon_pic_default)).y0(imgH.imageView);
            imgH.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TransferFileInfo transferFileInfo = files.get(0);
                    // Opens the photo preview with the chosen path, the first file's size and
                    // creation time, and its control panel hidden.
                    Intent intent = new Intent(getContext(TransferAdapter.this), PreviewPhotoActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("size", transferFileInfo.Size);
                    intent.putExtra("time", transferFileInfo.CreateTime);
                    intent.putExtra("hideControlPanel",true);
                    getContext(TransferAdapter.this).startActivity(intent);
                }
            });
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder vh = (VideoViewHolder) holder;
            List<TransferFileInfo> files = (List<TransferFileInfo>) tt.Content.getValue();
            TransferFileInfo transferFileInfo = files.get(0);
            String path = (owner)? transferFileInfo.Path : transferFileInfo.RemotePath;
            ((j_2) ((j_2) c_2.t(vh.itemView.getContext()).s(path).d()).V(R.drawable.ws_nodata_icon_pic_default)).y0(vh.imageView);
            vh.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Video rows open in an external viewer through openFile rather than in the
                    // photo preview.
                    openFileFrom(TransferAdapter.this, view.getContext(), path);
                }
            });
        } else if (holder instanceof FileViewHolder) {
            FileViewHolder fvh = (FileViewHolder) holder;
            List<TransferFileInfo> files = (List<TransferFileInfo>) tt.Content.getValue();
            TransferFileInfo transferFileInfo = files.get(0);
            String path = (owner)? transferFileInfo.Path : transferFileInfo.RemotePath;
            // Name and size come from the first file only, even when the task carries several
            // files.
            fvh.nameView.setText(FileUtils2.getFileName(path));
            fvh.sizeView.setText(FileUtils2.formatSize(files.get(0).Size));
            try {
                // A null type makes the switch throw; the catch lets the row bind anyway, showing
                // the generic icon.
                int resIcon = getFileIconRes(transferFileInfo.Type);
                fvh.iconView.setBackgroundResource(resIcon);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                fvh.iconView.setBackgroundResource(R.drawable.ic_file_type_other);
            }

            fvh.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFileFrom(TransferAdapter.this, view.getContext(), path);
                }
            });
        }
        // Every task row, whatever its holder type, ends here to place its content and badge by
        // ownership and to show its time.
        holder.applyOwnership(owner);
        holder.timeView.setText(dateFormat.format(new Date(tt.CreateTime)));
    }

    /**
     * Covers more types than ItemTypes.toCategory does: an EXCEL file still lands in the file
     * layout but gets its own icon here, and unlisted types get the generic icon.
     */
    public final int getFileIconRes(FileType type) {
        switch (type) {
            case APK: return R.drawable.ic_file_type_apk;
            case Audio: return R.drawable.ic_file_type_audio;
            case Doc: return R.drawable.ic_file_type_doc;
            case EXCEL: return R.drawable.ic_file_type_excel;
            case PDF: return R.drawable.ic_file_type_pdf;
            case TXT: return R.drawable.ic_file_type_txt;
            case ZIP: return R.drawable.ic_file_type_zip;
            case PPT: return R.drawable.ic_file_type_ppt;
            default: return R.drawable.ic_file_type_other;
        }
    }


    /**
     * Replaces the array and redraws every row; passing null empties the list, footer included.
     */
    public void setTasks(TransferTask[] tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    /**
     * Holds the views that every task layout shares, each looked up by the same id in every item
     * layout.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView timeView;
        public View ownerBadge, otherBadge;

        public BaseViewHolder(View itemView, int type) {
            super(itemView);
            // The footer layout has none of these views
            if (type == -1) {
                return;
            }
            ownerBadge = itemView.findViewById(R.id.v_owner);
            otherBadge = itemView.findViewById(R.id.v_other);
            container = itemView.findViewById(R.id.v_container);
            timeView = itemView.findViewById(R.id.in_tv_time);
        }
        /**
         * Needs a holder built with a non-footer type, because the footer leaves these fields
         * null. In ConstraintLayout's params 0 is the parent id and -1 means unset, so the two
         * branches swap which of the container's two constraint fields points at the parent. Each
         * branch also ties the time view to the container on the matching field and shows exactly
         * one of the two badges.
         */
        public void applyOwnership(boolean owner) {
            ConstraintLayout.LayoutParams lv = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            ConstraintLayout.LayoutParams lt = (ConstraintLayout.LayoutParams) timeView.getLayoutParams();
            if (owner) {
                lv.s = -1;
                lv.u = 0;
                // Setting the params back is what makes the changed constraints take effect.
                container.setLayoutParams(lv);
                otherBadge.setVisibility(View.GONE);
                ownerBadge.setVisibility(View.VISIBLE);

                lt.s = -1;
                lt.u = container.getId();
                timeView.setLayoutParams(lt);
            } else {
                lv.s = 0;
                lv.u = -1;
                container.setLayoutParams(lv);
                ownerBadge.setVisibility(View.GONE);
                otherBadge.setVisibility(View.VISIBLE);

                lt.s = container.getId();
                lt.u = -1;
                timeView.setLayoutParams(lt);
            }
        }
    }
    /**
     * Used for every category that has no layout of its own, showing an icon, a name and a size.
     */
    public class FileViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public TextView nameView, sizeView;

        public FileViewHolder(View itemView, int type) {
            super(itemView, type);
            nameView = itemView.findViewById(R.id.in_tv_name);
            sizeView = itemView.findViewById(R.id.in_tv_size);
            iconView = itemView.findViewById(R.id.in_iv_icon);
        }




    }
    public class ImageViewHolder extends BaseViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View itemView, int type) {
            super(itemView, type);
            imageView = itemView.findViewById(R.id.in_iv_img);
        }
    }
    /**
     * Image and video holders look up the same in_iv_img id, each in its own layout.
     */
    public class VideoViewHolder extends BaseViewHolder {
        public ImageView imageView;

        public VideoViewHolder(View itemView, int type) {
            super(itemView, type);
            imageView = itemView.findViewById(R.id.in_iv_img);
        }
    }
    /**
     * Shared by link and message rows; its text view shows either the URL or the message.
     */
    public class LinkViewHolder extends BaseViewHolder {
        public TextView textView;

        public LinkViewHolder(View itemView, int type) {
            super(itemView, type);
            textView = itemView.findViewById(R.id.in_tv_link);
        }
    }


    public static void openFileFrom(TransferAdapter transferAdapter, Context context, String path) {
        transferAdapter.openFile(context, path);
    }


    /**
     * Opens a local file in whatever app handles it, through a FileProvider URI.
     */
    public final void  openFile(Context context, String path){
        try {
            File file = new File(path);
            // A path that does not exist on this device shows a toast and opens nothing.
            if(!file.exists()){
                Toast.makeText(context,"File not exist!",Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            // Needed to start an activity from a context that is not itself an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // The authority must match the provider declared in the manifest, and getUriForFile
            // throws for files outside its configured paths; such errors, like a missing viewer
            // app, are caught and printed below.
            Uri uri = FileProvider.getUriForFile(context, "com.cydalin.drfoneapp.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    public static Context getContext(TransferAdapter transferAdapter) {
        return transferAdapter.context;
    }
}
