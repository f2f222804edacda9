/*
 * Two binder calls that marshal the same way as DynamiteLoaderProxyV1.loadModuleWithFallback:
 * wrapper, string, int, then a second wrapper. The binder in the reply is turned into a z4.a_2
 * through b_2.y. Both methods write identical data and differ only in the code passed to y.
 */
package app.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import c5.a_2;
import c5.c_2;
import z4.b_2;

public final class DynamiteLoaderProxyV2 extends a_2 {
    public final z4.a_2 loadModuleV2(b_2 wrapper, String name, int i, b_2 wrapper2) throws RemoteException {
        Parcel data = z();
        c_2.c(data, wrapper);
        data.writeString(name);
        data.writeInt(i);
        c_2.c(data, wrapper2);
        Parcel reply = y(data, 2);
        z4.a_2 result = b_2.y(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final z4.a_2 loadModuleV2WithSelection(b_2 wrapper, String name, int i, b_2 wrapper2) throws RemoteException {
        Parcel data = z();
        c_2.c(data, wrapper);
        data.writeString(name);
        data.writeInt(i);
        c_2.c(data, wrapper2);
        // Code 3 here versus code 2 in loadModuleV2 is the only difference between the two calls.
        Parcel reply = y(data, 3);
        z4.a_2 result = b_2.y(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public DynamiteLoaderProxyV2(IBinder binder, String name, int i) {
        super(binder, name, i);
    }
}
