/*
 * Checked throwable carrying only a message; it extends Throwable, not Exception.
 */
package app.errors2;

public class AppException extends Throwable {
    public AppException(String message) {
        super(message);
    }
}
