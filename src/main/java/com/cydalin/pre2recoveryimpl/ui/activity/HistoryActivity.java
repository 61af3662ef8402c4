package com.cydalin.pre2recoveryimpl.ui.activity;

import android.util.ArrayMap;
import android.view.View;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.pre2recoveryimpl.room.RecoverHistoryDatabase;

import java.lang.ref.WeakReference;

import recoverylist.DateGroup;
import recoverylist.ItemPosition;
import recoverylist.MediaType;

import app.databinding.ActivityHistoryBinding;

import app.analytics.AnalyticsTracker;

import app.cursor.CursorConfig;

import app.recover.RecoverHistoryEntity;

import recovery.ui.RecoveryHistoryAdapter;

import app.popup2.ListPopup;

/**
 * Shows recovery history grouped by date. Tapping an entry writes the cursor state and opens the
 * matching preview screen.
 */
public class HistoryActivity extends CommonBaseViewBindActivity<ActivityHistoryBinding> {

  public RecoveryHistoryAdapter adapter;
  public MediaType currentFilter;

  @Override
  public void initData() {
    adapter = new RecoveryHistoryAdapter(this, this::openRecord);
    // Starts at All, which matches the unfiltered list loaded in initViews.
    currentFilter = MediaType.All;
  }

  @Override
  public void initListeners() {
    binding.ivBack.setOnClickListener(this::onBackClick);
    binding.ivFilter.setOnClickListener(this::onFilterClick);
  }

  @Override
  public void initViews() {
    binding.rvHistory.setAdapter(adapter);
    showRecords(RecoverHistoryDatabase.getGroupedHistory());
  }

  @Override
  public void initBinding() {
    binding = ActivityHistoryBinding.inflate(getLayoutInflater());
  }

  private void onBackClick(View view) {
    finish();
  }

  private void onFilterClick(View view) {
    showFilterDialog();
  }

  public final void showFilterDialog() {
    AnalyticsTracker.trackEventAsync("ClickFilterInRecoveryHistory");
    new WeakReference<>(
      new ListPopup(this, binding.ivFilter, this::onFilterChanged, currentFilter)
    );
  }

  public final void onFilterChanged(MediaType mediaType) {
    currentFilter = mediaType;
    ArrayMap<String, DateGroup> results;
    if (mediaType == MediaType.All) {
      results = RecoverHistoryDatabase.getGroupedHistory();
    } else {
      // Any filter other than All queries by the type's id.
      results = RecoverHistoryDatabase.getGroupedHistoryByType(mediaType.id);
    }
    showRecords(results);
  }

  public final void showRecords(ArrayMap<String, DateGroup> groups) {
    // An empty result shows the empty view and leaves the adapter's previous data in place.
    if (groups.size() == 0) {
      this.toggleVisibility(binding.llEmpty, binding.rvHistory);
    } else {
      this.toggleVisibility(binding.rvHistory, binding.llEmpty);
      adapter.setData(groups);
    }
  }

  /**
   * Must run before the preview starts, because the preview reads CursorConfig in initData. The
   * group and item indexes choose the starting entry.
   */
  public final void applyFilterState(int type, ItemPosition position) {
    CursorConfig
      .INSTANCE
      .setDescending(Boolean.TRUE)
      .setTypeId(type)
      .setInitialGroup(position.groupIndex)
      .setInitialPosition(position.itemIndex)
      .setGroupKeys(position.keys)
      .setGroups(position.groups)
    ;
  }

  public final void openRecord(ItemPosition position) {
    RecoverHistoryEntity recoverHistoryEntity = position.getCurrentItem();
    // Entries with flag set are ignored, and so are types other than 0, 1 and 2.
    if (recoverHistoryEntity != null && !recoverHistoryEntity.flag) {
      int type = recoverHistoryEntity.type;
      if (type == 0) {
        // Static fields, so they must be set before the photo preview is launched.
        PreviewPhotoActivity.upscaleClickEvent = "ClickAiImageUpscalerInHistory";
        PreviewPhotoActivity.enhanceSource = "RecoveryHistory";
        applyFilterState(0, position);
        this.startActivityWithArgs(PreviewPhotoActivity.class);
        return;
      }
      if (type == 1) {
        applyFilterState(1, position);
        PreviewVideoHistoryActivity.start(this);
        return;
      }
      if (type == 2) {
        applyFilterState(2, position);
        this.startActivityWithArgs(PreviewAudioActivity.class);
      }
    }
  }
}
