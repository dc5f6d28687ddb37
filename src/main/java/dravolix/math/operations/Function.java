/*
 * Represents one named function call whose child operations are its arguments. The registered
 * instance acts as a template: copy() clones it with an empty argument list for each call site.
 * Subclasses can call checkReady to turn a wrong argument count into a MathException that names
 * the function and both counts. toString renders the call as name(arg, arg).
 */
package dravolix.math.operations;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * Each call of a function gets its own copy, which holds the call's arguments.
 */
public abstract class Function extends OperationGroup implements Cloneable {
    private final String name;

    public Function(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected int getCurrentArgumentCount() {
        return operations.size();
    }

    /**
     * For example, a one-argument function given two arguments throws "X takes 1 argument(s), not
     * 2".
     */
    protected void checkReady(int count) throws MathException {
        if (getCurrentArgumentCount() != count) {
            throw new MathException(name + " takes " + count + " argument(s), not " + getCurrentArgumentCount());
        }
    }

    public Function copy() {
        try {
            Function copy = (Function) clone();
            // The clone is shallow, so without a new list it would share the template's list, and
            // every call's arguments would pile up in the registered function.
            copy.operations = new ArrayList<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return name + "(" + operations.stream().map(Object::toString).collect(Collectors.joining(", ")) + ")";
    }
}
