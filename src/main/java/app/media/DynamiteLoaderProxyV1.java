/*
 * Client-side calls that pack their arguments into a Parcel and hand it, with a numeric code, to
 * the inherited y method. Each call then turns the strong binder in the reply into a z4.a_2
 * through b_2.y. Every call writes its arguments in one fixed order: the first b_2 through c_2.c,
 * then the string, then the remaining values. The receiving side must read them in that same
 * order.
 */
package app.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import c5.a_2;
import c5.c_2;
import z4.b_2;

public final class DynamiteLoaderProxyV1 extends a_2 {
    public final z4.a_2 loadModule(b_2 wrapper, String name, int i) throws RemoteException {
        Parcel data = z();
        c_2.c(data, wrapper);
        data.writeString(name);
        data.writeInt(i);
        // Code 2 selects this call. The reply is recycled only after the binder has been read from
        // it.
        Parcel reply = y(data, 2);
        z4.a_2 result = b_2.y(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final z4.a_2 loadModuleWithFallback(b_2 wrapper, String name, int i, b_2 wrapper2) throws RemoteException {
        Parcel data = z();
        c_2.c(data, wrapper);
        data.writeString(name);
        data.writeInt(i);
        // The second wrapper goes after the int, so this call writes loadModule's data plus one
        // trailing value and uses code 8.
        c_2.c(data, wrapper2);
        Parcel reply = y(data, 8);
        z4.a_2 result = b_2.y(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final z4.a_2 createModuleContext(b_2 wrapper, String name, int i) throws RemoteException {
        Parcel data = z();
        c_2.c(data, wrapper);
        data.writeString(name);
        data.writeInt(i);
        // Writes the same arguments as loadModule; only the code, 4, differs.
        Parcel reply = y(data, 4);
        z4.a_2 result = b_2.y(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final z4.a_2 loadModuleVersioned(b_2 wrapper, String name, boolean flag, long value) throws RemoteException {
        Parcel data = z();
        c_2.c(data, wrapper);
        data.writeString(name);
        // The boolean travels as an int, 1 for true and 0 for false, followed by the long; code 7
        // selects this call.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(value);
        Parcel reply = y(data, 7);
        z4.a_2 result = b_2.y(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public DynamiteLoaderProxyV1(IBinder binder, String name, int i) {
        super(binder, name, i);
    }
}
