/*
 * Static helpers for the flagged form that BaseProxy.sendOneway writes; a reader and a writer must
 * agree on the flag.
 */
package locationinternal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable in a transaction: a 0 for null, else a 1 and the value.
 */
public final class ParcelReader {

    private ParcelReader() {
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // A nonzero flag hands the parcel to the creator, which must read what writeToParcel
        // wrote.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
