/*
 * Keeps a live, mutable list of child operations that callers fill through getOperations. Function
 * subclasses treat the same list as call arguments.
 */
package dravolix.math.operations;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations evaluated in order; the group's value is the last one's.
 */
public class OperationGroup implements Operation {
    /**
     * Package-private so Function.copy can swap in a fresh list.
     */
    List<Operation> operations = new ArrayList<>();

    public Operation getOperation(int index) {
        return operations.get(index);
    }

    public List<Operation> getOperations() {
        return operations;
    }

    @Override
    public double result() throws MathException {
        // An empty group returns this 0.
        double result = 0;
        for (Operation operation : operations) {
            result = operation.result();
        }
        return result;
    }
}
