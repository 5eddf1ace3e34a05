/*
 * Operator that subscribes each observer straight to its source and adds nothing. Its Consumer
 * side ignores every value, and the observer field points at this instance.
 */
package observable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

public final class PassThroughObserver<T> extends SourceOperator<T, T> implements Consumer<T> {
  final Consumer<? super T> observer = this;

  public PassThroughObserver(Observable<T> source) {
    super(source);
  }

  @Override
  public void accept(T t) {
  }

  @Override
  protected void subscribeActual(Observer<? super T> observer) {
    source.subscribe(observer);
  }
}
