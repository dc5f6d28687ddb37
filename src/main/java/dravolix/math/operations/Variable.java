/*
 * Binds a name to an operation without caching a value: result asks the operation each time.
 * toString shows the bound expression, not the name.
 */
package dravolix.math.operations;

public class Variable implements Operation {
    private final String name;
    private final Operation operation;

    public Variable(String name, Operation operation) {
        this.name = name;
        this.operation = operation;
    }

    public String getName() {
        return name;
    }

    @Override
    public double result() throws MathException {
        return operation.result();
    }

    @Override
    public String toString() {
        return operation.toString();
    }
}
