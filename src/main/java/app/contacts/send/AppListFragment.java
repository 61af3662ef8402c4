/*
 * Lists user-installed apps so that their APK files can be picked for transfer. loadData runs
 * LoadAppsTask on the thread pool, which reads the installed packages, keeps non-system ones with
 * an APK path and sorts them by label. onPostExecute hands the list to the adapter, which puts an
 * "all" header row first and a footer row last. Selection of app rows is held in
 * TransferState.TransferStore.files, keyed by APK path, together with a running totalsize. The
 * header toggles every app at once, and each change asks the ListHost to refresh.
 */
package app.contacts.send;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.transmore.R;

import app.analytics.purchase.SensorsTracker;
import app.ui.dialog4.TransferTaskManager;
import app.ui.toolbar.SizeFormatter;
import app.util.ResourceUtils;
import d.c.a.c_2;
import d.c.a.j_2;
import d.t.a.a;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppListFragment extends BasePermissionFragment implements ListDataListener {
   /**
    * Replaced by the background task; because setItemsWithHeader inserts into this same list,
    * after loading it also holds the header at index 0.
    */
   public List<AppItem> appItems = new ArrayList<>();

   public List<ApplicationInfo> installedApps;
   public RecyclerView recyclerView;
   public AppAdapter adapter;
   /**
    * Set only after a successful load, so a failed load can be retried; loading blocks a second
    * task while one runs.
    */
   public boolean loaded=false;
   public boolean loading=false;
   public TransferTaskManager adLoader;

   @Override
   public void loadData() {
      if(!this.loading && !this.loaded)
      {
         // onPreExecute runs on the calling thread before the background work. onPostExecute needs
         // adapter, which onCreateView assigns on the main thread right after this call, before
         // any posted result can run.
         LoadAppsTask task = new LoadAppsTask();
         task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
   }

   @Override
   public boolean hasPermission()
   {
      // Listing apps needs no runtime permission here, so refreshPermissionState always goes
      // straight to loadData when the tab is visible.
      return true;
   }

   @Override
   public void initPermissionViews(View view)
   {

   }

   @Override
   public int getLayoutId(){
      return R.layout.fragment_transfer_send_app;
   }

   @Override
   public void refreshData() {
      // Rebinding makes each app row's check mark show the current TransferStore contents, which
      // may have changed elsewhere.
      if(this.adapter!=null)
      {
         this.adapter.notifyDataSetChanged();
      }
   }

   public class LoadAppsTask extends AsyncTask
   {

      public PackageManager packageManager = null;

      public LoadAppsTask()
      {
         // This PackageManager is taken when the task is built and is used for the labels; the
         // background code looks up another one for the query.
         packageManager = AppListFragment.this.getContext().getPackageManager();
      }

      @Override
      public Object doInBackground(Object[] objects) {
         try {
            /**
             * QUERY Apps in installed status
             */
            PackageManager pckManager = AppListFragment.this.getContext().getPackageManager();
            // Only installed packages are queried; the publicSourceDir check below drops entries
            // that have no APK path.
            installedApps = pckManager.getInstalledApplications(0);

            /***
             * converto AppItem list
             */
            List<AppItem> list = new ArrayList<>();
            for (ApplicationInfo app : installedApps) {
               boolean isSysApp =(app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

               // For example, a system app, or an app with an empty source path, never reaches the
               // list.
               if(!isSysApp && !TextUtils.isEmpty(app.publicSourceDir))
               {
                  AppItem item = new AppItem(app);
                  item.label = String.valueOf(item.info.loadLabel(packageManager));
                  list.add(item);
               }
            }

            // Orders the list by AppItem.compareTo, which compares labels.
            Collections.sort(list);

            appItems = list;
            // Any exception skips both assignments, so appItems keeps its previous contents and
            // loaded stays false.
            loaded=true;
         } catch (Exception e) {
            e.printStackTrace();
         }
         return null;
      }

      @Override
      public void onPostExecute(Object o) {
         loadingAnimation.cancel();
         loading=false;
         // Checked before the header is added, so a list of zero apps shows the empty panel.
         if(appItems.size()<=0)
         {
            noFilePanel.setVisibility(View.VISIBLE);
         }
         else
         {
            noFilePanel.setVisibility(View.GONE);
         }

         // Inserts the header into appItems itself and makes it the adapter's list.
         adapter.setItemsWithHeader(appItems);
         loadingPanel.setVisibility(View.GONE);
      }

      @Override
      public void onPreExecute() {
         loading=true;
         // Shows the spinner and hides the empty panel.
         loadingPanel.setVisibility(View.VISIBLE);
         noFilePanel.setVisibility(View.GONE);
         loadingAnimation.startNow();
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      // Inflate the layout for this fragment
      View view = super.onCreateView(inflater, container, savedInstanceState);

      this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewlist);
      recyclerView.setHasFixedSize(true);
      LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
      recyclerView.setLayoutManager(mLayoutManager);

      this.loadData();
      // At first appItems is still empty, so the adapter reports zero rows until
      // setItemsWithHeader runs.
      this.adapter = new AppAdapter(appItems);
      recyclerView.setAdapter(adapter);
      return view;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // adLoader is created by the adapter's constructor, so it is null if the view was never
      // built.
      if(this.adLoader!=null)
      {
         this.adLoader.release();
      }
   }


   @Override
   public void onResume() {
      super.onResume();
      Context host=this.getActivity();
      if(host==null)return;
      if (getUserVisibleHint() && isVisible()) {
         if(listener!=null) {
            listener.refreshHost();
         }
         this.refreshPermissionState();
         this.refreshData();
      }
      this.checkAutoLogin();
   }

   @Override
   public void clearSelection() {
      // Clears only the flags, header included; TransferStore is untouched, so app rows keep the
      // check marks they read from it on rebind.
      for (AppItem item :appItems)
      {
         item.selected = false;
      }

      this.adapter.notifyDataSetChanged();
   }

   /**
    * Row model: the header row uses the no-argument constructor and has a null info, so code that
    * reads info must first skip header rows.
    */
   public class AppItem implements Comparable<AppItem> {
      public String label;
      public boolean selected = false;
      public boolean header = false;

      public AppItem()
      {

      }

      public  AppItem(ApplicationInfo app)
      {
         info=app;
      }

      public ApplicationInfo info;

      @Override
      public int compareTo(@NonNull AppItem appItem) {
         // Any null label makes this item compare as smaller.
         if (label == null || appItem.label == null) {
            return -1;
         }

         return label.compareTo(appItem.label);
      }
   }

   public class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {
      public List<AppItem> items = new ArrayList<>();
      public AppAdapter(List<AppItem> items)
      {
         this.items=items;
         // Each new adapter creates a TransferTaskManager on the fragment manager and stores it on
         // the fragment, which releases it in onDestroy.
         AppListFragment.this.adLoader = TransferTaskManager.create(getFragmentManager(),new TransferTaskManager.TaskParams(null,null));
      }
      /**
       * Passes the icon drawable through the builder chain into imageView, giving defResourceId (a
       * Drawable despite its name) to W.
       */
      public final void loadIcon(Context context, Drawable key, Drawable defResourceId, ImageView imageView) {
         j_2 builder = (j_2) c_2.t(context).p(key).d();
         builder = (j_2) builder.W(defResourceId);
         builder = (j_2) builder.g(d.c.a.o.p.j_2.a_4);
         builder.y0(imageView);
      }
      @Override
      public AppViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
         // create a new view
         View view;
         // Type 1 is the single footer row appended after the data; every other row uses the app
         // item layout.
         if (viewType == 1)
         {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_footer, parent, false);
         }
         else
         {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
         }


         AppViewHolder vh = new AppViewHolder(view,viewType);
         return vh;
      }

      @Override
      public int getItemViewType(int position) {
         // For example, with a header and four apps there are six rows, and position 5 is the
         // footer; an empty list has no rows and so no footer.
         if(items.size()>0 && position>=items.size())
            return 1;
         return 0;
      }

      // Replace the contents of a view (invoked by the layout manager)
      @Override
      public void onBindViewHolder(AppViewHolder holder, int finalPosition) {
         // - get element from your dataset at this position
         // - replace the contents of the view with that element
         try {
            if(finalPosition>=items.size())
            {
               // Clears any click listener left on a recycled view, so a tap on the footer does
               // nothing.
               holder.itemView.setOnClickListener(null);
               return ;
            }

            AppItem item=null;
            final int position=finalPosition;
            synchronized (items)
            {
               if(position<items.size())
                  item = items.get(position);
            }

            // The header shows only its label and a check box; the title and icon views are
            // hidden.
            if(item.header)
            {
               AppViewHolder.getTitle(holder).setVisibility(View.GONE);
               AppViewHolder.getSize(holder).setText(item.label);
               AppViewHolder.getIcon(holder).setVisibility(View.GONE);
               AppViewHolder.getClickView(holder).setVisibility(View.VISIBLE);
               holder.itemView.setOnClickListener(null);

               if(item.selected) {
                  AppViewHolder.getCheckImage(holder).setBackgroundResource(R.drawable.chkon22);
               }else {
                  AppViewHolder.getCheckImage(holder).setBackgroundResource(R.drawable.chkoff22);
               }

               AppItem current = item;
               AppViewHolder.getClickView(holder).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     // The header's own flag holds the select-all state, flipped on each tap.
                     boolean selall= !current.selected;
                     current.selected = selall;

                     if(selall) {
                        AppViewHolder.getCheckImage(holder).setBackgroundResource(R.drawable.chkon22);
                        SensorsTracker.trackActionEvent("SelectAll","docu_type","App");
                     }else {
                        AppViewHolder.getCheckImage(holder).setBackgroundResource(R.drawable.chkoff22);
                        SensorsTracker.trackActionEvent("Unselect","docu_type","App");
                     }

                     if(selall)
                     {
                        for (AppItem imageItem:items) {
                           if(!imageItem.header) {
                              // Each app with an existing APK is stored under its path with its
                              // byte size, type "4" and label, and its length is added to
                              // totalsize unless it was already stored.
                              String path = imageItem.info.publicSourceDir;

                              if (!TextUtils.isEmpty(path)) {
                                 File file = new File(path);
                                 if (file.exists()) {
                                    Long fsize = Long.valueOf(file.length());
                                    boolean had = TransferState.TransferStore.files.containsKey(path);
                                    TransferState.TransferStore.files.put(path, new HashMap<String, String>() {
                                       {
                                          put("size", String.valueOf(fsize));
                                          put("type", "4");
                                          put("title",imageItem.label);
                                       }
                                    });

                                    if (!had) {
                                       TransferState.TransferStore.totalsize += fsize;
                                    }
                                 } else {
                                    a.c("apk not exist:" + imageItem.label);
                                 }
                              } else {
                                 a.c("apk not exist:" + imageItem.label);
                              }
                           }
                          // Applies to every row, header included, even when the APK was missing.
                          imageItem.selected=true;
                        }
                     }
                     else
                     {
                        // Unselecting removes each existing APK's entry and subtracts its current
                        // length from totalsize.
                        for (AppItem imageItem:items) {
                           if (!imageItem.header) {
                              imageItem.selected=false;
                              String path = imageItem.info.publicSourceDir;

                              if (!TextUtils.isEmpty(path)) {
                                 File file = new File(path);
                                 if (file.exists()) {
                                    Long fsize = Long.valueOf(file.length());
                                    if (TransferState.TransferStore.files.remove(path) != null) {
                                       TransferState.TransferStore.totalsize -= fsize;
                                    }
                                 } else {
                                    a.c("apk not exist:" + imageItem.label);
                                 }
                              } else {
                                 a.c("apk not exist:" + imageItem.label);
                              }
                           }
                        }
                     }

                     // Rebinds every row so that app check marks follow the updated TransferStore.
                     notifyDataSetChanged();
                     // Reads listener once into a local, because onDetach can set the field to
                     // null.
                     final ListHost hhost = listener;
                     if(hhost!=null)
                     {
                        hhost.refreshHost();
                     }
                  }
               });
            }
            else
            {
               AppItem current = item;
               AppViewHolder.getTitle(holder).setVisibility(View.VISIBLE);
               AppViewHolder.getIcon(holder).setVisibility(View.VISIBLE);
               // open the app when the row is clicked
               holder.itemView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     try {

                        // Returns null for packages without a launcher entry; then the tap only
                        // records the analytics event.
                        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(current.info.packageName);
                        if (intent != null) {
                           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           startActivity(intent);
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     try {
                        JSONObject properties = new JSONObject();
                        properties.put("docu_type","App");
                        properties.put("source","Select");
                        // Sent on every row tap, whether or not the app could be opened.
                        SensorsTracker.trackEventWithProps("Preview", properties);
                     } catch (JSONException ex) {
                        ex.printStackTrace();
                     }
                  }
               });

               //set the select listener
               AppViewHolder.getClickView(holder).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     try{
                        // The new state comes from TransferStore membership, not from
                        // item.selected, so it stays in step with the select-all branch above.
                        boolean sel=!TransferState.TransferStore.files.containsKey(current.info.publicSourceDir);
                        if(sel) {
                           AppViewHolder.getCheckImage(holder).setBackgroundResource(R.drawable.chkon22);
                        }else {
                           AppViewHolder.getCheckImage(holder).setBackgroundResource(R.drawable.chkoff22);
                        }

                        String path = current.info.publicSourceDir;


                        if(!TextUtils.isEmpty(path)) {
                           if(new File(path).exists()) {
                              Long fsize = Long.valueOf(new File(path).length());

                              if(sel) {
                                 TransferState.TransferStore.files.put(path, new HashMap<String, String>() {
                                    {
                                       put("size", String.valueOf(fsize));
                                       put("type", "4");
                                       // Looks up the label by the position captured at bind time.
                                       put("title",items.get(position).label);
                                    }
                                 });
                                 // Selecting adds the file length to totalsize and unselecting
                                 // subtracts it, so a matched pair leaves the total unchanged as
                                 // long as the APK size has not changed.
                                 TransferState.TransferStore.totalsize += fsize;
                              }
                              else
                              {
                                 TransferState.TransferStore.files.remove(path);
                                 TransferState.TransferStore.totalsize -= fsize;
                              }
                           }else {
                              a.c("apk not exist:" + items.get(position).label);
                           }
                        }else {
                           a.c("apk not exist:" + items.get(position).label);
                        }

                        final ListHost hhost = listener;
                        if(hhost!=null)
                        {
                           hhost.refreshHost();
                        }
                     }catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               });

               // getSize returns the title view, so the label goes to R.id.title and the formatted
               // size to R.id.size.
               AppViewHolder.getSize(holder).setText(item.label);
               // Stays 0 when the path is empty or the file is missing, so the row then shows a
               // zero size.
               Long fsize=0l;
               String path = item.info.publicSourceDir;

               if(!TextUtils.isEmpty(path)) {
                  if(new File(path).exists()) {
                     fsize = Long.valueOf(new File(path).length());
                  }
               }

               AppViewHolder.getTitle(holder).setText(SizeFormatter.format(fsize));

               try {
                  // Any failure loading the icon, including a detached fragment in requireContext,
                  // is caught so the rest of the row still binds.
                  this.loadIcon(AppListFragment.this.requireContext(),
                          item.info.loadIcon(AppListFragment.this.requireActivity().getPackageManager()),
                          AppListFragment.this.requireContext().getDrawable(R.drawable.app),
                          AppViewHolder.getIcon(holder));
               }catch (Throwable e) {
                  e.printStackTrace();
               }


               // App rows take their check state from TransferStore, not from item.selected.
               if(TransferState.TransferStore.files.containsKey(item.info.publicSourceDir))
               {
                  AppViewHolder.getCheckImage(holder).setBackgroundResource(R.drawable.chkon22);
               }
               else
               {
                  AppViewHolder.getCheckImage(holder).setBackgroundResource(R.drawable.chkoff22);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();

         }
      }

      @Override
      public int getItemCount() {
         // Adds one footer row after the data, except when the list is empty.
         return items.size()>0?items.size()+1:0;
      }


      public void setItemsWithHeader(List<AppItem> list)
      {
         AppItem headerItem= new AppItem();
         headerItem.header=true;
         headerItem.label=ResourceUtils.getString(R.string.all_not_translate);

         // Changes the list it is given, which in practice is appItems.
         list.add(0,headerItem);

         items = list;

         notifyDataSetChanged();
      }
   }
   /**
    * Only type 0 rows look up their child views; a footer holder leaves them all null, and
    * onBindViewHolder returns before touching them.
    */
   public static class AppViewHolder extends  RecyclerView.ViewHolder {
      public TextView size;
      public TextView title;
      public ImageView icon;
      public ImageView checkImage;
      public View clickView;

      public AppViewHolder(@NonNull View itemView, int viewType) {
         super(itemView);
         if(viewType==0) {
            title=(TextView) itemView.findViewById(R.id.title);
            size = (TextView) itemView.findViewById(R.id.size);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            checkImage = (ImageView) itemView.findViewById(R.id.checkimage);
            clickView = itemView.findViewById(R.id.clickview);

         }
      }

      /**
       * The getter names are crossed: getTitle returns the size field and getSize returns the
       * title field.
       */
      public static TextView getTitle(AppViewHolder holder) {
         return holder.size;
      }
      public static TextView getSize(AppViewHolder holder) {
         return holder.title;
      }

      public static ImageView getIcon(AppViewHolder holder) {
         return holder.icon;
      }

      public static View getClickView(AppViewHolder holder) {
         return holder.clickView;
      }

      public static ImageView getCheckImage(AppViewHolder holder) {
         return holder.checkImage;
      }
   }
}
