/*
 * Stand-in for the camera-scanning library's analysis result: what the analyzer read from a frame.
 */
package com.king.mlkit.vision.camera;

public class AnalyzeResult<T> {
    private final T result;

    public AnalyzeResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
