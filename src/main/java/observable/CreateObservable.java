package observable;

import reactive.ApiCall;
import reactive.EventStream;

/**
 * Stream built from one ApiCall, which is stored exactly as given.
 */
public final class CreateObservable<T> extends EventStream<T> {
  private final ApiCall<T> source;

  public CreateObservable(ApiCall<T> source) {
    this.source = source;
  }
}
