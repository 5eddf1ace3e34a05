package observable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Action;

/**
 * Keeps the source with buffer size, error-delay flag, unbounded flag and overflow action, all stored as
 * passed.
 */
public final class BufferOperator<T> extends SourceOperator<T, T> {
  final int bufferSize;
  final boolean delayError;
  final boolean unbounded;
  final Action onOverflow;

  public BufferOperator(Observable<T> source, int bufferSize, boolean delayError, boolean unbounded, Action onOverflow) {
    super(source);
    this.bufferSize = bufferSize;
    this.delayError = delayError;
    this.unbounded = unbounded;
    this.onOverflow = onOverflow;
  }

  @Override
  protected void subscribeActual(Observer<? super T> observer) {
    source.subscribe(observer);
  }
}
