/*
 * Turns a multi-line note into an OperationGroup, one statement per non-blank line, with a
 * recursive-descent parser over regex tokens. Each line is tokenized, may start with "name =", is
 * parsed by expression, and must be consumed to its end. Variables and functions come from the
 * OperatorSource, which keeps assigned variables between calls. Most nodes are lambdas wrapped by
 * shown so that toString rebuilds normalized text.
 */
package dravolix.math.operations.parser;

import dravolix.math.operations.Function;
import dravolix.math.operations.MathException;
import dravolix.math.operations.Operation;
import dravolix.math.operations.OperationGroup;
import dravolix.math.operations.Variable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DravolixExpressionReader {
    /**
     * Alternatives are a run of digits and dots, so "1.2.3" is one token that only parseDouble
     * rejects; a letter followed by letters, decimal digits or underscores; or any single
     * non-space character.
     */
    private static final Pattern TOKEN = Pattern.compile("[\\d.]+|\\p{L}[\\p{L}\\p{Nd}_]*|\\S");
    /**
     * Index 0 binds loosest; the level equal to the array length handles unary minus and atoms.
     */
    private static final String[] LEVELS = {"+-", "*/"};
    private final OperatorSource source = new OperatorSource();
    /**
     * Per-line parse state, reset for each line of readOperation and shared by all the parsing
     * methods.
     */
    private List<String> tokens;
    private int position;

    public OperatorSource getOperatorSource() {
        return source;
    }

    public OperationGroup readOperation(String note) throws MathException {
        OperationGroup group = new OperationGroup();
        for (String line : note.split("\n")) {
            tokens = new ArrayList<>();
            for (Matcher matcher = TOKEN.matcher(line); matcher.find();) {
                tokens.add(matcher.group());
            }
            if (tokens.isEmpty()) {
                continue;
            }
            // "1 = 2" is not an assignment, so its parse stops at "=" and reports it as
            // unexpected.
            boolean assigns = tokens.size() > 1 && tokens.get(1).equals("=") && Character.isLetter(tokens.get(0).charAt(0));
            position = assigns ? 2 : 0;
            Operation operation = expression(0);
            // Leftover tokens mean a complete expression was followed by more, as in "4 4".
            if (position < tokens.size()) {
                throw unexpected();
            }
            if (assigns) {
                Variable variable = new Variable(tokens.get(0), operation);
                // Registration happens after parsing, so in "x = x + 1" the right side still holds
                // the earlier x; the new Variable replaces it under the same key.
                source.getLocalVariables().put(variable.getName(), variable);
                operation = variable;
            }
            group.getOperations().add(operation);
        }
        if (group.getOperations().isEmpty()) {
            throw new MathException("The note holds no statement");
        }
        return group;
    }

    private Operation expression(int level) throws MathException {
        if (level == LEVELS.length) {
            // Unary minus recurses at this level, so "- -3" nests and binds tighter than "*": "-(2
            // + 3) * 3" gives -15.
            if (next("-")) {
                Operation operand = expression(level);
                return shown("-" + operand, () -> -operand.result());
            }
            return atom();
        }
        Operation operation = expression(level + 1);
        // The loop makes operators left-associative: "8 / 4 / 2" is (8 / 4) / 2 = 1.
        while (next(LEVELS[level])) {
            Operation left = operation;
            // next has just consumed the operator, so it sits one place back.
            char operator = tokens.get(position - 1).charAt(0);
            Operation right = expression(level + 1);
            operation = shown(left + " " + operator + " " + right, () -> {
                double a = left.result(), b = right.result();
                // Only the four symbols in LEVELS reach here, so any operator that is not +, - or
                // * is "/".
                return operator == '+' ? a + b : operator == '-' ? a - b : operator == '*' ? a * b : a / b;
            });
        }
        return operation;
    }

    private Operation atom() throws MathException {
        if (next("(")) {
            Operation inner = expression(0);
            expect(")");
            return shown("(" + inner + ")", inner);
        }
        // An empty string at the end of the line fails the check below, which then reports "the
        // line ends too soon".
        String token = position < tokens.size() ? tokens.get(position) : "";
        if (!token.matches("[\\d.]+|\\p{L}.*")) {
            throw unexpected();
        }
        position++;
        if (!Character.isLetter(token.charAt(0))) {
            try {
                double value = Double.parseDouble(token);
                return shown(token, () -> value);
            } catch (NumberFormatException e) {
                throw new MathException("Malformed number " + token, e);
            }
        }
        // A name directly followed by "(" is a call; otherwise it is read as a variable.
        if (next("(")) {
            Function call = source.functions.get(token);
            if (call == null) {
                throw new MathException("Unknown function " + token);
            }
            call = call.copy();
            // "F()" leaves the copy with no arguments; otherwise it reads comma-separated full
            // expressions.
            if (!next(")")) {
                do {
                    call.getOperations().add(expression(0));
                } while (next(","));
                expect(")");
            }
            // Returned without shown, so its text comes from Function.toString.
            return call;
        }
        Variable variable = source.getLocalVariables().get(token);
        if (variable == null) {
            throw new MathException("Unknown variable " + token);
        }
        // Wrapped so the text shows the name rather than the variable's expression.
        return shown(token, variable);
    }

    /** Consumes the next token when it is one of the given symbols. */
    private boolean next(String symbols) {
        // Substring containment works because symbol tokens are single characters, so "+-" matches
        // either sign.
        boolean found = position < tokens.size() && symbols.contains(tokens.get(position));
        position += found ? 1 : 0;
        return found;
    }

    private void expect(String symbol) throws MathException {
        if (!next(symbol)) {
            throw unexpected();
        }
    }

    private MathException unexpected() {
        return new MathException("Syntax error: " + (position < tokens.size() ? "unexpected " + tokens.get(position) : "the line ends too soon"));
    }

    /**
     * Pairs display text with evaluation so that printed trees read as normalized source.
     */
    private static Operation shown(String text, Operation operation) {
        return new Operation() {
            @Override
            public double result() throws MathException {
                return operation.result();
            }

            @Override
            public String toString() {
                return text;
            }
        };
    }
}
