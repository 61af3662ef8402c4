/*
 * Binds a list of TransferFile2 entries to rows that show an icon chosen by extension, the file
 * name, a formatted size and a check mark. Tapping a row flips the entry's checked flag and swaps
 * the check image. It then reports the change and the entry's size to the Handler given at
 * construction.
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
import daemon.connection.util.FileSizeFormatter;
import com.cydalin.mobilego.earse.TransferFile2;

import java.util.ArrayList;
import java.util.List;

public class TransferListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, kept by reference rather than copied.
     * Rows reflect the caller's later changes once notifyDataSetChanged is called.
     */
    private List<TransferFile2> items = new ArrayList<TransferFile2>();

    private Context context;

    /**
     * Receives a message on every row tap. what is 1 when an entry is unchecked and 2 when it is
     * checked; arg1 is always 1 and obj holds the entry's size.
     */
    private Handler handler;


    public TransferListAdapter(final List<TransferFile2> items,
            Context context,Handler handler) {
        this.items = items;
        // Rows are inflated with the application context from GlobalApp, not with the context
        // argument.
        this.context = GlobalApp.getAppContext();
        this.handler =handler;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an id shifts when items are added or removed.
        return position;
    }

    // Cached child views of a list row
    private class ViewHolder {
        ImageView iconView;
        ImageView checkView;
        TextView nameView;
        TextView sizeView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final TransferFile2 file = (TransferFile2) items.get(position);

        // 根据filename动态设置图标
        String name = file.getPath();
        final ViewHolder capturedHolder;

        // A recycled row carries its ViewHolder as its tag, so the findViewById lookups run only
        // when a row is first inflated.
        if( convertView != null && convertView.getTag() != null ){
            capturedHolder = (ViewHolder)convertView.getTag();
        }else{
            convertView = LayoutInflater.from(context).inflate(R.layout.document_list_item,
                    parent, false);

            capturedHolder = new ViewHolder();
            capturedHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.doc_icon);
            capturedHolder.checkView = (ImageView) convertView
                    .findViewById(R.id.check);
            capturedHolder.nameView = (TextView) convertView
                    .findViewById(R.id.doc_name);
            capturedHolder.sizeView = (TextView) convertView
                    .findViewById(R.id.doc_size);

            convertView.setTag(capturedHolder);
        }

        // Keeps the text after the last '/': "/sdcard/docs/a.pdf" gives "a.pdf". A path with no
        // '/' gives lastIndexOf -1, so the whole path is kept.
        String filename = name.substring(name.lastIndexOf('/') + 1);
        capturedHolder.nameView.setText(filename);
        int imgResId = getFileIconRes(filename);
        capturedHolder.iconView.setImageResource(imgResId);
        String size = FileSizeFormatter.formatSize(file.getSize());
        capturedHolder.sizeView.setText(size);

        // The check image is set on every bind because a recycled row may still show the previous
        // entry's state.
        if( !file.isChecked() ){
            capturedHolder.checkView.setImageResource(R.drawable.ico_common_list_item_check_off);
        }else{
            capturedHolder.checkView.setImageResource(R.drawable.ico_common_list_item_check_on);
        }

            // A new listener is set on every bind. A recycled row therefore acts on the entry now
            // at its position, captured as file, and on this row's holder.
            convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Example: checking a 2048-byte entry sends what 2 with obj 2048, and unchecking
                // it later sends what 1 with the same size.
                if(file.isChecked()){
                    // View 要更新
                    file.setChecked(false);
                    capturedHolder.checkView.setImageResource(R.drawable.ico_common_list_item_check_off);
                    Message message = new Message();
                    message.arg1 = 1;
                    message.obj = file.getSize();
                    message.what = 1;
                    handler.sendMessage(message);
                }else if( !file.isChecked()){
                    // View 要更新
                    file.setChecked(true);
                    //原来不是选择
                    capturedHolder.checkView.setImageResource(R.drawable.ico_common_list_item_check_on);
                    Message message = new Message();
                    message.arg1 = 1;
                    message.obj = file.getSize();
                    message.what = 2;
                    handler.sendMessage(message);

                }
                // Refreshes all visible rows after the flag and the image have already been
                // updated.
                TransferListAdapter.this.notifyDataSetChanged();

            }

            });
        return convertView;
    }

    /**
     * Picks an icon by case-sensitive suffix, tested in order. Unknown suffixes, and upper-case
     * ones such as "A.PDF", get the txt icon.
     */
    public static int getFileIconRes(String fileName) {
        if (fileName.endsWith(".txt")) {
            return R.drawable.file_txt;
        } else if (fileName.endsWith(".chm")) {
            return R.drawable.file_chm;
        } else if (fileName.endsWith(".pdf")) {
            return R.drawable.file_pdf;
        } else if (fileName.endsWith(".umd")) {
            return R.drawable.file_umd;
        } else if (fileName.endsWith(".ebk")) {
            return R.drawable.file_ebk;
        } else if (fileName.endsWith(".doc")) {
            return R.drawable.file_doc;
        } else if (fileName.endsWith(".xls")) {
            return R.drawable.file_xls;
        } else if (fileName.endsWith(".ppt")) {
            return R.drawable.file_ppt;
        } else if (fileName.endsWith(".epub")) {
            return R.drawable.file_epub;
        } else if (fileName.endsWith(".mobi")) {
            return R.drawable.file_mobi;
        } else if (fileName.endsWith(".wps")) {
            return R.drawable.file_wps;
        } else {
            return R.drawable.file_txt;
        }

    }

}
