package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

/**
 * Builds the result the camera hands to its listener after a shot (the library keeps the
 * constructor to its own package).
 */
public final class CapturedPictures {

    public static PictureResult jpeg(byte[] data, int width, int height) {
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.data = data;
        stub.format = PictureFormat.JPEG;
        stub.facing = Facing.BACK;
        stub.size = new Size(width, height);
        return new PictureResult(stub);
    }
}
