/*
 * Exercises the binder classes for location callbacks and the ClientInfo parcel. Raw parcels go
 * through LocationCallbackStub.transact to check which codes reach which callback. asInterface is
 * checked for local, foreign and null binders, and a LocationListenerProxy is pointed at a local
 * stub. ClientInfo is walked field by field and then rewritten through its CREATOR.
 */
package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;
import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationBinderTest {

    private static final String DESCRIPTOR = "com.google.android.gms.location.ILocationCallback";

    /**
     * Collects every callback in arrival order, so the asserts can tell which codes were
     * dispatched and which were not.
     */
    private final List<Object> received = new ArrayList<>();

    private final LocationCallbackStub stub = new LocationCallbackStub() {
        public void onLocationAvailability(LocationAvailability availability) { received.add(availability); }
        public void onLocationResult(LocationResult result) { received.add(result); }
    };

    /**
     * Builds the request the way a remote caller would: interface token, then the 1 that marks a
     * present Parcelable, then the value. The position is rewound so the stub reads from the
     * start. There is no reply parcel, and the parcel is recycled even if transact throws.
     */
    private boolean transact(int code, android.os.Parcelable value) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(1);
        value.writeToParcel(data, 0);
        data.setDataPosition(0);
        try {
            return stub.transact(code, data, null, 0);
        } finally {
            data.recycle();
        }
    }

    @Test
    public void stubDispatchesResultAndAvailabilityOnly() throws Exception {
        Location fix = new Location("gps");
        fix.setLatitude(41.9);
        fix.setLongitude(12.5);
        assertTrue(transact(1, LocationResult.create(Collections.singletonList(fix))));
        LocationAvailability availability = LocationAvailability.zza;
        assertTrue(transact(2, availability));
        // An unknown code returns false and reaches neither callback, which the size of two below
        // confirms.
        assertFalse(transact(7, LocationResult.create(Collections.emptyList())));
        assertEquals(2, received.size());
        assertEquals(41.9, ((LocationResult) received.get(0)).getLastLocation().getLatitude(), 0);
        // The stub receives an unparcelled copy, so the values are compared rather than the
        // instances.
        assertEquals(availability.isLocationAvailable(), ((LocationAvailability) received.get(1)).isLocationAvailable());

        assertSame(stub, LocationCallbackStub.asInterface(stub));
        // A plain Binder carries no local interface for the descriptor, so asInterface wraps it in
        // a proxy.
        assertTrue(LocationCallbackStub.asInterface(new Binder()) instanceof LocationCallbackProxy);
        assertNull(LocationCallbackStub.asInterface(null));
    }

    @Test
    public void listenerStubIsFoundLocallyAndGetsTheFixSentThroughAProxy() throws Exception {
        List<Location> fixes = new ArrayList<>();
        LocationListenerStub listener = new LocationListenerStub() {
            public void onLocationChanged(Location location) { fixes.add(location); }
        };
        assertSame(listener, LocationListenerStub.asInterface(listener));
        Location fix = new Location("gps");
        fix.setLatitude(45.46);
        // The proxy sends through the listener's transact and the stub unpacks the fix, so a
        // latitude that arrives intact shows both sides agree.
        new LocationListenerProxy(listener).onLocationChanged(fix);
        assertEquals(45.46, fixes.get(0).getLatitude(), 0);
    }

    @Test
    public void clientInfoWritesNumberedFieldsThatTheCreatorReadsBack() {
        Parcel parcel = Parcel.obtain();
        new ClientInfo("tag", "it.example", "1.0").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        int end = SafeParcelReader.validateObjectHeader(parcel);
        List<Integer> ids = new ArrayList<>();
        // Walks the object's field headers up to its end, skipping each body, to collect only the
        // field ids in the order they were written.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            ids.add(SafeParcelReader.getFieldId(header));
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        assertEquals(List.of(1, 2, 5), ids);

        parcel.setDataPosition(0);
        Parcel copy = Parcel.obtain();
        ClientInfo.CREATOR.createFromParcel(parcel).writeToParcel(copy, 0);
        assertEquals(parcel.dataSize(), copy.dataSize());
        // Identical bytes after reading and rewriting show that the creator restores every field.
        assertTrue(java.util.Arrays.equals(parcel.marshall(), copy.marshall()));
        parcel.recycle();
        copy.recycle();
    }
}
