/*
 * Binds TransferFile records to transfer rows and lets the user cancel an in-progress transfer.
 * onBindViewHolder renders each row from the file's status and progress and stores the file as the
 * action button's tag. After the user confirms a dialog, onClick reads that tag back and records
 * its receive id in receiveId. It then sends the cancel to the peer device through
 * sendCancelStatus and to the server on a background thread. Rows whose receive id matches
 * receiveId are rendered as cancelled the next time they are bound.
 */
package app.mylink.transfer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TransferFile;

import app.util.DateUtil;
import app.util.ThreadPools;
import app.ui.list.ItemAdapter;
import com.cydalin.transmore.helper.AppLogger;
import app.ui.toolbar.StorageUtils;
import com.cydalin.transmore.helper.HttpHelper;
import com.cydalin.common.network.UrlRequests;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TransferAdapter extends ItemAdapter implements View.OnClickListener {

    /**
     * Created lazily on the first sendCancelStatus call and reused for every later cancel request.
     */
    public RequestQueue httpQueue;
    /**
     * Receive id of the last transfer the user confirmed cancelling. It is null until the first
     * cancel, so no row is overridden before then; afterwards onBindViewHolder forces every row
     * with a case-insensitive match to status -2.
     */
    public String receiveId;

    public TransferAdapter(Context context, List<Object> items) {
        // dateFormat, context and items are inherited from ItemAdapter and must be set here before
        // any row is bound.
        dateFormat = DateUtil.createFormat("hh:mm aa");
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        TransferViewHolder newHolder = (TransferViewHolder) holder;
        TransferFile file = (TransferFile) items.get(position);
        newHolder.deviceText.setText(context.getString(R.string.To_device_not_translate) + " " + file.getTransferDevice());
        // A missing time falls back to the moment of binding, so the shown time moves each time
        // such a row is rebound.
        Date date = file.getTime() == null ? new Date() : file.getTime();
        newHolder.timeText.setText(dateFormat.format(date));
        // onClick casts this tag back to TransferFile, so the button's tag must be the bound file.
        newHolder.actionButton.setTag(file);

        long totalSize = file.getTotalSize();

        String total = StorageUtils.formatSize(totalSize);

        // The default text shows the full size as both done and total, as "3 files, T/T" where T
        // is the formatted total. Only the in-progress branch below replaces the first part.
        String size = String.format(Locale.US, "%d files, %s/%s", file.getCountFile(), total, total);
        newHolder.sizeText.setText(size);
        AppLogger.info("onBindViewHolder:" + position + "--" + file.getStatus());
        // This runs before the status check, so a row the user cancelled shows the cancelled state
        // even while the file still reports 0. The change is written into the TransferFile itself.
        if (receiveId != null && receiveId.equalsIgnoreCase(file.getReceiveId()))
            file.setStatus(-2);
        if (file.getStatus() == 0) {
            // Progress is capped at 100 for the size text only; for example, a total of 2,000,000
            // at process 45 gives 2,000,000 * 45 / 100 = 900,000 done. The progress bar receives
            // the uncapped value.
            int process = file.getProcess() > 100 ? 100 : file.getProcess();
            totalSize = totalSize * process / 100;
            size = String.format(Locale.US, "%d files, %s/%s", file.getCountFile(),
                    StorageUtils.formatSize(totalSize), total);
            newHolder.sizeText.setText(size);
            newHolder.progressBar.setProgress(file.getProcess());
            // Only in-progress rows get a clickable button labelled with the cancel text.
            newHolder.actionButton.setText(context.getString(R.string.dialog_cancel_not_translate));
            newHolder.actionButton.setVisibility(View.VISIBLE);
            newHolder.actionButton.setClickable(true);
            newHolder.statusText.setVisibility(View.GONE);
            newHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            newHolder.progressBar.setVisibility(View.GONE);
            newHolder.actionButton.setText(context.getString(R.string.view_not_translate));
            newHolder.actionButton.setClickable(false);
            newHolder.statusText.setVisibility(View.VISIBLE);
            // Codes -2 and -3 show two cancel texts, -1 shows failed, 1 shows success and 2 shows
            // complete. Any other non-zero code falls through to the success text.
            switch (file.getStatus()) {
                case -2: {
                    newHolder.statusText.setText(R.string.status_cancel_not_translate);
                    newHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.status_cancle));
                    break;
                }
                case -3: {
                    newHolder.statusText.setText(R.string.status_cacel_receive_not_translate);
                    newHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.status_cancle));
                    break;
                }
                case -1: {
                    newHolder.statusText.setText(R.string.status_failed_not_translate);
                    newHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.status_cancle));
                    break;
                }
                case 1: {
                    newHolder.statusText.setText(R.string.status_success_not_translate);
                    newHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.status_complete));
                    break;
                }
                case 2: {
                    newHolder.statusText.setText(R.string.status_complete_not_translate);
                    newHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.status_complete));
                    break;
                }

                default: {
                    newHolder.statusText.setText(R.string.status_success_not_translate);
                    newHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.status_complete));
                    break;
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.btn_action) {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setTitle("");
            dialog.setMessage(context.getString(R.string.cancel_task_msg_not_translate));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.dialog_ok_not_translate), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The file is read from the tag when OK is pressed, so it is whatever file is
                    // bound to this button at that moment.
                    final TransferFile file = (TransferFile) v.getTag();
                    // This is stored before either request is sent, so the row shows as cancelled
                    // on its next bind whatever the peer or server answers.
                    receiveId = file.getReceiveId();
                    Map<String, String> params = new HashMap<>();
                    params.put("code", "200");
                    params.put("key", file.getKey());
                    params.put("id", file.getReceiveId());
                    params.put("taskstatus", "Cancel");
                    // The peer request is queued through Volley and this call returns at once; its
                    // outcome is only logged.
                    sendCancelStatus(params, file.getIp(), file.getReceiveId(), file.getKey());
                    // Runs off the UI thread on ThreadPools. The base URL comes from the
                    // UrlRequests.SERVER_SETTING system property, with the given default when it
                    // is unset. Any exception is only printed.
                    ThreadPools.execute(() -> {
                        try {
                            HttpHelper.post(System.getProperty(UrlRequests.SERVER_SETTING, "https://api.example/v1/") + "/key/set-status", "key=" + file.getKey() + "&status=5");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel_not_translate), new DialogInterface.OnClickListener() {

                // Does nothing beyond the dismiss that AlertDialog performs on any button click.
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // Colours are applied on show because getButton returns the buttons only once the
            // dialog has been created, which show triggers.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.rgb(0x33, 0x67, 0xd6));
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.rgb(0x33, 0x67, 0xd6));
                }
            });

            dialog.show();
        }

    }

    // Posts the cancel status as JSON to the transfer peer at the given address.
    public final void sendCancelStatus(final Map<String, String> params, String ip, String id, String key) {
        // Id and key go in the query string, while the whole params map travels in the form body
        // as one field named "param" holding its JSON object. For example, {code=200, key=K, id=I,
        // taskstatus=Cancel} is sent as a single JSON string with those four entries.
        StringRequest cancelRequest = new StringRequest(Request.Method.POST, String.format(Locale.US, "http://" + "%s/setstatus?id=%s&key=%s", ip, id, key), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AppLogger.info("response :" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                AppLogger.error("error :" + error.toString());
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> paramss = new HashMap<>();
                paramss.put("param", new Gson().toJson(params));
                return paramss;
            }

        };
        // The queue is built on first use from the adapter's context.
        if (httpQueue == null)
            httpQueue = Volley.newRequestQueue(context);
        httpQueue.add(cancelRequest);
    }
}
