/*
 * Turns free text into a single geocoded address, or null when nothing matches or the geocoder
 * fails.
 */
package common;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

/**
 * Finds the place that a text names, through Android's Geocoder; null when none is found.
 */
public final class AddressLookup {

    private AddressLookup() {
    }

    public static Address findAddress(String text, Context context) {
        try {
            List<Address> found = new Geocoder(context).getFromLocationName(text, 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
