/*
 * Tests the app's Rx building blocks: the immediate scheduler and its worker, the subscribeOn and
 * timer operators run on a TestScheduler's virtual clock, the disposable container, and RxHooks.
 */
package app.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.disposable.DisposableContainer;
import app.rx.observable.ObservableSubscribeOn;
import app.rx.observable.ObservableTimer;
import app.scheduler.ImmediateScheduler;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RxPiecesTest {

    @Test
    public void immediateSchedulerRunsInOrderOnCallerThread() {
        ImmediateScheduler scheduler = ImmediateScheduler.getInstance();
        List<String> log = new ArrayList<>();
        Thread caller = Thread.currentThread();
        scheduler.scheduleDirect(() -> log.add(Thread.currentThread() == caller ? "direct" : "other"));
        long start = System.nanoTime();
        scheduler.scheduleDirect(() -> log.add("delayed"), 50, TimeUnit.MILLISECONDS);
        // A delayed direct task blocks the caller for its delay, so at least 50 ms have passed
        // when scheduleDirect returns.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(50));

        Scheduler.Worker worker = scheduler.createWorker();
        // Tasks scheduled from inside a running task are queued, then run in due-time order: the
        // two undelayed ones before the 20 ms one.
        worker.schedule(() -> {
            worker.schedule(() -> log.add("late"), 20, TimeUnit.MILLISECONDS);
            worker.schedule(() -> log.add("first"));
            worker.schedule(() -> log.add("second"));
        });
        assertEquals(List.of("direct", "delayed", "first", "second", "late"), log);

        // Disposing inside a task drops the task just queued and everything scheduled later, so
        // the log stays at five entries.
        worker.schedule(() -> {
            worker.schedule(() -> log.add("dropped"));
            worker.dispose();
        });
        worker.schedule(() -> log.add("after dispose"));
        assertEquals(5, log.size());
    }

    @Test
    public void subscribeOnRelaysAndDisposeCancelsPendingSubscribe() {
        TestScheduler scheduler = new TestScheduler();
        TestObserver<Integer> items = new ObservableSubscribeOn<>(Observable.just(1, 2), scheduler).test();
        // Nothing is subscribed until the scheduler runs its queued action.
        items.assertEmpty();
        scheduler.triggerActions();
        items.assertResult(1, 2);

        TestObserver<Integer> error = new ObservableSubscribeOn<Integer>(Observable.error(new IllegalStateException()), scheduler).test();
        scheduler.triggerActions();
        error.assertError(IllegalStateException.class);

        // The counter proves that disposing before triggerActions cancels the pending subscribe
        // entirely.
        int[] subscribed = {0};
        TestObserver<Integer> cancelled = new ObservableSubscribeOn<>(
                Observable.<Integer>empty().doOnSubscribe(d -> subscribed[0]++), scheduler).test();
        cancelled.dispose();
        scheduler.triggerActions();
        assertEquals(0, subscribed[0]);
    }

    @Test
    public void timerEmitsZeroAfterDelayUnlessDisposed() {
        TestScheduler scheduler = new TestScheduler();
        TestObserver<Long> timer = new ObservableTimer(2, TimeUnit.SECONDS, scheduler).test();
        // After one of the two virtual seconds nothing has arrived; after the second, the single
        // value 0 and completion arrive.
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        timer.assertEmpty();
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        timer.assertResult(0L);

        TestObserver<Long> disposed = new ObservableTimer(2, TimeUnit.SECONDS, scheduler).test();
        // Disposing before the delay ends means neither the value nor completion is delivered.
        disposed.dispose();
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS);
        disposed.assertEmpty();
    }

    @Test
    public void disposableContainerDisposesLiveEntries() {
        DisposableContainer container = new DisposableContainer();
        Disposable first = Disposables.empty();
        Disposable second = Disposables.empty();
        container.add(first);
        // A null entry is accepted, and disposeAll still disposes the real entries around it.
        container.add(null);
        container.add(second);
        container.disposeAll();
        assertTrue(first.isDisposed() && second.isDisposed());
    }

    @Test
    public void hooksApplyTheirFunctions() {
        Source source = new Source() { };
        Source other = new Source() { };
        // compose applies the function to the source; composeWith also passes the extra argument
        // first, here a key compared by identity.
        assertSame(other, RxHooks.compose(s -> s == source ? other : s, source));
        assertSame(other, RxHooks.composeWith((o, s) -> o == "key" && s == source ? other : s, "key", source));
        assertSame(source, RxHooks.wrap(source));
        // Each createNone call gives a distinct, unequal object.
        assertNotEquals(RxHooks.createNone(), RxHooks.createNone());
    }
}
