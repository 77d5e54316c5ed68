package analytics.core;

import static common.Preconditions.checkArgument;

import runtime.EvalContext;

/**
 * An abstract containing logic for binary relations for numeric values.
 * <p>
 * If either argument cannot be converted to a number, or is NaN, the result is false.
 */
public abstract class BinaryNumericFunction extends BinaryCompareFunction {
    @Override
    public final EvalValue<?> compute(EvalContext context, EvalValue<?>... args) {
        // Exactly two arguments are required. Any other count fails the argument check.
        checkArgument(args.length == 2);
        double left;
        double right;
        // An argument that cannot be converted makes the relation false rather than raising an
        // error.
        try {
            left = androidx.activity.m_2.H(args[0]);
            right = androidx.activity.m_2.H(args[1]);
        } catch (IllegalArgumentException e) {
            return new BooleanResult(Boolean.FALSE);
        }
        // NaN is rejected here so subclasses never receive it.
        if (Double.isNaN(left) || Double.isNaN(right)) {
            return new BooleanResult(Boolean.FALSE);
        }
        return new BooleanResult(compare(left, right));
    }

    /**
     * Returns true if the relationship between first and second arguments holds; otherwise false.
     */
    public abstract boolean compare(double left, double right);
}
