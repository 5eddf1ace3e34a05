/*
 * Collects Rx disposables in a list so they can be released together; disposeAll skips null or
 * already disposed entries and leaves every entry in the list afterwards.
 */
package app.disposable;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DisposableContainer {
    private List<Disposable> disposables = new ArrayList<>();

    public void disposeAll() {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }
}
