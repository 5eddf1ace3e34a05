package observable;

import reactive.EventStream;

/**
 * Adds no state beyond the non-null source.
 */
public final class SourceWrapperOperator<T> extends SourceOperator<T, T> {
  public SourceWrapperOperator(EventStream<T> source) {
    super(source);
  }
}
