/*
 * Starts a file send for whichever category page the transfer screen is showing: pictures, videos,
 * documents or apps. It first stores the chosen device ids on the activity, then takes the branch
 * whose category ordinal equals the pager's current page. Each branch logs analytics buckets for
 * how many items and devices were chosen, hands a category-specific runnable to the UI thread, and
 * sends every selected item to every target device. All state is reached through the listener's
 * activity and device info, and the device list stored at the start is what every later step reads
 * back.
 */
package com.cydalin.mobilego.filetransfer;

import app.clean.model.AppDetail;
import app.base.core.analytics.EventLogger;
import app.base.core.analytics.StatsLogger;
import app.base.core.transfer.TransferItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the send work for one click, reaching the activity, its fragments and the chosen devices
 * only through the listener it was built with.
 */
public class TransferSendRunnable implements Runnable {
	/**
	 * Supplies both the activity, whose fragments hold the current selections, and the device info
	 * whose ids become the send targets.
	 */
	public final StartTransferClickListener listener;

	public TransferSendRunnable(StartTransferClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// This must run first, because every later getTargetDevices call reads back the list
		// stored here.
		TransferMainActivity.setTargetDevices(listener.activity,
				listener.deviceInfo.getDeviceIds());
		// A branch runs only when the page index equals that category's ordinal, so the enum's
		// order must match the pager's page order; if no ordinal matches, nothing is logged or
		// sent.
		if (TransferMainActivity.getViewPager(listener.activity).getCurrentItem() == TransferMainActivity.FileCategory.Pictures
				.ordinal()) {
			StatsLogger.logUserEvent(listener.activity, "FileReceived", "transfer_a2a",
					"A2A_send_pic_person");//1.发送图片时被点击几次
			EventLogger.logUserEvent("Event_TransferA2A", "A2A_SubFuncPerson", "A2A_send_pic_person");

			// Buckets the picture count: 0 to 5 gives pic_less_than_6, 6 to 19 gives pic_6_to_20,
			// and 20 or more gives pic_up_20; 6 pictures, for example, lands in pic_6_to_20.
			if (listener.activity.pictureFragment.getSelectedItems().size() < 6) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "pic_less_than_6");//2.发送图片时，单次传输图片数量，数据分桶到三种类型
				EventLogger.logCountEvent("Event_TransferA2A", "A2A_send_pic_singletime_num", "pic_less_than_6");

			} else if (listener.activity.pictureFragment.getSelectedItems().size() < 20
					&& listener.activity.pictureFragment.getSelectedItems().size() >= 6) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "pic_6_to_20");
				EventLogger.logCountEvent("Event_TransferA2A", "A2A_send_pic_singletime_num", "pic_6_to_20");

			} else if (listener.activity.pictureFragment.getSelectedItems().size() >= 20) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "pic_up_20");
				EventLogger.logCountEvent("Event_TransferA2A", "A2A_send_pic_singletime_num", "pic_up_20");

			}

			// Device buckets are 0 to 2, 3 to 5 and 6 or more, so 3 devices logs device_3_to_6;
			// only StatsLogger records this count.
			if (TransferMainActivity.getTargetDevices(
					listener.activity).size() < 3) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "device_less_than_3");//数据分桶到3种类型
			} else if (TransferMainActivity.getTargetDevices(
					listener.activity).size() < 6
					&& TransferMainActivity.getTargetDevices(
							listener.activity).size() >= 3) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "device_3_to_6");
			} else if (TransferMainActivity.getTargetDevices(
					listener.activity).size() >= 6) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "device_up_6");
			}

			// The selection list is taken before the UI-thread runnable is handed off, so the loop
			// below sends what was selected at this point.
			List<TransferItem> items = listener.activity.pictureFragment
					.getSelectedItems();
			listener.activity.runOnUiThread(new SelectPicturesRunnable(
					this));
			// Each item goes to each device in its own call, so 4 pictures and 2 devices give 8
			// sendFiles calls. The last argument is 0 here, and 1, 2 and 3 in the video, document
			// and app branches.
			for (TransferItem e : items) {
				// The cast needs getTargetDevices to return an ArrayList; any other List type
				// throws ClassCastException here.
				for (String s : (ArrayList<String>) TransferMainActivity.getTargetDevices(
						listener.activity)) {
					// A new one-item list is built for each call, so no two sendFiles calls share
					// a list.
					ArrayList<TransferItem> item = new ArrayList<TransferItem>();
					item.add(e);
					listener.activity.sendFiles(s, item, 0);
				}
			}
		} else if (TransferMainActivity.getViewPager(listener.activity).getCurrentItem() == TransferMainActivity.FileCategory.Videos
				.ordinal()) {
			StatsLogger.logUserEvent(listener.activity, "FileReceived", "transfer_a2a",
					"A2A_send_video_person");
			EventLogger.logUserEvent("Event_TransferA2A", "A2A_SubFuncPerson", "A2A_send_video_person");

			// Video counts use the same 6 and 20 thresholds as pictures, logged to both
			// StatsLogger and EventLogger.
			if (listener.activity.videoFragment.getSelectedFiles().size() < 6) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "video_less_than_6");
				EventLogger.logCountEvent("Event_TransferA2A", "A2A_send_vedio_singletime_num", "vedio_less_than_6");

			} else if (listener.activity.videoFragment.getSelectedFiles().size() < 20
					&& listener.activity.videoFragment.getSelectedFiles().size() >= 6) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "video_6_to_20");
				EventLogger.logCountEvent("Event_TransferA2A", "A2A_send_vedio_singletime_num", "vedio_6_to_20");

			} else if (listener.activity.videoFragment.getSelectedFiles().size() >= 20) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "video_up_20");
				EventLogger.logCountEvent("Event_TransferA2A", "A2A_send_vedio_singletime_num", "vedi_up_20");

			}

			if (TransferMainActivity.getTargetDevices(
					listener.activity).size() < 3) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "device_less_than_3");//数据分桶到3种类型
			} else if (TransferMainActivity.getTargetDevices(
					listener.activity).size() < 6
					&& TransferMainActivity.getTargetDevices(
							listener.activity).size() >= 3) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "device_3_to_6");
			} else if (TransferMainActivity.getTargetDevices(
					listener.activity).size() >= 6) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "device_up_6");
			}


			// Videos come from getSelectedFiles rather than getSelectedItems, but they are also
			// TransferItems and are sent the same way as pictures.
			List<TransferItem> items = listener.activity.videoFragment
					.getSelectedFiles();
			listener.activity.runOnUiThread(new SelectVideosRunnable(this));
			for (TransferItem e : items) {
				for (String s : (ArrayList<String>) TransferMainActivity.getTargetDevices(
						listener.activity)) {
					ArrayList<TransferItem> item = new ArrayList<TransferItem>();
					item.add(e);
					listener.activity.sendFiles(s, item, 1);
				}
			}
		} else if (TransferMainActivity.getViewPager(listener.activity).getCurrentItem() == TransferMainActivity.FileCategory.Documents
				.ordinal()) {

			// The document branch logs no user-click event, and its count thresholds are 3 and 6,
			// so 0 to 2, 3 to 5 and 6 or more form the buckets, recorded only through EventLogger.
			if (listener.activity.documentFragment.getSelectedFiles().size() < 3) {
				EventLogger.logCountEvent("Event_TransferA2A", "A2A_send_file_singletime_num", "vedio_less_than_3");

			} else if (listener.activity.documentFragment.getSelectedFiles().size() < 6
					&& listener.activity.documentFragment.getSelectedFiles().size() >= 3) {
				EventLogger.logCountEvent("Event_TransferA2A", "A2A_send_file_singletime_num", "vedio_3_to_6");

			} else if (listener.activity.documentFragment.getSelectedFiles().size() >= 6) {
				EventLogger.logCountEvent("Event_TransferA2A", "A2A_send_file_singletime_num", "vedi_up_6");

			}
			// The device buckets match the other branches: fewer than 3, 3 to 5, and 6 or more.
			if (TransferMainActivity.getTargetDevices(
					listener.activity).size() < 3) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "device_less_than_3");//数据分桶到3种类型
			} else if (TransferMainActivity.getTargetDevices(
					listener.activity).size() < 6
					&& TransferMainActivity.getTargetDevices(
							listener.activity).size() >= 3) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "device_3_to_6");
			} else if (TransferMainActivity.getTargetDevices(
					listener.activity).size() >= 6) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "device_up_6");
			}

			List<TransferItem> items = listener.activity.documentFragment
					.getSelectedFiles();
			listener.activity.runOnUiThread(new SelectDocumentsRunnable(
					this));
			for (TransferItem e : items) {
				for (String s : (ArrayList<String>) TransferMainActivity.getTargetDevices(
						listener.activity)) {
					ArrayList<TransferItem> item = new ArrayList<TransferItem>();
					item.add(e);
					listener.activity.sendFiles(s, item, 2);
				}
			}
		} else if (TransferMainActivity.getViewPager(listener.activity).getCurrentItem() == TransferMainActivity.FileCategory.App
				.ordinal()) {
			StatsLogger.logUserEvent(listener.activity, "FileReceived", "transfer_a2a",
					"A2A_send_app_person");
			EventLogger.logUserEvent("Event_TransferA2A", "A2A_SubFuncPerson", "A2A_send_app_person");
			// The app count is bucketed with the 6 and 20 thresholds and recorded only through
			// StatsLogger.
			if (listener.activity.appFragment.getSelectedFiles().size() < 6) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "video_less_than_6");
			} else if (listener.activity.appFragment.getSelectedFiles().size() < 20
					&& listener.activity.appFragment.getSelectedFiles().size() >= 6) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "video_6_to_20");
			} else if (listener.activity.appFragment.getSelectedFiles().size() >= 20) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "video_up_20");
			}

			if (TransferMainActivity.getTargetDevices(
					listener.activity).size() < 3) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "device_less_than_3");//数据分桶到3种类型
			} else if (TransferMainActivity.getTargetDevices(
					listener.activity).size() < 6
					&& TransferMainActivity.getTargetDevices(
							listener.activity).size() >= 3) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "device_3_to_6");
			} else if (TransferMainActivity.getTargetDevices(
					listener.activity).size() >= 6) {
				StatsLogger.logCountEvent(listener.activity, "FileReceived",
						"transfer_a2a", "device_up_6");
			}

			// Apps come from getCheckedItems as AppDetail objects rather than TransferItems, so
			// each one is turned into a TransferItem inside the loop.
			List<AppDetail> items = listener.activity.appFragment
					.getCheckedItems();
			listener.activity.runOnUiThread(new SelectAppsRunnable(this));
			for (AppDetail entry : items) {
				for (String s : (ArrayList<String>) TransferMainActivity.getTargetDevices(
						listener.activity)) {
					ArrayList<TransferItem> item = new ArrayList<TransferItem>();
					// A new TransferItem is built for every device, so the same app yields a
					// separate item object for each target.
					TransferItem e = new TransferItem();
					e.setPath(entry.getSourceDir());
					// The size is read from the file at the app's source directory; File.length()
					// returns 0 when that path does not exist.
					e.setSize(new File(e.getPath()).length());
					item.add(e);
					listener.activity.sendFiles(s, item, 3);
				}
			}
		}
	}
}
