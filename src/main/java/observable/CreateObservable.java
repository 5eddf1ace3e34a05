package observable;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Stream built from one source observable, which is stored exactly as given.
 */
public final class CreateObservable<T> extends Observable<T> {
  private final Observable<T> source;

  public CreateObservable(Observable<T> source) {
    this.source = source;
  }

  @Override
  protected void subscribeActual(Observer<? super T> observer) {
    source.subscribe(observer);
  }
}
