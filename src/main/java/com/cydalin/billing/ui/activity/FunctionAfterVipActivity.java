/*
 * Lets a paid user pick features from seven tiles in a two-column grid. It logs a display event,
 * keeps the next button enabled only while at least one tile is checked, and on next logs one
 * event per checked tile and then finishes. The adapter holds the selection as position strings
 * and reports each toggle back through updateNextButton. Back presses are ignored, so the screen
 * closes only through the next button.
 */
package com.cydalin.billing.ui.activity;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ActivityFunctionAfterVipBinding;
import handler.HandlerProvider;

import com.cydalin.billing.R;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import app.analytics.purchase.SensorsTracker;

import java.util.ArrayList;
import java.util.List;

public class FunctionAfterVipActivity extends CommonBaseViewBindActivity<ActivityFunctionAfterVipBinding> {
    /**
     * Holds the current selection; it stays null until initViews runs.
     */
    private ItemAdapter adapter;
    @Override
    public void initBinding() {
        binding = ActivityFunctionAfterVipBinding.inflate(getLayoutInflater());
    }

    /**
     * Delegates to HandlerProvider.create on every call; nothing is cached here.
     */
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public void initViews() {
        // Logged on every initViews call.
        SensorsTracker.trackActionEvent(
                "LaunchFunctionPageDisplay",
                "user_type",
                "Paid_User_Valid"
        );
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Each checkbox toggle calls updateNextButton, which keeps the button state in step with
        // the selection.
        adapter = new ItemAdapter(buildItemList(), this::updateNextButton);
        binding.recyclerView.setAdapter(adapter);
        binding.btnToNext.setOnClickListener(this::onNextClicked);
    }

    /**
     * The clicked view is ignored. The button is enabled only while the selection is non-empty,
     * and its state before the first toggle comes from the layout.
     */
    private void updateNextButton(View unused) {
        if(adapter != null) {
            binding.btnToNext.setEnabled(!adapter.getItemSelectList().isEmpty());
        }
    }

    /**
     * If the adapter exists and nothing is checked, a click does nothing; if the adapter is null,
     * the screen just closes.
     */
    private void onNextClicked(View view) {
        if(adapter != null) {
            if(!adapter.getItemSelectList().isEmpty()) {
                for(String it : adapter.getItemSelectList()) {
                    // If parsing fails, fn stays 0, which getFunctionName reports as "Recovery".
                    // Keys come from bindItem as decimal positions.
                    int fn = 0;
                    try {
                        fn = Integer.parseInt(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsTracker.trackActionEvent(
                            "PaidChooseFunctionDone",
                            "Type",
                            getFunctionName(fn)
                    );
                }
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * The numbers line up with tile positions from buildItemList. Position 0 falls through to
     * "Recovery", then 1 to "Unlock" up to 6 to "ChangeLocaton"; for example, the third tile is
     * stored as "2" and reported as "Transfer". Values 7–9 are never produced by the seven-item
     * list.
     */
    public final String getFunctionName(int type) {
        switch (type) {
            case 1:
                return "Unlock";
            case 2:
                return "Transfer";
            case 3:
                return "Repair";
            case 4:
                return "AIPhotoEnhancer";
            case 5:
                return "OldPhotoRestoration";
            case 6:
                return "ChangeLocaton";
            case 7:
                return "PhotoRepair";
            case 8:
                return "VideoRepair";
            case 9:
                return "FileRepair";
        }
        return "Recovery";
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    /**
     * The body is empty and super is not called, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The order here sets the positions that getFunctionName relies on. Reordering or inserting
     * items would shift the names that are logged.
     */
    public final List buildItemList() {
        List<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean(R.mipmap.icon_function_vip_recover, getString(com.cydalin.drfone.common.R.string.drfone_recover_deleted_data_item)));
        list.add(new ItemBean(R.mipmap.icon_function_vip_unlock, getString(com.cydalin.drfone.common.R.string.drfone_unlock_locks)));
        list.add(new ItemBean(R.mipmap.icon_function_vip_phonetransfer, getString(com.cydalin.drfone.common.R.string.drfone_cross_device_transfer)));
        list.add(new ItemBean(R.mipmap.icon_function_vip_repair, getString(com.cydalin.drfone.common.R.string.drfone_repair_system_issues)));
        list.add(new ItemBean(R.mipmap.icon_function_vip_ai_photo_enhancer, getString(com.cydalin.drfone.common.R.string.drfone_ai_photo_enhancer)));
        list.add(new ItemBean(R.mipmap.icon_function_vip_old_photo_restoration, getString(com.cydalin.drfone.common.R.string.drfone_old_photo_restoration)));
        list.add(new ItemBean(R.mipmap.icon_function_vip_change_location, getString(com.cydalin.drfone.common.R.string.drfone_change_location)));
        return list;
    }

    /**
     * Looks up the three child views of adapter_function_after_item once for each holder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView tvTitle;
        public ImageButton imbCheck;

        public ItemViewHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.imgIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
            imbCheck = view.findViewById(R.id.imbCheck);
        }
    }

    public static class ItemAdapter extends RecyclerView.Adapter {
        private final List<ItemBean> itemList = new ArrayList<>();
        /**
         * Checked positions are stored as decimal strings such as "0" for the first tile, in the
         * order they were checked. A key is added only when absent, so there are no duplicates.
         */
        private final List<String> itemSelectPositionList = new ArrayList<>();
        private final View.OnClickListener mOnClickListener;

        /**
         * The items are copied into the adapter's own list, so later changes to the caller's list
         * are not seen here.
         */
        public ItemAdapter(List list, View.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
            itemList.clear();
            itemList.addAll(list);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_function_after_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only ItemViewHolder.
            bindItem((ItemViewHolder) holder, position);
        }

        public void bindItem(ItemViewHolder holder, int position) {
            holder.imgIcon.setImageResource(itemList.get(position).imgRes);
            holder.tvTitle.setText(itemList.get(position).str);
            // Holders are recycled, so each bind rebuilds the key and replaces the click listener,
            // which ties clicks to the position now shown.
            String key = "" + position;
            if(itemSelectPositionList.contains(key)) {
                holder.imbCheck.setImageResource(R.mipmap.img_function_vip_checkboxed);
            } else {
                holder.imbCheck.setImageResource(R.mipmap.img_function_vip_checkbox);
            }
            holder.imbCheck.setOnClickListener((View it) -> onItemChecked(key, it));
        }

        /**
         * Updates the clicked button's icon directly instead of notifying the adapter, and then
         * forwards the click to the activity's callback.
         */
        private void onItemChecked(String key, View view) {
            ImageButton iv = (ImageButton) view;
            if(itemSelectPositionList.contains(key)) {
                // Because key is a String, this calls remove(Object) and removes by value, not by
                // index.
                itemSelectPositionList.remove(key);
                iv.setImageResource(R.mipmap.img_function_vip_checkbox);
            } else {
                itemSelectPositionList.add(key);
                iv.setImageResource(R.mipmap.img_function_vip_checkboxed);
            }
            if(mOnClickListener != null) {
                mOnClickListener.onClick(view);
            }
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        /**
         * Returns the live list, not a copy, so callers see later toggles and can change it.
         */
        public List<String> getItemSelectList() {
            return itemSelectPositionList;
        }
    }

    public static class ItemBean {
        public int imgRes;
        public String str;

        public ItemBean(int imgRes, String str) {
            this.imgRes = imgRes;
            this.str = str;
        }
    }
}
