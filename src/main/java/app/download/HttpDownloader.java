/*
 * Downloads an HTTP resource into a local file on a background thread and reports back through a
 * DownloadListener. download starts a thread that runs downloadInternal, which streams the
 * response into dst and passes progress, success or failure to the publish and notify methods.
 * Those post each callback to the handler, so listener methods run on the handler's thread, and
 * with a null handler no callback fires. A null listener is replaced by a no-op one, so the posted
 * callbacks call it without a null check.
 */
package app.download;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader implements Downloader {

    Context context;

    Handler handler;

    DownloadListener listener;

    public HttpDownloader(Context context, Handler handler, DownloadListener listener) {
        // Kept when the listener argument is null.
        this.listener = new EmptyDownloadListener();

        this.context = context;
        this.handler = handler;
        if (listener != null) this.listener = listener;
    }

    private void publishProgress(final int downloaded, final int total) {

        if (handler == null) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(downloaded, total);
            }
        });

    }

    @Override
    public void download(final String src, final String dst) {

        // Each call starts its own thread and returns at once; the outcome arrives only through
        // the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadInternal(src, dst);
            }
        }).start();

    }

    protected void notifyError(final Exception e) {
        if (handler == null) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(e);
            }
        });
    }

    protected void notifySuccess(final String src, final String dst) {
        if (handler == null) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloaded(src, dst);
            }
        });
    }

    protected class EmptyDownloadListener implements DownloadListener {

        @Override
        public void onProgress(int progress, int max) {

        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onDownloaded(String src, String dst) {

        }
    }

    private void downloadInternal(String src, String dst) {

        int count;

        try {
            File file = new File(dst);
            // The destination is opened, creating or truncating the file, before src is parsed, so
            // a malformed URL still leaves an empty file at dst.
            FileOutputStream output = new FileOutputStream(file);
            URL url = new URL(src);

            HttpURLConnection httpUrlConn = (HttpURLConnection) url.openConnection();
            // getContentLength returns -1 when the server sends no length, and that value is
            // passed on as the total.
            int contentLength = httpUrlConn.getContentLength();

            byte data[] = new byte[1024];
            InputStream input = new BufferedInputStream(httpUrlConn.getInputStream());

            int progress = 0;
            int workloadProgress = 0;

            while ((count = input.read(data)) > 0) {
                output.write(data, 0, count);
                progress = progress + count;
                workloadProgress = workloadProgress + count;

                // report progress after more than 150 KB since the last report
                if (listener != null && workloadProgress > 150 * 1024) {
                    // With full 1024-byte reads, the 150th read reaches exactly 153,600 bytes,
                    // which does not pass the limit, so the 151st read (154,624 bytes) sends the
                    // first report; the counter then starts again from zero while progress keeps
                    // the running total.
                    workloadProgress = 0;
                    publishProgress(progress, contentLength);
                }
            }
            httpUrlConn.disconnect();
            output.close();

            notifySuccess(src, dst);

        } catch (MalformedURLException e) {
            // Both catches route the exception to onError through the handler; nothing is
            // rethrown.
            notifyError(e);

        } catch (IOException e) {
            notifyError(e);
        }
    }
}
