/*
 * Shows the recovery history grouped by date and lets the user filter it by media category and
 * open a record in a preview screen. Entries come from RecoverHistoryDatabase, either all of them
 * or those matching the chosen category's code, and showRecords switches between the list and an
 * empty view. Opening a record writes its position and groups into the CursorConfig singleton
 * before launching the photo, video or audio preview.
 */
package com.cydalin.pre2recoveryimpl.ui.activity;

import android.view.View;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.analytics.purchase.SensorsTracker;
import app.cursor.CursorConfig;
import app.databinding.ActivityHistoryBinding;
import app.dialog.category.CategoryFilterDialog;
import app.dialog.category.CategoryFilterDialog.MediaCategory;
import app.model.MessageRecord;
import app.recover.model.DateGroup;
import app.recover.model.RecordCursor;
import recovery.ui.RecoveryHistoryAdapter;

public class HistoryActivity extends CommonBaseViewBindActivity<ActivityHistoryBinding> {

  public RecoveryHistoryAdapter adapter;
  /**
   * Category the filter dialog opens with; starts as All and then tracks the last choice.
   */
  public MediaCategory currentFilter;

  @Override
  public void initData() {
    adapter = new RecoveryHistoryAdapter(this, this::openRecord);
    currentFilter = MediaCategory.All;
  }

  @Override
  public void initListeners() {
    binding.ivBack.setOnClickListener(this::onBackClick);
    binding.ivFilter.setOnClickListener(this::onFilterClick);
  }

  @Override
  public void initViews() {
    binding.rvHistory.setAdapter(adapter);
    showRecords(RecoverHistoryDatabase.getEntries());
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
    SensorsTracker.trackEvent("ClickFilterInRecoveryHistory");
    // The dialog gets the filter icon as its anchor, a callback into onFilterChanged and the
    // current filter; the WeakReference around it is not stored.
    new WeakReference<>(
      new CategoryFilterDialog(this, binding.ivFilter, this::onFilterChanged, currentFilter)
    );
  }

  public final void onFilterChanged(MediaCategory mediaType) {
    currentFilter = mediaType;
    Map<String, DateGroup> results;
    // All loads every entry; any other category queries by its code.
    if (mediaType == MediaCategory.All) {
      results = RecoverHistoryDatabase.getEntries();
    } else {
      results = RecoverHistoryDatabase.getEntriesByLevel(mediaType.code);
    }
    showRecords(results);
  }

  public final void showRecords(Map<String, DateGroup> groups) {
    // Only a non-empty map reaches the adapter; an empty map just shows the empty view in place of
    // the list.
    if (groups.size() == 0) {
      this.toggleVisibility(binding.llEmpty, binding.rvHistory);
    } else {
      this.toggleVisibility(binding.rvHistory, binding.llEmpty);
      adapter.setData(groups);
    }
  }

  public final void applyFilterState(int type, RecordCursor position) {
    // Sets the shared cursor to descending order with the record type, the starting group and
    // record indexes, and the group keys and groups taken from the tapped position.
    CursorConfig
      .INSTANCE
      .setDescending(Boolean.TRUE)
      .setTypeId(type)
      .setInitialGroup(position.groupIndex)
      .setInitialPosition(position.recordIndex)
      .setGroupKeys(position.keys)
      .setGroups(position.groups)
    ;
  }

  public final void openRecord(RecordCursor position) {
    MessageRecord recoverHistoryEntity = position.currentRecord();
    // Selected records and states other than 0, 1 and 2 open nothing. State 0 also sets the photo
    // preview's static analytics labels; state 1 starts the video history preview and state 2 the
    // audio preview, each after applyFilterState.
    if (recoverHistoryEntity != null && !recoverHistoryEntity.selected) {
      int type = recoverHistoryEntity.state;
      if (type == 0) {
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
