/*
 * Callbacks for image view events: preview and full image loading, readiness, preview release and
 * tile load errors.
 */
package app.imageview;

public interface ImageEventListener {
    void onPreviewLoadError(Exception e);

    void onReady();

    void onImageLoadError(Exception e);

    void onImageLoaded();

    void onPreviewReleased();

    void onTileLoadError(Exception e);
}
