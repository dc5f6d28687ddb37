/*
 * A one-argument function named ToBinary that returns the argument's base-2 digits read back as a
 * decimal number.
 */
package dravolix.test.operations;

import dravolix.math.operations.Function;
import dravolix.math.operations.MathException;

class ToBinary extends Function{
    ToBinary(){
        super("ToBinary");
    }

    @Override
    public double result() throws MathException {
        checkReady(1);
        // The result is truncated to int, so 5.9 becomes 5, then "101", then 101.0; a negative
        // value such as -5 gives -101.0.
        return Double.parseDouble(Integer.toString((int)getOperation(0).result(), 2));
    }

}
