/*
 * Parcelable creator that rebuilds a ClientInfo from a SafeParcel-encoded parcel. It reads the
 * object header to learn where the object ends, then walks each field header up to that point.
 * Known string fields are read by id and all others are skipped by their encoded size.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a ClientInfo from its numbered fields: 1 package, 2 version, 5 tag; others are skipped.
 */
final class ClientInfoCreator implements Parcelable.Creator<ClientInfo> {

    @Override
    public ClientInfo createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String packageName = null;
        String version = null;
        String tag = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The field id comes from the header; unknown ids are skipped by size, so extra fields
            // in the parcel do no harm.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    version = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    tag = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the read position does not land exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes tag, package and version in that order, which differs from the
        // field ids; any field not present stays null.
        return new ClientInfo(tag, packageName, version);
    }

    @Override
    public ClientInfo[] newArray(int size) {
        return new ClientInfo[size];
    }
}
