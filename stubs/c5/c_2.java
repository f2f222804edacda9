// Stand-in for play-services-basement's internal parcel helper (used by
// app.media.DynamiteLoaderProxyV1/V2): writes an interface as its binder, or null.
package c5;

import android.os.IInterface;
import android.os.Parcel;

public final class c_2 {

    public static void c(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
