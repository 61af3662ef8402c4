/*
 * Binds a list of FileItem records to rows that show the name, a type icon, the formatted size and
 * a check mark, and lets a tap on a row toggle that item's selection. The selected flag lives on
 * each FileItem, so the list passed in is shared with the caller, who reads selection back from
 * it. Each toggle posts a Message carrying the file size to the supplied handler, so the owner can
 * keep a running total, and then redraws the list.
 */
package app.transfer.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import daemon.connection.util.FileSizeFormatter;
import app.common.core.model.FileItem;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.util.ArrayList;
import java.util.List;

public class DocumentListAdapter extends BaseAdapter{

	public List<FileItem> documents = new ArrayList<FileItem>();
	public Context context;
	public Handler handler;
	
	public DocumentListAdapter(List<FileItem> documents, Context context, Handler handler){
		this.documents = documents;
		// Rows are inflated with the application-wide context taken from GlobalApp.
		this.context = GlobalApp.getContext();
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return documents.size();
	}

	@Override
	public Object getItem(int position) {
		return documents.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The row position doubles as the item id.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FileItem document = documents.get(position);
		String path = document.getPath();
		final DocumentViewHolder holder;
		// A recycled row without a tag has no holder, so it is inflated fresh, just like a null
		// one.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.document_list_item, parent, false);
			holder = new DocumentViewHolder();
			holder.icon = convertView.findViewById(R.id.doc_icon);
			holder.check = convertView.findViewById(R.id.check);
			holder.name = (TextView) convertView.findViewById(R.id.doc_name);
			holder.size = (TextView) convertView.findViewById(R.id.doc_size);
			convertView.setTag(holder);
		} else {
			holder = (DocumentViewHolder) convertView.getTag();
		}
		//设置文件名
		String name = path.substring(path.lastIndexOf('/') + 1);
		// The name is the text after the last '/'; with no slash, lastIndexOf gives -1, so the
		// whole path is kept, e.g. "/sdcard/a.pdf" shows "a.pdf".
		holder.name.setText(name);
		//设置文件图标
		int iconDrawable = getFileIcon(name);
		holder.icon.setImageResource(iconDrawable);
		//设置文件大小
		String size = FileSizeFormatter.formatSize(document.getSize());
		holder.size.setText(size);
		if (!document.isSelected()) {
			holder.check.setImageResource(R.drawable.ico_common_list_item_check_off);
		} else {
			holder.check.setImageResource(R.drawable.ico_common_list_item_check_on);
		}

		// The listener is replaced on every bind so that it captures this position's item and
		// holder even when the row view is recycled.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (document.isSelected()) {
					document.setChecked(false);
					holder.check.setImageResource(R.drawable.ico_common_list_item_check_off);
					// what is 1 when an item is unchecked and 2 when it is checked; arg1 is always
					// 1 and obj carries the file size, so a receiver can subtract or add it.
					Message msg = new Message();
					msg.arg1 = 1;
					msg.obj = document.getSize();
					msg.what = 1;
					handler.sendMessage(msg);
				} else if (!document.isSelected()) {
					document.setChecked(true);
					holder.check.setImageResource(R.drawable.ico_common_list_item_check_on);
					Message msg = new Message();
					msg.arg1 = 1;
					msg.obj = document.getSize();
					msg.what = 2;
					handler.sendMessage(msg);
				}
				// Redraws all rows so that any other view still showing this item picks up the new
				// state.
				DocumentListAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	public class DocumentViewHolder {
		public ImageView icon;
		public ImageView check;
		public TextView name;
		public TextView size;
	}

	/**
	 * Picks an icon by case-sensitive suffix, and unmatched names fall back to the text icon, so
	 * "report.PDF" and "notes.docx" both get file_txt.
	 */
	public static int getFileIcon(String path){
		if (path.endsWith(".txt")) {
			return R.drawable.file_txt;
		} else if (path.endsWith(".chm")) {
			return R.drawable.file_chm;
		} else if (path.endsWith(".pdf")) {
			return R.drawable.file_pdf;
		} else if (path.endsWith(".umd")) {
			return R.drawable.file_umd;
		} else if (path.endsWith(".ebk")) {
			return R.drawable.file_ebk;
		} else if (path.endsWith(".doc")) {
			return R.drawable.file_doc;
		} else if (path.endsWith(".xls")) {
			return R.drawable.file_xls;
		} else if (path.endsWith(".ppt")) {
			return R.drawable.file_ppt;
		} else if (path.endsWith(".epub")) {
			return R.drawable.file_epub;
		} else if (path.endsWith(".mobi")) {
			return R.drawable.file_mobi;
		} else if (path.endsWith(".wps")) {
			return R.drawable.file_wps;
		} else {
			return R.drawable.file_txt;
		}
	}
	
	
}
