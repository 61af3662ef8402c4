/*
 * Turns a bitmap into a 4096-bin colour histogram written as underscore-separated floats, parses
 * such strings back, and scores two histograms by summing the square roots of their bin products.
 * Identical normalized histograms score 1.0 and histograms with no shared bins score 0;
 * DuplicateFinder compares this score with a threshold.
 */
package app.media.scan;

import android.graphics.Bitmap;

public class ImageHasher {

    public final float[] stringToArray(String str) {
        // Expects the format built by computeHistogram, with values joined by "_".
        String[] values = str.split("_");
        int x = 0;
        float[] array = new float[values.length];
        for (String val : values) {
            array[x++] = parseFloat(val);
        }
        return array;
    }

    public static float parseFloat(String a) {
        float ret;
        int num = 0, dec = 0;
        int div = 1, pos = 0, exp = 0, ee = 0;
        boolean neg = false;

        int n = a.length();

        // Skips leading characters that cannot start a number. If no character is a digit, '-' or
        // '.', or the string is empty, pos ends at n and the charAt below throws
        // StringIndexOutOfBoundsException.
        while (pos < n && ((a.charAt(pos) < '0' || a.charAt(pos) > '9') && a.charAt(pos) != '-' && a.charAt(pos) != '.')) {
            pos++;
        }
        if (a.charAt(pos) == '-') {
            neg = true;
            pos++;
        }

        while (pos < n && a.charAt(pos) <= '9' && a.charAt(pos) >= '0') {
            num = num * 10 + (a.charAt(pos++) - '0');
        }
        ret = neg ? num * -1 : num;

        // Fraction digits build up as an integer over a power of ten: "0.125" gives dec 125 and
        // div 1000, so 0.125.
        if (pos < n && a.charAt(pos) == '.') {
            pos++;
            while (pos < n && a.charAt(pos) <= '9' && a.charAt(pos) >= '0') {
                dec = dec * 10 + (a.charAt(pos++) - '0');
                div *= 10;
            }
            if (neg) ret -= (float) dec / div;
            else ret += (float) dec / div;
        }

        if (pos < n && (a.charAt(pos) == 'e' || a.charAt(pos) == 'E')) {
            if (a.charAt(++pos) == '-')
                ee = 1;
            // the character right after the exponent marker is always skipped
            pos++;

            while (pos < n && a.charAt(pos) <= '9' && a.charAt(pos) >= '0') {
                exp = exp * 10 + (a.charAt(pos++) - '0');
            }
            // A negative exponent divides: "1.5E-3" gives 1.5 / 1000 = 0.0015.
            if (ee == 1) ret /= (float) Math.pow(10f, exp);
            else ret *= (float) Math.pow(10f, exp);

        }
        return ret;
    }


    public static float histogramDistance(float[] hist1, float[] hist2) {
        float histogramtotal = 0;
        // Loops over hist1's length, so hist2 needs at least as many bins. Example: [0.5, 0.5]
        // against itself gives 0.5 + 0.5 = 1.0.
        for (int z = 0; z < hist1.length; z++) {
            histogramtotal = (float) (histogramtotal + Math.sqrt((hist1[z] * hist2[z])));
        }
        /* ROUNDING */
        histogramtotal = Math.round(histogramtotal * 1000.0F) / 1000.0F;
        return (histogramtotal);
    }

    public String computeHistogram(Bitmap bmImage) {
        long t = System.currentTimeMillis();
        float nRed[];
        int width;
        int height;
        int x;
        int y;
        int total;
        int bp;
        int quality = 4;
        int nPR;
        int nPG;
        int nPB;

        width = bmImage.getWidth();
        height = bmImage.getHeight();
        // levels per colour channel
        bp = (int) Math.pow(2, quality);

        // 16 * 16 * 16 = 4096 bins.
        nRed = new float[bp * bp * bp];

        for (x = 0; x < width; x++) {
            for (y = 0; y < height; y++) {
                int pixel = bmImage.getPixel(x, y);
                // Keeping the top four bits maps 0–255 to 0–15; pixel 0xFF8040 lands in bin 15*256
                // + 8*16 + 4 = 3972.
                nPR = redOf(pixel, x, y) >> 4;
                nPG = greenOf(pixel, x, y) >> 4;
                nPB = blueOf(pixel, x, y) >> 4;
                // 4 bits per channel packed into one bin index
                nRed[(nPR << 8) | (nPG << 4) | nPB]++;
            }
        }
        StringBuilder sb = new StringBuilder();
        total = width * height;
        for (x = 0; x < nRed.length; ++x) {
            // Each bin becomes a fraction of all pixels, rounded to three decimals, so a bin under
            // 0.0005 is written as 0.0.
            nRed[x] = nRed[x] / total;
            nRed[x] = Math.round(nRed[x] * 1000.0F) / 1000.0F;

            sb.append(nRed[x]);
            if (x != nRed.length - 1) {
                sb.append("_");
            }
        }
        return sb.toString();
    }

    public float compareHashes(String hash_one, String hash_two) {
        long t = System.currentTimeMillis();
        float diffbwh;
        float[] nRed1 = stringToArray(hash_one);
        float[] nRed2 = stringToArray(hash_two);

        diffbwh = histogramDistance(nRed1, nRed2);
        return diffbwh;
    }

    /**
     * Channels come from the ARGB int that getPixel returns: red in bits 16–23, green in 8–15,
     * blue in 0–7.
     */
    public static int blueOf(int pixel, int x, int y) {
        return (pixel) & 0xff;
    }

    public static int redOf(int pixel, int x, int y) {
        return (pixel >>> 16) & 0xff;

    }

    public static int greenOf(int pixel, int x, int y) {
        return (pixel >>> 8) & 0xff;
    }

}
