/*
 * Runs HttpDownloader against a local MockWebServer under Robolectric and records each listener
 * callback as a string. The tests then check both the event sequence and the bytes written.
 * Callbacks arrive through a Handler on the main looper, so the tests poll while idling that
 * looper.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpDownloaderTest {

    private final List<String> events = new ArrayList<>();

    private final Downloader.DownloadListener listener = new Downloader.DownloadListener() {
        public void onProgress(int progress, int max) { events.add("progress " + max); }
        public void onError(Exception e) { events.add("error"); }
        public void onDownloaded(String src, String dst) { events.add("done"); }
    };

    private void awaitEvents(int count) throws InterruptedException {
        // Polls up to 200 times at 20 ms each, about four seconds, and idles the main looper each
        // round so posted callbacks run.
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void downloadsWithProgressOrReportsAnError() throws Exception {
        byte[] data = new byte[200 * 1024];
        // One non-zero byte at a known offset lets the byte comparison notice shifted content.
        data[12345] = 7;
        File dst = new File(RuntimeEnvironment.getApplication().getCacheDir(), "volantino.pdf");
        HttpDownloader downloader = new HttpDownloader(RuntimeEnvironment.getApplication(),
                new Handler(Looper.getMainLooper()), listener);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(data)));
            downloader.download(server.url("/f.pdf").toString(), dst.getPath());
            awaitEvents(2);
        }
        // Exactly one progress call, with max equal to the full 204800 bytes, must come before
        // done.
        assertEquals(List.of("progress " + data.length, "done"), events);
        assertArrayEquals(data, Files.readAllBytes(dst.toPath()));

        events.clear();
        // An unparseable URL must produce only an error, and the file from the first download must
        // still be on disk.
        downloader.download("not a url", dst.getPath());
        awaitEvents(1);
        assertEquals(List.of("error"), events);
        assertTrue(dst.exists());
    }

    @Test
    public void withoutAListenerTheSuccessCallbackDoesNothing() throws Exception {
        File dst = new File(RuntimeEnvironment.getApplication().getCacheDir(), "vuoto.pdf");
        HttpDownloader downloader = new HttpDownloader(RuntimeEnvironment.getApplication(),
                new Handler(Looper.getMainLooper()), null);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("pdf"));
            downloader.download(server.url("/f.pdf").toString(), dst.getPath());
            // With no listener nothing is logged, so the loop waits until the main looper has work
            // queued; that work is then run with a null listener.
            for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(20);
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals("pdf", new String(Files.readAllBytes(dst.toPath())));
    }
}
