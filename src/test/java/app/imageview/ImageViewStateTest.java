/*
 * Checks that ImageViewState keeps its center: changing the PointF passed in or the one getCenter
 * returns leaves the stored value alone. Scale and orientation come back as given.
 */
package app.imageview;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import org.junit.Test;

public class ImageViewStateTest {

    @Test
    public void keepsItsValuesAgainstOutsideChanges() {
        PointF center = new PointF(10f, 20f);
        ImageViewState state = new ImageViewState(1.5f, center, 90);
        center.x = 99f;
        state.getCenter().y = 99f;
        assertEquals(1.5f, state.getScale(), 0f);
        assertEquals(new PointF(10f, 20f), state.getCenter());
        assertEquals(90, state.getOrientation());
    }
}
