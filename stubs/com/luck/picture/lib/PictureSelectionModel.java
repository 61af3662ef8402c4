/*
 * Stand-in for the PictureSelector library's picker options (see PictureSelector): the options
 * are kept, and forResult opens the system picker for the chosen kind of media.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public final class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    public int themeId;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public int selectionMode = 2;
    public boolean previewImage = true;
    public boolean isCamera = true;
    public boolean isZoomAnim = true;
    public String imageFormat = ".jpeg";
    public boolean enableCrop;
    public boolean compress;
    public boolean synOrAsy = true;
    public int overrideWidth;
    public int overrideHeight;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean hideBottomControls = true;
    public boolean isGif;
    public boolean freeStyleCropEnabled;
    public boolean circleDimmedLayer;
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;
    public boolean openClickSound;
    public int minimumCompressSize;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeId) { this.themeId = themeId; return this; }
    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }
    public PictureSelectionModel minSelectNum(int n) { minSelectNum = n; return this; }
    public PictureSelectionModel imageSpanCount(int n) { imageSpanCount = n; return this; }
    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
    public PictureSelectionModel previewImage(boolean b) { previewImage = b; return this; }
    public PictureSelectionModel isCamera(boolean b) { isCamera = b; return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { isZoomAnim = b; return this; }
    public PictureSelectionModel imageFormat(String suffix) { imageFormat = suffix; return this; }
    public PictureSelectionModel enableCrop(boolean b) { enableCrop = b; return this; }
    public PictureSelectionModel compress(boolean b) { compress = b; return this; }
    public PictureSelectionModel synOrAsy(boolean b) { synOrAsy = b; return this; }
    public PictureSelectionModel glideOverride(int width, int height) { overrideWidth = width; overrideHeight = height; return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { aspectRatioX = x; aspectRatioY = y; return this; }
    public PictureSelectionModel hideBottomControls(boolean b) { hideBottomControls = b; return this; }
    public PictureSelectionModel isGif(boolean b) { isGif = b; return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { freeStyleCropEnabled = b; return this; }
    public PictureSelectionModel circleDimmedLayer(boolean b) { circleDimmedLayer = b; return this; }
    public PictureSelectionModel showCropFrame(boolean b) { showCropFrame = b; return this; }
    public PictureSelectionModel showCropGrid(boolean b) { showCropGrid = b; return this; }
    public PictureSelectionModel openClickSound(boolean b) { openClickSound = b; return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { minimumCompressSize = kb; return this; }

    /** Opens the system picker for pictures (or videos, or both) and answers with requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType == PictureMimeType.ofVideo() ? "video/*" : mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
