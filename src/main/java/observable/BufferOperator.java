package observable;

import callbacks.ActionCallback;

import reactive.EventStream;

/**
 * Keeps the source with buffer size, error-delay flag, unbounded flag and scheduler, all stored as
 * passed.
 */
public final class BufferOperator<T> extends SourceOperator<T, T> {
  final int bufferSize;
  final boolean delayError;
  final boolean unbounded;
  final ActionCallback scheduler;

  public BufferOperator(EventStream<T> source, int bufferSize, boolean delayError, boolean unbounded, ActionCallback scheduler) {
    super(source);
    this.bufferSize = bufferSize;
    this.delayError = delayError;
    this.unbounded = unbounded;
    this.scheduler = scheduler;
  }
}
