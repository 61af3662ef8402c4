/*
 * Binds each item of one gallery folder to a grid cell with a thumbnail, a play tag and a check
 * icon. It keeps item and folder selection in step and reports each check toggle to the handler,
 * along with the folder's new selected count. Tapping the cell outside the icon opens the file
 * through VideoHideUtil.openVideoFile.
 */
package app.gallery.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydalin.mobilego.R;

import d.q.a.b.DisplayImageOptions;
import d.q.a.b.ImageLoader;
import media.query.AlbumGridAdapter;
import media.query.DocumentItem;
import media.query.GalleryFolder;

public class GalleryImageAdapter extends AlbumGridAdapter {

    public Activity activity;
    
    public GalleryImageAdapter(Activity activity, GalleryFolder folder, ImageLoader imageLoader,
            Handler handler) {
        super(activity, folder, imageLoader, handler);

        this.activity = activity;
        this.folder = folder;
        this.items = folder.getItems();
        this.handler = handler;
        this.imageLoader = imageLoader;
        displayOptions = new DisplayImageOptions.Builder()
                .v(true)
                .w(true)
                .u();
        // Fixed at construction, while getView compares the folder's live count against it, so
        // later changes to the list size do not update it.
        totalCount = items.size();
        selectedCount = folder.getSelectedCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         GalleryItemHolder holder;
         final DocumentItem item = items.get(position);
         if(convertView == null || convertView.getTag() == null) {
             convertView = LayoutInflater.from(activity).inflate(R.layout.explorer_gallery_item, parent, false);
             holder = new GalleryItemHolder();
             holder.thumbnail = (ImageView) convertView.findViewById(R.id.gallery_img);
             holder.selectIcon = (ImageView) convertView.findViewById(R.id.category_img_select);
             holder.playTag = (ImageView) convertView.findViewById(R.id.gallery_img_playtag);
             convertView.setTag(holder);
         }
         else {
             holder = (GalleryItemHolder)convertView.getTag();
         }
         final GalleryItemHolder captured = holder; 
         
             //刷新数据
             if(folder.getSelectedCount() == 0) {
                 item.setSelected(false);
             }
             else if(folder.getSelectedCount() == totalCount) {
                 item.setSelected(true);
             }
             
             if(item.isSelected()) {
                 holder.selectIcon.setImageResource(R.drawable.ico_common_list_item_check_on);
             }
             else {
                 holder.selectIcon .setImageResource(R.drawable.ico_common_list_item_check_off);
             }
             
             // The play tag is shown on every cell, whatever the item is.
             holder.playTag.setVisibility(View.VISIBLE);
             
             imageLoader.e("file://" + 
                     item.getPath(), holder.thumbnail, displayOptions, listener);
             
             holder.selectIcon.setOnClickListener(new View.OnClickListener() {
                 
                 @Override
                 public void onClick(View v) {
                     // The count is read from the folder rather than from the adapter's
                     // selectedCount field, so it includes changes made by the folder adapter.
                     int selectCount = folder.getSelectedCount();

                     if(item.isSelected()) {
                         item.setSelected(false);
                         captured.selectIcon.setImageResource(R.drawable.ico_common_list_item_check_off);
                         Message msg = new Message();
                         // The count is decremented before sending. From 2 the message carries 1
                         // and the folder stays selected; from 1 it carries 0 and the folder's
                         // flag is cleared.
                         msg.arg1 = --selectCount;
                         // 3: item deselected
                         msg.what = 3;
                         folder.setSelectedCount(selectCount);
                         folder.setSelected(folder.getSelectedCount() > 0 ? true : false);
                         handler.sendMessage(msg);
                     }
                     else if(!item.isSelected()) {
                         item.setSelected(true);
                         captured.selectIcon.setImageResource(R.drawable.ico_common_list_item_check_on);
                         Message msg = new Message();
                         // The count is incremented before sending, so arg1 is the new count, and
                         // any count above 0 marks the folder selected.
                         msg.arg1 = ++selectCount;
                         // 4: item selected
                         msg.what = 4;
                         folder.setSelectedCount(selectCount);
                         folder.setSelected(folder.getSelectedCount() > 0 ? true : false);
                         handler.sendMessage(msg);
                     }
                 }
             });
             
             convertView.setOnClickListener(new View.OnClickListener() {
                 
                 @Override
                 public void onClick(View v) {
                     VideoHideUtil.openVideoFile(activity, item.getPath());
                 }
             });
             
         return convertView;
    }

}
