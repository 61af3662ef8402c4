/*
 * Stand-in for the crash-report mailer (its mail server is not available here): the crash file
 * that would be mailed goes to the log instead.
 */
package mt.cydalin.baselibrary.utils.mail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mt.cydalin.baselibrary.utils.klog.KLog;

public class MailSender {

    private static final MailSender instance = new MailSender();

    public static MailSender getInstance() {
        return instance;
    }

    public void startDealCrash(String filePath, String extra) {
        File file = new File(filePath);
        if (!file.isFile()) {
            KLog.d("MailSender", "no crash file " + filePath);
            return;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            KLog.e("MailSender", "crash report " + file.getName() + " " + extra + "\n" + text);
        } catch (IOException e) {
            KLog.e("MailSender", "crash file unreadable: " + e.getMessage());
        }
    }
}
