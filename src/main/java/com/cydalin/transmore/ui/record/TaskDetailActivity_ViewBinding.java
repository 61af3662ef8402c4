/*
 * Connects eight views of a task detail layout to fields of a TaskDetailActivity and later
 * detaches them. The constructor records the target and fills its fields from source. unbind uses
 * that stored target to null the same fields so the activity no longer references its views.
 * unbind must follow construction and may run only once per binding.
 */
package com.cydalin.transmore.ui.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity. It becomes null after the first unbind, and that
   * null is how the binding knows it has been cleared.
   */
  private TaskDetailActivity target;

  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    // The quoted third argument only labels the field in the exception message. It has no effect
    // on which view is found.
    target.mIvClose = Utils.findRequiredViewAsType(source, 2131362724, "field 'mIvClose'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363401, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, 2131362729, "field 'iv_cover'", ImageView.class);
    target.tv_task_title = Utils.findRequiredViewAsType(source, 2131364069, "field 'tv_task_title'", TextView.class);
    target.tv_total_size = Utils.findRequiredViewAsType(source, 2131364086, "field 'tv_total_size'", TextView.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, 2131364085, "field 'tv_total_num'", TextView.class);
    target.tv_succeed_size = Utils.findRequiredViewAsType(source, 2131364067, "field 'tv_succeed_size'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, 2131364071, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second call finds target null and throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mRecyclerView = null;
    target.iv_cover = null;
    target.tv_task_title = null;
    target.tv_total_size = null;
    target.tv_total_num = null;
    target.tv_succeed_size = null;
    target.tv_time = null;
  }
}
