/*
 * Checked error for both parse and evaluation failures; the two-argument form keeps the underlying
 * cause.
 */
package dravolix.math.operations;

public class MathException extends Exception {
    public MathException(String message) {
        super(message);
    }

    public MathException(String message, Throwable cause) {
        super(message, cause);
    }
}
