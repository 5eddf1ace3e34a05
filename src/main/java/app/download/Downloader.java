/*
 * Contract for copying src to dst, reporting progress, errors and completion through a listener.
 */
package app.download;

public interface Downloader {
    void download(String src, String dst);

    interface DownloadListener {
        void onProgress(int progress, int max);

        void onError(Exception e);

        void onDownloaded(String src, String dst);
    }
}
