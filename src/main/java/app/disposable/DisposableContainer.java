package app.disposable;

import a8.b_2;

import java.util.ArrayList;
import java.util.List;

public class DisposableContainer {
    private List<b_2> disposables = new ArrayList<>();

    /**
     * Skips null and already disposed entries. Every entry stays in the list afterwards.
     */
    public void disposeAll() {
        for (b_2 disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public void add(b_2 disposable) {
        disposables.add(disposable);
    }
}
