/*
 * Fragment for the incoming-transfer list. It inflates a layout and keeps a list of TransferItem
 * objects, sorted by a primary key and then a secondary key. It exposes selection helpers that the
 * host activity can call. A message with what 4 sent to mHandler clears the activity's loading
 * state and re-sorts the current items. The activity reference is set in onAttach, so the handler
 * must not get that message before the fragment is attached.
 */
package com.cydalin.mobilego.filetransfer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.model.item.TransferItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TransferInFragment extends BaseFragment {

    View rootView;
    TransferMainActivity activity;
    /**
     * Always the list last passed to setItems, already sorted; selection flags live on the items
     * themselves.
     */
    private List<TransferItem> items=new ArrayList<TransferItem>();
    Handler mHandler=new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		// Only what 4 is handled; other messages are ignored. Passing the fragment's own list
    		// back into setItems sorts it again in place.
    		switch(msg.what){
    		case 4:
    			activity.setLoading(false);
    			setItems(items);
    			break;
    		}
    	};
    };
    
  //定义比较其类
  	
          Comparator<TransferItem> comparator = new Comparator<TransferItem>() {
              @Override
              public int compare(TransferItem lhs, TransferItem rhs) {
           	   // Orders by primary sort key and compares secondary keys only when the primary keys
           	   // are equal.
           	   if(lhs.getPrimarySortKey().compareTo(rhs.getPrimarySortKey())==0){
           		   return lhs.getSecondarySortKey().compareTo(rhs.getSecondarySortKey());
           	   }else{
           	   return lhs.getPrimarySortKey().compareTo(rhs.getPrimarySortKey());
           	   }
              }
          };
    public static TransferInFragment newInstance() {
        TransferInFragment fragment = new TransferInFragment();

        return fragment;
    }

    public TransferInFragment() {
    }

    /**
     * Clears the selected flag on every held item; reset currently does nothing more than this.
     */
    public void clearSelection(){
        for(TransferItem it : items) {
            if(it.isSelected()){
                it.setSelected(false);
            }
        }
    }
    public void reset(){
        clearSelection();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a TransferMainActivity, or this cast throws ClassCastException.
        this.activity = (TransferMainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transfer_in, container, false);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
    /**
     * Returns a new list holding the selected items in the current sorted order; it is empty when
     * nothing is selected.
     */
    public List<TransferItem> getSelectedItems(){
        List<TransferItem> selectedItems = new ArrayList<>();
        for(TransferItem it : items){
            if(it.isSelected()){
                selectedItems.add(it);
            }
        }
        return selectedItems;
    }
    /**
     * The caller's list is sorted in place and then kept by reference, so the caller sees the new
     * order and any later changes it makes.
     */
    public void setItems(List<TransferItem> items){
        Collections.sort(items, comparator);
        this.items = items;
    }
}
