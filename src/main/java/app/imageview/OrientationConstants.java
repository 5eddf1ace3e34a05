/*
 * Holds a log tag taken from the simple name of SubsamplingScaleImageView, plus fixed lists of
 * allowed integer values for orientations, zoom styles, easing styles, pan limits and scale types.
 * Because the lists come from Arrays.asList, add or remove on them throws
 * UnsupportedOperationException even though callers can read them freely.
 */
package app.imageview;

import es.voghdev.pdfviewpager.library.subscaleview.SubsamplingScaleImageView;

import java.util.Arrays;
import java.util.List;

public class OrientationConstants {
    public static final String TAG = SubsamplingScaleImageView.class.getSimpleName();
    /**
     * Besides the four multiples of 90, -1 is also listed as an allowed value.
     */
    public static final List<Integer> ALL_ORIENTATIONS = Arrays.asList(
            0,
            90,
            180,
            270,
            -1
    );

    public static final List<Integer> VALID_ZOOM_STYLES = Arrays.asList(
            1,
            2,
            3
    );

    public static final List<Integer> VALID_EASING_STYLES = Arrays.asList(
            2,
            1
    );

    /**
     * Same contents as VALID_ZOOM_STYLES but held in its own list.
     */
    public static final List<Integer> VALID_PAN_LIMITS = Arrays.asList(
            1,
            2,
            3
    );

    public static final List<Integer> VALID_SCALE_TYPES = Arrays.asList(
            2,
            1,
            3,
            4
    );
}
