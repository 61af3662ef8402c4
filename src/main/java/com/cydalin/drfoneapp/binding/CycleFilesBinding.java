/*
 * Holds typed references to the child views of one inflated ConstraintLayout. These are three
 * FrameLayout/AppCompatTextView pairs in a filter bar, a LabelsView inside a visibility-aware
 * container, a SwipeRefreshLayout with a RecyclerView, and plain TextViews. inflate builds the
 * view tree from a fixed layout resource, optionally adds it to the parent and passes the root to
 * bind. bind resolves each child by resource ID and hands them to the private constructor. Callers
 * then use the public final fields, and getRoot for the top view.
 */
package com.cydalin.drfoneapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.view.LabelsView;
import com.cydalin.drfoneapp.view.LinearLayoutCompatVisibility;

public final class CycleFilesBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameCycleInDate;

  @NonNull
  public final FrameLayout frameFromType;

  @NonNull
  public final FrameLayout frameSize;

  @NonNull
  public final LabelsView labels;

  @NonNull
  public final LinearLayoutCompat llFilterBar;

  @NonNull
  public final LinearLayoutCompatVisibility llLabels;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView tvCycleInDate;

  @NonNull
  public final TextView tvFileInfo;

  @NonNull
  public final AppCompatTextView tvFromType;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final View viewLabels;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private CycleFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameCycleInDate, @NonNull FrameLayout frameFromType,
      @NonNull FrameLayout frameSize, @NonNull LabelsView labels,
      @NonNull LinearLayoutCompat llFilterBar, @NonNull LinearLayoutCompatVisibility llLabels,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull AppCompatTextView tvCycleInDate, @NonNull TextView tvFileInfo,
      @NonNull AppCompatTextView tvFromType, @NonNull TextView tvSelectAll,
      @NonNull AppCompatTextView tvSize, @NonNull View viewLabels) {
    this.rootView = rootView;
    this.frameCycleInDate = frameCycleInDate;
    this.frameFromType = frameFromType;
    this.frameSize = frameSize;
    this.labels = labels;
    this.llFilterBar = llFilterBar;
    this.llLabels = llLabels;
    this.rvList = rvList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvCycleInDate = tvCycleInDate;
    this.tvFileInfo = tvFileInfo;
    this.tvFromType = tvFromType;
    this.tvSelectAll = tvSelectAll;
    this.tvSize = tvSize;
    this.viewLabels = viewLabels;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CycleFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root from the parent without adding it yet.
    View root = inflater.inflate(2131558700, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, despite the
      // @Nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every child view and fails with the name of the first one that is missing.
  @NonNull
  public static CycleFilesBinding bind(@NonNull View rootView) {
    // Updated on each step, but only missingId reaches the exception message.
    int id;
    String missingId;
    // Every failed lookup sets missingId and breaks out to the throw below; the return inside is
    // reached only when all fourteen children are found.
    missingId: {
      // Lookups run in field order, so if both labels and rvList are absent, the error names
      // labels.
      id = R.id.frame_cycle_in_date;
      FrameLayout frameCycleInDate = rootView.findViewById(id);
      if (frameCycleInDate == null) {
        // The reported names are Java field names, not XML IDs: frame_cycle_in_date is reported as
        // frameCycleInDate.
        missingId = "frameCycleInDate";
        break missingId;
      }

      id = R.id.frame_from_type;
      FrameLayout frameFromType = rootView.findViewById(id);
      if (frameFromType == null) {
        missingId = "frameFromType";
        break missingId;
      }

      id = R.id.frame_size;
      FrameLayout frameSize = rootView.findViewById(id);
      if (frameSize == null) {
        missingId = "frameSize";
        break missingId;
      }

      id = R.id.labels;
      LabelsView labels = rootView.findViewById(id);
      if (labels == null) {
        missingId = "labels";
        break missingId;
      }

      id = R.id.ll_filter_bar;
      LinearLayoutCompat llFilterBar = rootView.findViewById(id);
      if (llFilterBar == null) {
        missingId = "llFilterBar";
        break missingId;
      }

      id = R.id.ll_labels;
      LinearLayoutCompatVisibility llLabels = rootView.findViewById(id);
      if (llLabels == null) {
        missingId = "llLabels";
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        missingId = "rvList";
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        missingId = "swipeRefreshLayout";
        break missingId;
      }

      id = R.id.tv_cycle_in_date;
      AppCompatTextView tvCycleInDate = rootView.findViewById(id);
      if (tvCycleInDate == null) {
        missingId = "tvCycleInDate";
        break missingId;
      }

      id = R.id.tv_file_info;
      TextView tvFileInfo = rootView.findViewById(id);
      if (tvFileInfo == null) {
        missingId = "tvFileInfo";
        break missingId;
      }

      id = R.id.tv_from_type;
      AppCompatTextView tvFromType = rootView.findViewById(id);
      if (tvFromType == null) {
        missingId = "tvFromType";
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        missingId = "tvSelectAll";
        break missingId;
      }

      id = R.id.tv_size;
      AppCompatTextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        missingId = "tvSize";
        break missingId;
      }

      id = R.id.view_labels;
      View viewLabels = rootView.findViewById(id);
      if (viewLabels == null) {
        missingId = "viewLabels";
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new CycleFilesBinding((ConstraintLayout) rootView, frameCycleInDate, frameFromType,
          frameSize, labels, llFilterBar, llLabels, rvList, swipeRefreshLayout, tvCycleInDate,
          tvFileInfo, tvFromType, tvSelectAll, tvSize, viewLabels);
    }
    // For example, a layout without tv_size fails with "Missing required view with ID: tvSize".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
