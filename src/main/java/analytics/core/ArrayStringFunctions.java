/*
 * Implements several script built-ins in one class, and the opCode set at construction picks which
 * one. evaluate switches on that final code, so each instance always serves the same function.
 * Each branch checks argument counts and types with Preconditions before use and wraps its result
 * in the evaluator's value types. Array branches read the ArrayValue's backing list directly and
 * skip indices that hasElement reports as absent. Callbacks run through the FunctionValue's
 * function with the caller's EvalContext.
 */
package analytics.core;

import android.util.Base64;

import androidx.activity.m_2;
import app.game.SwipeableHelper;
import common.Preconditions;
import script.EvalContext;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Native implementations of "array" and "string" functions.
 */
public final class ArrayStringFunctions extends BaseFunction {
  /** Selects which function this instance implements. */
  public final int opCode;

  public ArrayStringFunctions(int opCode) {
    super();
    this.opCode = opCode;
  }

  @Override
  public final EvalValue evaluate(EvalContext evalContext, EvalValue... args) {
    // Codes outside 0 to 8, negatives included, fall to the default encode branch rather than
    // failing.
    switch (this.opCode) {
      case 0: {
        Preconditions.checkArgument(args.length == 2);
        Preconditions.checkArgument(args[0] instanceof ArrayValue);
        Preconditions.checkArgument(args[1] instanceof FunctionValue);
        ArrayValue arrayValue = (ArrayValue) args[0];
        FunctionValue functionValue = (FunctionValue) args[1];
        // elements is the live backing list, so changes the callback makes show up in later steps.
        // The callback gets the element, its index as a number and the array itself, and its
        // return value is ignored.
        ArrayList elements = arrayValue.elements;
        int size = elements.size();
        // Stops early if the callback shrinks the array.
        for (int i = 0; i < size && i < arrayValue.elements.size(); i++) {
          if (arrayValue.hasElement(i)) {
            functionValue.function.invoke(evalContext, (EvalValue) elements.get(i), new NumberValue(Double.valueOf((double) i)), arrayValue);
          }
        }
        return SpecialValue.UNDEFINED;
      }
      case 1: {
        Preconditions.checkArgument(args.length == 2 || args.length == 3);
        Preconditions.checkArgument(args[0] instanceof ArrayValue);
        Preconditions.checkArgument(args[1] instanceof FunctionValue);
        ArrayValue arrayValue = (ArrayValue) args[0];
        FunctionValue functionValue = (FunctionValue) args[1];
        ArrayList elements = arrayValue.elements;
        int size = elements.size();
        // Folds from right to left: each callback call receives the accumulator, element, index
        // and array, and its return becomes the next accumulator. Example: [a,b,c] with no holes
        // and no initial value starts with c and then visits b and a.
        EvalValue accumulator;
        int index;
        if (args.length != 3) {
          Preconditions.checkState(size > 0);
          int last = size - 1;
          accumulator = arrayValue.getElement(last);
          index = size - 2;
          // Without an initial value, start from the last present element.
          while (last >= 0) {
            if (arrayValue.hasElement(last)) {
              accumulator = arrayValue.getElement(last);
              index = last - 1;
              break;
            }
            last--;
          }
          // Fails when every slot is a hole, since then no starting value exists.
          Preconditions.checkState(last >= 0);
        } else {
          accumulator = args[2];
          index = size - 1;
        }
        while (index >= 0) {
          if (arrayValue.hasElement(index)) {
            accumulator = functionValue.function.invoke(evalContext, accumulator, (EvalValue) elements.get(index), new NumberValue(Double.valueOf((double) index)), arrayValue);
          }
          index--;
        }
        return accumulator;
      }
      case 2: {
        Preconditions.checkArgument(args.length == 2);
        // Returns the negation of m_2.M applied to the two arguments in reverse order.
        Boolean notEqual = Boolean.valueOf(!m_2.M(args[1], args[0]));
        return new BooleanResult(notEqual);
      }
      case 3:
        Preconditions.checkArgument(args.length == 1);
        // Passes its single argument through unchanged.
        return args[0];
      case 4: {
        ArrayList list = new ArrayList();
        for (EvalValue value : args) {
          // Undefined and null are accepted and other SpecialValue markers are rejected; with no
          // arguments the result is an empty array.
          Preconditions.checkArgument(!(value instanceof SpecialValue) || value == SpecialValue.UNDEFINED || value == SpecialValue.NULL);
          list.add(value);
        }
        return new ArrayValue(list);
      }
      case 5: {
        Preconditions.checkArgument(args.length == 2);
        EvalValue left = args[0];
        EvalValue right = args[1];
        if ((left instanceof SpecialValue) && left != SpecialValue.UNDEFINED && left != SpecialValue.NULL
            || (right instanceof SpecialValue) && right != SpecialValue.UNDEFINED && right != SpecialValue.NULL) {
          throw new IllegalArgumentException("Illegal InternalType passed to Add.");
        }
        // Object, array and function operands are first turned into StringResult through m_2.L, so
        // adding one of them always takes the string branch below.
        if ((left instanceof ObjectValue) || (left instanceof ArrayValue) || (left instanceof FunctionValue)) {
          left = new StringResult(m_2.L(left));
        }
        if ((right instanceof ObjectValue) || (right instanceof ArrayValue) || (right instanceof FunctionValue)) {
          right = new StringResult(m_2.L(right));
        }
        EvalValue result;
        // If either operand is a string, the result joins both texts; otherwise the number comes
        // from m_2.F.
        if ((left instanceof StringResult) || (right instanceof StringResult)) {
          String leftText = String.valueOf(m_2.L(left));
          String rightText = String.valueOf(m_2.L(right));
          result = new StringResult(rightText.length() != 0 ? leftText.concat(rightText) : new String(leftText));
        } else {
          result = new NumberValue(Double.valueOf(m_2.F(left, right)));
        }
        return result;
      }
      case 6: {
        Preconditions.checkArgument(args.length == 2 || args.length == 3);
        Preconditions.checkArgument(args[0] instanceof StringResult);
        String text = ((StringResult) args[0]).value;
        String search = m_2.L(args[1]);
        // The start defaults to +Infinity when absent or when m_2.H yields NaN, and is then
        // clamped into [0, length]. Example: searching "abcabc" for "bc" from 10 clamps the start
        // to 6 and returns 4; a missing substring gives -1.
        double fromIndex = args.length == 3 && !Double.isNaN(m_2.H(args[2])) ? m_2.J(args[2]) : Double.POSITIVE_INFINITY;
        fromIndex = Math.min(Math.max(fromIndex, 0.0d), (double) text.length());
        return new NumberValue(Double.valueOf((double) text.lastIndexOf(search, (int) fromIndex)));
      }
      case 7: {
        Preconditions.checkArgument(args.length == 1);
        Preconditions.checkArgument(args[0] instanceof StringResult);
        // toUpperCase() without a locale depends on the device default locale, unlike the
        // lowercase built-in, which fixes English.
        String upper = ((StringResult) args[0]).value.toUpperCase();
        return new StringResult(upper);
      }
      case 8: {
        EvalValue value;
        // A missing argument is encoded as undefined, while an explicit null reference fails
        // checkNotNull.
        if (args.length > 0) {
          value = args[0];
          Preconditions.checkNotNull(value);
        } else {
          value = SpecialValue.UNDEFINED;
        }
        String text = m_2.L(value);
        try {
          return new StringResult(UrlEncoder.encode(text, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*'()"));
        } catch (UnsupportedEncodingException e) {
          return SpecialValue.UNDEFINED;
        }
      }
      default: {
        // Converts the input between formats, reading it as text and writing base16 by default.
        // Example: "hi" from text to base64 gives "aGk=", or "aGk" when m_2.G of the fourth
        // argument is true.
        Preconditions.checkArgument(args.length > 0);
        String input = m_2.L(args[0]);
        String inputFormat = args.length > 1 ? m_2.L(args[1]) : "text";
        String outputFormat = args.length > 2 ? m_2.L(args[2]) : "base16";
        boolean noPadding = args.length > 3 && m_2.G(args[3]);
        // Base64 flags: NO_WRAP, plus NO_PADDING when requested; 8 adds URL_SAFE.
        int flags = noPadding ? 3 : 2;
        byte[] bytes;
        try {
          if ("text".equals(inputFormat)) {
            // getBytes() uses the platform default charset.
            bytes = input.getBytes();
          } else if ("base16".equals(inputFormat)) {
            bytes = SwipeableHelper.hexToBytes(input);
          } else if ("base64".equals(inputFormat)) {
            bytes = Base64.decode(input, flags);
          } else if ("base64url".equals(inputFormat)) {
            bytes = Base64.decode(input, flags | 8);
          } else {
            String format = String.valueOf(inputFormat);
            String message;
            if (format.length() != 0) {
              message = "Encode: unknown input format: ".concat(format);
            } else {
              message = new String("Encode: unknown input format: ");
            }
            throw new UnsupportedOperationException(message);
          }
        } catch (IllegalArgumentException e) {
          String format = String.valueOf(inputFormat);
          String message;
          if (format.length() != 0) {
            message = "Encode: invalid input:".concat(format);
          } else {
            message = new String("Encode: invalid input:");
          }
          throw new RuntimeException(message);
        }
        String output;
        // The output format is checked only after decoding succeeds, so an unknown output format
        // is reported only for valid input.
        if ("base16".equals(outputFormat)) {
          output = SwipeableHelper.bytesToHex(bytes);
        } else if ("base64".equals(outputFormat)) {
          output = Base64.encodeToString(bytes, flags);
        } else if ("base64url".equals(outputFormat)) {
          output = Base64.encodeToString(bytes, flags | 8);
        } else {
          String format = String.valueOf(outputFormat);
          String message;
          if (format.length() != 0) {
            message = "Encode: unknown output format: ".concat(format);
          } else {
            message = new String("Encode: unknown output format: ");
          }
          throw new RuntimeException(message);
        }
        return new StringResult(output);
      }
    }
  }
}
