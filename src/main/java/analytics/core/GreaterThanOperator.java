/*
 * Numeric comparison that is true only when the first operand is strictly greater.
 */
package analytics.core;

public final class GreaterThanOperator extends BinaryNumericFunction {
  @Override
  public final boolean compare(double a, double b) {
    return a > b;
  }
}
