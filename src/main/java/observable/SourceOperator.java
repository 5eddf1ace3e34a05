package observable;

import checks.NullChecks;

import reactive.EventStream;

/**
 * Base for single-upstream operators; a null source fails at construction.
 */
abstract class SourceOperator<T, R> extends EventStream<R> {
  protected final EventStream<T> source;

  SourceOperator(EventStream<T> source) {
    this.source = NullChecks.requireNonNull(source, "source is null");
  }
}
