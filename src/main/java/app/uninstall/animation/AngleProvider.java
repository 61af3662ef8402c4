/*
 * Computes one angle per item for spreading items over an arc.
 */
package app.uninstall.animation;

public interface AngleProvider {
    float[] computeAngles(int itemNumber, float degrees);
}
