/*
 * Spreads itemNumber angles over degrees, skipping both ends for fewer than four items and
 * including both ends otherwise.
 */
package app.uninstall.animation;

public class AngleSpreader implements AngleProvider {

    @Override
    public float[] computeAngles(int itemNumber, float degrees) {

        if (itemNumber < 1) {
            return new float[0];
        }

        float[] angles = new float[itemNumber];
        // Three items over 90 give step 4, ratio 22.5: 22.5, 45, 67.5. Five items over 90 give
        // step 4: 0, 22.5, 45, 67.5, 90.
        int step = itemNumber < 4 ? itemNumber + 1: itemNumber - 1;
        float ratio = degrees / step;

        for (int i = 0; i < itemNumber; i++){
            int delta = itemNumber < 4 ? i + 1 : i;
            angles[i] = delta * ratio;
        }

        return angles;
    }
}
