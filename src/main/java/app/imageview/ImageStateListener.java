/*
 * Callbacks for center and scale changes, each tagged with an integer origin code.
 */
package app.imageview;

import android.graphics.PointF;

public interface ImageStateListener {
    void onCenterChanged(PointF newCenter, int origin);

    void onScaleChanged(float newScale, int origin);
}
