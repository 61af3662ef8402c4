package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import java.io.File;

/**
 * Builds the results the camera hands to its listener after a shot or a recording (the library
 * keeps their constructors to its own package).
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

    public static VideoResult video(File file, int width, int height) {
        VideoResult.Stub stub = new VideoResult.Stub();
        stub.file = file;
        stub.facing = Facing.BACK;
        stub.size = new Size(width, height);
        return new VideoResult(stub);
    }
}
