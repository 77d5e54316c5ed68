/*
 * A client that reports no requirements: no scopes, no sign-in, minimum version 0, no available
 * features and no disconnect message; getRemoteService and applyOptions do nothing. Every
 * connection query or action, and both ServiceConnection callbacks, ends in throw null, which
 * raises NullPointerException. Only the fixed properties can be read from this client without an
 * exception.
 */
package app.measurement.tasks;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import api.AppAction;

import com.google.android.gms.common.api.Scope;

import common.ClientBase;
import common.Preconditions;
import common.ServiceInfo;

import java.util.Collections;
import java.util.Set;

import playservices.Feature;

public final class StubClient implements AppAction.Client, ServiceConnection {
    @Override
    public final boolean isConnected() {
        Thread.currentThread();
        // throw null always raises NullPointerException; the current thread is read and discarded
        // first.
        throw null;
    }

    @Override
    public final Set<Scope> getRequiredScopes() {
        return Collections.emptySet();
    }

    @Override
    public final void connect(ClientBase.Callback callback) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void disconnect(String s) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isConnecting() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final String getEndpointPackageName() {
        // Always ends in an exception, either from the null check or from the throw null after it.
        Preconditions.checkNotNull(null);
        throw null;
    }

    @Override
    public final void getRemoteService(ServiceInfo serviceInfo, Set<Scope> set) {

    }

    @Override
    public final boolean requiresSignIn() {
        return false;
    }

    @Override
    public final void applyOptions(ConnectionOptions connectionOptions) {

    }

    @Override
    public final int getMinApkVersion() {
        return 0;
    }

    @Override
    public final Feature[] getAvailableFeatures() {
        // Returns a fresh empty array on each call.
        return new Feature[0];
    }

    @Override
    public final String getLastDisconnectMessage() {
        return null;
    }

    @Override
    public final boolean providesSignIn() {
        return false;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Binding a service with this connection makes this callback throw.
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        throw null;
    }
}
