/*
 * Unchecked error that the lifecycle error handler turns into true, ending the bound stream
 * normally instead of failing it.
 */
package lifecycle.rx;

public class OutsideScopeException extends IllegalStateException {
    public OutsideScopeException(String detailMessage) {
        super(detailMessage);
    }
}
