/*
 * Runs on the worker thread that the send button starts. It reads the chosen target devices from
 * the listener's adapter and checks which pager tab is showing. It then records analytics counts
 * for that tab's selection size and device count, posts a refresh of that tab to the UI thread,
 * and queues the transfers. Each branch reads its selection from the matching fragment on the
 * activity, which it reaches through the listener field. The device list is written into the
 * activity's shared scanList before any branch reads it. The four small tab runnables exist only
 * to carry the refresh onto the UI thread.
 */
package com.cydalin.mobilego.filetransfer;

import app.clean.model.AppDetail;
import lib.core.app.util.EventStats;
import lib.core.app.util.Analytics;
import app.common.core.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable implements Runnable {
    /**
     * Back-reference to the click listener that created this runnable. Every read of the activity,
     * its fragments and the adapter goes through it, so the state seen is whatever they hold when
     * run() executes, not what they held at click time.
     */
    public final TransferMainActivity$SendButtonClickListener listener;

    public TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable(TransferMainActivity$SendButtonClickListener transferMainActivity$SendButtonClickListener) {
        this.listener = transferMainActivity$SendButtonClickListener;
    }

    // Logs statistics for the current tab, then queues every selected item once per target device.
    public void run() {
        // Stored on the activity rather than in a local, because every branch below iterates
        // activity.scanList and casts each element to String as a queueing target. Because this is
        // assigned first, the field is updated even when no tab matches.
        this.listener.activity.scanList = this.listener.adapter.getSelectedKeys();
        // Tabs are matched by comparing the pager position with TabType ordinals, so the pager's
        // page order must follow the enum's declaration order. A position that matches no TabType
        // skips all logging and queueing.
        if (this.listener.activity.viewPager.getCurrentItem() == TransferMainActivity.TabType.Pictures.ordinal()) {
            Analytics.logUserEvent(this.listener.activity, "FileReceived", "transfer_a2a", "A2A_send_pic_person");
            EventStats.trackUserEvent("Event_TransferA2A", "A2A_SubFuncPerson", "A2A_send_pic_person");
            // Selection size falls into one of three buckets: under 6, 6 to 19, or 20 and up. For
            // example, 6 pictures logs the middle bucket and exactly 20 logs the top one.
            // getSelectedItems() is called again for each test.
            if (this.listener.activity.pictureFragment.getSelectedItems().size() < 6) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "pic_less_than_6");
                EventStats.trackCountEvent("Event_TransferA2A", "A2A_send_pic_singletime_num", "pic_less_than_6");
            } else if (this.listener.activity.pictureFragment.getSelectedItems().size() < 20 && this.listener.activity.pictureFragment.getSelectedItems().size() >= 6) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "pic_6_to_20");
                EventStats.trackCountEvent("Event_TransferA2A", "A2A_send_pic_singletime_num", "pic_6_to_20");
            } else if (this.listener.activity.pictureFragment.getSelectedItems().size() >= 20) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "pic_up_20");
                EventStats.trackCountEvent("Event_TransferA2A", "A2A_send_pic_singletime_num", "pic_up_20");
            }
            // Device-count buckets are under 3, 3 to 5, and 6 or more. With an empty device list
            // the lowest bucket is still logged, even though nothing is queued below.
            if (this.listener.activity.scanList.size() < 3) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "device_less_than_3");
            } else if (this.listener.activity.scanList.size() < 6 && this.listener.activity.scanList.size() >= 3) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "device_3_to_6");
            } else if (this.listener.activity.scanList.size() >= 6) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "device_up_6");
            }
            // The selection is fetched again after logging, so the list sent is the one held at
            // this moment.
            List<FileItem> picturesFiles = this.listener.activity.pictureFragment.getSelectedItems();
            // The refresh is only posted here, not waited for, so it can run on the UI thread
            // while the loop below is still queueing.
            this.listener.activity.runOnUiThread(new TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable$PicturesTabRunnable(this));
            // One queueFileTasks call is made per item per device, with items in the outer loop
            // and devices in the inner one. For example, 4 pictures to 2 devices makes 8 calls,
            // each with a fresh one-item list. Pictures pass type code 0; the other tabs pass 1, 2
            // and 3.
            for (FileItem pItem : picturesFiles) {
                Iterator it = this.listener.activity.scanList.iterator();
                while (it.hasNext()) {
                    String target = (String) it.next();
                    ArrayList<FileItem> pItems = new ArrayList();
                    pItems.add(pItem);
                    this.listener.activity.queueFileTasks(target, pItems, 0);
                }
            }
        } else if (this.listener.activity.viewPager.getCurrentItem() == TransferMainActivity.TabType.Videos.ordinal()) {
            Analytics.logUserEvent(this.listener.activity, "FileReceived", "transfer_a2a", "A2A_send_video_person");
            EventStats.trackUserEvent("Event_TransferA2A", "A2A_SubFuncPerson", "A2A_send_video_person");
            if (this.listener.activity.videoFragment.getSelectedItems().size() < 6) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "video_less_than_6");
                EventStats.trackCountEvent("Event_TransferA2A", "A2A_send_vedio_singletime_num", "vedio_less_than_6");
            } else if (this.listener.activity.videoFragment.getSelectedItems().size() < 20 && this.listener.activity.videoFragment.getSelectedItems().size() >= 6) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "video_6_to_20");
                EventStats.trackCountEvent("Event_TransferA2A", "A2A_send_vedio_singletime_num", "vedio_6_to_20");
            } else if (this.listener.activity.videoFragment.getSelectedItems().size() >= 20) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "video_up_20");
                EventStats.trackCountEvent("Event_TransferA2A", "A2A_send_vedio_singletime_num", "vedi_up_20");
            }
            if (this.listener.activity.scanList.size() < 3) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "device_less_than_3");
            } else if (this.listener.activity.scanList.size() < 6 && this.listener.activity.scanList.size() >= 3) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "device_3_to_6");
            } else if (this.listener.activity.scanList.size() >= 6) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "device_up_6");
            }
            List<FileItem> videoFiles = this.listener.activity.videoFragment.getSelectedItems();
            this.listener.activity.runOnUiThread(new TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable$VideosTabRunnable(this));
            for (FileItem vItem : videoFiles) {
                Iterator it = this.listener.activity.scanList.iterator();
                while (it.hasNext()) {
                    String target = (String) it.next();
                    ArrayList<FileItem> vItems = new ArrayList();
                    vItems.add(vItem);
                    this.listener.activity.queueFileTasks(target, vItems, 1);
                }
            }
        } else if (this.listener.activity.viewPager.getCurrentItem() == TransferMainActivity.TabType.Documents.ordinal()) {
            // This branch logs no per-person event. Its selection buckets are under 3, 3 to 5, and
            // 6 or more, sent only through EventStats. The selection comes from
            // documentFragment.getCheckedVideos().
            if (this.listener.activity.documentFragment.getCheckedVideos().size() < 3) {
                EventStats.trackCountEvent("Event_TransferA2A", "A2A_send_file_singletime_num", "vedio_less_than_3");
            } else if (this.listener.activity.documentFragment.getCheckedVideos().size() < 6 && this.listener.activity.documentFragment.getCheckedVideos().size() >= 3) {
                EventStats.trackCountEvent("Event_TransferA2A", "A2A_send_file_singletime_num", "vedio_3_to_6");
            } else if (this.listener.activity.documentFragment.getCheckedVideos().size() >= 6) {
                EventStats.trackCountEvent("Event_TransferA2A", "A2A_send_file_singletime_num", "vedi_up_6");
            }
            if (this.listener.activity.scanList.size() < 3) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "device_less_than_3");
            } else if (this.listener.activity.scanList.size() < 6 && this.listener.activity.scanList.size() >= 3) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "device_3_to_6");
            } else if (this.listener.activity.scanList.size() >= 6) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "device_up_6");
            }
            // Each document goes to each device with type code 2, one call per pair as in the
            // pictures loop.
            List<FileItem> docFiles = this.listener.activity.documentFragment.getCheckedVideos();
            this.listener.activity.runOnUiThread(new TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable$DocumentsTabRunnable(this));
            for (FileItem docItem : docFiles) {
                Iterator it = this.listener.activity.scanList.iterator();
                while (it.hasNext()) {
                    String target = (String) it.next();
                    ArrayList<FileItem> docItems = new ArrayList();
                    docItems.add(docItem);
                    this.listener.activity.queueFileTasks(target, docItems, 2);
                }
            }
        } else if (this.listener.activity.viewPager.getCurrentItem() == TransferMainActivity.TabType.App.ordinal()) {
            Analytics.logUserEvent(this.listener.activity, "FileReceived", "transfer_a2a", "A2A_send_app_person");
            EventStats.trackUserEvent("Event_TransferA2A", "A2A_SubFuncPerson", "A2A_send_app_person");
            if (this.listener.activity.appFragment.getCheckedItems().size() < 6) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "video_less_than_6");
            } else if (this.listener.activity.appFragment.getCheckedItems().size() < 20 && this.listener.activity.appFragment.getCheckedItems().size() >= 6) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "video_6_to_20");
            } else if (this.listener.activity.appFragment.getCheckedItems().size() >= 20) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "video_up_20");
            }
            if (this.listener.activity.scanList.size() < 3) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "device_less_than_3");
            } else if (this.listener.activity.scanList.size() < 6 && this.listener.activity.scanList.size() >= 3) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "device_3_to_6");
            } else if (this.listener.activity.scanList.size() >= 6) {
                Analytics.logCountEvent(this.listener.activity, "FileReceived", "transfer_a2a", "device_up_6");
            }
            List<AppDetail> appFiles = this.listener.activity.appFragment.getCheckedItems();
            this.listener.activity.runOnUiThread(new TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable$AppsTabRunnable(this));
            // Selected apps are AppDetail rather than FileItem, so a new FileItem is built from the
            // APK path for every target.
            for (AppDetail appItem : appFiles) {
                Iterator it = this.listener.activity.scanList.iterator();
                while (it.hasNext()) {
                    String target = (String) it.next();
                    ArrayList<FileItem> appItems = new ArrayList();
                    // A fresh FileItem is built for each target, so no two queued tasks share one
                    // item object.
                    FileItem item = new FileItem();
                    item.setPath(appItem.getSourceDir());
                    // File.length() returns 0 when the path does not exist or cannot be read, so a
                    // missing APK is queued with size 0 rather than failing here.
                    item.setSize(new File(item.getPath()).length());
                    appItems.add(item);
                    // Type code 3 marks apps.
                    this.listener.activity.queueFileTasks(target, appItems, 3);
                }
            }
        }
    }
}
