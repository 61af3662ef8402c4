/*
 * Shows a captured still picture and lets the user import it into the gallery. A caller hands the
 * PictureResult over through the static pendingResult field via Companion.start, which then
 * launches this activity for a result. initData asks the result for a bitmap no larger than the
 * screen, mirrors it when the camera was not the back one, displays it and re-encodes it into
 * imageData. importPhoto writes imageData to a file in app storage, passes it to TelbeRelManager,
 * and on success sets RESULT_OK and finishes. onDestroy clears the static field except during a
 * configuration change, so a recreated instance can read it again.
 */
package com.cydalin.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.io.ByteArrayOutputStream;
import java.io.File;


import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.PictureResult;

import app.analytics.purchase.SensorsTracker;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;

import app.gallery.TelbeRelManager;

import app.camera.binding.CameraPreviewPictureBinding;

import app.device2.DeviceInfo2;

import app.util3.ToastUtils;

public final class CameraPreviewPictureActivity
    extends CommonBaseViewBindActivity<CameraPreviewPictureBinding> {
    public static final Companion companion = new Companion(null);
    /**
     * Hand-off slot between the launching screen and this one, read by initData and importPhoto.
     * Being static, it outlives the activity instance, which is why onDestroy clears it.
     */
    public static PictureResult pendingResult;

    public PictureResult result;
    /**
     * Starts as the raw captured bytes and is replaced with the re-encoded preview bitmap once the
     * toBitmap callback runs; import writes whichever value is current at that moment.
     */
    public byte[] imageData;

    public static final void setPendingResult(PictureResult pendingResult) {
        CameraPreviewPictureActivity.pendingResult = pendingResult;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isChangingConfigurations is true when the activity is torn down only to be recreated,
        // for example on rotation, so the result is kept for the new instance's initData.
        if (!isChangingConfigurations()) {
            pendingResult = null;
        }
    }

    @Override
    public void initBinding() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true, 0.2F)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init();
        binding = CameraPreviewPictureBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        SensorsTracker.trackActionEvent("DisplayTakeComplete",
            "source", "Photo");

        // With nothing stored there is no picture to show, so the screen closes at once.
        if (pendingResult == null) {
            finish();
            return;
        }

        result = CameraPreviewPictureActivity.pendingResult;

        final byte[] bytes = result.getData();
        // Throws NullPointerException if the result carries no data.
        Intrinsics.checkNotNullExpressionValue(bytes, "result.data");
        imageData = bytes;

        // 调整展示比例
        if (result.getSize().getWidth() > result.getSize().getHeight()) {
            // 横屏
            binding.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Preview a bitmap scaled down to the screen size.
        try {
            // The bitmap is bounded by the screen size. The callback may receive null; that null
            // is still set on the view, and compressBitmap turns it into an empty imageData.
            result.toBitmap(DeviceInfo2.screenWidth,
                DeviceInfo2.screenHeight, (Bitmap bitmap) -> {
                    if (bitmap != null) {
                        bitmap = mirrorForFrontCamera(bitmap);
                    }
                    binding.image.setImageBitmap(bitmap);
                    // From here on, import writes the screen-sized, possibly mirrored image rather
                    // than the full-resolution original bytes.
                    imageData = compressBitmap(bitmap);
                });
        } catch (UnsupportedOperationException e) {
            // Formats the library cannot turn into a bitmap end up here; the view shows a solid
            // green placeholder and imageData keeps the raw captured bytes.
            binding.image.setImageDrawable(new ColorDrawable(Color.GREEN));
            ToastUtils.show("Can't preview this format: " + result.getFormat());
        }

        // inJustDecodeBounds makes decodeByteArray read only the image dimensions into options,
        // without allocating pixels.
        if (result.isSnapshot()) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
            // The full-size text is built but not shown.
            if (result.getRotation() % 180 != 0) {
                // Width and height are swapped when rotation is 90 or 270: a 4000x3000 result
                // rotated 90 gives "3000x4000".
                new StringBuilder().append("The picture full size is ")
                    .append(result.getSize().getHeight())
                    .append('x')
                    .append(result.getSize().getWidth());
            } else {
                new StringBuilder().append("The picture full size is ")
                    .append(result.getSize().getWidth())
                    .append('x')
                    .append(result.getSize().getHeight());
            }
        }
    }

    @Override
    public void initViews() {
        System.out.println();
    }

    @Override
    public void initListeners() {
        binding.back.setOnClickListener((View v) -> finish());
        binding.tvImport.setOnClickListener((View v) -> importPhoto());
    }

    /**
     * An empty body swallows the system back action; the back view wired in initListeners is the
     * way to leave.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Shows the progress dialog first; the write and import callbacks below dismiss it once they
     * finish or fail.
     */
    public final void importPhoto() {
        SensorsTracker.trackActionEvent("ClickImport",
            "source", "Photo");
        showDialog();
        if (CameraPreviewPictureActivity.pendingResult == null) {
            return;
        }

        String extension;
        // JPEG maps to "jpg" and DNG to "dng"; any other format dismisses the dialog and then
        // throws.
        switch (CameraPreviewPictureActivity.pendingResult.getFormat()) {
            case JPEG:
                extension = "jpg";
                break;
            case DNG:
                extension = "dng";
                break;
            default:
                dismissDialog();
                throw new RuntimeException("Unknown format.");
        }

        // The name is fixed, so each import overwrites the previous picture file with the same
        // extension in the app's internal files directory.
        final File file = new File(getFilesDir(), "picture." + extension);
        CameraUtils.writeToFile(this.imageData, file,
            (File f) -> {
                // writeToFile reports a write failure by passing null.
                if (f != null) {
                    TelbeRelManager.INSTANCE.importFile(f, false,
                        (Boolean result) -> {
                            // isFinishing is checked both before posting and inside the posted
                            // block, because the activity may finish while the import runs or
                            // while the block waits on the UI thread.
                            if (!isFinishing()) {
                                runOnUiThread(() -> {
                                            if (!isFinishing()) {
                                                dismissDialog();
                                                if (result) {
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                } else {
                                                    ToastUtils.show("Import Error");
                                                }
                                            }
                                        }
                                );
                            }
                        });
                } else {
                    dismissDialog();
                    ToastUtils.show("Error while writing callFile.");
                }
            });
    }

    /**
     * Results from the back camera are returned unchanged. Any other facing is flipped
     * horizontally by a scale of -1 on x; createBitmap applies the matrix over the full source
     * area and returns a new bitmap of the same size, so a 1080x1920 front shot stays 1080x1920
     * but mirrored.
     */
    public final Bitmap mirrorForFrontCamera(Bitmap bitmap) {
        if (this.result.getFacing() == Facing.BACK) {
            return bitmap;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = width;
        int newHeight = height;

        final Matrix matrix = new Matrix();
        matrix.postScale(-1F, 1F);

        return Bitmap.createBitmap(bitmap, 0, 0, newWidth, newHeight, matrix, true);

    }

    /**
     * A null bitmap yields an empty array. DNG results are re-encoded as PNG and all others as
     * JPEG at quality 100; any Throwable during encoding is logged and also yields an empty array.
     */
    public final byte[] compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }

        byte[] rqByte;
        try {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            if (this.result.getFormat() == PictureFormat.DNG) {
                compressFormat = Bitmap.CompressFormat.PNG;

            }
            bitmap.compress(compressFormat, 100, stream);
            rqByte = stream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(rqByte, "{\n\t\t\tval stream = ByteAr\u2026\tstream.toByteArray()\n\t\t}");
        } catch (Throwable th) {
            th.printStackTrace();
            rqByte = new byte[0];
        }

        return rqByte;

    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void storeResult(PictureResult result) {
            CameraPreviewPictureActivity.setPendingResult(result);
        }

        /**
         * storeResult runs before startActivityForResult so the new activity's initData finds the
         * result. FLAG_ACTIVITY_NO_ANIMATION suppresses the transition animation.
         */
        public final void start(Activity activity, PictureResult result, long delay, int requestCode) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(result, "result");
            final Intent intent = new Intent(activity, CameraPreviewPictureActivity.class);
            storeResult(result);
            intent.putExtra("delay", delay);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivityForResult(intent, requestCode);
        }
    }

}
