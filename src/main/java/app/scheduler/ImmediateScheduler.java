package app.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Schedules work to be executed immediately in the current thread with support for
 * scheduled/delayed work.
 */

public final class ImmediateScheduler extends Scheduler {

    /**
     * Single shared instance; the scheduler keeps no per-call state, so one object serves every
     * caller.
     */
    private final static ImmediateScheduler INSTANCE = new ImmediateScheduler();

    @Override
    public Disposable scheduleDirect(Runnable run) {
        // Runs on the caller's thread, so this returns only after the work has finished.
        run.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit unit) {
        try {
            // Blocks the calling thread for the whole delay before the task runs.
            unit.sleep(delay);
            runnable.run();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers still see it; the task is skipped because
            // run() is never reached.
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }

        return EmptyDisposable.INSTANCE;
    }

    /** Instances should be acquired via {@link #getInstance()}. */
    ImmediateScheduler() {
    }

    public static ImmediateScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new ImmediateWorker();
    }

    static final class ImmediateWorker extends Scheduler.Worker {
        final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

        private final AtomicInteger wip = new AtomicInteger();

        final AtomicInteger sequence = new AtomicInteger();

        volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            // Absolute due time in milliseconds, e.g. now(MILLISECONDS) of 1000 plus a 250 ms delay
            // gives 1250.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delayTime);

            return enqueue(new SleepingRunnable(action, this, execTime), execTime);
        }

        Disposable enqueue(Runnable block, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            // The sequence breaks ties, so tasks with the same due time run in submission order.
            final TimedRunnable timedRunnable = new TimedRunnable(block, execTime, sequence.incrementAndGet());
            queue.add(timedRunnable);

            // Only the first caller drains the queue; nested calls just enqueue
            if (wip.getAndIncrement() == 0) {
                // missed counts enqueues not yet accounted for; the loop exits only when wip
                // returns to zero, so tasks added while draining, even by a running task, are run
                // by this same loop.
                int missed = 1;
                for (; ; ) {

                    if (disposed) {
                        // Once disposed, pending tasks are dropped instead of run.
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    final TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!polled.disposed) {
                        polled.runnable.run();
                    }
                }
            }
            // Reached only while another call is draining; the handle can cancel this task before
            // it is polled.
            return Disposables.fromRunnable(new DisposeTask(timedRunnable));
        }

        @Override
        public Disposable schedule(Runnable run) {
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public void dispose() {
            // Pending tasks are cleared on the next drain pass; a SleepingRunnable checks the flag
            // before and after sleeping.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        final class DisposeTask implements Runnable {
            final TimedRunnable timedRunnable;

            DisposeTask(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }

    static final class SleepingRunnable implements Runnable {
        private final Runnable delegate;
        private final ImmediateWorker worker;
        private final long execTime;

        SleepingRunnable(Runnable delegate, ImmediateWorker worker, long execTime) {
            this.delegate = delegate;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (worker.disposed) {
                return;
            }

            long timeDiff = worker.now(TimeUnit.MILLISECONDS);
            // Sleeps only for a future due time, e.g. execTime 1250 at 1100 sleeps 150 ms; a past
            // due time runs at once.
            if (execTime > timeDiff) {
                long sleepTime = execTime - timeDiff;
                if (sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        RxJavaPlugins.onError(e);
                        // An interrupted sleep skips the task.
                        return;
                    }
                }
            }
            // Checked again because the worker may have been disposed during the sleep.
            if (!worker.disposed) {
                delegate.run();
            }
        }
    }

    static final class TimedRunnable implements Comparable<TimedRunnable> {
        final Runnable runnable;
        final long execTime;
        final int sequence;
        volatile boolean disposed;

        TimedRunnable(Runnable runnable, long execTime, int sequence) {
            this.runnable = runnable;
            this.execTime = execTime;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            int timeCompare = ObjectHelper.compare(execTime, o.execTime);
            // Equal execTime values fall back to sequence, keeping submission order.
            return timeCompare == 0 ? ObjectHelper.compare(sequence, o.sequence) : timeCompare;
        }
    }
}
