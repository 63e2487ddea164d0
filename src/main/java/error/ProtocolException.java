/*
 * Checked exception carrying only a detail message, passed to Exception.
 */
package error;

public class ProtocolException extends Exception {

    public ProtocolException(String detailMessage) {
        super(detailMessage);
    }
}
