/*
 * Callback that receives an integer result code and a text description.
 */
package callback.result;

public interface ResultListener {

    void onResult(int result, String description);
}
