/*
 * Runs the body of a send on a worker thread. It stores the target from the click's TransferInfo,
 * reads which tab the activity's ViewPager shows, and handles the Pictures, Videos, Documents or
 * App selection. Each branch reports the item count and the device count as buckets through
 * StatsUtil and EventUtil. It then posts the matching tab-refresh runnable to the UI thread and
 * calls the activity's sendFiles once per item per device, with a one-item list and a type code
 * from 0 to 3. All activity state is reached through the SendClickListener the runnable was built
 * with.
 */
package com.cydalin.mobilego.filetransfer;

import app.clean.model.AppDetail;
import app.common.core.model.FileItem;
import lib.base.app.util.EventUtil;
import lib.base.app.util.StatsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendSelectedRunnable implements Runnable {
    /**
     * Gives access to the activity and the TransferInfo; the tab-refresh runnables also reach the
     * activity through this field.
     */
    public final SendClickListener sendClickListener;

    public SendSelectedRunnable(SendClickListener sendClickListener) {
        this.sendClickListener = sendClickListener;
    }

    // Reports statistics for the current tab, then sends each selected item to every selected device
    @Override
    public void run() {
        // Stored before any branch, so the target is set even when the current tab matches none of
        // the four types and nothing is sent.
        TransferMainActivity.setSendTarget(sendClickListener.activity, sendClickListener.transferInfo.getTarget());
        // A tab is matched by comparing the pager's current index with each TabType's ordinal, so
        // the pager's page order has to follow the enum's order or the wrong branch runs.
        if (TransferMainActivity.getViewPager(sendClickListener.activity).getCurrentItem() == TransferMainActivity.TabType.Pictures.ordinal()) {
            // The per-person picture event is reported before the count buckets.
            StatsUtil.reportPerson(sendClickListener.activity, "FileReceived", "transfer_a2a", "A2A_send_pic_person");
            EventUtil.trackPerson("Event_TransferA2A", "A2A_SubFuncPerson", "A2A_send_pic_person");

            // For a non-negative size the three buckets cover every case, so exactly one label is
            // reported: 5 pictures give pic_less_than_6, 6 to 19 give pic_6_to_20, and 20 or more
            // give pic_up_20.
            if (sendClickListener.activity.pictureFragment.getSelectedPictures().size() < 6) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "pic_less_than_6");
                EventUtil.track("Event_TransferA2A", "A2A_send_pic_singletime_num", "pic_less_than_6");
            } else if (sendClickListener.activity.pictureFragment.getSelectedPictures().size() < 20 && sendClickListener.activity.pictureFragment.getSelectedPictures().size() >= 6) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "pic_6_to_20");
                EventUtil.track("Event_TransferA2A", "A2A_send_pic_singletime_num", "pic_6_to_20");
            } else if (sendClickListener.activity.pictureFragment.getSelectedPictures().size() >= 20) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "pic_up_20");
                EventUtil.track("Event_TransferA2A", "A2A_send_pic_singletime_num", "pic_up_20");
            }

            // The device count uses the same pattern with edges at 3 and 6 and goes only to
            // StatsUtil: 2 devices give device_less_than_3, 3 to 5 give device_3_to_6, and 6 or
            // more give device_up_6.
            if (TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() < 3) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "device_less_than_3");
            } else if (TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() < 6 && TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() >= 3) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "device_3_to_6");
            } else if (TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() >= 6) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "device_up_6");
            }


            // The selection is read before the refresh is posted. runOnUiThread called from this
            // worker thread only queues the refresh, so sending starts without waiting for it.
            List<FileItem> fileList = sendClickListener.activity.pictureFragment.getSelectedPictures();
            sendClickListener.activity.runOnUiThread(new SelectPicturesRunnable(this));
            // Each picture goes to each device in its own call, picture by picture: 3 pictures and
            // 2 selected devices make 6 sendFiles calls.
            for (FileItem fileInfo : fileList) {
                for (String sendTo : (ArrayList<String>) TransferMainActivity.getSelectedDevices(sendClickListener.activity)) {
                    ArrayList<FileItem> sendSource = new ArrayList<>();
                    sendSource.add(fileInfo);
                    // Type code 0 marks pictures; the other branches pass 1, 2 and 3.
                    sendClickListener.activity.sendFiles(sendTo, sendSource, 0);
                }
            }
        } else if (TransferMainActivity.getViewPager(sendClickListener.activity).getCurrentItem() == TransferMainActivity.TabType.Videos.ordinal()) {
            StatsUtil.reportPerson(sendClickListener.activity, "FileReceived", "transfer_a2a", "A2A_send_video_person");
            EventUtil.trackPerson("Event_TransferA2A", "A2A_SubFuncPerson", "A2A_send_video_person");
            // The same edges at 6 and 20 apply as for pictures; the StatsUtil and EventUtil labels
            // are spelled as written here and differ from each other.
            if (sendClickListener.activity.videoFragment.getSelectedItems().size() < 6) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "video_less_than_6");
                EventUtil.track("Event_TransferA2A", "A2A_send_vedio_singletime_num", "vedio_less_than_6");
            } else if (sendClickListener.activity.videoFragment.getSelectedItems().size() < 20 && sendClickListener.activity.videoFragment.getSelectedItems().size() >= 6) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "video_6_to_20");
                EventUtil.track("Event_TransferA2A", "A2A_send_vedio_singletime_num", "vedio_6_to_20");
            } else if (sendClickListener.activity.videoFragment.getSelectedItems().size() >= 20) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "video_up_20");
                EventUtil.track("Event_TransferA2A", "A2A_send_vedio_singletime_num", "vedi_up_20");
            }
            if (TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() < 3) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "device_less_than_3");
            } else if (TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() < 6 && TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() >= 3) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "device_3_to_6");
            } else if (TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() >= 6) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "device_up_6");
            }
            List<FileItem> fileList = sendClickListener.activity.videoFragment.getSelectedItems();
            sendClickListener.activity.runOnUiThread(new SelectVideosRunnable(this));
            // Each video goes to each device in a separate one-item call.
            for (FileItem fileInfo : fileList) {
                for (String sendTo : (ArrayList<String>) TransferMainActivity.getSelectedDevices(sendClickListener.activity)) {
                    ArrayList<FileItem> sendSource = new ArrayList<>();
                    sendSource.add(fileInfo);
                    sendClickListener.activity.sendFiles(sendTo, sendSource, 1);
                }
            }
        } else if (TransferMainActivity.getViewPager(sendClickListener.activity).getCurrentItem() == TransferMainActivity.TabType.Documents.ordinal()) {
            // The edges here are 3 and 6: 2 documents give the first label, 3 to 5 the second, and
            // 6 or more the third.
            if (sendClickListener.activity.documentFragment.getSelectedItems().size() < 3) {
                EventUtil.track("Event_TransferA2A", "A2A_send_file_singletime_num", "vedio_less_than_3");
            } else if (sendClickListener.activity.documentFragment.getSelectedItems().size() < 6 && sendClickListener.activity.documentFragment.getSelectedItems().size() >= 3) {
                EventUtil.track("Event_TransferA2A", "A2A_send_file_singletime_num", "vedio_3_to_6");
            } else if (sendClickListener.activity.documentFragment.getSelectedItems().size() >= 6) {
                EventUtil.track("Event_TransferA2A", "A2A_send_file_singletime_num", "vedi_up_6");
            }
            if (TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() < 3) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "device_less_than_3");
            } else if (TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() < 6 && TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() >= 3) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "device_3_to_6");
            } else if (TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() >= 6) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "device_up_6");
            }
            List<FileItem> fileList = sendClickListener.activity.documentFragment.getSelectedItems();
            sendClickListener.activity.runOnUiThread(new SelectDocumentsRunnable(this));
            // Each document goes to each device in a separate call with type code 2.
            for (FileItem fileInfo : fileList) {
                for (String sendTo : (ArrayList<String>) TransferMainActivity.getSelectedDevices(sendClickListener.activity)) {
                    ArrayList<FileItem> sendSource = new ArrayList<>();
                    sendSource.add(fileInfo);
                    sendClickListener.activity.sendFiles(sendTo, sendSource, 2);
                }
            }
        } else if (TransferMainActivity.getViewPager(sendClickListener.activity).getCurrentItem() == TransferMainActivity.TabType.App.ordinal()) {
            StatsUtil.reportPerson(sendClickListener.activity, "FileReceived", "transfer_a2a", "A2A_send_app_person");
            EventUtil.trackPerson("Event_TransferA2A", "A2A_SubFuncPerson", "A2A_send_app_person");
            // The item buckets use edges at 6 and 20 and go only to StatsUtil, with the labels as
            // written.
            if (sendClickListener.activity.appFragment.getSelectedItems().size() < 6) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "video_less_than_6");
            } else if (sendClickListener.activity.appFragment.getSelectedItems().size() < 20 && sendClickListener.activity.appFragment.getSelectedItems().size() >= 6) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "video_6_to_20");
            } else if (sendClickListener.activity.appFragment.getSelectedItems().size() >= 20) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "video_up_20");
            }
            if (TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() < 3) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "device_less_than_3");
            } else if (TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() < 6 && TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() >= 3) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "device_3_to_6");
            } else if (TransferMainActivity.getSelectedDevices(sendClickListener.activity).size() >= 6) {
                StatsUtil.report(sendClickListener.activity, "FileReceived", "transfer_a2a", "device_up_6");
            }

            // The selection holds AppDetail objects, so the FileItems to send are built in the
            // loop below.
            List<AppDetail> fileList = sendClickListener.activity.appFragment.getSelectedItems();
            sendClickListener.activity.runOnUiThread(new SelectAppsRunnable(this));
            for (AppDetail appInfo : fileList) {
                for (String sendTo : (ArrayList<String>) TransferMainActivity.getSelectedDevices(sendClickListener.activity)) {
                    ArrayList<FileItem> sendSource = new ArrayList<>();
                    // A new FileItem is built for each device call, carrying only the app's source
                    // path and the size read from disk; File.length() returns 0 when the path does
                    // not exist.
                    FileItem fileInfo = new FileItem();
                    fileInfo.setPath(appInfo.getSourcePath());
                    fileInfo.setSize(new File(fileInfo.getPath()).length());
                    sendSource.add(fileInfo);
                    // Type code 3 marks apps.
                    sendClickListener.activity.sendFiles(sendTo, sendSource, 3);
                }
            }
        }
    }
}
