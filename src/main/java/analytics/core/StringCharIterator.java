package analytics.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An Iterator over the indices of a String, returned as numbers.
 */
public final class StringCharIterator implements Iterator<EvalValue<?>> {

  public final StringValue source;
  public int position;

  /**
   * Create an Iterator over the indices of a String.
   * @param source the StringValue to iterate over.
   */
  public StringCharIterator(StringValue source) {
    this.source = source;
    this.position = 0;
  }

  @Override
  public final boolean hasNext() {
    return position < source.value.length();
  }

  @Override
  public final EvalValue<?> next() {
    if (position >= source.value.length()) {
      throw new NoSuchElementException();
    } else {
      // For "abc" this yields 0.0, 1.0 and 2.0; position moves on only after its value is
      // returned.
      return new NumberValue((double) position++);
    }
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
