/*
 * Shows a chat's media in a RecyclerView grouped by day. setMediaList flattens FileBean2 records
 * into items and inserts a divider bean whenever the formatted date changes. getItemViewType gives
 * 0 for dividers or the bean's fileType, and onCreateViewHolder picks a holder subclass for that
 * type. Binding fills in times, Glide images, delete-icon visibility, click, long-click and
 * checkbox listeners. A tap either toggles the row's checkbox while SelectionController reports
 * editing, or calls the holder's play, which checks AccountManager2 availability and then opens
 * the media or the upgrade screen. Selection lives in selectedIds, keyed by bean id. Audio shares
 * one MediaPlayer that releasePlayer frees.
 */
package app.chat.detail;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.cydalin.cydalor.R;

import app.account.AccountManager2;
import app.notify.FileOpenIntents;
import app.event.FileBean2;
import app.event.MediaBean2;
import billing.core.ChannelConfig;
import billing.core.VipNavigator;

import android.util.Log;

import com.cydalin.pre2recoveryimpl.ui.activity.PreviewPhotoActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows are addressed by their index into items, so every position-based callback here must read
 * from that same list.
 */
public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Companion forwards to the static setters, so a value set through it is shared by every
     * MediaAdapter instance rather than held per adapter.
     */
    public static final class Companion {
        public Companion() {
        }

        public final void setSelectionEnabled(Boolean bool) {
            MediaAdapter.setSelectionEnabled(bool);
        }

        public final void setPendingSelection(Boolean bool) {
            MediaAdapter.setPendingSelection(bool);
        }

        /**
         * The body is empty, so the call from setMediaList leaves the static flags and selectedIds
         * as they were.
         */
        public final void reset() {
        }
    }

    /**
     * Overwrites the class-wide flag, which every adapter instance in the process sees.
     */
    public static final void setSelectionEnabled(Boolean bool) {
        selectionEnabled = bool;
    }

    public static final void setPendingSelection(Boolean bool) {
        pendingSelection = bool;
    }

    /**
     * Holder for view type 0. It is not a BaseHolder, so onBindViewHolder only sets its date text
     * and attaches no click or checkbox listeners.
     */
    public final class DividerHolder extends RecyclerView.ViewHolder {
        public final TextView dividerView;

        public DividerHolder(View view) {
            super(view);
            this.dividerView = view.findViewById(R.id.tv_divider);
        }

        public final TextView getDividerView() {
            return this.dividerView;
        }

    }

    /**
     * Holder for view type 2. lottieView is the per-row animation that togglePlayback stores as
     * playingAnimation and that the player's listeners drive.
     */
    public final class AudioHolder extends BaseHolder {
        public final ImageView deleteButton;
        public final TextView durationView;
        public final LottieAnimationView lottieView;
        public final TextView timeView;

        public AudioHolder(View view) {
            super(view);
            this.durationView = view.findViewById(R.id.tv_duration);
            this.timeView = view.findViewById(R.id.tv_time);
            this.lottieView = view.findViewById(R.id.lov_play);
            this.deleteButton = view.findViewById(R.id.iv_delete);
        }

        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }


        public final TextView getDurationView() {
            return this.durationView;
        }


        public final TextView getTimeView() {
            return this.timeView;
        }


        /**
         * When the account is available, passes this row's animation to togglePlayback so the
         * adapter knows which row to animate and reset. Otherwise it opens the upgrade screen and
         * plays nothing.
         */
        @Override
        public void play(String path, int index) {
            AccountManager2 instance = AccountManager2.getInstance(MediaAdapter.this.context);
            if (instance.isAvailable()) {
                MediaAdapter mediaAdapter = MediaAdapter.this;
                LottieAnimationView lottieAnimationView = this.lottieView;
                mediaAdapter.togglePlayback(path, lottieAnimationView);
                return;
            }
            MediaAdapter.this.showUpgrade();
        }

    }

    /**
     * Holder for view type 3. Its thumbnail is filled by Glide from the bean's sourcePath during
     * binding.
     */
    public final class VideoHolder extends BaseHolder {
        public final ImageView deleteButton;
        public final ImageView playIcon;
        public final ImageView thumbnailView;
        public final TextView timeView;

        public VideoHolder(View view) {
            super(view);
            this.thumbnailView = view.findViewById(R.id.iv_video);
            this.playIcon = view.findViewById(R.id.iv_video_play);
            this.timeView = view.findViewById(R.id.tv_time);
            this.deleteButton = view.findViewById(R.id.iv_delete);
        }

        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }


        public final ImageView getThumbnailView() {
            return this.thumbnailView;
        }


        public final TextView getTimeView() {
            return this.timeView;
        }


        /**
         * Any exception while building or starting the intent is caught here, including the
         * exception startActivity throws when no activity can handle it. It is logged and turned
         * into a short error toast.
         */
        @Override
        public void play(String path, int index) {
            try {
                AccountManager2 instance = AccountManager2.getInstance(MediaAdapter.this.context);
                if (instance.isAvailable()) {
                    MediaAdapter.this.context.startActivity(FileOpenIntents.createVideoIntent(MediaAdapter.this.context, path));
                } else {
                    MediaAdapter.this.showUpgrade();
                }
            } catch (Exception excption) {
                Log.d("Play", "play video fail excption is " + excption.getLocalizedMessage());
                MediaAdapter.this.showToast(R.string.error_play_video);
            }
        }

    }

    /**
     * Holder for view type 5. It reuses the video row's view ids but is inflated from its own gif
     * layout.
     */
    public final class GifHolder extends BaseHolder {
        public final ImageView deleteButton;
        public final ImageView playIcon;
        public final ImageView thumbnailView;
        public final TextView timeView;

        public GifHolder(View view) {
            super(view);
            this.thumbnailView = view.findViewById(R.id.iv_video);
            this.playIcon = view.findViewById(R.id.iv_video_play);
            this.timeView = view.findViewById(R.id.tv_time);
            this.deleteButton = view.findViewById(R.id.iv_delete);
        }

        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }


        public final ImageView getThumbnailView() {
            return this.thumbnailView;
        }


        public final TextView getTimeView() {
            return this.timeView;
        }


        /**
         * Opens the file through the same video intent as VideoHolder; only the log text and the
         * error string differ.
         */
        @Override
        public void play(String path, int index) {
            try {
                AccountManager2 instance = AccountManager2.getInstance(MediaAdapter.this.context);
                if (instance.isAvailable()) {
                    MediaAdapter.this.context.startActivity(FileOpenIntents.createVideoIntent(MediaAdapter.this.context, path));
                } else {
                    MediaAdapter.this.showUpgrade();
                }
            } catch (Exception excption) {
                Log.d("Play", "play gif fail excption is " + excption.getLocalizedMessage());
                MediaAdapter.this.showToast(R.string.error_play_gif);
            }
        }

    }

    /**
     * Holder for view type 1. It is inflated from the same picture layout as PhotoHolder, but play
     * opens a different screen.
     */
    public final class PreviewPhotoHolder extends BaseHolder {
        public final ImageView deleteButton;
        public final ImageView pictureView;
        public final TextView timeView;

        public PreviewPhotoHolder(View view) {
            super(view);
            this.pictureView = view.findViewById(R.id.iv_picture);
            this.timeView = view.findViewById(R.id.tv_time);
            this.deleteButton = view.findViewById(R.id.iv_delete);
        }

        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }


        public final ImageView getPictureView() {
            return this.pictureView;
        }


        public final TextView getTimeView() {
            return this.timeView;
        }


        /**
         * Builds the preview intent from CryptoUtils and adds the file path, a true "iscopy" flag
         * and an analysis value as extras under the keys shown before launching it.
         */
        @Override
        public void play(String path, int index) {
            try {
                AccountManager2 instance = AccountManager2.getInstance(MediaAdapter.this.context);
                if (instance.isAvailable()) {
                    Intent previewPhotoIntent = new Intent(MediaAdapter.this.context, PreviewPhotoActivity.class);
                    previewPhotoIntent.putExtra("path", path);
                    previewPhotoIntent.putExtra("iscopy", true);
                    previewPhotoIntent.putExtra("WaAnalyseValue", "WhatsApp");
                    MediaAdapter.this.context.startActivity(previewPhotoIntent);
                } else {
                    MediaAdapter.this.showUpgrade();
                }
            } catch (Exception excption) {
                Log.d("Play", "play audio fail excption is " + excption.getLocalizedMessage());
                MediaAdapter.this.showToast(R.string.error_play_picutrue);
            }
        }

    }

    /**
     * Holder for view type 6. It shares the picture layout with PreviewPhotoHolder.
     */
    public final class PhotoHolder extends BaseHolder {
        public final ImageView deleteButton;
        public final ImageView pictureView;
        public final TextView timeView;

        public PhotoHolder(View view) {
            super(view);
            this.pictureView = view.findViewById(R.id.iv_picture);
            this.timeView = view.findViewById(R.id.tv_time);
            this.deleteButton = view.findViewById(R.id.iv_delete);
        }

        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }


        public final ImageView getPictureView() {
            return this.pictureView;
        }


        public final TextView getTimeView() {
            return this.timeView;
        }


        /**
         * Hands the path to the image intent from FileOpenIntents. Failures end in the picture
         * error toast.
         */
        @Override
        public void play(String path, int index) {
            try {
                AccountManager2 instance = AccountManager2.getInstance(MediaAdapter.this.context);
                if (instance.isAvailable()) {
                    MediaAdapter.this.context.startActivity(FileOpenIntents.createImageIntent(MediaAdapter.this.context, path));
                } else {
                    MediaAdapter.this.showUpgrade();
                }
            } catch (Exception excption) {
                Log.d("Play", "play audio fail excption is " + excption.getLocalizedMessage());
                MediaAdapter.this.showToast(R.string.error_play_picutrue);
            }
        }

    }

    /**
     * Holder for every view type not matched in onCreateViewHolder, so type 4 and any unknown type
     * bind as documents.
     */
    public final class DocumentHolder extends BaseHolder {
        public final ImageView deleteButton;
        public final TextView nameView;
        public final TextView timeView;

        public DocumentHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.tv_document_name);
            this.timeView = view.findViewById(R.id.tv_time);
            this.deleteButton = view.findViewById(R.id.iv_delete);
        }

        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }


        public final TextView getNameView() {
            return this.nameView;
        }


        public final TextView getTimeView() {
            return this.timeView;
        }


        /**
         * Opens the file with the generic open intent. If no app can handle it, startActivity
         * throws and the document error toast is shown.
         */
        @Override
        public void play(String path, int index) {
            try {
                AccountManager2 instance = AccountManager2.getInstance(MediaAdapter.this.context);
                if (instance.isAvailable()) {
                    MediaAdapter.this.context.startActivity(FileOpenIntents.createOpenIntent(MediaAdapter.this.context, path));
                } else {
                    MediaAdapter.this.showUpgrade();
                }
            } catch (Exception excption) {
                Log.d("Play", "play audio fail excption is " + excption.getLocalizedMessage());
                MediaAdapter.this.showToast(R.string.error_open_document);
            }
        }

    }

    public static final Companion Companion = new Companion();
    /**
     * Static, so the value outlives any single adapter and is shared by all of them.
     */
    public static Boolean selectionEnabled = false;
    public static Boolean pendingSelection = false;
    public final Context context;
    /**
     * Created lazily by togglePlayback and set back to null by releasePlayer. One player serves
     * every audio row.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Animation of the row whose audio was requested last. It is stopped before another row takes
     * its place.
     */
    public LottieAnimationView playingAnimation;
    /**
     * When this equals the default package, onBindViewHolder hides the delete icon on every row.
     */
    public String packageName;
    /**
     * Flat display list with divider beans mixed in between file beans. All adapter positions
     * index into it.
     */
    public final List<MediaBean2> items;
    /**
     * Ids of checked file beans. Being a set, repeated checks of one id keep a single entry, and
     * the linked order follows insertion.
     */
    public Set<Integer> selectedIds = new LinkedHashSet();

    /**
     * items starts empty, so getItemCount is 0 until setMediaList fills it.
     */
    public MediaAdapter(Context mContext) {
        this.context = mContext;
        this.packageName = "com.whatsapp";
        this.items = new ArrayList();
    }

    // Stops the clip that is playing; otherwise prepares the given file and starts it once ready.
    public final void togglePlayback(String path, LottieAnimationView lottieView) {
        // The try only catches IOException from setDataSource and IllegalStateException from
        // calling the player in the wrong state. Both end in the audio error toast.
        try {
            // Stops the previous row's animation and rewinds it to frame 0 before the field is
            // pointed at the new row, so at most one row animates.
            LottieAnimationView lov = this.playingAnimation;
            if (lov != null) {
                lov.cancelAnimation();
                LottieAnimationView lottieAnimationView = this.playingAnimation;
                lottieAnimationView.setProgress(0.0f);
            }
            this.playingAnimation = lottieView;

            // A tap while anything is playing only stops playback and returns, even when a
            // different row was tapped. The next tap starts that row's file.
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                    this.playingAnimation.cancelAnimation();
                    this.playingAnimation.setProgress(0.0f);
                    return;
                }
            }
            // The player is kept after stop, so later taps reuse it instead of creating a new one.
            if (this.mediaPlayer == null) {
                this.mediaPlayer = new MediaPlayer();
            }
            MediaPlayer mediaPlayer3 = this.mediaPlayer;
            // reset returns the player to its idle state, which setDataSource requires after an
            // earlier stop or completion.
            mediaPlayer3.reset();
            MediaPlayer mediaPlayer4 = this.mediaPlayer;
            mediaPlayer4.setDataSource(path);
            MediaPlayer mediaPlayer5 = this.mediaPlayer;
            // prepareAsync returns at once. Playback does not start here but in onAudioPrepared,
            // once the player reports it is ready.
            mediaPlayer5.prepareAsync();
            MediaPlayer mediaPlayer6 = this.mediaPlayer;
            mediaPlayer6.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override // android.media.MediaPlayer.OnPreparedListener
                public final void onPrepared(MediaPlayer it) {
                    MediaAdapter.onAudioPrepared(lottieView, it);
                }
            });
            MediaPlayer mediaPlayer7 = this.mediaPlayer;
            // On completion the row's animation is rewound, while the player stays allocated for
            // the next tap.
            mediaPlayer7.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override // android.media.MediaPlayer.OnCompletionListener
                public final void onCompletion(MediaPlayer it) {
                    MediaAdapter.onAudioCompleted(lottieView, it);
                }
            });
        } catch (IOException excption) {
            Log.d("Play", "play audio fail excption is " + excption.getLocalizedMessage());
            showToast(R.string.error_play_audio);
        } catch (IllegalStateException excption2) {
            Log.d("Play", "play audio fail excption is " + excption2.getLocalizedMessage());
            showToast(R.string.error_play_audio);
        }
    }

    /**
     * Does nothing when no player exists. Otherwise it stops any playback, releases the player and
     * clears the field, so the next togglePlayback builds a fresh MediaPlayer.
     */
    public final void releasePlayer() {
        Log.d("Play", "mediaPlayer null==" + (this.mediaPlayer == null));
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            setMediaPlayer(null);
            Log.i("Play", "release mediaPlayer");
        }
    }

    /**
     * The channel is set before the VIP activity starts, so the value is already in place when
     * startVipActivity runs.
     */
    public final void showUpgrade() {
        ChannelConfig.setChannel("Apps");
        VipNavigator.startVipActivity(this.context);
    }

    /**
     * Rebuilds the selection from scratch: false leaves it empty, and true adds the id of every
     * bean that is not a divider. For example, items of divider, id 7 and id 9 give the set {7,
     * 9}. notifyDataSetChanged then rebinds every row so the checkboxes match.
     */
    public final void setSelectAll(boolean selectAll) {
        this.selectedIds.clear();
        if (selectAll) {
            for (MediaBean2 mediaBean2 : this.items) {
                if (!mediaBean2.isTimeDivider) {
                    this.selectedIds.add(mediaBean2.id);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Assumes the input is ordered by time: each time the date string differs from the previous
     * one, a divider goes in first. For example, files on day A, day A and day B yield divider A,
     * file, file, divider B, file. An empty list leaves items empty. This method does not notify
     * the RecyclerView itself.
     */
    public final void setMediaList(List<? extends FileBean2> list) {
        Companion.reset();
        this.items.clear();
        String dateTime = "";
        for (FileBean2 fileBean2 : list) {
            // A divider row is inserted whenever the date changes.
            if (!dateTime.equals(formatDate(fileBean2.time))) {
                // formatDate is called a second time here only to keep the new date as the value
                // compared for the following files.
                dateTime = formatDate(fileBean2.time);
                MediaBean2 mediaBean2 = new MediaBean2();
                mediaBean2.dateTime = dateTime;
                mediaBean2.isTimeDivider = true;
                this.items.add(mediaBean2);
            }
            this.items.add(new MediaBean2(fileBean2));
        }
    }

    public final void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Any Throwable from building or showing the toast is swallowed, so a failed message never
     * interrupts the caller.
     */
    public final void showToast(int resId) {
        try {
            Toast.makeText(this.context, this.context.getString(resId), Toast.LENGTH_SHORT).show();
        } catch (Throwable unused) {
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Dividers always map to 0. Any other bean maps to its fileType, which onCreateViewHolder
     * turns into a holder class. A failed lookup, such as a position past the end, also returns 0
     * and so gets a divider holder.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        try {
            return this.items.get(i).isTimeDivider ? 0 : this.items.get(i).fileType;
        } catch (Throwable excption) {
            excption.printStackTrace();
            return 0;
        }
    }

    public final List<MediaBean2> getItems() {
        return this.items;
    }


    public final Set<Integer> getSelectedIds() {
        return this.selectedIds;
    }


    /**
     * Walks items in display order, not selection order. For example, if ids 9 and 7 were checked
     * in that order and 7 is listed first, 7's path comes out first.
     */
    public final List<String> getSelectedPaths() {
        ArrayList arrayList = new ArrayList();
        for (MediaBean2 mediaBean2 : this.items) {
            if (this.selectedIds.contains(mediaBean2.id)) {
                arrayList.add(mediaBean2.sourcePath);
            }
        }
        return arrayList;
    }


    /**
     * Uses a 24-hour clock in the device's default zone, so 1:05 pm shows as 13:05. A new
     * SimpleDateFormat per call means no formatter state is shared between calls.
     */
    public final String formatTime(long time) {
        return new SimpleDateFormat("HH:mm").format(Long.valueOf(time));
    }


    /**
     * Two timestamps on the same local calendar day produce equal strings, which is the equality
     * setMediaList compares.
     */
    public final String formatDate(long time) {
        return new SimpleDateFormat("yyyy/MM/dd").format(Long.valueOf(time));
    }


    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        try {
            final MediaBean2 mediaBean2 = this.items.get(i);
            boolean showDeleteButton = true;
            if (!(holder instanceof DividerHolder)) {
                if (holder instanceof AudioHolder) {
                    AudioHolder audioHolder = (AudioHolder) holder;
                    audioHolder.getTimeView().setText(formatTime(mediaBean2.time));
                    audioHolder.getDurationView().setText(mediaBean2.duration);
                    if ("com.whatsapp".equals(this.packageName) || !mediaBean2.delete) {
                        showDeleteButton = false;
                    }
                    audioHolder.getDeleteButton().setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
                } else if (holder instanceof DocumentHolder) {
                    DocumentHolder documentHolder = (DocumentHolder) holder;
                    documentHolder.getTimeView().setText(formatTime(mediaBean2.time));
                    documentHolder.getNameView().setText(mediaBean2.fileName);
                    if ("com.whatsapp".equals(this.packageName) || !mediaBean2.delete) {
                        showDeleteButton = false;
                    }
                    documentHolder.getDeleteButton().setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
                } else if (holder instanceof PreviewPhotoHolder) {
                    PreviewPhotoHolder previewPhotoHolder = (PreviewPhotoHolder) holder;
                    previewPhotoHolder.getTimeView().setText(formatTime(mediaBean2.time));
                    // Glide loads the file at sourcePath straight into the row's ImageView. Video
                    // and gif rows get a frame of their file the same way.
                    Glide.with(this.context).load(mediaBean2.sourcePath).into(previewPhotoHolder.getPictureView());
                    if ("com.whatsapp".equals(this.packageName) || !mediaBean2.delete) {
                        showDeleteButton = false;
                    }
                    previewPhotoHolder.getDeleteButton().setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
                } else if (holder instanceof PhotoHolder) {
                    PhotoHolder photoHolder = (PhotoHolder) holder;
                    photoHolder.getTimeView().setText(formatTime(mediaBean2.time));
                    Glide.with(this.context).load(mediaBean2.sourcePath).into(photoHolder.getPictureView());
                    if ("com.whatsapp".equals(this.packageName) || !mediaBean2.delete) {
                        showDeleteButton = false;
                    }
                    photoHolder.getDeleteButton().setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
                } else if (holder instanceof VideoHolder) {
                    VideoHolder videoHolder = (VideoHolder) holder;
                    videoHolder.getTimeView().setText(formatTime(mediaBean2.time));
                    Glide.with(this.context).load(mediaBean2.sourcePath).into(videoHolder.getThumbnailView());
                    if ("com.whatsapp".equals(this.packageName) || !mediaBean2.delete) {
                        showDeleteButton = false;
                    }
                    videoHolder.getDeleteButton().setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
                } else if (holder instanceof GifHolder) {
                    GifHolder gifHolder = (GifHolder) holder;
                    gifHolder.getTimeView().setText(formatTime(mediaBean2.time));
                    Glide.with(this.context).load(mediaBean2.sourcePath).into(gifHolder.getThumbnailView());
                    if ("com.whatsapp".equals(this.packageName) || !mediaBean2.delete) {
                        showDeleteButton = false;
                    }
                    gifHolder.getDeleteButton().setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
                }
            } else {
                ((DividerHolder) holder).getDividerView().setText(mediaBean2.dateTime);
            }
            // Listeners are set again on every bind, replacing those of the bean this recycled
            // holder showed before. Click callbacks capture this bean and position i.
            if (holder instanceof BaseHolder) {
                // setChecked runs while the checkbox still carries the listener from an earlier
                // bind. That listener looks up the bean by the holder's current position, so it
                // only re-applies the membership just read from selectedIds and refreshes the
                // count.
                if (SelectionController.getInstance().isEditing()) {
                    ((BaseHolder) holder).getCheckBox().setChecked(this.selectedIds.contains(mediaBean2.id));
                }
                ((BaseHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View v) {
                        return MediaAdapter.onItemLongClick(holder, mediaBean2, i, v);
                    }
                });
                ((BaseHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        MediaAdapter.onItemClick(holder, mediaBean2, i, v);
                    }
                });
                final MediaAdapter mediaAdapter = this;
                ((BaseHolder) holder).getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
                        MediaAdapter.onItemCheckedChanged(holder, mediaAdapter, v, isChecked);
                    }
                });
                // Checkboxes show only in edit mode. Outside it they are GONE and keep whatever
                // state they last had.
                if (SelectionController.getInstance().isEditing()) {
                    ((BaseHolder) holder).getCheckBox().setVisibility(View.VISIBLE);
                } else {
                    ((BaseHolder) holder).getCheckBox().setVisibility(View.GONE);
                }
            }
        } catch (Throwable excption) {
            // Any failure while binding is printed and swallowed, so a bad bean leaves its row
            // partly filled instead of stopping the list.
            excption.printStackTrace();
        }
    }

    /**
     * Only wired onto BaseHolder instances, so the casts hold. In edit mode, flipping the checkbox
     * lets its change listener update selectedIds and the count; otherwise the holder plays the
     * bean's sourcePath.
     */
    public static final void onItemClick(RecyclerView.ViewHolder holder, MediaBean2 mediaBean2, int position, View v) {
        if (SelectionController.getInstance().isEditing()) {
            ((BaseHolder) holder).getCheckBox().setChecked(!((BaseHolder) holder).getCheckBox().isChecked());
            return;
        }
        BaseHolder baseHolder = (BaseHolder) holder;
        baseHolder.play(mediaBean2.sourcePath, position);
    }

    /**
     * Uses the holder's absolute adapter position at the time of the change, not the bound index,
     * so the bean looked up is the one the row shows now. A NO_POSITION value of -1 makes
     * items.get throw, which is caught. After every change, the set size is pushed to
     * SelectionController.
     */
    public static final void onItemCheckedChanged(RecyclerView.ViewHolder holder, MediaAdapter adapter, CompoundButton v, boolean isChecked) {
        try {
            int absoluteAdapterPosition = ((BaseHolder) holder).getAbsoluteAdapterPosition();
            if (!isChecked) {
                adapter.getSelectedIds().remove(adapter.items.get(absoluteAdapterPosition).id);
            } else {
                adapter.getSelectedIds().add(adapter.items.get(absoluteAdapterPosition).id);
            }
            SelectionController.getInstance().setSelectedCount(adapter.getSelectedIds().size());
        } catch (Throwable excption) {
            excption.printStackTrace();
        }
    }

    /**
     * Behaves like onItemClick but returns true, so the long press is consumed and Android does
     * not follow it with a normal click.
     */
    public static final boolean onItemLongClick(RecyclerView.ViewHolder holder, MediaBean2 mediaBean2, int position, View v) {
        if (SelectionController.getInstance().isEditing()) {
            ((BaseHolder) holder).getCheckBox().setChecked(!((BaseHolder) holder).getCheckBox().isChecked());
            return true;
        }
        BaseHolder baseHolder = (BaseHolder) holder;
        baseHolder.play(mediaBean2.sourcePath, position);
        return true;
    }

    /**
     * Runs once preparation finishes. It starts the player and plays the animation of the
     * row that asked for this file.
     */
    public static final void onAudioPrepared(LottieAnimationView lov, MediaPlayer mp) {
        mp.start();
        lov.playAnimation();
    }

    /**
     * Stops the row's animation and rewinds it to frame 0 when the clip ends. The player
     * itself is left for reuse.
     */
    public static final void onAudioCompleted(LottieAnimationView lov, MediaPlayer mediaPlayer) {
        lov.cancelAnimation();
        lov.setProgress(0.0f);
    }

    /**
     * Maps view types to holders: 0 divider, 1 preview photo, 2 audio, 3 video, 5 gif, 6 photo,
     * and any other value document. Types 1 and 6 inflate the same picture layout. Layouts are
     * inflated with attachToRoot false, as RecyclerView adds the views itself.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        RecyclerView.ViewHolder videoHolder;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 5) {
                            if (i != 6) {
                                return new DocumentHolder(LayoutInflater.from(this.context).inflate(R.layout.item_layout_media_document, parent, false));
                            }
                            return new PhotoHolder(LayoutInflater.from(this.context).inflate(R.layout.item_layout_media_picture, parent, false));
                        }
                        return new GifHolder(LayoutInflater.from(this.context).inflate(R.layout.item_layout_media_gif, parent, false));
                    }
                    videoHolder = new VideoHolder(LayoutInflater.from(this.context).inflate(R.layout.item_layout_media_video, parent, false));
                } else {
                    return new AudioHolder(LayoutInflater.from(this.context).inflate(R.layout.item_layout_media_audio, parent, false));
                }
            } else {
                return new PreviewPhotoHolder(LayoutInflater.from(this.context).inflate(R.layout.item_layout_media_picture, parent, false));
            }
        } else {
            videoHolder = new DividerHolder(LayoutInflater.from(this.context).inflate(R.layout.item_layout_chat_detail_divider, parent, false));
        }
        return videoHolder;
    }

    /**
     * Base of every row except dividers. Each layout it serves must contain cb_deleted_check;
     * without it checkBox is null and the binding calls that use it throw, which onBindViewHolder
     * catches.
     */
    public abstract class BaseHolder extends RecyclerView.ViewHolder
    {
        public final CheckBox checkBox;

        public BaseHolder(View view) {
            super(view);

            this.checkBox = view.findViewById(R.id.cb_deleted_check);
        }

        /**
         * Called with the bean's sourcePath and the position the row was bound at. Each subclass
         * checks account availability before opening anything.
         */
        public abstract void play(String path, int index);

        public final CheckBox getCheckBox() {
            return this.checkBox;
        }


    }
}
