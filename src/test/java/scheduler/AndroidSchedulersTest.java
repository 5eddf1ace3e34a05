/*
 * Checks that the main-thread scheduler hands work to the main looper rather than running it on
 * the subscribing thread.
 */
package scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidSchedulersTest {

    @Test
    public void deliversOnTheMainLooper() throws Exception {
        AtomicReference<Looper> looper = new AtomicReference<>();
        Thread worker = new Thread(() -> Observable.just(1)
                .observeOn(AndroidSchedulers.getMainThreadScheduler())
                .subscribe(i -> looper.set(Looper.myLooper())));
        worker.start();
        worker.join();
        // The worker has finished, yet nothing was delivered, because the item waits as a queued
        // message on the main looper.
        assertNull(looper.get());
        ShadowLooper.idleMainLooper();
        // Running the main looper's queue delivers the item, on the main looper.
        assertEquals(Looper.getMainLooper(), looper.get());
    }
}
