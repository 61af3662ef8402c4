/*
 * Lists recovered audio scan results grouped under headers, and opens a chosen file in an audio
 * preview screen. A static DocumentFileCache and a static isShowing flag outlive any single
 * instance: createBinding sets the flag, clearState resets it and empties the cache, and
 * createDataManager hands that same cache to the base fragment. createAdapter builds an
 * AudioAdapter over the grouped batches. The adapter makes a bare holder for header view type 2, a
 * name/size/checkbox holder for other header types and one item holder for every child, then
 * passes the views it found to the base bind methods.
 */
package app.recovery.scan.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydalin.drfoneapp.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.cydalin.pre2recoveryimpl.ui.activity.PreviewAudioActivity;
import com.cydalin.drfoneapp.ui.recovery.service.AudioScanService;

import billing.core.ChannelConfig;
import app.callback.ResultCallback;
import app.analytics.purchase.SensorsTracker;
import app.recovery.loader.LoaderState;
import app.filter.video.BaseFileCache;
import app.filter.video.DocumentFileCache;
import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;
import app.ui.decoration.SectionAdapter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioRecoveryFragment extends RecoveryScanFragment {

    /**
     * Static, so every instance shares it; it is true from createBinding until clearState, and
     * isScanRunning returns it.
     */
    public static boolean isShowing = false;
    /**
     * One cache for the whole process: createDataManager returns it, so a recreated fragment sees
     * the same results until clearState empties it.
     */
    public static final DocumentFileCache presenter = new DocumentFileCache();

    /**
     * Resets the shared flag and the cache together; after this, isScanRunning returns false until
     * a fragment builds its binding again.
     */
    public static void clearState() {
        isShowing = false;
        presenter.clear();
    }

    @Override
    public void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first, so the flag is already true before and during the base class's binding setup.
        isShowing = true;
        super.createBinding(inflater, container, savedInstanceState);
    }

    @Override
    public RecoveryAdapter createAdapter(Map<String, RecordBatch> resultGroups) {
        // Each time the adapter fires this callback, the host listener is notified first (only
        // when one is set) and observeSelectMode runs after it.
        return new AudioAdapter(resultGroups, dataManager, requireActivity(), new ResultCallback<Void>() {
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
        return AudioScanService.class;
    }

    /**
     * Reports the static isShowing flag, not a live check on the scan service: it stays true after
     * createBinding until clearState is called.
     */
    @Override
    public boolean isScanRunning() {
        return isShowing;
    }

    @Override
    public DocumentFileCache createDataManager() {
        return presenter;
    }

    @Override
    public int getTitleResId() {
        return R.string.no_recover_audio_files;
    }

    /**
     * Supplies the audio-specific parts of RecoveryAdapter: where a preview goes, which layouts
     * and view ids to use, and which fixed drawable ids to fall back on.
     */
    public static class AudioAdapter extends RecoveryAdapter {

        public final FragmentActivity activity;

        public AudioAdapter(Map<String, RecordBatch> resultGroups, BaseFileCache presenter, FragmentActivity activity,
                            ResultCallback<Void> callback) {
            super(resultGroups, presenter, callback);
            this.activity = activity;
        }

        @Override
        public void onItemPreview(int groupPosition, int childPosition, ScanResult result) {
            // The outer catch takes any Throwable, so a failed launch or tracking call is printed
            // instead of being thrown to the caller.
            try {
                // Records the screen and the chosen group and child positions in shared static
                // state just before the preview is launched, so they always describe the last item
                // previewed.
                LoaderState.currentScreen = LoaderState.Screen.RecoveryAudioFragment;
                LoaderState.headerStartIndex = groupPosition;
                LoaderState.defaultPosition = childPosition;
                ChannelConfig.setChannel("ViewAudio");
                PreviewAudioActivity.startPreviewAudio(activity);

                // Tracking runs after the launch and has its own catch, so a JSON error only skips
                // the analytics event and the preview still opens.
                try {
                    JSONObject resultSensors = new JSONObject();
                    resultSensors.put("docu_type", "Audio");
                    resultSensors.put("source", "Select");
                    SensorsTracker.trackEventWithProps("Preview", resultSensors);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Fixed type code handed to the base adapter; the photo and video adapters return 0 and 3.
         */
        @Override
        public int getFileType() {
            return 2;
        }

        @Override
        public void onBindHeaderViewHolder(SectionAdapter.SectionHeaderHolder holder, int groupPosition) {
            // Only the name/size/checkbox holder is bound; a type-2 HeaderViewHolder gets nothing.
            // For view type 10000 that holder's three views are null and are passed on as null.
            if (holder instanceof AudioItemViewHolder audioHolder) {
                int pos = groupPosition;
                bindGroupHeader(pos, AudioItemViewHolder.getCheckBox(audioHolder),
                        AudioItemViewHolder.getSizeView(audioHolder), AudioItemViewHolder.getNameView(audioHolder));
            }
        }

        @Override
        public int getDefaultBackground() {
            return 2131231317;
        }

        @Override
        public int getPlaceholder() {
            return 2131232218;
        }

        @Override
        public void onBindItemViewHolder(SectionAdapter.SectionItemHolder holder, int groupPosition, int childPosition) {
            if (holder instanceof AudioAdapter.AdViewHolder adHolder) {
                AudioAdapter.AdViewHolder holder1 = adHolder;
                // Every child cell uses AdViewHolder, whose views are only found when the item
                // view type was 0; for other types all six arguments after the item view are null.
                // The cover view is given for two of bindItem's arguments.
                bindItem(groupPosition, childPosition, adHolder.itemView,
                        AudioAdapter.AdViewHolder.getAdView(holder1),
                        AudioAdapter.AdViewHolder.getIcon(holder1),
                        AudioAdapter.AdViewHolder.getCover(holder1),
                        AudioAdapter.AdViewHolder.getCover(holder1),
                        AudioAdapter.AdViewHolder.getTitle(holder1),
                        AudioAdapter.AdViewHolder.getSubtitle(holder1));
            }
        }

        @Override
        public SectionAdapter.SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {

            // View type 2 gets a bare header layout; every other header type gets the row layout
            // with name, size and checkbox, and the type is kept in the holder.
            if (viewType == 2) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(2131558687, parent, false);
                return new AudioAdapter.HeaderViewHolder(view);
            }

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(2131559001, parent, false);
            return new AudioAdapter.AudioItemViewHolder(view, viewType);
        }

        @Override
        public SectionAdapter.SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

            // One layout serves every child type; the type only decides, inside AdViewHolder,
            // whether its views are looked up.
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558996, parent, false);

            return new AudioAdapter.AdViewHolder(view, viewType);
        }


        public static class HeaderViewHolder extends SectionAdapter.SectionHeaderHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }

        }

        /**
         * Used for group header rows, not child items; bindGroupHeader fills its three views.
         */
        public static class AudioItemViewHolder extends SectionAdapter.SectionHeaderHolder {

            /**
             * The header view type this holder was created for, widened to long.
             */
            public long itemId;
            public TextView nameView = null;
            public TextView sizeView = null;
            public ImageView checkBox = null;


            public AudioItemViewHolder(View itemView, long viewType) {
                super(itemView);
                this.itemId = viewType;
                // View type 10000 skips the lookups, so all three views stay null.
                if (viewType != 10000L) {
                    nameView = itemView.findViewById(2131362576);
                    sizeView = itemView.findViewById(2131363872);
                    checkBox = itemView.findViewById(R.id.checkbox);
                }
            }
            public static ImageView getCheckBox(AudioAdapter.AudioItemViewHolder holder) {
                return holder.checkBox;
            }
            public static TextView getSizeView(AudioAdapter.AudioItemViewHolder holder) {
                return holder.sizeView;
            }
            public static TextView getNameView(AudioAdapter.AudioItemViewHolder holder) {
                return holder.nameView;
            }

        }

        public static class AdViewHolder extends SectionAdapter.SectionItemHolder {

            /**
             * The item view type from onCreateItemViewHolder; it decides whether the views below
             * are found.
             */
            public int viewType;

            public NativeAdView adView = null;
            public TextView titleView = null;
            public TextView subtitleView = null;
            public ImageView iconView = null;
            public ImageView coverView = null;

            public AdViewHolder(View itemView, int viewType) {
                super(itemView);
                this.viewType = viewType;
                // Only view type 0 finds the ad, title, subtitle, icon and cover views; any other
                // type keeps all five null.
                if (viewType == 0) {
                    adView = itemView.findViewById(2131363187);
                    titleView = itemView.findViewById(2131364000);
                    subtitleView = itemView.findViewById(2131364073);
                    iconView = itemView.findViewById(R.id.icon);
                    coverView = itemView.findViewById(2131362135);
                }
            }

            public static NativeAdView getAdView(AudioAdapter.AdViewHolder holder) {
                return holder.adView;
            }
            public static ImageView getIcon(AudioAdapter.AdViewHolder holder) {
                return holder.iconView;
            }
            public static ImageView getCover(AudioAdapter.AdViewHolder holder) {
                return holder.coverView;
            }
            public static TextView getTitle(AudioAdapter.AdViewHolder holder) {
                return holder.titleView;
            }
            public static TextView getSubtitle(AudioAdapter.AdViewHolder holder) {
                return holder.subtitleView;
            }
        }
    }
}
