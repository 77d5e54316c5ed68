/*
 * Client-side proxy for the cast device controller binder; requestApplicationStatus sends
 * transaction code 1 with an empty request.
 */
package cast.internal;

import android.os.IBinder;
import android.os.RemoteException;

import common.BinderProxy;

public final class CastDeviceControllerProxy extends BinderProxy {
    public CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }

    public final void requestApplicationStatus() throws RemoteException {
        send(obtainRequest(), 1);
    }
}
