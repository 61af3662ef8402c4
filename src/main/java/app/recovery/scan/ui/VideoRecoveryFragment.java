/*
 * Lists recovered files of many kinds, shows an icon chosen by file extension for each, and opens
 * a chosen file in whichever installed app handles it. A static MediaFileCache and isShowing flag
 * are shared across instances and reset by clearState, as in the photo and audio fragments.
 * VideoAdapter builds the same header and child holders as the audio adapter. Its own work is in
 * loadThumbnail, which takes an extension from the name or the stored extension, maps it to a
 * drawable through getIconForExtension, and for APK archives tries loadAppIcon first. Preview goes
 * through a FileProvider content URI rather than an in-app screen.
 */
package app.recovery.scan.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cydalin.drfoneapp.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.ui.recovery.service.FilesScanService;

import app.callback.ResultCallback;
import app.analytics.purchase.SensorsTracker;
import app.ui.binding.RecoveryScanBinding;
import app.filter.video.BaseFileCache;
import app.filter.video.MediaFileCache;
import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;
import app.ui.decoration.SectionAdapter;
import app.util.PathUtils2;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRecoveryFragment extends RecoveryScanFragment {

    /**
     * Shared by every instance; true from createBinding until clearState.
     */
    public static boolean isShowing = false;
    /**
     * Process-wide cache returned by createDataManager; clearState empties it.
     */
    public static final MediaFileCache presenter = new MediaFileCache();

    public static void clearState() {
        isShowing = false;
        presenter.clear();
    }

    @Override
    public void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first; the tip text is set only after super, once the base class has created the
        // binding.
        isShowing = true;
        super.createBinding(inflater, container, savedInstanceState);

        binding.tvTip.setText(getResources().getString(R.string.Type));
    }

    @Override
    public RecoveryAdapter createAdapter(Map<String, RecordBatch> resultGroups) {
        // Unlike the other adapters this one gets no activity, since previews start from the
        // application context; the callback notifies the host listener when set, then re-checks
        // select mode.
        return new VideoAdapter(resultGroups, dataManager, new ResultCallback<Void>() {
            @Override
            public void onResult(Void result) {
                if (callback != null) {
                    callback.onEvent();
                }
                observeSelectMode();
            }
        });
    }

    @Override
    public Class getScanServiceClass() {
        return FilesScanService.class;
    }

    /**
     * Returns the shared flag, true between createBinding and clearState, not a check on
     * FilesScanService.
     */
    @Override
    public boolean isScanRunning() {
        return isShowing;
    }

    @Override
    public MediaFileCache createDataManager() {
        return presenter;
    }

    @Override
    public int getTitleResId() {
        return R.string.no_recover_files;
    }

    public static class VideoAdapter extends RecoveryAdapter {

        public VideoAdapter(Map<String, RecordBatch> resultGroups, BaseFileCache presenter, ResultCallback<Void> callback) {
            super(resultGroups, presenter, callback);
        }

        @Override
        public void onItemPreview(int groupPos, int childPos, ScanResult result) {
            try {
                // The new-task flag is needed because the activity is started from the application
                // context, which has no task of its own.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);

                Context ctx = AppModuleApplication.currentApp;
                // Without an application context the preview is skipped quietly and no tracking
                // event is sent.
                if (ctx == null) {
                    return;
                }
                // Turns the file path into a content URI under the app's FileProvider authority; a
                // path outside the provider's configured roots throws, and the outer catch prints
                // it.
                Uri uri = FileProvider.getUriForFile(ctx, "com.cydalin.drfoneapp.provider", new File(result.path));
                // Lets the receiving app read the content URI; without this grant the viewer could
                // not open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setData(uri);
                // If no installed app handles the intent, the exception reaches the outer catch
                // and tracking is skipped.
                ctx.startActivity(intent);

                try {
                    JSONObject resultSensors = new JSONObject();
                    resultSensors.put("docu_type", "Video");
                    resultSensors.put("source", "Select");
                    SensorsTracker.trackEventWithProps("Preview", resultSensors);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onBindHeaderViewHolder(SectionAdapter.SectionHeaderHolder holder, int groupPosition) {
            if (holder instanceof VideoAdapter.VideoItemViewHolder audioHolder) {
                int pos = groupPosition;
                bindGroupHeader(pos, VideoAdapter.VideoItemViewHolder.getCheckBox(audioHolder),
                        VideoAdapter.VideoItemViewHolder.getSizeView(audioHolder), VideoAdapter.VideoItemViewHolder.getNameView(audioHolder));
            }
        }

        /**
         * Sets either an image drawable (an APK's own icon) or a background resource and clears
         * the other, since a recycled view may still hold either from an earlier bind.
         */
        @Override
        public void loadThumbnail(ImageView thumbView, ScanResult result) {

            // The name's extension wins; only when it is empty is result.extension used, with dots
            // removed, so ".pdf" becomes "pdf" and matches the pdf case.
            String ext = PathUtils2.getExtension(result.name);
            if (TextUtils.isEmpty(ext)) {
                ext = result.extension;
                ext = ext.replace(".", "");
            }

            // Only the "apk" case maps to the same id that getPlaceholder returns, so only then is
            // the package icon tried; "mp4", for example, gives a different id and goes straight
            // to the background.
            int resId = getIconForExtension(ext);
            int placeholder = getPlaceholder();

            // APK files show the package's own icon when it can be loaded
            if (placeholder == resId) {
                Application ctx = AppModuleApplication.currentApp;
                // loadAppIcon returns null for a null context, an unreadable archive or any
                // exception, and the type icon below is used instead.
                Drawable drawable = loadAppIcon(ctx, result.path);

                if (drawable != null) {
                    thumbView.setImageDrawable(drawable);
                    // Clears any type background so only the package icon shows.
                    thumbView.setBackground(null);
                    return;
                }
            }

            // Removes a package icon left from an earlier bind before the type icon is set as the
            // background.
            thumbView.setImageDrawable(null);
            try {
                // setBackgroundResource can throw for an unusable id; the error is printed and the
                // view keeps an empty image.
                thumbView.setBackgroundResource(resId);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Maps a lowercase extension without a dot to a drawable id. Matching is exact and
         * case-sensitive, so "JPG" falls to the default id. Null and empty both return a separate
         * id, and the isEmpty check also keeps the string switch from throwing on null.
         */
        public final int getIconForExtension(String extension) {
            if (TextUtils.isEmpty(extension)) return 2131232457;

            int resId;
            switch (extension) {
                case "jpg", "png", "jpeg":
                    resId = 2131232237;
                    break;
                case "mp4", "mov", "mkv":
                    resId = 2131232735;
                    break;
                case "mp3", "wav":
                    resId = 2131232218;
                    break;
                case "pdf":
                    resId = 2131232234;
                    break;
                case "doc", "docx", "wps":
                    resId = 2131232249;
                    break;
                case "txt":
                    resId = 2131232245;
                    break;
                case "ppt", "pptx":
                    resId = 2131232238;
                    break;
                case "xls", "xlsx":
                    resId = 2131232221;
                    break;
                case "zip", "rar":
                    resId = 2131232846;
                    break;
                case "vcf":
                    resId = 2131231371;
                    break;
                case "apk":
                    resId = 2131232217;
                    break;
                default:
                    resId = 2131232233;
            }
            return resId;
        }

        /**
         * Reads the icon of an APK file that need not be installed: the archive is parsed for its
         * package info, and sourceDir and publicSourceDir are pointed at the file so loadIcon can
         * resolve the icon from the archive's own resources. Returns null when parsing fails or
         * anything throws.
         */
        public final Drawable loadAppIcon(Context connect, String path) {
            try {
                PackageManager pManager = connect.getPackageManager();
                PackageInfo tInfo = pManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                // getPackageArchiveInfo returns null for a file that is not a readable package,
                // which ends in the null return below.
                if (tInfo != null) {
                    ApplicationInfo aInfo = tInfo.applicationInfo;
                    aInfo.sourceDir = path;
                    aInfo.publicSourceDir = path;
                    return aInfo.loadIcon(pManager);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }


        @Override
        public int getFileType() {
            // Fixed type code handed to the base adapter, distinct from the audio (2) and photo
            // (0) codes.
            return 3;
        }

        @Override
        public void onBindItemViewHolder(SectionAdapter.SectionItemHolder holder, int groupPosition, int childPosition) {
            if (holder instanceof VideoAdapter.AdViewHolder adHolder) {
                VideoAdapter.AdViewHolder holder1 = adHolder;
                // As in the audio adapter, child views are only found for item view type 0; for
                // other types all six view arguments are null, and the cover view fills two slots.
                bindItem(groupPosition, childPosition, adHolder.itemView,
                        VideoAdapter.AdViewHolder.getAdView(holder1),
                        VideoAdapter.AdViewHolder.getIcon(holder1),
                        VideoAdapter.AdViewHolder.getCover(holder1),
                        VideoAdapter.AdViewHolder.getCover(holder1),
                        VideoAdapter.AdViewHolder.getTitle(holder1),
                        VideoAdapter.AdViewHolder.getSubtitle(holder1));
            }
        }

        @Override
        public int getDefaultBackground() {
            return 2131231317;
        }

        @Override
        public int getPlaceholder() {
            // Must stay equal to the "apk" id in getIconForExtension: loadThumbnail compares the
            // two to decide whether to try the package icon.
            return 2131232217;
        }

        @Override
        public SectionAdapter.SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {

            // View type 2 gets the bare header layout; other types get the name/size/checkbox row,
            // which uses the same layout as the audio adapter.
            if (viewType == 2) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(2131558687, parent, false);
                return new VideoAdapter.HeaderViewHolder(view);
            }

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            View view = inflater.inflate(2131559001, parent, false);
            return new VideoAdapter.VideoItemViewHolder(view, viewType);
        }

        @Override
        public SectionAdapter.SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(2131558996, parent, false);

            return new VideoAdapter.AdViewHolder(view, viewType);
        }


        public static class HeaderViewHolder extends SectionAdapter.SectionHeaderHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }

        }

        /**
         * Group header row holder; bindGroupHeader fills its three views.
         */
        public static class VideoItemViewHolder extends SectionAdapter.SectionHeaderHolder {

            public long itemId;
            public TextView nameView = null;
            public TextView sizeView = null;
            public ImageView checkBox = null;


            public VideoItemViewHolder(View itemView, long viewType) {
                super(itemView);
                this.itemId = viewType;
                // View type 10000 skips the lookups and leaves the three views null, which
                // bindGroupHeader then receives as null.
                if (viewType != 10000L) {
                    nameView = itemView.findViewById(2131362576);
                    sizeView = itemView.findViewById(2131363872);
                    checkBox = itemView.findViewById(R.id.checkbox);
                }
            }
            public static ImageView getCheckBox(VideoAdapter.VideoItemViewHolder holder) {
                return holder.checkBox;
            }
            public static TextView getSizeView(VideoAdapter.VideoItemViewHolder holder) {
                return holder.sizeView;
            }
            public static TextView getNameView(VideoAdapter.VideoItemViewHolder holder) {
                return holder.nameView;
            }

        }

        public static class AdViewHolder extends SectionAdapter.SectionItemHolder {

            public int viewType;

            public NativeAdView adView = null;
            public TextView titleView = null;
            public TextView subtitleView = null;
            public ImageView iconView = null;
            public ImageView coverView = null;

            public AdViewHolder(View itemView, int viewType) {
                super(itemView);
                this.viewType = viewType;
                // Only item view type 0 looks up the five views; other types keep them all null.
                if (viewType == 0) {
                    adView = itemView.findViewById(2131363187);
                    titleView = itemView.findViewById(2131364000);
                    subtitleView = itemView.findViewById(2131364073);
                    iconView = itemView.findViewById(R.id.icon);
                    coverView = itemView.findViewById(2131362135);
                }
            }

            public static NativeAdView getAdView(VideoAdapter.AdViewHolder holder) {
                return holder.adView;
            }
            public static ImageView getIcon(VideoAdapter.AdViewHolder holder) {
                return holder.iconView;
            }
            public static ImageView getCover(VideoAdapter.AdViewHolder holder) {
                return holder.coverView;
            }
            public static TextView getTitle(VideoAdapter.AdViewHolder holder) {
                return holder.titleView;
            }
            public static TextView getSubtitle(VideoAdapter.AdViewHolder holder) {
                return holder.subtitleView;
            }

        }

    }
}
