/*
 * A node of an expression tree that computes a double and may fail.
 */
package dravolix.math.operations;

public interface Operation {
    double result() throws MathException;
}
