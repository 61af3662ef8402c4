package com.cydalin.drfoneapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.pre2recoveryimpl.ui.activity.PreviewAudioActivity;
import com.cydalin.pre2recoveryimpl.ui.activity.PreviewPhotoActivity;
import com.cydalin.pre2recoveryimpl.ui.activity.PreviewVideoHistoryActivity;

import java.util.Map;

import app.analytics.purchase.SensorsTracker;
import app.base2.BaseFragment;
import app.cursor.CursorConfig;
import app.databinding.ActivityHistoryBinding;
import app.dialog.category.CategoryFilterDialog;
import app.dialog.category.CategoryFilterDialog.MediaCategory;
import app.model.MessageRecord;
import app.recover.model.DateGroup;
import app.recover.model.RecordCursor;
import recovery.ui.RecoveryHistoryAdapter;

/**
 * 扫描历史 tab of the main screen: the recovered files by day, as the history screen shows them,
 * with the same filter and the same previews. It is a tab, so it has no back arrow, and it reloads
 * each time it comes back into view, because recovering on the home tab adds entries.
 */
public class RecoveryHistoryFragment extends BaseFragment<ActivityHistoryBinding> {

    private RecoveryHistoryAdapter adapter;
    private MediaCategory currentFilter = MediaCategory.All;

    public static RecoveryHistoryFragment newInstance() {
        return new RecoveryHistoryFragment();
    }

    @Override
    public void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityHistoryBinding.inflate(inflater, container, false);
    }

    @Override
    public void initViews3() {
        binding.ivBack.setVisibility(View.GONE);
        adapter = new RecoveryHistoryAdapter(requireContext(), this::openRecord);
        binding.rvHistory.setAdapter(adapter);
    }

    @Override
    public void initListeners2() {
        binding.ivFilter.setOnClickListener(v -> {
            SensorsTracker.trackEvent("ClickFilterInRecoveryHistory");
            new CategoryFilterDialog(requireActivity(), binding.ivFilter, this::onFilterChanged, currentFilter);
        });
    }

    @Override
    public void initData2() {
        onFilterChanged(currentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            onFilterChanged(currentFilter);
        }
    }

    private void onFilterChanged(MediaCategory mediaType) {
        currentFilter = mediaType;
        Map<String, DateGroup> groups = mediaType == MediaCategory.All
                ? RecoverHistoryDatabase.getEntries()
                : RecoverHistoryDatabase.getEntriesByLevel(mediaType.code);
        boolean empty = groups.isEmpty();
        binding.llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.rvHistory.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            adapter.setData(groups);
        }
    }

    /**
     * The previews read CursorConfig when they start, so it is set first; types other than photo
     * (0), video (1) and audio (2) open nothing.
     */
    private void openRecord(RecordCursor position) {
        MessageRecord record = position.currentRecord();
        if (record == null || record.selected || record.state < 0 || record.state > 2) {
            return;
        }
        CursorConfig.INSTANCE
                .setDescending(Boolean.TRUE)
                .setTypeId(record.state)
                .setInitialGroup(position.groupIndex)
                .setInitialPosition(position.recordIndex)
                .setGroupKeys(position.keys)
                .setGroups(position.groups);
        if (record.state == 0) {
            PreviewPhotoActivity.upscaleClickEvent = "ClickAiImageUpscalerInHistory";
            PreviewPhotoActivity.enhanceSource = "RecoveryHistory";
            startActivity(new Intent(requireContext(), PreviewPhotoActivity.class));
        } else if (record.state == 1) {
            PreviewVideoHistoryActivity.start(requireActivity());
        } else {
            startActivity(new Intent(requireContext(), PreviewAudioActivity.class));
        }
    }
}
