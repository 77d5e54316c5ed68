/*
 * Evaluates a single string argument as JSON, parses the first element of its outer array into an
 * Instruction, and runs that instruction with the stored runtime. It returns the instruction's
 * result, or UNDEFINED when mode is 0 or a JSONException occurs.
 */
package analytics.core;

import org.json.JSONArray;
import org.json.JSONException;

import eval.EvalContext;
import app.markdown.Log2;
import util.Preconditions;

public final class CustomPixieFunction extends BaseFunction {

  public final int mode;
  public final EvalContext runtime;

  public CustomPixieFunction(int mode, EvalContext runtime) {
    this.mode = mode;
    this.runtime = runtime;
  }

  @Override
  public final EvalValue<?> evaluate(EvalContext context, EvalValue<?>... values) {
    Preconditions.checkArgument(values.length == 1);
    Preconditions.checkArgument(values[0] instanceof StringValue);

    try {
      // The input must be an array nested in an array, such as [[...]], or getJSONArray throws
      // JSONException.
      JSONArray jsonArray = new JSONArray(((StringValue) values[0]).value).getJSONArray(0);
      Instruction delegate = InstructionParser.parseInstruction(jsonArray);
      delegate.runtime = runtime;
      EvalValue<?> result = delegate.execute(context);
      // With mode 0 the instruction runs only for its side effects.
      return mode == 0 ? SpecialValue.UNDEFINED : result;
    } catch (JSONException e) {
      Log2.error("Unable to convert Custom Pixie to instruction", e);

      return SpecialValue.UNDEFINED;
    }
  }
}
