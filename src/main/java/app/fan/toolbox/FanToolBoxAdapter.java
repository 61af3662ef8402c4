/*
 * Keeps the ordered list of tool keys shown in the fan toolbox. The list is loaded from
 * FanPreferences at construction, or seeded with the first eight ToolBoxItem keys when nothing is
 * stored. Replace, remove and move each rewrite the whole list to the store, so the store mirrors
 * items after every edit. Keys are resolved to ToolBoxItem constants by linear search, and binding
 * and clicks hand the resolved item and its view to QuickToolPanel. onShow registers Wi-Fi and
 * Bluetooth receivers that refresh the fan while those tools are listed, and onHide unregisters
 * them, so the two calls are meant to pair.
 */
package app.fan.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.cydalin.mobilego.floatwindow.fan.FanShapeItemView;

import app.floatwindow.FloatWindowManager;

import java.util.LinkedList;
import java.util.List;

public class FanToolBoxAdapter extends FanAppModel {
    /**
     * Tool keys in fan order; position i is also the index of the fan view child that onItemClick
     * casts and styles, so the list and the view must stay aligned.
     */
    public final List<String> items = new LinkedList<String>();
    /**
     * Only read by defaultItems, where maxCount - 1 caps the seeded list at eight keys.
     */
    public final int maxCount = 9;
    public final FanPreferences store;
    public BroadcastReceiver wifiReceiver;
    public BroadcastReceiver bluetoothReceiver;
    public IntentFilter receiverFilter;
    /**
     * Set only after registerReceivers returns; onHide reads it so a hide without a matching
     * successful show does not unregister receivers that were never registered.
     */
    public boolean receiversRegistered = false;
    public final QuickToolPanel styler;

    public FanToolBoxAdapter(Context context) {
        super(context);
        store = new FanPreferences(context);
        styler = new QuickToolPanel(context);
        List<String> items2 = this.store.getToolBoxApps();
        // An empty stored list counts as no saved layout, so a user who removes every tool gets
        // the eight defaults back on the next construction.
        if (items2.size() > 0) {
            this.items.addAll(items2);
        } else {
            this.items.addAll(defaultItems(context));
            this.store.saveToolBoxApps(this.items);
        }
        Log.i("ToolBoxAdapter", this.items.toString());
    }

    /**
     * Static accessor the anonymous receivers use to read the live list at the moment a broadcast
     * arrives.
     */
    public static List<String> itemsOf(FanToolBoxAdapter fanToolBoxAdapter) {
        return fanToolBoxAdapter.items;
    }

    @Override
    public void replaceItems(List<String> replacementItems) {
        this.items.clear();
        this.items.addAll(replacementItems);
        this.store.saveToolBoxApps(this.items);
    }

    @Override
    public void removeItem(int itemIndex) {
        // An index out of range throws before the save, so the store is left as it was.
        this.items.remove(itemIndex);
        this.store.saveToolBoxApps(this.items);
    }

    @Override
    public void moveItem(int fromIndex, int toIndex) {
        // toIndex counts positions after the removal: with [A, B, C], moving 0 to 2 removes A to
        // give [B, C], then inserts at 2 for [B, C, A].
        String movedItemKey = this.items.get(fromIndex);
        this.items.remove(fromIndex);
        this.items.add(toIndex, movedItemKey);
        this.store.saveToolBoxApps(this.items);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public List<String> getItems() {
        // Returns the backing list itself; changes made through it are not saved until one of the
        // editing methods persists the list.
        return this.items;
    }

    @Override
    public void onShow() {
        try {
            // A SecurityException is printed and leaves receiversRegistered false, so a later
            // onHide skips unregistering.
            registerReceivers();
            this.receiversRegistered = true;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openAppPicker() {
        FloatWindowManager.showFanAppPopup(this.context, this);
    }

    @Override
    public void onItemClick(int index) {
        // The key at index is resolved to its enum constant; an unknown key yields null, which is
        // passed to the styler unchanged.
        ToolBoxItem str2Item = findItem(this.items.get(index));
        this.styler.onItemClick((FanShapeItemView) this.fanView.getChildAt(index), str2Item);
        // Brightness, Bluetooth, Wi-Fi and speed-up skip the immediate refresh here; for Wi-Fi and
        // Bluetooth the receivers refresh the fan once the system broadcasts the state change.
        if (!(str2Item == ToolBoxItem.ToolBoxItemLuminosity || str2Item == ToolBoxItem.ToolBoxItemBluetooth || str2Item == ToolBoxItem.ToolBoxItemWIFI || str2Item == ToolBoxItem.ToolBoxItemSqeedUp)) {
            this.fanView.refreshItems();
        }
    }

    @Override
    public void onHide() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the flag keeps a repeated hide from failing.
        if (this.receiversRegistered) {
            this.context.unregisterReceiver(this.bluetoothReceiver);
            this.context.unregisterReceiver(this.wifiReceiver);
            this.receiversRegistered = false;
        }
    }

    @Override
    public void bindItemIcon(FanShapeItemView view, int index) {
        ToolBoxItem item = findItem(this.items.get(index));
        // Keys with no matching constant leave the view as it was.
        if (item != null) {
            view.iconView.setBackgroundResource(item.getShowIconRes());
            this.styler.updateItemState(view, item);
        }
    }

    public final ToolBoxItem findItem(String toolItem) {
        // Scans all constants comparing string keys; a null or unknown key matches nothing and the
        // method returns null.
        for (ToolBoxItem item : ToolBoxItem.values()) {
            if (item.getKey().equals(toolItem)) {
                return item;
            }
        }
        return null;
    }

    // The first eight items form the default layout.
    public final List<String> defaultItems(Context context) {
        List<String> items2 = new LinkedList<String>();
        ToolBoxItem[] allItems = ToolBoxItem.values();
        // With maxCount 9 the bound is 8, and with 17 constants this yields the keys of the first
        // eight in declaration order, speed-up through Wi-Fi.
        for (int i = 0; i < this.maxCount - 1 && i < allItems.length; i++) {
            items2.add(allItems[i].getKey());
        }
        return items2;
    }

    // Refresh the fan when Wi-Fi or Bluetooth state changes while the matching item is shown.
    public final void registerReceivers() {
        // Each call builds fresh receivers and filters; afterwards the receiverFilter field holds
        // the Bluetooth filter.
        this.receiverFilter = new IntentFilter();
        this.receiverFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        this.wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The contains check reads the list at receive time, so removing the Wi-Fi tool
                // stops the refreshes without unregistering.
                if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction()) && FanToolBoxAdapter.itemsOf(FanToolBoxAdapter.this).contains(ToolBoxItem.ToolBoxItemWIFI.getKey())) {
                    FanToolBoxAdapter.this.fanView.refreshItems();
                }
            }
        };
        this.context.registerReceiver(this.wifiReceiver, this.receiverFilter);
        // A separate filter object gives the Bluetooth receiver only its own two actions.
        this.receiverFilter = new IntentFilter();
        this.receiverFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        this.receiverFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
        this.bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Either an adapter state change or an A2DP connection change refreshes the fan,
                // but only while the Bluetooth tool is in the list.
                if (("android.bluetooth.adapter.action.STATE_CHANGED".equals(action) || "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED".equals(action)) && FanToolBoxAdapter.itemsOf(FanToolBoxAdapter.this).contains(ToolBoxItem.ToolBoxItemBluetooth.getKey())) {
                    FanToolBoxAdapter.this.fanView.refreshItems();
                }
            }
        };
        this.context.registerReceiver(this.bluetoothReceiver, this.receiverFilter);
    }
}
