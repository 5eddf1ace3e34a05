package observable;

import callbacks.ValueConsumer;

import reactive.EventStream;

/**
 * observer refers to this instance, and accept ignores every value.
 */
public final class PassThroughObserver<T> extends SourceOperator<T, T> implements ValueConsumer<T> {
  final ValueConsumer<? super T> observer = this;

  public PassThroughObserver(EventStream<T> source) {
    super(source);
  }

  @Override
  public void accept(T t) {
  }
}
