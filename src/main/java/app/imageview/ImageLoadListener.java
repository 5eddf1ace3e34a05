/*
 * Callbacks reporting when an image load starts, completes or is cancelled.
 */
package app.imageview;

public interface ImageLoadListener {
    void onLoadStarted();
    void onLoadCompleted();
    void onLoadCancelled();
}
