/*
 * Stand-in for the QR-code scanning library's analyzer (its detector is a native library that is
 * not here): it decodes the QR codes in a frame with ZXing and gives their texts.
 */
package com.king.wechat.qrcode.scanning.analyze;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.List;

import com.king.mlkit.vision.camera.analyze.Analyzer;
import com.king.mlkit.vision.camera.AnalyzeResult;

public class WeChatScanningAnalyzer implements Analyzer<List<String>> {

    @Override
    public AnalyzeResult<List<String>> analyze(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        List<String> texts = new ArrayList<>();
        try {
            for (Result result : new QRCodeMultiReader().decodeMultiple(image)) {
                texts.add(result.getText());
            }
        } catch (NotFoundException e) {
            return null;
        }
        return new AnalyzeResult<>(texts);
    }
}
