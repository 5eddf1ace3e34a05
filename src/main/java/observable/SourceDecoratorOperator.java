/*
 * Operator that subscribes each observer straight to its source, passing every event through
 * unchanged.
 */
package observable;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class SourceDecoratorOperator<T> extends SourceOperator<T, T> {
  public SourceDecoratorOperator(Observable<T> source) {
    super(source);
  }

  @Override
  protected void subscribeActual(Observer<? super T> observer) {
    source.subscribe(observer);
  }
}
