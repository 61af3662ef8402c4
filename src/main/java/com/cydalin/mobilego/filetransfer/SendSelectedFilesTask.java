/*
 * Runs on a worker thread after a send click. It stores the adapter's selected device keys in the
 * activity and picks a branch by comparing the view pager's current page with each
 * TransferCategory ordinal. Each branch reports analytics buckets and posts a category Runnable to
 * the UI thread. The controller's selectCategory call therefore happens asynchronously while this
 * thread carries on sending the page's items. If the current page matches no category ordinal,
 * nothing is reported or sent.
 */
package com.cydalin.mobilego.filetransfer;

import app.boost.LogUtil;
import app.boost.SystemUtil;
import app.clean.model.AppDetail;
import app.clean.model.AppEntry;
import media.query.DocumentItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendSelectedFilesTask implements Runnable {

    /**
     * Holds the activity and contacts adapter for this click; the category Runnables also reach
     * the activity through this field.
     */
    public final SendButtonClickListener listener;

    public SendSelectedFilesTask(final SendButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        // This must come first: every later getSelectedDevices call, in the device buckets and in
        // the send loops, reads the keys stored here.
        TransferMainActivity.setSelectedDevices(listener.activity, listener.adapter.getSelectedKeys());

        // Each branch reports selection size and device count buckets, then sends every item to every selected device
        if (TransferMainActivity.getViewPager(listener.activity).getCurrentItem() == TransferMainActivity.TransferCategory.Pictures.ordinal()) {

            SystemUtil.reportEvent(listener.activity,"FileReceived","transfer_a2a", "A2A_send_pic_person");
            LogUtil.logInfo("Event_TransferA2A", "A2A_SubFuncPerson", "A2A_send_pic_person");

            // Size buckets: 5 selected pictures report pic_less_than_6, 6 through 19 report
            // pic_6_to_20, and 20 or more report pic_up_20.
            if (listener.activity.pictureList.getSelectedItems().size()< 6) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "pic_less_than_6");
                LogUtil.logWarning("Event_TransferA2A", "A2A_send_pic_singletime_num", "pic_less_than_6");

            } else if (listener.activity.pictureList.getSelectedItems().size()< 20&&listener.activity.pictureList.getSelectedItems().size()>= 6) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "pic_6_to_20");
                LogUtil.logWarning("Event_TransferA2A", "A2A_send_pic_singletime_num", "pic_6_to_20");

            } else if (listener.activity.pictureList.getSelectedItems().size()>= 20) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "pic_up_20");
                LogUtil.logWarning("Event_TransferA2A", "A2A_send_pic_singletime_num", "pic_up_20");

            }
            // Device buckets split at 3 and 6: 2 devices report device_less_than_3, 3 to 5 report
            // device_3_to_6, and 6 or more report device_up_6.
            if (TransferMainActivity.getSelectedDevices(listener.activity).size()< 3) {
                SystemUtil.reportCount(listener.activity, "FileReceived","transfer_a2a", "device_less_than_3");
            } else if (TransferMainActivity.getSelectedDevices(listener.activity).size()< 6 &&TransferMainActivity.getSelectedDevices(listener.activity).size()>= 3 ) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "device_3_to_6");
            } else if (TransferMainActivity.getSelectedDevices(listener.activity).size()>= 6) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "device_up_6");
            }

            List<DocumentItem> pictureItems = listener.activity.pictureList.getSelectedItems();

            // The Runnable is posted, not run inline, so selectCategory executes later on the UI
            // thread while this thread goes straight into the send loop.
            listener.activity.runOnUiThread(new PicturesSelectRunnable(this));

            // The item loop is outer and the device loop inner, so each picture goes to all
            // devices before the next one; 4 pictures and 2 devices make 8 sendToDevice calls.
            for (DocumentItem pic: pictureItems) {

                // getSelectedDevices is read again for each item, returning the collection stored
                // at the top of run.
                for (String who: TransferMainActivity.getSelectedDevices(listener.activity)) {

                    // A fresh one-element list is built per call, so each sendToDevice call
                    // carries exactly one item.
                    List<DocumentItem> sending = new ArrayList<DocumentItem>();
                    sending.add(pic);

                    // The third argument differs per branch: 0 here, 1 for videos, 2 for documents
                    // and 3 for apps.
                    listener.activity.sendToDevice(who, sending, 0);
                }
            }
        } else if (TransferMainActivity.getViewPager(listener.activity).getCurrentItem() == TransferMainActivity.TransferCategory.Videos.ordinal()) {

            SystemUtil.reportEvent(listener.activity,"FileReceived","transfer_a2a", "A2A_send_video_person");
            LogUtil.logInfo("Event_TransferA2A", "A2A_SubFuncPerson", "A2A_send_video_person");


            // Video counts come from getItems(), and every entry it returns is both counted here
            // and sent below; the buckets split at 6 and 20, so 12 videos log vedio_6_to_20.
            if (     listener.activity.videoList.getItems().size()< 6) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "video_less_than_6");
                LogUtil.logWarning("Event_TransferA2A", "A2A_send_vedio_singletime_num", "vedio_less_than_6");

            } else if (    listener.activity.videoList.getItems().size()< 20&& listener.activity.videoList.getItems().size()>= 6) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "video_6_to_20");
                LogUtil.logWarning("Event_TransferA2A", "A2A_send_vedio_singletime_num", "vedio_6_to_20");

            } else if (     listener.activity.videoList.getItems().size()>= 20) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "video_up_20");
                LogUtil.logWarning("Event_TransferA2A", "A2A_send_vedio_singletime_num", "vedi_up_20");

            }

            if (TransferMainActivity.getSelectedDevices(listener.activity).size()< 3) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "device_less_than_3");
            } else if (TransferMainActivity.getSelectedDevices(listener.activity).size()< 6 &&TransferMainActivity.getSelectedDevices(listener.activity).size()>= 3 ) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "device_3_to_6");
            } else if (TransferMainActivity.getSelectedDevices(listener.activity).size()>= 6) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "device_up_6");
            }

            List<DocumentItem> videoItems = listener.activity.videoList.getItems();

            // As in the other branches, the category switch is posted before the loop starts and
            // may run while sends are in progress.
            listener.activity.runOnUiThread(new VideosSelectRunnable(this));

            for (DocumentItem video: videoItems) {
                for (String who: TransferMainActivity.getSelectedDevices(listener.activity)) {

                    List<DocumentItem> sending = new ArrayList<DocumentItem>();
                    sending.add(video);

                    // Same order as pictures: every video goes to each selected device, one item
                    // per call.
                    listener.activity.sendToDevice(who, sending, 1);
                }
            }
        } else if (TransferMainActivity.getViewPager(listener.activity).getCurrentItem() == TransferMainActivity.TransferCategory.Documents.ordinal()) {

            // Documents use thresholds 3 and 6 and are only logged, with no reportEvent or
            // reportCount call; for example, 4 documents log vedio_3_to_6 and 6 or more log
            // vedi_up_6.
            if (    listener.activity.documentList.getItems().size()< 3) {
                LogUtil.logWarning("Event_TransferA2A", "A2A_send_file_singletime_num", "vedio_less_than_3");

            } else if (    listener.activity.documentList.getItems().size()< 6&& listener.activity.documentList.getItems().size()>= 3 ) {
                LogUtil.logWarning("Event_TransferA2A", "A2A_send_file_singletime_num", "vedio_3_to_6");

            } else if (     listener.activity.documentList.getItems().size()>= 6) {
                LogUtil.logWarning("Event_TransferA2A", "A2A_send_file_singletime_num", "vedi_up_6");

            }

            // Device buckets are still reported through reportCount here, with the same 3 and 6
            // thresholds as the other branches.
            if (TransferMainActivity.getSelectedDevices(listener.activity).size()< 3) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "device_less_than_3");
            } else if (TransferMainActivity.getSelectedDevices(listener.activity).size()< 6 &&TransferMainActivity.getSelectedDevices(listener.activity).size()>= 3 ) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "device_3_to_6");
            } else if (TransferMainActivity.getSelectedDevices(listener.activity).size()>= 6) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "device_up_6");
            }
            List<DocumentItem> documentItems = listener.activity.documentList.getItems();

            listener.activity.runOnUiThread(new DocumentsSelectRunnable(this));

            for (DocumentItem document: documentItems) {
                for (String who: TransferMainActivity.getSelectedDevices(listener.activity)) {

                    List<DocumentItem> sending = new ArrayList<DocumentItem>();
                    sending.add(document);

                    listener.activity.sendToDevice(who, sending, 2);
                }
            }
        } else if (TransferMainActivity.getViewPager(listener.activity).getCurrentItem() == TransferMainActivity.TransferCategory.App.ordinal()) {

            SystemUtil.reportEvent(listener.activity,"FileReceived","transfer_a2a", "A2A_send_app_person");
            LogUtil.logInfo("Event_TransferA2A", "A2A_SubFuncPerson", "A2A_send_app_person");


            // App counts use the 6 and 20 thresholds and report under the video_ labels; 25 apps
            // report video_up_20, and no log call is made.
            if (   listener.activity.appList.getItems().size()< 6) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "video_less_than_6");

            } else if (   listener.activity.appList.getItems().size()< 20&&  listener.activity.appList.getItems().size()>= 6) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "video_6_to_20");

            } else if (     listener.activity.appList.getItems().size()>= 20) {
                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "video_up_20");

            }

            if (TransferMainActivity.getSelectedDevices(listener.activity).size()< 3) {

                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "device_less_than_3");

            } else if (TransferMainActivity.getSelectedDevices(listener.activity).size()< 6 &&TransferMainActivity.getSelectedDevices(listener.activity).size()>= 3 ) {

                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "device_3_to_6");

            } else if (TransferMainActivity.getSelectedDevices(listener.activity).size()>= 6) {

                SystemUtil.reportCount(listener.activity,"FileReceived","transfer_a2a", "device_up_6");

            }

            List<AppDetail> apps = listener.activity.appList.getItems();

            listener.activity.runOnUiThread(new AppSelectRunnable(this));

            // Each element of the AppDetail list is read through the AppEntry type, and only
            // getSourceDir is used from it.
            for (AppEntry app: apps) {
                for (String who: TransferMainActivity.getSelectedDevices(listener.activity)) {

                    // Apps are sent as their installed package file
                    DocumentItem item = new DocumentItem();
                    // A new DocumentItem is built inside the device loop, so one app sent to 3
                    // devices creates 3 separate items with the same path.
                    item.setFilePath(app.getSourceDir());
                    // File.length() returns 0 when the path does not exist, so a missing source
                    // file is passed on with size 0.
                    item.setSize(new File(item.getFilePath()).length());

                    List<DocumentItem> sending = new ArrayList<DocumentItem>();
                    sending.add(item);

                    // Each app item is sent on its own to one device per call, like the other
                    // categories.
                    listener.activity.sendToDevice(who, sending, 3);
                }
            }
        }
    }
}
