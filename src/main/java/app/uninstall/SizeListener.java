/*
 * Callback that receives the size computed for a given package name.
 */
package app.uninstall;

public interface SizeListener {
  void onSizeComputed(String packageName, long size);
}
