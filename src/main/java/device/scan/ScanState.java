/*
 * Scan and connection stages of a device, exchanged by name in the JSON.
 */
package device.scan;

public enum ScanState {
  none,

  scanning,
  scan_remember,
  scan_fail,
  scan_ok,

  connecting,
  connect_wait,
  connect_fail,
  connect_cancel,
  connect_ok,

}
