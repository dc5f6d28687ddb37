/*
 * A script function named Print that writes the result of each argument to standard output,
 * separated by tabs and followed by a newline. It always yields 0.
 */
package dravolix.test.operations;

import dravolix.math.operations.Function;
import dravolix.math.operations.MathException;
import dravolix.math.operations.Operation;

class PrintFunction extends Function{
    PrintFunction() {
        super("Print");
    }

    @Override
    public double result() throws MathException {
        for(int i =0; i< getCurrentArgumentCount(); i++){
            System.out.print(getOperation(i).result()+"\t");
        }
        System.out.println();
        
        return 0;
    }

    /**
     * Returns this node unchanged rather than a simplified form.
     */
    public Operation optimize() {
        return this;
    }
}
