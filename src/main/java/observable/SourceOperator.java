/*
 * Base for operators over one upstream source. A null source fails construction with a
 * NullPointerException reading "source is null".
 */
package observable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.functions.ObjectHelper;

public abstract class SourceOperator<T, R> extends Observable<R> {
  protected final ObservableSource<T> source;

  protected SourceOperator(ObservableSource<T> source) {
    this.source = ObjectHelper.requireNonNull(source, "source is null");
  }
}
