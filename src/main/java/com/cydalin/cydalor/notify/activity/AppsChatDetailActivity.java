/*
 * Shows the messages of one notification chat in a list and reloads them each time the screen
 * resumes. onCreate reads the chat name, search key and last message id from the intent extras
 * that the Companion starters put there, then wires the back button, edit button, adapter
 * callbacks and a scroll listener. Loading runs through ThreadUtils.execute and posts its result
 * back with runOnUiThread. The list then scrolls either to its end or to the last item whose id
 * equals lastId. pendingPosition and pendingScroll carry a second scroll step from scrollToMessage
 * to the scroll listener.
 */
package com.cydalin.cydalor.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.bean.apps.AppsNotifyDatabase;

import app.core.common.util.CrashLogger;
import app.core.common.util.ThreadUtils;
import app.core.common.util.track.EventTracker;
import app.core.notify.ChatRepository;
import app.core.notify.event.EventBus;
import app.core.notify.model.entity.NotifyRecord;
import app.core.notify.model.entity.ChatItem;
import app.core.notify.model.event.ChatEvent;
import app.core.notify.databinding.ChatDetailBinding;
import app.core.notify.ui.adapter.ChatDetailAdapter;

import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

public final class AppsChatDetailActivity extends MsgBaseActivity<ChatDetailBinding> {

   /**
    * Shared instance that callers use to build the start intents.
    */
   public static final Companion companion = new Companion();
   public String chatName;
   public String searchKey;
   public ChatDetailAdapter adapter;
   /**
    * Read from the "last_id" extra. It stays 0 when the extra is missing, and any value of 0 or
    * less scrolls to the end of the list instead.
    */
   public int lastId;
   /**
    * Taken from the first loaded record and sent as "appname" in the edit-click tracking event.
    */
   public String pkgName;
   /**
    * Picks the DAO query over the repository when loading. It defaults to false, so the repository
    * path is the one used unless something sets it.
    */
   public boolean useSearch;
   /**
    * Position still to be aligned once a long scroll stops. It is only read when pendingScroll is
    * true.
    */
   public int pendingPosition;
   public boolean pendingScroll;

   public AppsChatDetailActivity() {
      this.chatName = "";
      this.searchKey = "";
      // Created here rather than in onCreate, so the adapter already exists when onCreate attaches
      // its listener.
      this.adapter = new ChatDetailAdapter(this);
      this.pkgName = "";
   }

   /**
    * In selection mode the title shows the selected count, so leaving that mode puts the chat name
    * back and shows the action icon again.
    */
   public static final void onBackClicked(AppsChatDetailActivity activity, View view) {
      // Leave selection mode first; only close the screen when not selecting
      if (activity.adapter.isSelectMode()) {
         activity.adapter.exitSelectMode();
         ChatDetailBinding binding = activity.getBinding();
         ImageView actionIcon = binding != null ? binding.ivAction : null;
         if (actionIcon != null) {
            actionIcon.setVisibility(View.VISIBLE);
         }

         binding = activity.getBinding();
         TextView title = binding != null ? binding.tvTitle : null;
         if (title != null) {
            title.setText(activity.chatName);
         }
      } else {
         activity.finish();
      }

   }

   /**
    * A failure while building or sending the tracking event is only printed, so the edit screen
    * still opens; it is passed an empty search key.
    */
   public static final void onEditClicked(AppsChatDetailActivity activity, View view) {
      try {
         JSONObject params = new JSONObject();
         params.put("source", "ChatHistory");
         params.put("appname", activity.pkgName);
         EventTracker.track("ClickEdit", params);
      } catch (Exception e) {
         e.printStackTrace();
      }

      AppsEditChatDetailActivity.companion.start(activity, activity.chatName, "");
   }

   /**
    * If no database instance is returned, nothing is posted back and the list is left as it was.
    */
   public static final void loadMessagesInBackground(AppsChatDetailActivity activity, boolean scrollToLast) {
      AppsNotifyDatabase database = AppsNotifyDatabase.getInstance(activity.getActivityContext());
      if (database != null) {
         List list = activity.useSearch ? database.notifyDao().queryChat(activity.chatName, activity.useSearch) : ChatRepository.instance.getChatMessages(activity.chatName, true);
         activity.runOnUiThread(() -> onMessagesLoaded(list, activity, scrollToLast));
      }

   }

   /**
    * An empty result closes the screen. Any Throwable thrown here is reported and swallowed, so a
    * bad record cannot crash the UI callback.
    */
   public static final void onMessagesLoaded(List list, AppsChatDetailActivity activity,
         boolean scrollToLast) {
      try {
         if (!list.isEmpty()) {
            // Casts the first element, so the loaded list must hold NotifyRecord entries.
            String packageName = ((NotifyRecord) list.get(0)).pkgName;
            activity.setPkgName(packageName);
            activity.showEmptyView(false);
            activity.adapter.setData(list, activity.searchKey);
            if (scrollToLast) {
               if (activity.lastId > 0) {
                  // Find the last item carrying the requested message id
                  List items = activity.adapter.getItems();
                  // Walks backwards from the end, so the last matching item wins. After previous()
                  // returns an element, nextIndex() equals that element's index: in 5 items with a
                  // match at index 3, position becomes 3.
                  ListIterator iterator = items.listIterator(items.size());
                  int position = -1;
                  while (iterator.hasPrevious()) {
                     if (((ChatItem) iterator.previous()).id == activity.lastId) {
                        position = iterator.nextIndex();
                        break;
                     }
                  }

                  ChatDetailBinding binding = activity.getBinding();
                  if (binding == null) {
                     return;
                  }

                  RecyclerView recyclerView = binding.recyclerView;
                  if (recyclerView == null) {
                     return;
                  }

                  // When no item has the id, position stays -1 and the list is not scrolled.
                  if (position >= 0) {
                     activity.scrollToMessage(recyclerView, position);
                  }
               } else {
                  ChatDetailBinding binding = activity.getBinding();
                  if (binding != null) {
                     RecyclerView recyclerView = binding.recyclerView;
                     if (recyclerView != null) {
                        // Targets the last index of the loaded list, for example position 19 for
                        // 20 messages.
                        activity.scrollToMessage(recyclerView, list.size() - 1);
                     }
                  }
               }
            }
         } else {
            activity.finish();
         }
      } catch (Throwable e) {
         CrashLogger.report(e);
      }

   }

   @Override
   public void initViewBinding() {
      setBinding(ChatDetailBinding.inflate(getLayoutInflater()));
   }

   /**
    * An empty chat name, for example when the "chat_name" extra was absent, skips loading
    * entirely.
    */
   public final void loadChat(boolean scrollToLast) {
      if (this.chatName.length() > 0) {
         ThreadUtils.execute(() -> loadMessagesInBackground(this, scrollToLast));
      }

   }

   public final void setChatName(String chatName) {
      this.chatName = chatName;
   }

   public final void setSearchKey(String searchKey) {
      this.searchKey = searchKey;
   }

   public final void setPkgName(String pkgName) {
      this.pkgName = pkgName;
   }

   /**
    * Compares the target with the layout positions of the first and last attached children. Above
    * the visible range it only calls smoothScrollToPosition. Inside the range it scrolls by the
    * child's top so the item lands at the top: with rows 10 to 17 shown and target 13, child 3 is
    * used. Below the range a plain scroll only brings the item into view, so the alignment is
    * deferred.
    */
   public final void scrollToMessage(RecyclerView recyclerView, int targetPosition) {
      int firstVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
      int lastVisibleItem = recyclerView.getChildLayoutPosition(
            recyclerView.getChildAt(recyclerView.getChildCount() - 1));
      if (targetPosition < firstVisibleItem) {
         recyclerView.smoothScrollToPosition(targetPosition);
      } else if (targetPosition <= lastVisibleItem) {
         // Turns the adapter position into an index among the attached children, since getChildAt
         // counts from the first visible row.
         firstVisibleItem = targetPosition - firstVisibleItem;
         if (firstVisibleItem >= 0 && firstVisibleItem < recyclerView.getChildCount()) {
            View targetView = recyclerView.getChildAt(firstVisibleItem);
            recyclerView.smoothScrollBy(0, targetView.getTop());
         }
      } else {
         // Target is below the visible range: scroll there, then align it once scrolling stops
         recyclerView.smoothScrollToPosition(targetPosition);
         this.pendingPosition = targetPosition;
         // Picked up by the scroll listener when scrolling goes idle, which calls this method
         // again. By then the target is inside the visible range and gets aligned to the top.
         this.pendingScroll = true;
      }

   }

   @Override
   public void initStatusBar() {
      applyImmersiveBar();
      ChatDetailBinding binding = getBinding();
      adapterStatusBarHeight(binding == null ? null : binding.statusBar);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      adapterNavigationBarHeight(findViewById(R.id.navigation));
      // The title and chatName change only when the extra is present; otherwise chatName stays
      // empty and loadChat does nothing.
      String name = getIntent().getStringExtra("chat_name");
      if (name != null) {
         ChatDetailBinding nameBinding = getBinding();
         TextView title = nameBinding == null ? null : nameBinding.tvTitle;
         if (title != null) {
            title.setText(name);
         }
         setChatName(name);
      }

      String key = getIntent().getStringExtra("search_key");
      if (key != null) {
         setSearchKey(key);
      }

      this.lastId = getIntent().getIntExtra("last_id", 0);
      ChatDetailBinding binding = getBinding();
      if (binding != null) {
         ImageView backButton = binding.ivBack;
         if (backButton != null) {
            AppsChatDetailActivity activity = this;
            backButton.setOnClickListener(v -> onBackClicked(activity, v));
         }
      }

      binding = getBinding();
      RecyclerView list = binding == null ? null : binding.recyclerView;
      if (list != null) {
         list.setLayoutManager(new LinearLayoutManager(this));
      }

      // Deleting posts a ChatEvent with type 1 and the given time, then closes the screen. Changes
      // to the selected count replace the title with that number.
      this.adapter.setOnActionListener(new ChatDetailAdapter.OnActionListener() {
         @Override
         public void onDeleted(String currentTime) {
            EventBus.getInstance().post(new ChatEvent(1, currentTime));
            AppsChatDetailActivity.this.finish();
         }

         @Override
         public void onSelectedCountChanged(int count) {
            ChatDetailBinding countBinding = AppsChatDetailActivity.this.getBinding();
            TextView title = countBinding == null ? null : countBinding.tvTitle;
            if (title != null) {
               title.setText(String.valueOf(count));
            }
         }
      });

      binding = getBinding();
      list = binding == null ? null : binding.recyclerView;
      if (list != null) {
         list.setAdapter(this.adapter);
      }

      binding = getBinding();
      if (binding != null) {
         RecyclerView recyclerView = binding.recyclerView;
         if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
               @Override
               public void onScrollStateChanged(RecyclerView view, int newState) {
                  super.onScrollStateChanged(view, newState);
                  // State 0 is RecyclerView's idle state. The flag is cleared before calling
                  // scrollToMessage, so that call arms it again only if the target is still below
                  // the view.
                  if (AppsChatDetailActivity.this.pendingScroll && newState == 0) {
                     AppsChatDetailActivity.this.pendingScroll = false;
                     AppsChatDetailActivity activity = AppsChatDetailActivity.this;
                     activity.scrollToMessage(view, activity.pendingPosition);
                  }
               }
            });
         }
      }

      binding = getBinding();
      if (binding != null) {
         TextView editButton = binding.tvEdit;
         if (editButton != null) {
            AppsChatDetailActivity activity = this;
            editButton.setOnClickListener(v -> onEditClicked(activity, v));
         }
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // Reloads on every resume, including the first one after onCreate, so changes made on the
      // edit screen show when the user returns.
      loadChat(true);
   }

   /**
    * Shows either the empty view or the list, never both. Within this class it is only called with
    * false, after a non-empty load.
    */
   public final void showEmptyView(boolean show) {
      View view;
      if (show) {
         ChatDetailBinding binding = getBinding();
         view = binding != null ? binding.llEmpty : null;
         if (view != null) {
            view.setVisibility(View.VISIBLE);
         }

         binding = getBinding();
         view = binding != null ? binding.recyclerView : null;
         if (view != null) {
            view.setVisibility(View.GONE);
         }
      } else {
         ChatDetailBinding binding = getBinding();
         view = binding != null ? binding.llEmpty : null;
         if (view != null) {
            view.setVisibility(View.GONE);
         }

         binding = getBinding();
         view = binding != null ? binding.recyclerView : null;
         if (view != null) {
            view.setVisibility(View.VISIBLE);
         }
      }

   }

   public final ChatDetailAdapter getAdapter() {
      return this.adapter;
   }

   public final String getChatName() {
      return this.chatName;
   }

   public final String getSearchKey() {
      return this.searchKey;
   }

   public final int getLastId() {
      return this.lastId;
   }

   public final String getPkgName() {
      return this.pkgName;
   }

   @Override
   public void initData() {
   }

   @Override
   public void initViews() {
   }

   public static final class Companion {
      public Companion() {
      }

      /**
       * Adds no "last_id" extra, so lastId stays 0 and the chat opens at its last message.
       */
      public final void start(Context context, String chatName, String searchKey) {
         Intent intent = new Intent(context, AppsChatDetailActivity.class);
         intent.putExtra("chat_name", chatName);
         intent.putExtra("search_key", searchKey);
         context.startActivity(intent);
      }

      /**
       * Adds "last_id" too, so the list scrolls to the last item carrying that id if lastId is
       * positive.
       */
      public final void startWithLastId(Context context, String chatName, String searchKey, int lastId) {
         Intent intent = new Intent(context, AppsChatDetailActivity.class);
         intent.putExtra("chat_name", chatName);
         intent.putExtra("search_key", searchKey);
         intent.putExtra("last_id", lastId);
         context.startActivity(intent);
      }
   }
}
