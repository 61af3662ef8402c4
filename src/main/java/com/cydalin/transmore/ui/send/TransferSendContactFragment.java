/*
 * Shows the device's contacts as a selectable list for sending. A background task reads each
 * contact's display name and _ID from the contacts provider, sorts the pairs by the initial letter
 * of the name (Chinese characters by pinyin), and hands the list to ContactAdapter. The adapter
 * groups rows under sticky letter headers, records where each letter's group starts so the side
 * letter bar can jump there, and adds one footer row. Ticking a row adds or removes its ID in
 * TransferSendFragment.SendInfo.contacts, and tapping the row opens the contact. The loading and
 * needReload flags, shared by LoadData and the task, stop a second load while one is pending and
 * skip reloads until something asks for one.
 */
package com.cydalin.transmore.ui.send;

import android.Manifest;
import android.content.ContentResolver;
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

import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.transmore.R;
import com.cydalin.transmore.widget.ListSideBar;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import org.json.JSONException;
import org.json.JSONObject;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import net.sourceforge.pinyin4j.PinyinHelper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class TransferSendContactFragment extends SelectFileInfoFragment
        implements FileRefreshCallback {

    public LinearLayoutManager layoutManager;
    private RecyclerView listview;
    /**
     * Holds Map.Entry pairs of display name to contact _ID. Each successful load replaces the
     * whole list, which is then pushed to the adapter.
     */
    public List contactList = new ArrayList();
    private ContactAdapter dataAdapter;
    public LoadContactsTask loadTask;
    /**
     * Set by the task when its background work starts and cleared in onPostExecute, so LoadData
     * ignores calls while a load is in progress.
     */
    public boolean loading = false;
    /**
     * Cleared once a load has permission to query, so later resumes reuse the list. A
     * pull-to-refresh sets it again to force a new query.
     */
    public boolean needReload = true;

    /**
     * Loads only with permission, when a reload is wanted and no load is flagged. The synchronized
     * check on loadTask also blocks a start while a task is still pending or running. An AsyncTask
     * instance can run only once, so a finished task is replaced rather than rerun.
     */
    @Override
    public void LoadData() {

        if (hasPermissions()) {
            if (needReload && !loading) {
                synchronized (this) {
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
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_transfer_transmore__send_contact;
    }

    /**
     * Maps a name to the letter that groups it. An empty or null name gives '#'. A first char
     * above 128 is looked up with pinyin4j, and the first letter of its first reading is
     * uppercased. Any other first char is simply uppercased, and a result outside A–Z becomes '#'.
     * For example "bob" gives 'B', "9lives" gives '9' and then '#', and a character whose first
     * reading is "zhang" gives 'Z'.
     */
    public char getPinYinHeadChar(String name) {
        char convert = '#';
        try {
            if (TextUtils.isEmpty(name)) {
                return '#';
            }
            char[] chars = name.toCharArray();
            if (chars == null || chars.length <= 0) {
                return '#';
            }
            HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
            hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE); // 输出设置，大小写，音标方式
            hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            if (chars.length > 0) {
                if (chars[0] > 128) {
                    try {
                        // A character with several readings returns several strings, and only the
                        // first is used. A null result or a lookup exception leaves convert as
                        // '#'.
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(chars[0], hanyuPinyinOutputFormat);
                        if (temp != null && temp.length > 0) {
                            // 截取第一个拼音的首字母转换成大写
                            if (temp[0] != null) {
                                convert = Character.toUpperCase(temp[0].charAt(0));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    convert = Character.toUpperCase(chars[0]);
                }
            }
            // Letters A–Z are kept, and everything else, including digits, punctuation and
            // unconverted symbols, falls into the '#' group.
            if (convert >= 'A' && convert <= 'Z') {

            } else {
                convert = '#';
            }
            return convert;
        } catch (Exception e) {
        }
        return convert;
    }

    private ListSideBar mSidebar;

    public TransferSendContactFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        TextView tv_permission_tip = view.findViewById(R.id.tv_permission_tip);
        tv_permission_tip.setText(com.cydalin.drfone.common.R.string.perssion_contact);
        mSidebar =view.findViewById(R.id.listsidebar);
        listview = view.findViewById(R.id.recyclerViewMusiclist);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        listview.setLayoutManager(layoutManager);
        // The adapter starts with the current contactList, which may be empty until the first load
        // finishes.
        dataAdapter = new ContactAdapter(contactList);
        // The sticky header decoration draws a header whenever getHeaderId changes between
        // adjacent positions.
        StickyRecyclerHeadersDecoration decor = new StickyRecyclerHeadersDecoration(dataAdapter);
        listview.addItemDecoration(decor);
        listview.setAdapter(dataAdapter);
        mSidebar.setOnTouchLetterChangeListener(new ListSideBar.LetterChangeListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Maps the touched letter to the first index of its group. It gets -1 when no
                // contact starts with that letter, so touches on empty letters do nothing.
                int position = dataAdapter.getHeaderPosition(letter);
                if (position == -1) return;
                layoutManager.scrollToPositionWithOffset(position, 0);
                layoutManager.setStackFromEnd(true);
            }
        });
        // needReload must be set first, because a completed load leaves it false and LoadData
        // would then do nothing.
        SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                needReload = true;
                LoadData();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume but queries only when needReload is set. The visible branch below
        // then rebinds whatever list is already held.
        LoadData();
        if (getActivity() == null) return;
        if (getUserVisibleHint() && isVisible()) {
            if (mListener != null) {
                mListener.onSelected();
            }
            checkPermissions();
            upadtaUI();
        }
        registerLoginListener();
    }

    /**
     * onPreExecute and onPostExecute drive the spinner and panels on the main thread.
     * doInBackground does the provider query and sort off it.
     */
    public class LoadContactsTask extends SelectFileInfoFragment.BaseLoadTask {

        @Override
        public void onPreExecute() {
            rotate.startNow();
            loading_panel.setVisibility(View.VISIBLE);
            nofilepanle.setVisibility(View.GONE);
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                if (loading) return null;
                loading = true;
                // Without permission the task returns before clearing needReload, so the next
                // LoadData tries again.
                if (!isStoragePermissionGranted()) return null;
                needReload = false;
                Uri uri = ContactsContract.Contacts.CONTENT_URI; //联系人URI;
                ContentResolver resolver = getContext().getContentResolver();
                // A null projection returns all columns, of which only _ID and DISPLAY_NAME are
                // read.
                Cursor cursor = resolver.query(uri, null, null, null, null);
                List<Map.Entry<String, String>> list = new ArrayList();
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String id = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        // The key is the display name, which may be null. getPinYinHeadChar and
                        // the comparator both accept empty names.
                        list.add(new AbstractMap.SimpleEntry(name, id));
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Orders by head letter first. Because '#' is 35 and 'A' is 65, the '#' group
                // sorts before A–Z. Within one letter, empty names come first, then
                // String.compareTo by UTF-16 units. So "Zoe" precedes "zack" because 'Z' (90) is
                // below 'z' (122).
                Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
                    public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                        char first = getPinYinHeadChar(lhs.getKey());
                        char second = getPinYinHeadChar(rhs.getKey());
                        if (first == second) {
                            if (TextUtils.isEmpty(lhs.getKey())) return TextUtils.isEmpty(rhs.getKey()) ? 0 : -1;
                            if (TextUtils.isEmpty(rhs.getKey())) return 1;
                            return lhs.getKey().compareTo(rhs.getKey());
                        }
                        return first > second ? 1 : -1;
                    }
                });
                // Published only after a full query and sort; an exception keeps the previous
                // list.
                contactList = list;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            rotate.cancel();
            SwipeRefreshLayout.setRefreshing(false);
            if (contactList.size()== 0)
                nofilepanle.setVisibility(View.VISIBLE);
            else
                nofilepanle.setVisibility(View.GONE);
            if (mListener!= null) {
                mListener.onSelected();
            }
            // Rebuilds the header index and refreshes the list from the newly loaded contacts.
            dataAdapter.updateItems(contactList);
            loading_panel.setVisibility(View.GONE);
            loading = false;
        }
    }

    @Override
    public void clearSelection() {
        // Only rebinds rows; each bind rereads the checked state from SendInfo.contacts.
        dataAdapter.notifyDataSetChanged();
    }


    @Override
    public void upadtaUI() {
        if (dataAdapter != null) {
            dataAdapter.updateItems(contactList);
        }
    }

    /**
     * Treats items as contacts plus one extra footer position after the last contact. An empty
     * list has no footer, so it reports a count of zero.
     */
    public abstract class BaseContactAdapter extends RecyclerView.Adapter {
        protected List<Map.Entry<String, String>> items = new ArrayList<>();

        @Override
        public int getItemCount() {

            if (items.size() > 0) {
                return items.size() + 1;
            }
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // The footer has no contact of its own, so it reuses the last contact's id. Ids are
            // parsed from the provider's _ID strings.
            if (position >= items.size()) {
                return Long.parseLong(items.get(items.size() - 1).getValue());
            }
            return Long.parseLong(items.get(position).getValue());
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the footer and type 0 is a contact row; onCreateViewHolder inflates a
            // layout per type.
            if (position >= items.size()) {
                return 1;
            }
            return 0;
        }
    }

    public class ContactAdapter extends BaseContactAdapter implements StickyRecyclerHeadersAdapter {
        /**
         * Maps the char code of a head letter to the index where that letter's group begins.
         */
        private final HashMap<Integer, Integer> headerPos = new HashMap<>();
        public PackageManager packageManager;

        public ContactAdapter(List items) {
            this.items = items;
            headerPos.clear();
            // Because the list is sorted, the first index seen for a letter is its group start.
            // For example [#…, A…, A…, B…] gives {35→0, 65→1, 66→3}.
            for (int i = 0; i < items.size(); i++) {
                Integer headerId = (int) getHeaderId(i);
                if (!headerPos.containsKey(headerId)) {
                    headerPos.put(headerId, i);
                }
            }
            packageManager = getContext().getPackageManager();
        }

        /**
         * Must run on the main thread, since it ends in notifyDataSetChanged. The index is rebuilt
         * first so the sidebar sees the new positions.
         */
        public void updateItems(List items) {
            this.items = items;
            headerPos.clear();
            for (int i = 0; i < items.size(); i++) {
                Integer headerId = (int) getHeaderId(i);
                if (!headerPos.containsKey(headerId)) {
                    headerPos.put(headerId, i);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the head letter's char code as the header id. The footer position takes the last
         * contact's letter, so it stays under the last header instead of starting a new one. On an
         * error it falls back to 35, the code of '#'.
         */
        @Override
        public long getHeaderId(int position) {
            try {
                if (position >= items.size()) {
                    return getPinYinHeadChar(items.get(items.size() - 1).getKey());
                } else {
                    return getPinYinHeadChar(items.get(position).getKey());
                }
            } catch (Exception e) {
            }
            return 35;
        }

        public int getHeaderPosition(String pyStr) {
            if (TextUtils.isEmpty(pyStr)) return -1;
            // Uses only the first char, uppercased, so "c" and "Cat" both look up 67, the key for
            // the 'C' group.
            Integer headerId = (int) pyStr.toUpperCase().subSequence(0, 1).charAt(0);
            if (headerPos.containsKey(headerId)) {
                return headerPos.get(headerId);
            }
            return -1;
        }

        @Override
        public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, long headerId) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.contact_list_header, parent, false);
            return new HeaderViewHolder(view);
        }

        public void bindHeaderText(HeaderViewHolder fileViewHolder, int position) {
            // The footer position leaves the header text unset.
            if (position >= items.size()) return;
            fileViewHolder.getTextView().setText(new String(new char[]{getPinYinHeadChar(items.get(position).getKey())}));
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            HeaderViewHolder fileViewHolder = (HeaderViewHolder) viewholder;
            bindHeaderText(fileViewHolder, position);
        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_footer, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, parent, false);
            }
            return new ContactViewHolder(view, viewType);
        }

        public void bindItem(
                final ContactViewHolder holder, int position) {
            // The footer row has no contact behind it and takes no clicks.
            if (position >= items.size()) {
                holder.itemView.setOnClickListener(null);
                return;
            }
            final Map.Entry contact = items.get(position);
            holder.getNameView().setText((String) contact.getKey());

            // The checked state lives in the shared SendInfo.contacts set rather than in the
            // holder. Reading it on every bind keeps recycled rows correct.
            if (TransferSendFragment.SendInfo.contacts.contains(contact.getValue())) {
                holder.getCheckBox().setBackgroundResource(R.drawable.chkon22);
            } else {
                holder.getCheckBox().setBackgroundResource(R.drawable.chkoff22);
            }
            // Toggles the contact's id in SendInfo.contacts and swaps the checkbox image to match.
            // It then tells the listener that the selection changed.
            holder.getSelectLayout().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (TransferSendFragment.SendInfo.contacts.contains(contact.getValue())) {
                        TransferSendFragment.SendInfo.RemoveContacts((String) contact.getValue());
                        holder.getCheckBox().setBackgroundResource(R.drawable.chkoff22);
                    } else {
                        TransferSendFragment.SendInfo.AddContacts((String) contact.getValue());
                        holder.getCheckBox().setBackgroundResource(R.drawable.chkon22);
                    }
                    if (mListener != null) {
                        mListener.onSelected();
                    }
                }
            });

            // Opens the contact by appending its _ID to the Contacts content URI. NEW_TASK is
            // added before the view activity is started, and a Preview analytics event is then
            // recorded for a contact chosen from the selection list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, (String) contact.getValue()));
                    startActivity(intent);

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("docu_type", "Contact");
                        jsonObject.put("source", "Select");
                        AnalyticsTracker.trackJsonEvent("Preview", jsonObject);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ContactViewHolder) holder, position);
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            private final TextView text;

            public HeaderViewHolder(View view) {
                super(view);
                text = view.findViewById(R.id.tv_name);
            }

            public TextView getTextView() {
                return text;
            }
        }

        public class ContactViewHolder extends RecyclerView.ViewHolder {
            /**
             * Child views are looked up only for type 0 rows. Footer holders keep null views,
             * which bindItem never touches because it returns early for the footer position.
             */
            public int viewType = 0;
            private TextView name;
            private ImageView checkBox;
            private View select_layout;


            public ContactViewHolder(View itemView, int _viewType) {
                super(itemView);
                viewType = _viewType;
                if (viewType == 0) {
                    name = (TextView) itemView.findViewById(R.id.tv_name);
                    checkBox = itemView.findViewById(R.id.checkimage);
                    select_layout = itemView.findViewById(R.id.select_layout);
                }
            }

            TextView getNameView() {
                return name;
            }

            ImageView getCheckBox() {
                return checkBox;
            }

            View getSelectLayout() {
                return select_layout;
            }

        }
    }

    @Override
    public String[] getStoragePermissions() {
        return new String[]{Manifest.permission.READ_CONTACTS};
    }
}
