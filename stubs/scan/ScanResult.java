/*
 * Stand-in for the camera-scanning library's analysis result: what the analyzer read from a frame.
 */
package scan;

public class ScanResult<T> {
    private final T result;

    public ScanResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
