/*
 * Presets pairing an encode quality, a decode sample size and a ratio; CompressJob reads quality
 * and sample size, while CompressNative selects the native path.
 */
package app.picture.compress;

public enum CompressLevel {
    CompressQ90S1(90, 1, 0.6f),
    CompressQ100S2(100, 2, 0.8f),
    CompressQ90S2(90, 2, 0.9f),
    CompressPngQ30S1(30, 1, 0.3f),
    CompressNative(100,1, 0.6f);


    private final int quality;
    private final int sampleSize;
    private final float ratio;

    CompressLevel(final int quality, final int sampleSize, final float ratio) {
        this.sampleSize = sampleSize;
        this.quality = quality;
        this.ratio = ratio;
    }

    public int getSampleSize() {
        return this.sampleSize;
    }

    public int getQuality() {
        return this.quality;
    }
}
