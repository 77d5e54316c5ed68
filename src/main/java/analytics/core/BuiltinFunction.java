/*
 * Implements a set of script built-ins and picks one by the opcode fixed at construction. Opcodes
 * 0 to 9 are array lastIndexOf and slice, negation, method apply, for-in loops, property
 * assignment, multiplication, regex search, upper-casing and logging, and any other opcode runs
 * the hash built-in. Each branch of evaluate first checks its argument count and types with
 * Preconditions, which reject a bad call before any work is done, and then returns a fresh
 * EvalValue or a SpecialValue. Only the for-in branch writes into the shared EvalContext, by
 * assigning the loop variable on each pass.
 */
package analytics.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.activity.m_2;
import app.game.SwipeableHelper;
import app.markdown.Log;
import d0.StringUtils;
import me.Preconditions;
import p1.EvalContext;
import unnamed.ToStringBuilder;

public final class BuiltinFunction extends BaseFunction
{
  /**
   * Picks the branch in evaluate; it never changes after construction, so one instance always
   * stands for the same built-in.
   */
  public final int opcode;

  public BuiltinFunction(int opcode)
  {
    super();
    this.opcode = opcode;
  }

  @Override public final EvalValue evaluate(EvalContext context, EvalValue... args)
  {
    switch (opcode)
    {
      // lastIndexOf(array, searchElement[, fromIndex])
      case 0:
      {
        Preconditions.checkArgument(args.length > 0 && args.length <= 3);
        Preconditions.checkArgument(args[0] instanceof ArrayValue);
        ArrayValue array = (ArrayValue) args[0];
        // With no search element the search looks for UNDEFINED.
        EvalValue searchElement = args.length < 2 ? SpecialValue.UNDEFINED : args[1];
        ArrayList elements = array.elements;
        int size = elements.size();
        // The search runs backward from the last slot unless a fromIndex narrows it.
        int index = size - 1;
        if(args.length == 3)
        {
          int fromIndex = (int) m_2.J(args[2]);
          if(fromIndex < 0)
          {
            // A negative fromIndex counts from the end: with size 5, fromIndex -2 starts at 3,
            // while -7 gives -2 so the loop never runs and the result is -1.
            index = size - Math.abs(fromIndex);
          } else {
            // A fromIndex past the end is clamped: with size 5, fromIndex 10 starts at 4.
            index = Math.min(fromIndex, index);
          }
        }

        int found = -1;
        for(; index >= 0; index--)
        {
          // Slots for which array.has is false are skipped, so they never match, even when
          // UNDEFINED is the search element.
          if(array.has(index) && m_2.M(searchElement, (EvalValue) elements.get(index)))
          {
            found = index;
            break;
          }
        }

        return new NumberValue((double) found);
      }
      // slice(array, begin[, end])
      case 1:
      {
        Preconditions.checkArgument(args.length == 2 || args.length == 3);
        Preconditions.checkArgument(args[0] instanceof ArrayValue);
        ArrayValue array = (ArrayValue) args[0];
        int begin = (int) m_2.J(args[1]);
        int start;
        if(begin < 0)
        {
          // A negative begin counts from the end and stops at 0: with size 5, begin -2 gives start
          // 3, and -9 gives 0.
          start = Math.max(array.elements.size() + begin, 0);
        } else {
          start = Math.min(begin, array.elements.size());
        }

        int end = array.elements.size();
        if(args.length == 3)
        {
          int stop = (int) m_2.J(args[2]);
          // End follows the same rules as begin, so slice(a, 1, -1) on five elements gives end 4.
          end = stop < 0 ? Math.max(array.elements.size() + stop, 0) : Math.min(stop, array.elements.size());
        }

        // When end falls before start the range is empty rather than an error: begin 4 and end 2
        // give subList(4, 4).
        int finish = Math.max(start, end);
        List subList = array.elements.subList(start, finish);
        // subList is only a view of the source list, so it is copied to keep the new array apart
        // from the original.
        return new ArrayValue(new ArrayList<>(subList));
      }
      // unary negation
      case 2:
      {
        Preconditions.checkArgument(args.length == 1);
        // Multiplying by -1.0 also turns 0 into -0.0 and leaves NaN as NaN.
        return new NumberValue(m_2.H(args[0]) * -1.0);
      }
      // apply(target, methodName, arguments)
      case 3:
      {
        Preconditions.checkArgument(args.length == 3);
        Preconditions.checkArgument(args[1] instanceof StringValue);
        Preconditions.checkArgument(args[2] instanceof ArrayValue);
        EvalValue target = args[0];
        String name = ((StringValue) args[1]).value;
        ArrayList arguments = new ArrayList(((ArrayValue) args[2]).elements);
        Map properties = target.properties;
        EvalValue result;
        // Own properties win over built-in methods; a property found here must hold a
        // FunctionValue, which is called without the target in its arguments.
        if(properties != null && properties.containsKey(name))
        {
          EvalValue property = target.getProperty(name);
          if(!(property instanceof FunctionValue))
          {
            throw new IllegalArgumentException(ToStringBuilder.concat(StringUtils.capacity(name, 35), "Apply TypeError: ", name, " is not a function"));
          }

          result = ((FunctionValue) property).function.call(context, (EvalValue[]) arguments.toArray(new EvalValue[arguments.size()]));
        } else {
          if(!target.hasMethod(name))
          {
            throw new IllegalArgumentException(ToStringBuilder.concat(StringUtils.capacity(name, 40), "Apply TypeError: object has no ", name, " property"));
          }

          Function method = target.getMethod(name);
          // The method receives the target as its first argument. The insert goes into a copy of
          // the argument array's list, so the caller's array is left as it was.
          arguments.add(0, target);
          result = method.call(context, (EvalValue[]) arguments.toArray(new EvalValue[arguments.size()]));
        }

        return result;
      }
      // for-in loop over the keys of a value
      case 4:
      {
        Preconditions.checkArgument(args.length == 3);
        Preconditions.checkArgument(args[0] instanceof StringValue);
        String variable = ((StringValue) args[0]).value;
        // The loop variable must already exist in the context; the loop only assigns it and never
        // declares it.
        Preconditions.checkArgument(context.has(variable));
        EvalValue collection = args[1];
        Preconditions.checkNotNull(collection);
        EvalValue body = args[2];
        Preconditions.checkArgument(body instanceof ArrayValue);
        ArrayList statements = ((ArrayValue) body).elements;
        Iterator iterator = collection.keyIterator();
        while(iterator.hasNext())
        {
          context.assign(variable, (EvalValue) iterator.next());
          // The loop body runs as a statement list in the same context, so assignments in it
          // outlive the loop.
          SpecialValue result = ValueUtils.execute(context, statements);
          // A break ends only this loop and is swallowed, returning UNDEFINED.
          if(result == SpecialValue.BREAK)
          {
            return SpecialValue.UNDEFINED;
          }

          // Any other abrupt result, such as one from a nested return, is handed back unchanged so
          // it can unwind outer code.
          if(result.abrupt)
          {
            return result;
          }
        }

        return SpecialValue.UNDEFINED;
      }
      // property assignment: target[property] = value
      case 5:
      {
        Preconditions.checkArgument(args.length == 3);
        EvalValue target = args[0];
        EvalValue property = args[1];
        EvalValue value = args[2];
        Preconditions.checkArgument(target != SpecialValue.NULL);
        Preconditions.checkArgument(target != SpecialValue.UNDEFINED);
        Preconditions.checkArgument(!ValueUtils.isControlValue(target));
        Preconditions.checkArgument(!ValueUtils.isControlValue(property));
        Preconditions.checkArgument(!ValueUtils.isControlValue(value));
        // Assignment to a primitive target is silently ignored, and the value is still returned.
        if(!ValueUtils.isPrimitive(target))
        {
          String key = m_2.L(property);
          if(target instanceof ObjectValue)
          {
            ObjectValue object = (ObjectValue) target;
            // A read-only object ignores the write without any error.
            if(!object.readOnly)
            {
              object.setProperty(key, value);
            }
          } else {
            if(target instanceof ArrayValue)
            {
              ArrayValue array = (ArrayValue) target;
              if("length".equals(key))
              {
                double length = m_2.H(value);
                // The new length must be a finite whole number: 3.0 passes, while 2.5 or Infinity
                // fails the check.
                Preconditions.checkArgument(!Double.isInfinite(length) && length == Math.floor(length));
                array.setLength((int) length);
                return value;
              }

              double index = m_2.H(property);
              if(!Double.isInfinite(index) && index >= 0.0)
              {
                int position = (int) index;
                // Only canonical index keys take the element path: "3" matches position 3, but
                // "03" or "3.5" fail the compare and become plain named properties below.
                if(key.equals(Integer.toString(position)))
                {
                  if(position < 0)
                  {
                    throw new IndexOutOfBoundsException();
                  }

                  if(position >= array.elements.size())
                  {
                    // Writing past the end first grows the array: with size 2, position 4 sets the
                    // length to 5, then slot 4 is filled.
                    array.setLength(position + 1);
                  }

                  array.elements.set(position, value);
                  return value;
                }
              }
            }

            target.setProperty(key, value);
          }
        }

        return value;
      }
      // multiplication with IEEE infinity and NaN handling
      case 6:
      {
        Preconditions.checkArgument(args.length == 2);
        double left = m_2.H(args[0]);
        double right = m_2.H(args[1]);
        NumberValue result;
        if(!Double.isNaN(left) && !Double.isNaN(right))
        {
          // Infinity times zero, in either order and with either sign of zero, yields NaN.
          if(Double.isInfinite(left) && right == 0.0 || left == 0.0 && Double.isInfinite(right))
          {
            result = new NumberValue(Double.NaN);
          } else if(!Double.isInfinite(left) && !Double.isInfinite(right))
          {
            result = new NumberValue(left * right);
          } else {
            // One infinite operand and one nonzero operand give an infinity whose sign is the XOR
            // of the two signs: -Infinity times 3 is -Infinity, and -Infinity times -3 is
            // +Infinity.
            double infinity = (Double.compare(left, 0.0) < 0) ^ (Double.compare(right, 0.0) < 0)
                ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
            result = new NumberValue(infinity);
          }
        } else {
          result = new NumberValue(Double.NaN);
        }

        return result;
      }
      // search(string[, regex])
      case 7:
      {
        Preconditions.checkArgument(args.length == 1 || args.length == 2);
        Preconditions.checkArgument(args[0] instanceof StringValue);
        String text = ((StringValue) args[0]).value;
        // The second argument is compiled as a Java regex, so a bad pattern throws
        // PatternSyntaxException; with no pattern the empty regex matches at 0.
        Matcher matcher = Pattern.compile(args.length < 2 ? "" : m_2.L(args[1])).matcher(text);
        NumberValue result;
        if(matcher.find())
        {
          // The result is the char offset of the first match, or -1 when nothing matches.
          result = new NumberValue((double) matcher.start());
        } else {
          result = new NumberValue(-1.0);
        }

        return result;
      }
      // toUpperCase(string)
      case 8:
      {
        Preconditions.checkArgument(args.length == 1);
        Preconditions.checkArgument(args[0] instanceof StringValue);
        String text = ((StringValue) args[0]).value;
        // Locale.ENGLISH keeps the result the same on every device, even where the default locale
        // would map 'i' to a dotted capital I.
        return new StringValue(text.toUpperCase(Locale.ENGLISH));
      }
      // log(level, message)
      case 9:
      {
        Preconditions.checkArgument(args.length == 2);
        Preconditions.checkArgument(args[0] instanceof StringValue);
        // The message is converted before the level is checked, so its conversion runs even for a
        // level that is then rejected.
        String message = m_2.L(args[1]);
        String level = ((StringValue) args[0]).value;
        switch (level)
        {
          case "e":
          {
            Log.error(message);
            break;
          }
          case "i":
          {
            Log.info(message);
            break;
          }
          case "v":
          {
            Log.verbose(message);
            break;
          }
          case "w":
          {
            Log.warn(message);
            break;
          }
          default:
          {
            StringBuilder builder = new StringBuilder();
            builder.append("Invalid logging level: ");
            builder.append(((StringValue) args[0]).value);
            throw new IllegalArgumentException(builder.toString());
          }
        }

        return SpecialValue.UNDEFINED;
      }
      // hash(input[, algorithm[, inputFormat]])
      default:
      {
        Preconditions.checkArgument(args.length > 0);
        EvalValue input = args[0];
        EvalValue result = SpecialValue.UNDEFINED;
        // UNDEFINED input skips hashing and returns UNDEFINED, not the hash of any string.
        if(input != result)
        {
          String text = m_2.L(input);
          String algorithm;
          if(args.length > 1 && args[1] != SpecialValue.UNDEFINED)
          {
            algorithm = m_2.L(args[1]);
          } else {
            // An argument that is absent or UNDEFINED falls back to MD5, and likewise to the text
            // format below.
            algorithm = "MD5";
          }

          String format;
          if(args.length > 2 && args[2] != SpecialValue.UNDEFINED)
          {
            format = m_2.L(args[2]);
          } else {
            format = "text";
          }

          byte[] bytes;
          if("text".equals(format))
          {
            // Text input is encoded with the platform's default charset, so non-ASCII input may
            // hash differently across platforms.
            bytes = text.getBytes();
          } else {
            if(!"base16".equals(format))
            {
              throw new RuntimeException("Hash: Unknown input format: " + format);
            }

            // base16 input goes through SwipeableHelper.fromHex, so the digest is taken over those
            // bytes rather than over the characters.
            bytes = SwipeableHelper.fromHex(text);
          }

          try
          {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(bytes);
            // The digest bytes go back through SwipeableHelper.toHex to form the string result.
            result = new StringValue(SwipeableHelper.toHex(digest.digest()));
          } catch (NoSuchAlgorithmException e)
          {
            // The algorithm name comes straight from the script, so a name MessageDigest does not
            // know surfaces as this RuntimeException.
            throw new RuntimeException("Hash: Unknown algorithm: " + algorithm, e);
          }
        }

        return result;
      }
    }
  }
}
