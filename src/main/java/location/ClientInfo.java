/*
 * Parcelable record of a client's package, version and tag, written in the SafeParcel format under
 * field ids 1, 2 and 5.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

@Deprecated
public final class ClientInfo extends AbstractSafeParcelable
{
	private final String clientPackage;
	private final String clientTag;
	private final String clientVersion;

	ClientInfo(String tag, String packageName, String version)
	{
		this.clientTag = tag;
		this.clientPackage = packageName;
		this.clientVersion = version;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags)
	{
		// Readers find values by these ids, not by write order or by the constructor's tag-first
		// order. Passing false means a null string writes no field at all.
		int start = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeString(parcel, 1, this.clientPackage, false);
		SafeParcelWriter.writeString(parcel, 2, this.clientVersion, false);
		SafeParcelWriter.writeString(parcel, 5, this.clientTag, false);
		SafeParcelWriter.finishObjectHeader(parcel, start);
	}

	public static final Parcelable.Creator<ClientInfo> CREATOR = new ClientInfoCreator();
}
