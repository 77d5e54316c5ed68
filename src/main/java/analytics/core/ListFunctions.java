/*
 * Provides another group of script built-ins, one per opCode, chosen by the switch in evaluate.
 * Argument counts and types are checked with Preconditions before use. Reverse and splice change
 * the ArrayValue's backing list in place, so callers see the change on the same object. Results
 * are wrapped in the evaluator's value types, or in the NULL marker when a match fails.
 */
package analytics.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.activity.m_2;
import common.Preconditions;
import script.EvalContext;

public final class ListFunctions extends BaseFunction {
    /** Selects which function this instance implements. */
    public final int opCode;

    public ListFunctions(int opCode) {
        super();
        this.opCode = opCode;
    }

    @Override
    public final EvalValue evaluate(EvalContext evalContext, EvalValue... args) {
        // Codes outside 0 to 7 fall to the default array test.
        switch (this.opCode) {
            case 0: {
                Preconditions.checkArgument(args.length > 0 && args.length <= 3);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue) args[0];
                // Searches for the target, which is undefined when omitted, starting from the
                // start index. It skips holes and compares with m_2.M(target, element), returning
                // -1 when nothing matches. Example: with size 5, a start of -2 begins at 3 and a
                // start of -9 begins at 0.
                EvalValue target = args.length < 2 ? SpecialValue.UNDEFINED : args[1];
                EvalValue fromIndex = args.length < 3 ? SpecialValue.UNDEFINED : args[2];
                ArrayList elements = arrayValue.elements;
                int size = elements.size();
                int found = -1;
                int index;
                if (fromIndex == SpecialValue.UNDEFINED) {
                    index = 0;
                } else {
                    index = (int) m_2.J(fromIndex);
                    // A negative start counts back from the end.
                    if (index < 0) {
                        index = Math.max(size - Math.abs(index), 0);
                    }
                }
                while (index < size) {
                    if (arrayValue.hasElement(index) && m_2.M(target, (EvalValue) elements.get(index))) {
                        found = index;
                        break;
                    }
                    index++;
                }
                return new NumberValue(Double.valueOf((double) found));
            }
            case 1:
                Preconditions.checkArgument(args.length == 1);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                // Reverses the backing list in place and returns the same array object, not a
                // copy.
                Collections.reverse(((ArrayValue) args[0]).elements);
                return args[0];
            case 2: {
                Preconditions.checkArgument(args.length >= 3);
                Preconditions.checkArgument(args[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue) args[0];
                int startArg = (int) m_2.J(args[1]);
                // A negative start counts from the end and floors at 0, while a positive start
                // caps at the size. The delete count is clamped to [0, size - start]. Example:
                // size 5, start -2 and count 10 give start 3 and end 5.
                int start = startArg < 0 ? Math.max(arrayValue.elements.size() + startArg, 0) : Math.min(startArg, arrayValue.elements.size());
                int end = start + Math.min(Math.max((int) m_2.J(args[2]), 0), arrayValue.elements.size() - start);
                // The removed elements are copied before clear, because subList is a view onto the
                // same list.
                ArrayList removed = new ArrayList(arrayValue.elements.subList(start, end));
                arrayValue.elements.subList(start, end).clear();
                ArrayList inserted = new ArrayList();
                for (int i = 3; i < args.length; i++) {
                    inserted.add(args[i]);
                }
                // Arguments from the fourth onward are inserted at start, and the returned array
                // holds only what was removed.
                arrayValue.elements.addAll(start, inserted);
                return new ArrayValue(removed);
            }
            case 3:
                Preconditions.checkArgument(args.length == 2);
                // Wraps the result of m_2.I on the two arguments as a boolean.
                return new BooleanResult(m_2.I(args[0], args[1]));
            case 4: {
                HashMap fields = new HashMap();
                // Arguments are read as key, value pairs. An unpaired trailing argument is
                // ignored, and a repeated key keeps its last value.
                for (int i = 0; i < args.length - 1; i += 2) {
                    String key = m_2.L(args[i]);
                    EvalValue value = args[i + 1];
                    // Null and undefined values are stored, while other SpecialValue markers
                    // throw.
                    if (!(value instanceof SpecialValue) || value == SpecialValue.NULL || value == SpecialValue.UNDEFINED) {
                        fields.put(key, value);
                    } else {
                        throw new IllegalStateException("Illegal InternalType found in CreateObject.");
                    }
                }
                return new ObjectValue(fields);
            }
            case 5: {
                Preconditions.checkArgument(args.length == 2);
                double dividend = m_2.H(args[0]);
                double divisor = m_2.H(args[1]);
                // NaN in either operand, or infinity divided by infinity, gives NaN.
                if (Double.isNaN(dividend) || Double.isNaN(divisor)) {
                    return new NumberValue(Double.valueOf(Double.NaN));
                }
                if (Double.isInfinite(dividend) && Double.isInfinite(divisor)) {
                    return new NumberValue(Double.valueOf(Double.NaN));
                }
                // The sign is the XOR of each operand being below zero, and Double.compare ranks
                // -0.0 below 0.0, so negative zero counts. Example: 1 / -0.0 reaches the last
                // branch and yields -Infinity.
                boolean negative = (Double.compare(dividend, 0.0d) < 0) ^ (Double.compare(divisor, 0.0d) < 0);
                if (Double.isInfinite(dividend) && !Double.isInfinite(divisor)) {
                    return new NumberValue(Double.valueOf((negative ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY)));
                } else if (!Double.isInfinite(dividend) && Double.isInfinite(divisor)) {
                    return new NumberValue(Double.valueOf((negative ? -0.0d : 0.0d)));
                } else {
                    // Zero divided by zero is NaN, and zero divided by anything else is a zero
                    // carrying the combined sign.
                    if (dividend == 0.0d) {
                        if (divisor == 0.0d) {
                            return new NumberValue(Double.valueOf(Double.NaN));
                        }
                        return new NumberValue(Double.valueOf((negative ? -0.0d : 0.0d)));
                    } else if (Double.isInfinite(dividend) || dividend == 0.0d || divisor != 0.0d) {
                        return new NumberValue(Double.valueOf(dividend / divisor));
                    } else {
                        return new NumberValue(Double.valueOf((negative ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY)));
                    }
                }
            }
            case 6: {
                Preconditions.checkArgument(args.length == 1 || args.length == 2);
                Preconditions.checkArgument(args[0] instanceof StringResult);
                String text = ((StringResult) args[0]).value;
                String pattern;
                if (args.length < 2) {
                    pattern = "";
                } else {
                    pattern = m_2.L(args[1]);
                }
                // The pattern is compiled on every call, and an invalid pattern throws
                // PatternSyntaxException. Only the full text of the first match is returned, in a
                // one-element array, or NULL when nothing matches.
                Matcher matcher = Pattern.compile(pattern).matcher(text);
                EvalValue result;
                if (matcher.find()) {
                    ArrayList matches = new ArrayList();
                    matches.add(new StringResult(matcher.group()));
                    result = new ArrayValue(matches);
                } else {
                    result = SpecialValue.NULL;
                }
                return result;
            }
            case 7:
                Preconditions.checkArgument(args.length == 1);
                Preconditions.checkArgument(args[0] instanceof StringResult);
                // Locale.ENGLISH keeps the result independent of the device locale.
                return new StringResult(((StringResult) args[0]).value.toLowerCase(Locale.ENGLISH));
            default:
                Preconditions.checkArgument(args.length == 1);
                // Reports whether the sole argument is an ArrayValue.
                return new BooleanResult(args[0] instanceof ArrayValue);
        }
    }
}
