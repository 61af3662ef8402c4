/*
 * Runs on a worker thread started by TransferButtonListener and sends whatever is checked on the
 * current pager page to every device chosen in the DeviceSource. It first copies the selected
 * devices onto the activity. It then picks one of four branches by comparing the pager's current
 * item with a TransferCategory ordinal. Each branch logs size buckets for the checked items and
 * the device count, switches the transfer panel to the matching category through runOnUiThread,
 * and calls the activity's sendFiles once per item and device with a category code.
 */
package com.cydalin.mobilego.filetransfer;

import lib.core.app.util.Analytics;
import com.cydalin.mobilego.analytics.EventTracker;
import com.cydalin.mobilego.earse.TransferFile2;
import com.cydalin.mobilego.media.data.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listener it was created from and reaches the activity and the device source through
 * it. The four category runnables reach the activity through this field too.
 */
class TransferStartRunnable implements Runnable {
    final TransferButtonListener buttonListener;

    TransferStartRunnable(TransferButtonListener activityFragment) {
        buttonListener = activityFragment;
    }

    /**
     * Stores the chosen devices on the activity before any branch runs, because every branch reads
     * selectedDevices for both its device bucket and its send loop. This write happens on the
     * worker thread. If the current page matches no category ordinal, nothing else is done.
     */
    @Override
    public void run() {
        // 当前所选设备
        buttonListener.activity.selectedDevices = buttonListener.source
                .getSelectedDevices();

        // 照片发送
        if (buttonListener.activity.viewPager.getCurrentItem() == TransferMainActivity.TransferCategory.Pictures.ordinal()) {
            // Reached when the page index equals Pictures.ordinal(), so the pager's page order
            // must follow the TransferCategory order. A per-user event and a tracker event mark a
            // picture send.
            Analytics.logUserEvent(buttonListener.activity,
                    "FileReceived", "transfer_a2a",
                    "A2A_send_pic_person");
            EventTracker.trackEvent("Event_TransferA2A",
                    "A2A_SubFuncPerson", "A2A_send_pic_person");

            // Buckets the checked picture count into below 6, 6 to 19, or 20 and up. For example,
            // 12 checked pictures log pic_6_to_20. getCheckedItems is called again for each test.
            if (buttonListener.activity.pictureFragment.getCheckedItems().size() < 6) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "pic_less_than_6");
                // EventTracker gets a count event for the same bucket that Analytics logged just
                // above.
                EventTracker.trackCountEvent("Event_TransferA2A",
                        "A2A_send_pic_singletime_num", "pic_less_than_6");
            } else if (buttonListener.activity.pictureFragment.getCheckedItems().size() < 20
                    && buttonListener.activity.pictureFragment.getCheckedItems().size() >= 6) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "pic_6_to_20");
                EventTracker.trackCountEvent("Event_TransferA2A",
                        "A2A_send_pic_singletime_num", "pic_6_to_20");
            } else if (buttonListener.activity.pictureFragment.getCheckedItems().size() >= 20) {
                // A count of exactly 20 lands here, not in the middle bucket.
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "pic_up_20");
                EventTracker.trackCountEvent("Event_TransferA2A",
                        "A2A_send_pic_singletime_num", "pic_up_20");
            }

            // Buckets the device count into below 3, 3 to 5, or 6 and up; for example, 4 devices
            // log device_3_to_6. Only Analytics records this, not EventTracker.
            if (buttonListener.activity.selectedDevices.size() < 3) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "device_less_than_3");

            } else if (buttonListener.activity.selectedDevices.size() < 6
                    && buttonListener.activity.selectedDevices.size() >= 3) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "device_3_to_6");
            } else if (buttonListener.activity.selectedDevices.size() >= 6) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "device_up_6");
            }

            // 所有选中的文件来源，发送给所选择的目标设备，需要分批处理
            List<TransferFile2> checkedItems = buttonListener.activity.pictureFragment
                    .getCheckedItems();

            // Posts the switch to the Pictures category to the UI thread. The sends below start
            // without waiting for it.
            buttonListener.activity.runOnUiThread(new ShowPicturesRunnable(
                    this));

            // Makes one sendFiles call per picture per device, each with a fresh one-element list,
            // so 3 pictures to 2 devices make 6 calls. The last argument 0 marks pictures; videos,
            // documents and apps pass 1, 2 and 3.
            for (TransferFile2 f : checkedItems) {
                for (String dst : buttonListener.activity.selectedDevices) {
                    // 分拆传送
                    ArrayList<TransferFile2> files = new ArrayList<TransferFile2>();
                    files.add(f);
                    buttonListener.activity.sendFiles(dst, files, 0);
                }
            }
        }
        // 视频发送
        else if (buttonListener.activity.viewPager.getCurrentItem() == TransferMainActivity.TransferCategory.Videos.ordinal()) {
            // Mirrors the picture branch for the Videos page, with the same thresholds of 6 and 20
            // items and 3 and 6 devices.
            Analytics.logUserEvent(buttonListener.activity,
                    "FileReceived", "transfer_a2a",
                    "A2A_send_video_person");

            EventTracker.trackEvent("Event_TransferA2A",
                    "A2A_SubFuncPerson", "A2A_send_video_person");

            if (buttonListener.activity.videoFragment.getCheckedItems().size() < 6) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "video_less_than_6");

                EventTracker.trackCountEvent("Event_TransferA2A",
                        "A2A_send_vedio_singletime_num", "vedio_less_than_6");

            } else if (buttonListener.activity.videoFragment.getCheckedItems().size() < 20
                    && buttonListener.activity.videoFragment.getCheckedItems().size() >= 6) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "video_6_to_20");

                EventTracker.trackCountEvent("Event_TransferA2A",
                        "A2A_send_vedio_singletime_num", "vedio_6_to_20");

            } else if (buttonListener.activity.videoFragment.getCheckedItems().size() >= 20) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "video_up_20");

                EventTracker.trackCountEvent("Event_TransferA2A",
                        "A2A_send_vedio_singletime_num", "vedi_up_20");
            }

            if (buttonListener.activity.selectedDevices.size() < 3) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "device_less_than_3");

            } else if (buttonListener.activity.selectedDevices.size() < 6
                    && buttonListener.activity.selectedDevices.size() >= 3) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "device_3_to_6");

            } else if (buttonListener.activity.selectedDevices.size() >= 6) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "device_up_6");
            }

            // 所有选中的文件来源，发送给所选择的目标设备，需要分批处理
            List<TransferFile2> checkedItems = buttonListener.activity.videoFragment
                    .getCheckedItems();
            // Switches the panel to Videos on the UI thread. Each video then goes to each device
            // in its own one-file call with code 1.
            buttonListener.activity
                    .runOnUiThread(new ShowVideosRunnable(this));
            for (TransferFile2 f : checkedItems) {
                for (String dst : buttonListener.activity.selectedDevices) {
                    // 分拆传送
                    ArrayList<TransferFile2> files = new ArrayList<TransferFile2>();
                    files.add(f);
                    buttonListener.activity.sendFiles(dst, files, 1);
                }
            }
        }
        // 文档传输
        else if (buttonListener.activity.viewPager.getCurrentItem() == TransferMainActivity.TransferCategory.Documents
                .ordinal()) {

            // The Documents branch logs no per-user event and buckets its item count only through
            // EventTracker: below 3, 3 to 5, or 6 and up. For example, 4 documents log the 3_to_6
            // label.
            if (buttonListener.activity.documentFragment.getCheckedItems().size() < 3) {
                EventTracker.trackCountEvent("Event_TransferA2A",
                        "A2A_send_file_singletime_num", "vedio_less_than_3");

            } else if (buttonListener.activity.documentFragment.getCheckedItems().size() < 6
                    && buttonListener.activity.documentFragment.getCheckedItems().size() >= 3) {
                EventTracker.trackCountEvent("Event_TransferA2A",
                        "A2A_send_file_singletime_num", "vedio_3_to_6");

            } else if (buttonListener.activity.documentFragment.getCheckedItems().size() >= 6) {
                EventTracker.trackCountEvent("Event_TransferA2A",
                        "A2A_send_file_singletime_num", "vedi_up_6");
            }

            // Device buckets match the other branches; for example, 2 devices log
            // device_less_than_3.
            if (buttonListener.activity.selectedDevices.size() < 3) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "device_less_than_3");

            } else if (buttonListener.activity.selectedDevices.size() < 6
                    && buttonListener.activity.selectedDevices.size() >= 3) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "device_3_to_6");

            } else if (buttonListener.activity.selectedDevices.size() >= 6) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "device_up_6");
            }

            // 所有选中的文件来源，发送给所选择的目标设备，需要分批处理
            List<TransferFile2> checkedItems = buttonListener.activity.documentFragment
                    .getCheckedItems();
            // Shows Documents on the UI thread, then sends each document to each device on its own
            // with code 2.
            buttonListener.activity
                    .runOnUiThread(new ShowDocumentsRunnable(this));
            for (TransferFile2 f : checkedItems) {
                for (String dst : buttonListener.activity.selectedDevices) {
                    // 分拆传送
                    ArrayList<TransferFile2> files = new ArrayList<TransferFile2>();
                    files.add(f);
                    buttonListener.activity.sendFiles(dst, files, 2);
                }
            }
        }
        // 应用传输
        else if (buttonListener.activity.viewPager.getCurrentItem() == TransferMainActivity.TransferCategory.App
                .ordinal()) {
            // The App branch reads its checked items from appFragment as MediaItem objects rather
            // than TransferFile2, so each one is converted before sending.
            Analytics.logUserEvent(buttonListener.activity,
                    "FileReceived", "transfer_a2a",
                    "A2A_send_app_person");

            EventTracker.trackEvent("Event_TransferA2A",
                    "A2A_SubFuncPerson", "A2A_send_app_person");

            // App counts go to Analytics only, using the same 6 and 20 thresholds and the video
            // labels; for example, 25 apps log video_up_20.
            if (buttonListener.activity.appFragment.getCheckedItems().size() < 6) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "video_less_than_6");
            } else if (buttonListener.activity.appFragment.getCheckedItems().size() < 20
                    && buttonListener.activity.appFragment.getCheckedItems().size() >= 6) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "video_6_to_20");
            } else if (buttonListener.activity.appFragment.getCheckedItems().size() >= 20) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "video_up_20");
            }

            // Uses the same device buckets as above; 6 or more devices log device_up_6.
            if (buttonListener.activity.selectedDevices.size() < 3) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "device_less_than_3");
            } else if (buttonListener.activity.selectedDevices.size() < 6
                    && buttonListener.activity.selectedDevices.size() >= 3) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "device_3_to_6");
            } else if (buttonListener.activity.selectedDevices.size() >= 6) {
                Analytics.logEvent(buttonListener.activity,
                        "FileReceived", "transfer_a2a",
                        "device_up_6");
            }

            // 所有选中的文件来源，发送给所选择的目标设备，需要分批处理
            List<MediaItem> apps = buttonListener.activity.appFragment.getCheckedItems();

            // Shows Apps on the UI thread before any app is sent.
            buttonListener.activity.runOnUiThread(new ShowAppsRunnable(this));

            // Each app is sent as a single file built from its path
            for (MediaItem app : apps) {
                // A new TransferFile2 is built for each device rather than once per app, so every
                // sendFiles call gets its own object; 2 apps sent to 3 devices build 6.
                for (String dst : buttonListener.activity.selectedDevices) {
                    ArrayList<TransferFile2> files = new ArrayList<TransferFile2>();
                    TransferFile2 file = new TransferFile2();
                    file.setPath(app.getPath());
                    // The size comes from the file at the app's path; File.length() gives 0 when
                    // no file exists there.
                    file.setSize(new File(file.getPath()).length());
                    files.add(file);
                    buttonListener.activity.sendFiles(dst, files, 3);
                }
            }
        }
    }
}
