/*
 * Stand-in for the support-ticket web service that takes the app's feedback, which can't be had
 * here: it checks a ticket as the service would (an email and contents are required), keeps each
 * accepted ticket as one JSON line in the app's files ("support_tickets.jsonl") and answers
 * SUCCESS; an incomplete ticket, or one it cannot store, is answered FAILED.
 */
package app.api2;

import android.text.TextUtils;

import com.cydalin.common.module.app.AppModuleApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public final class SupportTicketClient extends BaseApiClient {

    public enum TicketField {
        email("email"),
        contents("contents"),
        stars("stars");

        public final String value;

        TicketField(String value) {
            this.value = value;
        }
    }

    private static SupportTicketClient instance;

    public static synchronized SupportTicketClient getInstance() {
        if (instance == null) {
            instance = new SupportTicketClient();
        }
        return instance;
    }

    public static File ticketFile() {
        return new File(AppModuleApplication.currentApp.getFilesDir(), "support_tickets.jsonl");
    }

    public void submit(ResultListener listener, Map<String, String> params) {
        if (TextUtils.isEmpty(params.get(TicketField.email.value))
                || TextUtils.isEmpty(params.get(TicketField.contents.value))) {
            listener.onResult(ResultCode.FAILED);
            return;
        }
        ResultCode code;
        synchronized (SupportTicketClient.class) {
            try (FileWriter writer = new FileWriter(ticketFile(), true)) {
                writer.write(new JSONObject(params).toString());
                writer.write('\n');
                code = ResultCode.SUCCESS;
            } catch (IOException e) {
                code = ResultCode.FAILED;
            }
        }
        listener.onResult(code);
    }
}
