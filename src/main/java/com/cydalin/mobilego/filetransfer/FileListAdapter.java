/*
 * Backs a list of EraseItem rows, each showing a file name, an icon picked from the file
 * extension, a formatted size and a check mark. getView binds each row from its item and attaches
 * a click listener. The listener flips the item's checked flag, updates the mark and posts a
 * message carrying the item's size to the supplied Handler. The adapter and its caller share the
 * same item objects, so the checked state lives in the items rather than in the views.
 */
package com.cydalin.mobilego.filetransfer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.earse.EraseItem;
import com.cydalin.mobilego.common.Logger.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's list, which is kept by reference, so changes the caller makes
     * to that list show up here after the next notifyDataSetChanged.
     */
    private List<EraseItem> items=new ArrayList<EraseItem>();

    private Context context;

    private Handler handler;

    public FileListAdapter(List<EraseItem> items,Context context,Handler handler) {

        this.items = items;
        // The context argument is not stored; inflation in getView uses the context returned by
        // GlobalApp.d().
        this.context = GlobalApp.d();
        this.handler = handler;

    }
    /**
     * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder{
        TextView name;
        TextView size;
        ImageView icon;
        ImageView check;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {

        return this.items.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int arg0) {

        return this.items.get(arg0);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int arg0) {

        return arg0;
    }


    /**
     * Matches case-sensitive suffixes in order, and the first match wins; anything else falls back
     * to the txt icon, so "notes.docx" and "REPORT.PDF" both get file_txt.
     */
    public static int getFileIcon(String filePath) {
        if (filePath.endsWith(".txt"))
            return R.drawable.file_txt;
        else if (filePath.endsWith(".chm"))
            return R.drawable.file_chm;
        else if (filePath.endsWith(".pdf"))
            return R.drawable.file_pdf;
        else if (filePath.endsWith(".umd"))
            return R.drawable.file_umd;
        else if (filePath.endsWith(".ebk"))
            return R.drawable.file_ebk;
        else if (filePath.endsWith(".doc"))
            return R.drawable.file_doc;
        else if (filePath.endsWith(".xls"))
            return R.drawable.file_xls;
        else if (filePath.endsWith(".ppt"))
            return R.drawable.file_ppt;
        else if (filePath.endsWith(".epub"))
            return R.drawable.file_epub;
        else if (filePath.endsWith(".mobi"))
            return R.drawable.file_mobi;
        else if (filePath.endsWith(".wps"))
            return R.drawable.file_wps;
        else
            return R.drawable.file_txt;

    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        final EraseItem item = this.items.get(arg0);

        String path = item.getPath();
        
        final ViewHolder holder;

        // A recycled row is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated and tagged.
        if(convertView != null && convertView.getTag()!=null) {
            holder = (ViewHolder) convertView.getTag();

        }else {
            convertView = LayoutInflater.from(context).inflate(R.layout.document_list_item,arg2,false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.doc_icon);
            holder.check = (ImageView) convertView.findViewById(R.id.check);
            holder.name = (TextView) convertView.findViewById(R.id.doc_name);
            holder.size = (TextView) convertView.findViewById(R.id.doc_size);
            convertView.setTag(holder);
        }

        // Keeps the text after the last '/', e.g. "/sdcard/a.pdf" gives "a.pdf"; with no '/'
        // lastIndexOf is -1, so the whole path is used.
        String filename=path.substring(path.lastIndexOf('/') + 1);
        holder.name.setText(filename);
        final int icon=getFileIcon(filename);
        holder.icon.setImageResource(icon);
        String size=FormatUtils.formatSize(item.getSize());
        holder.size.setText(size);

        // The mark is set on every bind because a recycled row may still show the previous item's
        // state.
        if (item.isChecked()) {
            holder.check
                    .setImageResource(R.drawable.ico_common_list_item_check_on);
        } else {
            holder.check
                    .setImageResource(R.drawable.ico_common_list_item_check_off);
        }
        final ViewHolder holderCopy = holder;
        // A new listener is set on every bind so that a recycled row acts on the item now at this
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both branches put the item's size in obj and set arg1 to 1; what is 1 when an
                // item is unchecked and 2 when it is checked.
                if (item.isChecked()) {
                    item.setChecked(false);
                    holderCopy.check
                            .setImageResource(R.drawable.ico_common_list_item_check_off);
                    Message msg = new Message();
                    msg.arg1 = 1;
                    msg.obj = item.getSize();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }else {
                    if (!item.isChecked()) {
                        item.setChecked(true);
                        holderCopy.check
                                .setImageResource(R.drawable.ico_common_list_item_check_on);
                        Message msg = new Message();
                        msg.arg1 = 1;
                        msg.obj = item.getSize();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }
                // Rebinds the visible rows so that every row shows the checked state held in the
                // items.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

}
