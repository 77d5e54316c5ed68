package analytics.core;

/**
 * A function that returns true if the first argument is numerically less than the second, otherwise false.
 */
public final class LessThanFunction extends BinaryNumericFunction {
    /**
     * NaN never reaches this method because the base class returns false first.
     */
    @Override
    public final boolean compare(double left, double right) {
        return left < right;
    }
}
