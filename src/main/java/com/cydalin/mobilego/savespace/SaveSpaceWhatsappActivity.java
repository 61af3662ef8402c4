/*
 * Loads a batch of FileGroup records saved as JSON in shared preferences, splits them into video,
 * audio and picture groups, and shows one list row per group with its total size. Loading runs
 * from a posted Runnable in onCreate: it fills allFiles, classifyFiles buckets the records and
 * fills categorySizes, and then the adapter is built. Tapping a row starts a screen for that
 * group's list with startActivityForResult. onActivityResult removes the returned deleted files
 * from the matching group, recomputes that group's size and refreshes the rows. The index order
 * video, audio, picture is shared by categorySizes, the adapter's arrays and the click switch.
 */
package com.cydalin.mobilego.savespace;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filemanager.ListViewBaseActivity;

import app.common.core.model.FileGroup;
import daemon.connection.util.FileSizeFormatter;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SaveSpaceWhatsappActivity extends ListViewBaseActivity {
	public ListView listView;
	/**
	 * Number of saved records to read, taken from the launching intent's "total" extra; when the
	 * extra is absent it is 0 and every group stays empty.
	 */
	public int total;
	public final List<FileGroup> allFiles = new ArrayList<FileGroup>();
	public final List<FileGroup> videoFiles = new ArrayList<FileGroup>();
	public final List<FileGroup> audioFiles = new ArrayList<FileGroup>();
	public final List<FileGroup> pictureFiles = new ArrayList<FileGroup>();
	/**
	 * Per-group byte totals indexed like the adapter rows: 0 video, 1 audio, 2 picture.
	 */
	public final List<Long> categorySizes = new ArrayList<Long>();
	public long audioSize;
	public long videoSize;
	public long pictureSize;
	/**
	 * Files reported deleted by the last detail screen; a result that arrives with no intent data
	 * leaves the previous list in place.
	 */
	public List<FileGroup> resultFiles = new ArrayList<FileGroup>();
	public CategoryAdapter adapter;

	/**
	 * Sends each record to the first group whose category contains "Video", then "Audio", then
	 * "Picture"; a record that matches none is left out of every group. Sizes here come from the
	 * file length on disk, so a missing file adds 0. Expects categorySizes to be empty, since it
	 * appends the three totals without clearing.
	 */
	public final void classifyFiles() {
		for (FileGroup item : this.allFiles) {
			if (item.getCategory().contains("Video")) {
				this.videoFiles.add(item);
				this.videoSize += new File(item.getPath()).length();
			} else if (item.getCategory().contains("Audio")) {
				this.audioFiles.add(item);
				this.audioSize += new File(item.getPath()).length();
			} else if (item.getCategory().contains("Picture")) {
				this.pictureFiles.add(item);
				this.pictureSize += new File(item.getPath()).length();
			}
		}
		this.categorySizes.add(videoSize);
		this.categorySizes.add(audioSize);
		this.categorySizes.add(pictureSize);
	}

	/**
	 * Clears and re-adds the three totals so that categorySizes stays in row order after any one
	 * of them changes.
	 */
	public final void refreshSizes() {
		this.categorySizes.clear();
		this.categorySizes.add(videoSize);
		this.categorySizes.add(audioSize);
		this.categorySizes.add(pictureSize);
	}

	// The result code is the detail screen's type; the data holds the files deleted there.
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FileGroup item;
		if (data != null) {
			this.resultFiles = (List<FileGroup>) data.getSerializableExtra("data");
		}
		// Result codes match the type sent for each row: 3 audio, 4 picture, 6 video. Each branch
		// removes every group entry whose path equals a deleted one, then sums getSize over the
		// rest. For example, audio files of 3 and 5 bytes with the 3-byte one deleted leave
		// audioSize at 5.
		if (this.resultFiles != null && this.resultFiles.size() > 0) {
			if (resultCode == 3) {
				for (FileGroup deleted : this.resultFiles) {
					Iterator<FileGroup> it = this.audioFiles.iterator();
					while (it.hasNext()) {
						item = it.next();
						if (deleted.getPath().equals(item.getPath())) {
							it.remove();
						}
					}
				}
				audioSize = 0;
				for (FileGroup remaining : this.audioFiles) {
					audioSize += remaining.getSize();
				}
				refreshSizes();
				adapter.notifyDataSetChanged();
			} else if (resultCode == 4) {
				for (FileGroup deleted : this.resultFiles) {
					Iterator<FileGroup> it = this.pictureFiles.iterator();
					while (it.hasNext()) {
						item = it.next();
						if (deleted.getPath().equals(item.getPath())) {
							it.remove();
						}
					}
				}
				pictureSize = 0;
				for (FileGroup remaining : this.pictureFiles) {
					pictureSize += remaining.getSize();
				}
				refreshSizes();
				adapter.notifyDataSetChanged();
			} else if (resultCode == 6) {
				for (FileGroup deleted : this.resultFiles) {
					Iterator<FileGroup> it = this.videoFiles.iterator();
					while (it.hasNext()) {
						item = it.next();
						if (deleted.getPath().equals(item.getPath())) {
							it.remove();
						}
					}
				}
				videoSize = 0;
				for (FileGroup remaining : this.videoFiles) {
					videoSize += remaining.getSize();
				}
				refreshSizes();
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_savespace_whatsapp);
		initToolBar(this, R.string.save_space_whatsapp);
		mToolbar.setBackgroundColor(getResources().getColor(R.color.common_bg_black));

		this.listView = (ListView) findViewById(R.id.lv_savespace_whatspp);

		// The Runnable goes to this thread's message queue, so loading happens after onCreate
		// returns, and adapter stays null until then.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				SaveSpaceWhatsappActivity.this.total = SaveSpaceWhatsappActivity.this.getIntent().getIntExtra("total", 0);
				SharedPreferences info = SaveSpaceWhatsappActivity.this.getSharedPreferences("shared_file_savespace", 0);

				for (int index = 0; index < SaveSpaceWhatsappActivity.this.total; index++) {
					// Each record is stored under the key prefix followed by its index, from 0 to
					// total - 1, and is parsed with Gson into a FileGroup.
					FileGroup file = (FileGroup) new Gson()
							.fromJson(info.getString("shared_file_savespace_position" + index, ""), FileGroup.class);
					SaveSpaceWhatsappActivity.this.allFiles.add(file);
				}
				SaveSpaceWhatsappActivity.this.classifyFiles();
				SaveSpaceWhatsappActivity.this.adapter = new CategoryAdapter();
				SaveSpaceWhatsappActivity.this.listView.setAdapter(SaveSpaceWhatsappActivity.this.adapter);
			}
		});
	}

	public void onResume() {
		super.onResume();
	}

	/**
	 * Three fixed rows: getCount reads icons.length, and getView reads titles and categorySizes at
	 * the same position, so all three must hold at least three entries in the same order.
	 */
	public class CategoryAdapter extends BaseAdapter {
		public final int[] icons = new int[]{R.drawable.ic_savespace_whatsapp_video, R.drawable.ic_savespace_whatsapp_audio,
				R.drawable.ic_savespace_whatsapp_photo};
		public final int[] titles = new int[]{R.string.save_space_whatsapp_video, R.string.save_space_whatsapp_audio,
				R.string.save_space_whatsapp_image};
		public ViewHolder viewHolder;

		public class ViewHolder {
			public ImageView icon;
			public TextView name;
			public TextView size;

			public ImageView getIcon() {
				return this.icon;
			}

			public TextView getName() {
				return this.name;
			}

			public TextView getSize() {
				return this.size;
			}
		}

		/**
		 * Returns the row's icon resource id, while item ids are all 0.
		 */
		public Object getItem(int position) {
			return Integer.valueOf(this.icons[position]);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View contentView, ViewGroup viewGroup) {
			// A row is built, and its icon, title and size are written, only when there is no
			// recycled view or the view has no tag; a recycled view that has a tag is returned as
			// is.
			if (contentView == null || contentView.getTag() == null) {
				this.viewHolder = new ViewHolder();
				contentView = LayoutInflater.from(SaveSpaceWhatsappActivity.this).inflate(R.layout.item_list_savespace_whatsapp, null);
				this.viewHolder.icon = (ImageView) contentView.findViewById(R.id.iv_spacesave_whatspp_icon);
				this.viewHolder.name = (TextView) contentView.findViewById(R.id.tv_spacesave_whatspp_name);
				this.viewHolder.size = (TextView) contentView.findViewById(R.id.tv_spacesave_whatspp_size);
				this.viewHolder.getIcon().setImageResource(this.icons[position]);
				this.viewHolder.getName().setText(this.titles[position]);
				this.viewHolder.getSize().setText(FileSizeFormatter.formatSize(((Long) SaveSpaceWhatsappActivity.this.categorySizes.get(position)).longValue()));
			}
			// The listener is set again on every call and captures this row's position.
			contentView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent detail = new Intent();
					// Detail types: 2 + position, except video which opens the media list with type 6
					detail.putExtra("type", position + 2);
					switch (position) {
						case 0 :
							// Every row uses request code 0, so the parent tells the groups apart
							// by the result code the started screen returns.
							detail.setClass(SaveSpaceWhatsappActivity.this, SaveSpaceMediaListActivity.class);
							detail.putExtra("data", (Serializable) SaveSpaceWhatsappActivity.this.videoFiles);
							detail.putExtra("total", SaveSpaceWhatsappActivity.this.videoFiles.size());
							detail.putExtra("type", 6);
							SaveSpaceWhatsappActivity.this.startActivityForResult(detail, 0);
							return;
						case 1 :
							detail.setClass(SaveSpaceWhatsappActivity.this, SaveSpaceWhatsappDetailActivity.class);
							// Audio and pictures are sorted in place before being passed, so this
							// activity's own lists keep that order afterwards.
							Collections.sort(SaveSpaceWhatsappActivity.this.audioFiles, new DateComparator());
							detail.putExtra("data", (Serializable) SaveSpaceWhatsappActivity.this.audioFiles);
							detail.putExtra("total", SaveSpaceWhatsappActivity.this.audioFiles.size());
							SaveSpaceWhatsappActivity.this.startActivityForResult(detail, 0);
							return;
						case 2 :
							detail.setClass(SaveSpaceWhatsappActivity.this, SaveSpaceWhatsappDetailActivity.class);
							Collections.sort(SaveSpaceWhatsappActivity.this.pictureFiles, new DateComparator());
							detail.putExtra("data", (Serializable) SaveSpaceWhatsappActivity.this.pictureFiles);
							detail.putExtra("total", SaveSpaceWhatsappActivity.this.pictureFiles.size());
							SaveSpaceWhatsappActivity.this.startActivityForResult(detail, 0);
							return;
						default :
							return;
					}
				}
			});
			return contentView;
		}

		public int getCount() {
			return this.icons.length;
		}
	}

	// Orders files by day, newest first.
	public class DateComparator implements Comparator<FileGroup> {
		/**
		 * Formats both timestamps as zero-padded yyyy.MM.dd in the default time zone, so string
		 * order matches day order, and comparing f1's day to f0's reverses that order. If f0 is a
		 * day later than f1, f1's string is smaller, and the negative result puts f0 first. Files
		 * from the same day compare as 0, and Collections.sort, being stable, keeps their input
		 * order.
		 */
		public int compare(FileGroup f0, FileGroup f1) {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd");
			calendar.setTimeInMillis(f1.getTimestamp());
			String date0 = fmt.format(calendar.getTime());
			calendar.setTimeInMillis(f0.getTimestamp());
			return date0.compareTo(fmt.format(calendar.getTime()));
		}
	}
}
