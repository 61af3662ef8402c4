/*
 * Bottom-anchored dialog offering two choices, the album or the camera. Each choice dismisses the
 * dialog, passes a `DialogResult` to the callback and records an analytics event. Creating the
 * dialog records an event as well.
 */
package app.telberel.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;

import com.cydalin.telberel.R;

import app.base2.BaseDialog;
import app.telberel.binding.SrcAddDialogBinding;
import app.callback.ResultCallback;
import app.ui.DialogResult;
import app.analytics.purchase.SensorsTracker;

public class AddPhotoDialog extends BaseDialog<SrcAddDialogBinding> {
	public AddPhotoDialog(@NonNull Context context, @NonNull ResultCallback<DialogResult> callback) {
		super(context, callback);
		// Recorded when the dialog is constructed, whether or not it is then shown.
		SensorsTracker.trackEvent("ClickPlusButton");
	}

	@Override
	public void initBinding() {
		binding = SrcAddDialogBinding.inflate(getLayoutInflater());
	}

	@Override
	public int getWindowBgDrawableId() {
		return R.drawable.bg_dialog_style_margin_white16;
	}

	@Override
	public void initListeners() {
		binding.llAlbum.setOnClickListener(view -> openAlbum());
		binding.llCamera.setOnClickListener(view -> openCamera());
	}

	@Override
	public void initViews() {
		setCancelable(true);
		Window window = getWindow();
		// Anchors the window to the bottom of the screen.
		window.setGravity(Gravity.BOTTOM);
	}

	public final void openCamera() {
		// The dialog is dismissed before the callback runs, then the choice is logged.
		dismiss();
		callback.onResult(DialogResult.CAMERA);
		SensorsTracker.trackEvent("ClickTakePhotos");
	}

	public final void openAlbum() {
		dismiss();
		callback.onResult(DialogResult.ALBUM);
		SensorsTracker.trackEvent("ClickImportPhotos");
	}

	@Override public void initData() {}
}
