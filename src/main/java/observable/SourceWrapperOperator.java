/*
 * Operator that subscribes each observer straight to its source, passing every event through
 * unchanged.
 */
package observable;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class SourceWrapperOperator<T> extends SourceOperator<T, T> {
  public SourceWrapperOperator(Observable<T> source) {
    super(source);
  }

  @Override
  protected void subscribeActual(Observer<? super T> observer) {
    source.subscribe(observer);
  }
}
