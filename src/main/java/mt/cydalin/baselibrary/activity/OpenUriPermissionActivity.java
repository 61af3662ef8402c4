package mt.cydalin.baselibrary.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveUtils;
import mt.cydalin.baselibrary.utils.klog.KLog;

/**
 * Asks the user, through the system's folder picker, for access to the chat app's folder
 * under Android/media, which apps cannot read directly since Android 11. The access is kept; the
 * caller gets RESULT_OK once it was granted. reqType "app_new_uri" opens the picker at the chat
 * app's own folder, any other value at Android/media.
 */
public class OpenUriPermissionActivity extends Activity {

    private static final String TAG = "OpenUriPermission";
    private static final int REQUEST_TREE = 9011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        String reqType = getIntent().getStringExtra("reqType");
        String folder = "app_new_uri".equals(reqType)
                ? "Android/media/" + FileUtils.getTransAppPackageName() + "/" + FileUtils.getTransAppName()
                : "Android/media";
        Uri initial = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                "primary:" + folder);
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                .putExtra(DocumentsContract.EXTRA_INITIAL_URI, initial)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_TREE);
        } catch (ActivityNotFoundException e) {
            KLog.e(TAG, "no folder picker: " + e.getMessage());
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TREE) return;
        Uri tree = data == null ? null : data.getData();
        if (resultCode == RESULT_OK && tree != null) {
            getContentResolver().takePersistableUriPermission(tree,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            SaveUtils.saveHasStoragePermission(true);
            setResult(RESULT_OK, new Intent().setData(tree));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
