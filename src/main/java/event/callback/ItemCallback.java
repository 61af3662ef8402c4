/*
 * Callback that receives an integer result code and an untyped data object.
 */
package event.callback;

public interface ItemCallback {
   void onResult(int code, Object data);
}
