/*
 * Binder callback interface that delivers one status update packed in a Bundle.
 */
package cast.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface CastStatusListener extends IInterface {
    void onStatusUpdate(Bundle statusBundle) throws RemoteException;
}
