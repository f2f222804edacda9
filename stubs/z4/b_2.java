// Stand-in for play-services-basement's IObjectWrapper.Stub (used by
// app.media.DynamiteLoaderProxyV1/V2): y() turns a received binder into an IObjectWrapper.
package z4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class b_2 extends Binder implements a_2 {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    public b_2() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static a_2 y(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof a_2 ? (a_2) local : () -> binder;
    }
}
