package observable;

import reactive.EventStream;

/**
 * Adds no state beyond the non-null source.
 */
public final class SourceDecoratorOperator<T> extends SourceOperator<T, T> {
  public SourceDecoratorOperator(EventStream<T> source) {
    super(source);
  }
}
