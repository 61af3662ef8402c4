/*
 * Lets the user select saved keywords and delete them, either the checked ones or all of them at
 * once. Keywords are read from KeywordsDatabase into `keywords`, a list of adapter items that is
 * handed to KeywordsEditAdapter. The adapter reports how many are checked through its item
 * listener, and updateSelection turns that count into the delete bar, the count text and the
 * select-all state. A delete runs only after the confirm dialog, and its database callback
 * refreshes or closes the screen on the UI thread. `changed` carries a successful delete through
 * to finish, which returns RESULT_OK.
 */
package com.cydalin.cydalor.ui.activity;

import android.view.View;
import android.widget.TextView;

import app.action.PickResult;
import app.adapters.KeywordsEditAdapter;
import app.cydalor.binding.MsgKeywordEditBinding;
import app.callback.ResultCallback;
import app.keyword.KeywordConfirmDialog;
import app.model.KeywordBean;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.view.WrapRecyclerView;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.room.dbimpl.KeywordsDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class MsgKeywordEditActivity extends CommonBaseViewBindActivity<MsgKeywordEditBinding> {
   /**
    * Item wrappers around KeywordBean; the same list instance is passed to the adapter and to
    * saveCheckedKeywords, and its size is the "all selected" target in updateSelection.
    */
   public final List<KeywordsEditAdapter.KeywordItem> keywords = new ArrayList<>();
   /**
    * Null when initData finds no keywords, so every use is null-checked.
    */
   public KeywordsEditAdapter adapter;
   /**
    * Set only in the success path of the delete callback and read in finish.
    */
   public boolean changed;

   /**
    * Fills the x_keyword_s string resource with the count; if formatting throws, the bare number
    * is used instead, so a count of 3 becomes "3".
    */
   public final String formatCount(int count) {
      String text;
      try {
         String format = this.getString(R.string.x_keyword_s);
         text = String.format(format, Arrays.copyOf(new Object[]{count}, 1));
      } catch (Exception e) {
         e.printStackTrace();
         text = "" + count;
      }
      return text;
   }

   /**
    * Clears and rebuilds the items from database beans, which drops any earlier checked state
    * because each bean gets a new KeywordItem.
    */
   public final void setKeywords(List<? extends KeywordBean> list) {
      this.keywords.clear();
      for (KeywordBean keyword : list) {
         this.keywords.add(new KeywordsEditAdapter.KeywordItem(keyword));
      }
   }

   /**
    * Shows the progress dialog and picks the delete mode from the select-all view's selected
    * state, which is false when the binding or view is missing.
    */
   public final void deleteKeywords() {
      this.showDialog();
      MsgKeywordEditBinding binding = this.binding;
      boolean allSelected = true;
      View selectAll;
      if (binding == null || (selectAll = binding.selectAll) == null || !selectAll.isSelected()) {
         allSelected = false;
      }

      // With select-all on everything is removed and the screen closes, otherwise only the checked keywords go
      final boolean deleteAll = allSelected;
      // The callback may arrive off the main thread, so all view work is posted with runOnUiThread
      // and checked again for finishing or a missing binding before it runs.
      ResultCallback<Boolean> callback = result -> {
         if (this.isFinishing()) {
            return;
         }
         this.runOnUiThread(() -> {
            if (!this.isFinishing() && this.binding != null) {
               this.dismissDialog();
               // On failure only the dialog is dismissed; the selection and list stay as they
               // were.
               if (!result) {
                  return;
               }
               this.changed = true;
               if (deleteAll) {
                  this.finish();
               } else {
                  KeywordsEditAdapter currentAdapter = this.adapter;
                  if (currentAdapter != null) {
                     // Resets the adapter's checked count before the list is reloaded from the
                     // database.
                     currentAdapter.setSelectedCount(0);
                  }

                  MsgKeywordEditBinding current = this.binding;
                  View deleteLayout;
                  if (current != null) {
                     deleteLayout = current.deleteLayout;
                  } else {
                     deleteLayout = null;
                  }

                  if (deleteLayout != null) {
                     // INVISIBLE keeps the bar's space in the layout, so the list does not
                     // jump.
                     deleteLayout.setVisibility(View.INVISIBLE);
                  }

                  // After a partial delete the items are rebuilt from what remains in the
                  // database, and the adapter is told the whole data set changed.
                  LinkedList<KeywordBean> list = KeywordsDatabase.getKeywords();
                  this.setKeywords(list);
                  KeywordsEditAdapter refreshed = this.adapter;
                  if (refreshed != null) {
                     refreshed.notifyDataSetChanged();
                  }
               }
            }
         });
      };
      if (deleteAll) {
         KeywordsDatabase.deleteAllKeywords(this.getApplicationContext(), callback);
      } else {
         KeywordsDatabase.saveCheckedKeywords(this.getApplicationContext(), this.keywords, callback);
      }
   }

   /**
    * Flips select-all from the view's current selected state: with 5 keywords and select-all off,
    * the adapter selects all and updateSelection(5) shows the bar with the count and marks
    * select-all selected.
    */
   public final void toggleSelectAll() {
      MsgKeywordEditBinding binding = this.binding;
      View selectAll;
      boolean selected;
      if (binding != null && (selectAll = binding.selectAll) != null && selectAll.isSelected()) {
         selected = true;
      } else {
         selected = false;
      }

      boolean selectNow = !selected;
      KeywordsEditAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.selectAll(selectNow);
      }

      if (selectNow) {
         this.updateSelection(this.keywords.size());
      } else {
         this.updateSelection(0);
      }
   }

   /**
    * Drives the bottom bar from the checked count: zero makes it INVISIBLE, any other count makes
    * it VISIBLE and sets the formatted count text.
    */
   public final void updateSelection(int count) {
      boolean allSelected = false;
      View selectAll = null;
      View deleteLayout;
      if (count == 0) {
         MsgKeywordEditBinding binding = this.binding;
         if (binding != null) {
            deleteLayout = binding.deleteLayout;
         } else {
            deleteLayout = null;
         }

         if (deleteLayout != null) {
            deleteLayout.setVisibility(View.INVISIBLE);
         }
      } else {
         MsgKeywordEditBinding binding = this.binding;
         if (binding != null) {
            deleteLayout = binding.deleteLayout;
         } else {
            deleteLayout = null;
         }

         if (deleteLayout != null) {
            deleteLayout.setVisibility(View.VISIBLE);
         }

         MsgKeywordEditBinding current = this.binding;
         TextView selectedCount;
         if (current != null) {
            selectedCount = current.selectedCount;
         } else {
            selectedCount = null;
         }

         if (selectedCount != null) {
            selectedCount.setText(this.formatCount(count));
         }
      }

      // Select-all shows as selected only when the count equals the number of keywords, so
      // unchecking one item of 5 (count 4) clears it.
      if (count == this.keywords.size()) {
         allSelected = true;
      }

      MsgKeywordEditBinding binding = this.binding;
      if (binding != null) {
         selectAll = binding.selectAll;
      }

      if (selectAll != null) {
         selectAll.setSelected(allSelected);
      }
   }

   @Override
   public void initBinding() {
      this.binding = MsgKeywordEditBinding.inflate(this.getLayoutInflater());
   }

   @Override
   public void initData() {
      List<KeywordBean> list = KeywordsDatabase.getKeywords();
      // With no saved keywords the screen closes at once and no adapter is created, which is why
      // initListeners and initViews return early on an empty list.
      if (list.isEmpty()) {
         this.finish();
      } else {
         this.setKeywords(list);
         KeywordsEditAdapter adapter = new KeywordsEditAdapter(this.keywords);
         this.adapter = adapter;
         // Every checkbox change in the adapter reports its new checked count here.
         adapter.setItemListener(count -> this.updateSelection(count));
      }
   }

   @Override
   public void finish() {
      if (this.changed) {
         // RESULT_OK is set only after a successful delete.
         this.setResult(RESULT_OK);
      }

      super.finish();
   }

   @Override
   public void initListeners() {
      if (this.keywords.size() == 0) {
         return;
      }

      MsgKeywordEditBinding binding = this.binding;
      if (binding != null) {
         View selectAll = binding.selectAll;
         if (selectAll != null) {
            selectAll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  MsgKeywordEditActivity.this.toggleSelectAll();
               }
            });
         }
      }

      MsgKeywordEditBinding current = this.binding;
      if (current != null) {
         View delete = current.delete;
         if (delete != null) {
            delete.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  // Deletion only starts once the user confirms
                  new KeywordConfirmDialog(MsgKeywordEditActivity.this, result -> {
                     if (result == PickResult.OK) {
                        MsgKeywordEditActivity.this.deleteKeywords();
                     }
                  });
               }
            });
         }
      }

      MsgKeywordEditBinding latest = this.binding;
      if (latest != null) {
         View back = latest.back;
         if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  MsgKeywordEditActivity.this.finish();
               }
            });
         }
      }
   }

   @Override
   public void initViews() {
      if (this.keywords.size() == 0) {
         return;
      }

      MsgKeywordEditBinding binding = this.binding;
      WrapRecyclerView recyclerView;
      if (binding != null) {
         recyclerView = binding.recyclerView;
      } else {
         recyclerView = null;
      }

      if (recyclerView != null) {
         recyclerView.setAdapter(this.adapter);
      }

      MsgKeywordEditBinding current = this.binding;
      if (current != null) {
         WrapRecyclerView list = current.recyclerView;
         if (list != null) {
            list.addFooterView(R.layout.footer_empty_40dp);
         }
      }
   }

   @Override
   public void onBackPressed() {
      // The overridden finish is called here as well, so the RESULT_OK rule for `changed` still
      // applies.
      super.onBackPressed();
      this.finish();
   }

   @Override
   public void onDestroy() {
      KeywordsEditAdapter adapter = this.adapter;
      if (adapter != null) {
         // Drops the listener lambda, which holds a reference to this activity, before the
         // activity is destroyed.
         adapter.setItemListener(null);
      }

      super.onDestroy();
   }
}
