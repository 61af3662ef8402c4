/*
 * Shows the stored notifications that match one keyword. The keyword is passed through a static
 * field set by Launcher.setKeyword before the activity starts, and isManualInit treats a missing
 * keyword as a reason to close the screen at once. initViews shows the keyword, then after 300 ms
 * loads matching notifications from KeywordsDatabase and hands them to updateList on the UI
 * thread. finish clears the static keyword, so each launch needs a fresh setKeyword call.
 */
package com.cydalin.cydalor.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.NotifyAdapter;
import app.cydalor.binding.MsgKeywordNotifyBinding;
import entry.KeywordNotify;
import app.util3.ListUtils;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.cydalor.room.dbimpl.KeywordsDatabase;

import java.util.List;

public final class MsgKeywordNotifyActivity extends CommonBaseViewBindActivity<MsgKeywordNotifyBinding> {
   public static final Launcher companion = new Launcher();
   /**
    * Static, so it outlives the activity instance and is shared by the launcher and the delayed
    * load.
    */
   public static String keyword;
   public NotifyAdapter adapter;

   public static final void storeKeyword(String keyword) {
      MsgKeywordNotifyActivity.keyword = keyword;
   }

   /**
    * When ListUtils reports the list empty, the empty view and list swap visibility; otherwise the
    * adapter is created on the first results and reused through setItems afterwards.
    */
   public final void updateList(List<? extends KeywordNotify> list) {
      if (ListUtils.isEmpty(list)) {
         TextView emptyView = this.binding.emptyView;
         this.toggleVisibility(emptyView, this.binding.recyclerView);
      } else {
         NotifyAdapter adapter = this.adapter;
         if (adapter == null) {
            this.adapter = new NotifyAdapter(list);
            this.binding.recyclerView.setAdapter(this.adapter);
         } else {
            adapter.setItems(list);
         }

         RecyclerView recyclerView = this.binding.recyclerView;
         this.toggleVisibility(recyclerView, this.binding.emptyView);
      }
   }

   @Override
   public void initBinding() {
      // Without a keyword the screen finishes before any binding is inflated.
      if (this.isManualInit()) {
         this.finish();
         return;
      }

      this.binding = MsgKeywordNotifyBinding.inflate(this.getLayoutInflater());
   }

   @Override
   public void initData() {
   }

   // Without a keyword there is nothing to show
   @Override
   public boolean isManualInit() {
      return keyword == null;
   }

   @Override
   public void finish() {
      // Clears the keyword so a later launch cannot reuse the old one, and so the delayed load
      // sees null and stops.
      keyword = null;
      super.finish();
   }

   @Override
   public void initListeners() {
      this.binding.back.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            MsgKeywordNotifyActivity.this.finish();
         }
      });
   }

   @Override
   public void initViews() {
      this.binding.keywordText.setText(keyword);
      this.binding.keywordText.postDelayed(new Runnable() {
         @Override
         public void run() {
            // Copies the static field so that the null check and the query use the same value.
            String current = MsgKeywordNotifyActivity.keyword;
            // The screen may have been closed before the delay ran out
            if (current == null) {
               return;
            }
            MsgKeywordNotifyActivity.this.showDialog();
            Context context = MsgKeywordNotifyActivity.this.getApplicationContext();
            KeywordsDatabase.loadNotifications(context, current, list ->
                  MsgKeywordNotifyActivity.this.runOnUiThread(() -> {
                     // Results that arrive after the screen started finishing are dropped, dialog
                     // included.
                     if (!MsgKeywordNotifyActivity.this.isFinishing()) {
                        MsgKeywordNotifyActivity.this.dismissDialog();
                        MsgKeywordNotifyActivity.this.updateList(list);
                     }
                  }));
         }
      }, 300L);
   }

   @Override
   public void onBackPressed() {
      // Calls finish directly so the keyword is cleared on back as well.
      this.finish();
   }

   @Override
   public void onDestroy() {
      NotifyAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.setItemListener(null);
      }

      super.onDestroy();
   }

   public static final class Launcher {
      public Launcher() {
      }

      public final void setKeyword(String keyword) {
         // Must run before the activity is started, or isManualInit makes it close at once.
         MsgKeywordNotifyActivity.storeKeyword(keyword);
      }
   }
}
