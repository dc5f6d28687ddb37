/*
 * Holds what a reader keeps across reads: variables in insertion order and functions by name.
 * addFunction replaces any earlier function with the same name.
 */
package dravolix.math.operations.parser;

import dravolix.math.operations.Function;
import dravolix.math.operations.Variable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OperatorSource {
    private final Map<String, Variable> localVariables = new LinkedHashMap<>();
    /**
     * Package-private; the reader looks templates up here directly and copies them per call.
     */
    final Map<String, Function> functions = new HashMap<>();

    public Map<String, Variable> getLocalVariables() {
        return localVariables;
    }

    public void addFunction(Function function) {
        functions.put(function.getName(), function);
    }
}
