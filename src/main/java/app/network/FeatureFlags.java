/*
 * Holds two fixed compile-time flags, with getters that return them unchanged.
 */
package app.network;

public class FeatureFlags {

  public static final boolean debugMode = false;
  public static final boolean releaseMode = true;

  public static boolean isDebugMode() {
    return debugMode;
  }
  public static boolean isReleaseMode() {
    return releaseMode;
  }
}
