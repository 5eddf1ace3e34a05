/*
 * Process-wide event bus built on an RxJava PublishSubject and reached through getInstance;
 * senders call post and receivers subscribe to observe.
 */
package events;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app event bus: what is posted reaches every current observer.
 */
public final class AppEvents {

    private static final AppEvents INSTANCE = new AppEvents();

    private final Bus bus = new Bus();

    public static AppEvents getInstance() {
        return INSTANCE;
    }

    public Bus getBus() {
        return bus;
    }

    public static final class Bus {

        /**
         * PublishSubject gives each observer only the posts made after it subscribed;
         * serialization lets several threads post at once.
         */
        private final Subject<Object> subject = PublishSubject.create().toSerialized();

        public Observable<Object> observe() {
            return subject;
        }

        public void post(Object message) {
            subject.onNext(message);
        }
    }
}
