/*
 * Lists the device's contacts sorted by initial letter and lets the user tick them into the shared
 * send selection held in SendFragment.selectedTask, keyed by contact id. onCreateView wires the
 * RecyclerView, a section-header decoration, side-bar letter jumps and swipe-to-refresh. loadData
 * starts a LoadContactsTask only when the permission is held, a reload is wanted and no load is
 * running. The task queries ContactsContract and sorts name/id pairs by getSortLetter and then by
 * name, and onPostExecute hands the list to the adapter. The adapter rebuilds its
 * letter-to-position index on every new list, and the needsReload and loading flags decide whether
 * a later call queries again.
 */
package app.contacts.send;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.purchase.SensorsTracker;

import app.ui.decoration.SectionDecoration;
import app.ui.decoration.SectionIndexer;

import com.cydalin.transmore.R;
import com.cydalin.transmore.widget.ListSideBar;

import lib.pinyin.core.PinyinHelper;
import lib.pinyin.core.format.CaseType;
import lib.pinyin.core.format.PinyinFormat;
import lib.pinyin.core.format.ToneType;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactSendFragment extends BasePermissionFragment implements RefreshableList {
    public ListSideBar sideBar;
    public RecyclerView recyclerView;
    public ContactAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Each entry's key is the display name and its value the contact _ID as a string; the task
     * replaces the whole list rather than editing it.
     */
    public List<Map.Entry<String,String>> contacts = new ArrayList<>();
    public LoadContactsTask loadTask;
    /**
     * Stays true until a load gets past the permission check, so onResume does not query again
     * each time; swipe-to-refresh sets it back to true.
     */
    public boolean needsReload = true;
    /**
     * Set on the worker thread in doInBackground and cleared in onPostExecute on the main thread;
     * loadData reads it so a second task is not started while one runs.
     */
    public boolean loading = false;

    @Override
    public String getPermission() {
        return Manifest.permission.READ_CONTACTS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_send_contact;
    }

    @Override
    public void refreshData() {
        // The adapter is null until onCreateView has run, so this call does nothing before the
        // view exists.
        if (adapter != null) {
            adapter.setContacts(contacts);
        }
    }

    // Uppercase initial of the name (pinyin initial for non-ASCII characters), '#' if it is not A-Z.
    public char getSortLetter(String english) {
        char upLetter = '#';

        try{
            if (TextUtils.isEmpty(english)) {
                return upLetter;
            }
            char[] array = english.toCharArray();
            if (array == null || array.length <= 0) {
                return upLetter;
            }
            PinyinFormat format = new PinyinFormat();
            format.setToneType(ToneType.WITHOUT_TONE);
            format.setCaseType(CaseType.UPPERCASE);

            char letter = '#';
            if (array.length > 0) {
                // Characters up to 128 are uppercased directly, so "alice" gives 'A', while "3M"
                // gives '3' and then falls to '#' in the range check below.
                if (array[0] <= 128) {
                    letter = Character.toUpperCase(array[0]);
                } else {
                    try {
                        String pys[] = null;
                        // Only the first character is converted, and only the first letter of its
                        // first reading is kept; if the library returns null or an empty array,
                        // letter stays '#'.
                        pys = PinyinHelper.toPinyinStringArray(array[0],format);
                        if (pys != null && pys.length > 0 && pys[0] != null) {
                            letter = Character.toUpperCase(pys[0].charAt(0));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                if (letter < 'A' || letter > 'Z') {
                    upLetter = '#';
                } else {
                    upLetter = letter;
                }
            }
        }catch (Exception e){}

        return upLetter;
    }



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView tvPermissionTip = view.findViewById(R.id.tv_permission_tip);
        tvPermissionTip.setText(R.string.perssion_contact);

        sideBar = (ListSideBar) view.findViewById(R.id.listsidebar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewMusiclist);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);



        recyclerView.setLayoutManager(layoutManager);

        adapter = new ContactAdapter(contacts);
        // The decoration takes the adapter as its SectionIndexer to draw the letter headers, so
        // the adapter has to be built first.
        SectionDecoration decoration = new SectionDecoration(adapter);
        recyclerView.addItemDecoration(decoration);

        recyclerView.setAdapter(adapter);



        sideBar.setOnTouchLetterChangeListener(new ListSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(String letter) {
                // The position is -1 when no contact falls under the touched letter, and the list
                // is then left where it is.
                int position = adapter.getPositionForLetter(letter);
                if (position == -1) {
                    return;
                }
                layoutManager.scrollToPositionWithOffset(position, 0);
                layoutManager.setStackFromEnd(false);
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Forces the next loadData to query again even though an earlier load already
                // cleared the flag.
                needsReload = true;
                loadData();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadData() {
        if (hasPermission() && needsReload && !loading) {
            synchronized (this) {
                // A new task starts only when none exists or the last one has finished, so a
                // pending or running task is never doubled.
                if (loadTask == null) {
                    loadTask = new LoadContactsTask();
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    loadTask = new LoadContactsTask();
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume; after a successful load needsReload is false, so nothing is
        // queried until a swipe refresh sets it again.
        loadData();
        if (getActivity() == null) {
            return;
        }
        if (getUserVisibleHint() && isVisible()) {
            if (listener != null) {
                listener.refreshHost();
            }
            refreshPermissionState();
            refreshData();
        }
        checkAutoLogin();
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    public class LoadContactsTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {

            try {
                if(loading)return null;

                loading = true;

                // Returning here leaves needsReload true, so a later loadData retries;
                // onPostExecute still runs and clears loading.
                if (getContext().checkSelfPermission(getPermission()) == PackageManager.PERMISSION_DENIED) {
                    return null;
                }

                // Cleared before the query, so if the query or the sort throws, no reload happens
                // until a swipe refresh.
                needsReload = false;
                Uri uri = ContactsContract.Contacts.CONTENT_URI;
                Cursor cursor = getContext().getContentResolver().query(uri, null, null,
                        null, null);
                List array = new ArrayList<>();
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));


                        // The display name may be null; getSortLetter maps such a name to '#' and
                        // the sort below places empty names first within their letter.
                        array.add(new AbstractMap.SimpleEntry<String, String>(displayName, id));


                    }
                    while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }

                // Sorts first by the char code of the sort letter, so '#' (35) comes before 'A'
                // (65); within one letter, empty names come first and the rest follow
                // String.compareTo, which is case-sensitive. For example "Bob" and "alice" give
                // 'B' and 'A', so alice comes first.
                array.sort(new Comparator<Map.Entry<String, String>>() {
                    @Override
                    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {

                        char chr1 = getSortLetter(o1.getKey()),chr2=getSortLetter(o2.getKey());
                        if(chr1==chr2){
                            if (TextUtils.isEmpty(o1.getKey())) {
                                return TextUtils.isEmpty(o2.getKey()) ? 0 : -1;
                            }else if (TextUtils.isEmpty(o2.getKey())) {
                                return 1;
                            }
                            return o1.getKey().compareTo(o2.getKey());
                        }else if(chr1>chr2){

                            return 1;
                        }
                        return -1;
                    }
                });
                // Assigned on the worker thread; the adapter only receives the new list in
                // onPostExecute.
                contacts = array;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            loadingAnimation.cancel();
            swipeRefresh.setRefreshing(false);

            if (contacts.size() == 0) {
                noFilePanel.setVisibility(View.VISIBLE);
            } else {
                noFilePanel.setVisibility(View.GONE);
            }


            if (listener != null) {
                listener.refreshHost();
            }

            // setContacts also rebuilds the letter index used by the side bar.
            adapter.setContacts(contacts);

            loadingPanel.setVisibility(View.GONE);
            // Cleared last, so loadData cannot start another task while this one is still updating
            // the views.
            loading=false;
        }

        @Override
        public void onPreExecute() {
            loadingAnimation.startNow();
            loadingPanel.setVisibility(View.VISIBLE);
            noFilePanel.setVisibility(View.GONE);
        }
    }


    public class ContactHolder extends RecyclerView.ViewHolder {

        /**
         * 0 marks a contact row and 1 the footer row, matching getItemViewType.
         */
        public int viewType=0;
        public ImageView checkImage;
        public TextView nameView;
        public View selectLayout;

        public ContactHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType =viewType;
            // The footer row (viewType 1) has no contact views.
            if(this.viewType==0){
                this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
                this.checkImage = (ImageView) itemView.findViewById(R.id.checkimage);
                this.selectLayout = itemView.findViewById(R.id.select_layout);
            }
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    // Adds one footer row after the contacts when the list is not empty.
    public abstract class ContactBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public List<Map.Entry<String,String>> items = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            // Any position at or past the last contact is the footer.
            return position>=items.size()?1:0;
        }
        @Override
        public int getItemCount() {
            // Five contacts give six rows, one being the footer; an empty list gives no rows at
            // all and no footer.
            return items.size()>0?items.size()+1:items.size();
        }

        @Override
        public long getItemId(int pos) {
            // Ids come from parsing the contact _ID; the footer reports the same id as the last
            // contact.
            return pos>=items.size()?Long.parseLong(items.get(items.size()-1).getValue()):Long.parseLong(items.get(pos).getValue());
        }
    }

    public class ContactAdapter extends ContactBaseAdapter<ContactHolder> implements SectionIndexer<HeaderHolder> {
        public PackageManager packageManager;

        /**
         * Maps the char code of a sort letter to the first position under that letter.
         */
        public final HashMap<Integer,Integer> letterIndex = new HashMap<>();

        public ContactAdapter(List<Map.Entry<String,String>> items) {

            this.items = items;
            letterIndex.clear();
            // Because items arrive sorted, the first hit of each letter is where its section
            // starts; a sorted list under '#', 'A', 'A', 'B' gives {35:0, 65:1, 66:3}.
            for(int i = 0;i<items.size() ;i++){
                Integer c = (int)getSectionId(i);
                if(!letterIndex.containsKey(c)){
                    letterIndex.put(c,i);
                }
            }
            packageManager = getContext().getPackageManager();
        }

        @Override
        public long getSectionId(int position) {
            try{
                if(position>=items.size())return getSortLetter(items.get(items.size()-1).getKey());
                return getSortLetter(items.get(position).getKey());
            }catch (Exception e){
                return 35;
            }
        }

        @Override
        public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent, long headerId) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_header, parent, false);
            return new HeaderHolder(view);
        }

        public void setContacts(List<Map.Entry<String, String>> contacts) {

            this.items = contacts;
            letterIndex.clear();
            for(int i = 0;i<items.size() ;i++){
                Integer c = (int)getSectionId(i);
                if(!letterIndex.containsKey(c)){
                    letterIndex.put(c,i);
                }
            }
            notifyDataSetChanged();
        }



        public int getPositionForLetter(String letter) {
            if(TextUtils.isEmpty(letter)){
                return -1;
            }
            // Uppercases the first character of the side-bar letter and looks up its code, so "b"
            // finds key 66.
            Integer index = (int)letter.toUpperCase().subSequence(0,1).charAt(0);
            if(letterIndex.containsKey(index)){
                return letterIndex.get(index);
            }else{
                return -1;
            }

        }

        @Override
        public void bindHeaderView(HeaderHolder holder, int position) {
            // The footer gets no header text.
            if(position>=items.size())return;
            char[] chars = {getSortLetter(items.get(position).getKey())};
            holder.nameView.setText(new String(chars));
        }

        @Override
        public void onBindViewHolder(ContactHolder holder, int position) {
            if(position>=items.size()){
                holder.itemView.setOnClickListener(null);
                return;
            }

            final Map.Entry<String,String> entry = items.get(position);
            holder.nameView.setText(entry.getKey());

            // The icon reflects whether this contact's id is already in the shared send selection.
            if(SendFragment.selectedTask.contacts.contains(entry.getValue())){
                holder.checkImage.setBackgroundResource(R.drawable.chkon22);
            }else{
                holder.checkImage.setBackgroundResource(R.drawable.chkoff22);
            }


            // Toggling updates the icon in place instead of rebinding the row, then tells the host
            // so it can refresh.
            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SendFragment.selectedTask.contacts.contains(entry.getValue())){
                        SendFragment.selectedTask.RemoveContacts(entry.getValue());
                        holder.checkImage.setBackgroundResource(R.drawable.chkoff22);
                    }else{
                        SendFragment.selectedTask.AddContacts(entry.getValue());
                        holder.checkImage.setBackgroundResource(R.drawable.chkon22);
                    }

                    if (listener != null) {
                        listener.refreshHost();
                    }
                }
            });

            // Tapping the row outside the select area opens the system contact viewer for this id,
            // then records a "Preview" analytics event.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, entry.getValue()));
                    startActivity(intent);
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("docu_type", "Contact");
                        properties.put("source", "Select");
                        SensorsTracker.trackEventWithProps("Preview",properties);
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Footer rows use the photo_footer layout; every other view type uses the contact row
            // layout.
            View view = viewType==1?LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_footer, parent, false):LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, parent, false);

            return new ContactHolder(view,viewType);
        }
    }
}
