/*
 * An operation run against a connected client with one extra argument; it may throw
 * RemoteException.
 */
package app.measurement.tasks;

import android.os.RemoteException;

import api.AppAction;

public interface RemoteCall<T, U> {
    void execute(AppAction.Client client, Object obj) throws RemoteException;
}
