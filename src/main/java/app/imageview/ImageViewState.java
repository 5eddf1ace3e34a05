package app.imageview;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Keeps only the scale, the two center coordinates and the orientation. The caller's PointF is not
 * held, so changing it later leaves this state unchanged.
 */
public class ImageViewState implements Serializable {
    private final float scale;
    private final float centerX;
    private final float centerY;
    private final int orientation;

    /**
     * Create an instance.
     *
     * @param scale       Scale at which the image is displayed.
     * @param sCenter     Center point coordinates in the image viewed.
     * @param orientation Orientation at which the image is viewed.
     */
    public ImageViewState(float scale, @NonNull PointF sCenter, int orientation) {
        this.scale = scale;
        this.centerX = sCenter.x;
        this.centerY = sCenter.y;
        this.orientation = orientation;
    }

    public float getScale() {
        return scale;
    }

    @NonNull
    public PointF getCenter() {
        // Builds a new PointF on each call, so editing the returned point does not change the
        // stored center.
        return new PointF(centerX, centerY);
    }

    public int getOrientation() {
        return orientation;
    }
}
