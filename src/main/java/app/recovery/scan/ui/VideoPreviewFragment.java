/*
 * Shows video files found by a recovery scan, plugging a shared static VideoFileFilter,
 * VideoScanService and a PreviewAdapter into the base RecoveryScanFragment. The static active flag
 * is set when the view binding is created and cleared, along with the filter's contents, by
 * reset(). isScanRunning reports that flag. The adapter creates header and item holders by view
 * type and hands their views to base-class bind methods. On preview it records the section and
 * offset in LoaderState, opens PreviewVideoActivity and sends an analytics event.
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
import com.cydalin.pre2recoveryimpl.ui.activity.PreviewVideoActivity;
import com.cydalin.drfoneapp.ui.recovery.service.VideoScanService;

import app.callback.ResultCallback;
import app.analytics.purchase.SensorsTracker;
import app.recovery.loader.LoaderState;
import billing.core.ChannelConfig;
import app.filter.video.BaseFileCache;
import app.filter.video.VideoFileFilter;
import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;
import app.telberel.listener.Listener;
import app.ui.decoration.SectionAdapter;

import java.util.Map;

import org.json.JSONObject;

public class VideoPreviewFragment extends RecoveryScanFragment
{
    /**
     * Static, so every instance of this fragment shares one filter and its contents outlive a
     * single fragment; createDataManager returns it and reset clears it.
     */
    public static final VideoFileFilter helper = new VideoFileFilter();
    /**
     * Becomes true in createBinding and is only set back to false by reset; isScanRunning returns
     * it unchanged.
     */
    public static boolean active;

    /**
     * Clears both pieces of static state together, so a later fragment starts with no running flag
     * and an empty filter.
     */
    public static void reset()
    {
        active = false;
        helper.clear();
    }

    @Override
    public void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Set before delegating, so the flag is already true while the base class builds the
        // binding.
        active = true;
        super.createBinding(inflater, container, savedInstanceState);
    }

    @Override
    public RecoveryAdapter createAdapter(Map<String, RecordBatch> data)
    {
        return new PreviewAdapter(data, dataManager, requireActivity(), new ResultCallback<Void>() {
            @Override
            public void onResult(Void result)
            {
                // Copied to a local so the null check and the call use the same reference; after
                // notifying the listener, the select-mode state is checked again.
                Listener listener = callback;
                if (listener != null) listener.onEvent();
                observeSelectMode();
            }
        });
    }

    @Override
    public Class getScanServiceClass()
    {
        return VideoScanService.class;
    }

    @Override
    public boolean isScanRunning()
    {
        return active;
    }

    @Override
    public VideoFileFilter createDataManager()
    {
        return helper;
    }

    @Override
    public int getTitleResId()
    {
        return R.string.empty_recovery_video_file;
    }

    @Override
    public boolean isDeepScanEnabled()
    {
        return true;
    }

    public static class PreviewAdapter extends RecoveryAdapter
    {
        public final FragmentActivity activity;

        public PreviewAdapter(Map<String, RecordBatch> categories, BaseFileCache dataManager, FragmentActivity activity, ResultCallback<Void> callback)
        {
            super(categories, dataManager, callback);
            this.activity = activity;
        }

        @Override
        public void onBindItemViewHolder(SectionAdapter.SectionItemHolder holder, int groupPosition, int offset)
        {
            // Item holders of any other class are left unbound.
            if (!(holder instanceof AdHolder)) return;
            AdHolder adHolder = (AdHolder) holder;
            // The holder's view fields are null unless it was created with view type 0, since only
            // that type looks them up.
            bindItem(groupPosition, offset, adHolder.itemView, adHolder.adView, adHolder.iconView, adHolder.badgeView, adHolder.badgeView, adHolder.headlineView, adHolder.bodyView);
        }

        @Override
        public void onBindHeaderViewHolder(SectionAdapter.SectionHeaderHolder holder, int index)
        {
            // Other header holders, such as HeaderHolder for view type 2, receive no binding here.
            if (!(holder instanceof VideoItemHolder)) return;
            VideoItemHolder videoHolder = (VideoItemHolder) holder;
            bindGroupHeader(index, videoHolder.checkBox, videoHolder.durationView, videoHolder.titleView);
        }

        @Override
        public SectionAdapter.SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType)
        {
            // View type 2 gets a plain header layout; every other header type is inflated as a
            // VideoItemHolder with its type passed through.
            if (viewType == 2)
            {
                View headerView = LayoutInflater.from(parent.getContext()).inflate(2131558687, parent, false);
                return new HeaderHolder(headerView);
            }

            View view = LayoutInflater.from(parent.getContext()).inflate(2131559001, parent, false);
            return new VideoItemHolder(view, viewType);
        }

        @Override
        public SectionAdapter.SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType)
        {
            // All item view types share one layout; AdHolder decides which child views to resolve
            // from the type.
            View view = LayoutInflater.from(parent.getContext()).inflate(2131559000, parent, false);
            return new AdHolder(view, viewType);
        }

        @Override
        public int getFileType()
        {
            return 1;
        }

        @Override
        public int getPlaceholder()
        {
            return 2131232248;
        }

        @Override
        public void onItemPreview(int section, int offset, ScanResult item)
        {
            try
            {
                // PreviewVideoActivity.start receives only the activity, so the source screen,
                // section and position are passed through these static fields before it is called.
                LoaderState.currentScreen = LoaderState.Screen.RecoveryVideoFragment;
                LoaderState.headerStartIndex = section;
                LoaderState.defaultPosition = offset;
                ChannelConfig.setChannel("ViewVideo");
                PreviewVideoActivity.start(activity);

                // Records a Preview event tagged as a video opened from the selection list.
                JSONObject properties = new JSONObject();
                properties.put("docu_type", "Video");
                properties.put("source", "Select");
                SensorsTracker.trackEventWithProps("Preview", properties);
            }
            catch (Throwable ignore)
            {
                // Any failure, including a JSON put error, is printed and swallowed, so
                // LoaderState and the channel may already be changed when the activity was never
                // started.
                ignore.printStackTrace();
            }
        }

        public static class HeaderHolder extends SectionAdapter.SectionHeaderHolder
        {
            public HeaderHolder(View itemView)
            {
                super(itemView);
            }
        }

        public static class AdHolder extends SectionAdapter.SectionItemHolder
        {
            public ImageView iconView;
            public TextView bodyView;
            public TextView headlineView;
            public ImageView badgeView;
            public int viewType;
            public NativeAdView adView;

            public AdHolder(View itemView, int viewType)
            {
                super(itemView);
                this.viewType = viewType;
                // For every type other than 0 the ad, headline, body, icon and badge fields stay
                // null.
                if (viewType == 0)
                {
                    adView = itemView.findViewById(2131363187);
                    headlineView = itemView.findViewById(2131364000);
                    bodyView = itemView.findViewById(2131364073);
                    iconView = itemView.findViewById(R.id.icon);
                    badgeView = itemView.findViewById(2131362135);
                }
            }
        }

        public static class VideoItemHolder extends SectionAdapter.SectionHeaderHolder
        {
            /**
             * Stored as a long, while the adapter passes the int view type it received.
             */
            public long viewType;
            public TextView titleView = null;
            public TextView durationView = null;
            public ImageView checkBox = null;

            public VideoItemHolder(View itemView, long viewType)
            {
                super(itemView);
                this.viewType = viewType;
                // view type 10000 has none of these views
                if (viewType == 10000L) return;
                // Only view types other than 10000 resolve these three views; findViewById returns
                // null for any that the layout lacks.
                titleView = itemView.findViewById(2131362576);
                durationView = itemView.findViewById(2131363872);
                checkBox = itemView.findViewById(R.id.checkbox);
            }
        }
    }
}
