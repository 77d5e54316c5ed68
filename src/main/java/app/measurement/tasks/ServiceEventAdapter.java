/*
 * Serves three roles, and each role casts owner and delegate to the types it needs. As an
 * Unregisterable, onComplete removes the delegate completion source from a ListenerManager's
 * pendingTasks. As a RemoteCall, execute sends the owner string and a result callback to the
 * remote service in one binder transaction. As an EventListener, onEvent hands events to an
 * EventInterceptor and logs remote failures through the service's logger. The one-argument
 * constructor sets only delegate and leaves owner null.
 */
package app.measurement.tasks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import api.AppAction;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import ipc.Codec;
import ipc.RemoteClient;
import ipc.ResultCallback;
import ipc.ServiceProxy;
import ipc.ServiceRequest;

import measurement.EventListener;
import measurement.ServiceLogger;

import measurementservice.EventInterceptor;

import taskapi.Registration;
import taskapi.TaskCompletionSource;
import taskapi.Unregisterable;

public final class ServiceEventAdapter implements Unregisterable, RemoteCall, EventListener {
    public final Object owner;
    public final Object delegate;

    public ServiceEventAdapter(Object owner, Object delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onComplete(Registration registration) {
        ListenerManager manager = (ListenerManager) this.owner;
        manager.pendingTasks.remove((TaskCompletionSource<?>) this.delegate);
    }

    @Override
    public final void execute(AppAction.Client client, Object result) throws RemoteException {
        String str = (String) this.owner;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) result;
        ServiceProxy proxy = (ServiceProxy) ((RemoteClient) client).getService();
        // ResultCallback wraps the completion source and is written into the request as a strong
        // binder after the string.
        ResultCallback callback = new ResultCallback(taskCompletionSource);
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(proxy.descriptor);
        data.writeString(str);
        int initToken = Codec.initToken;
        data.writeStrongBinder(callback);
        Parcel reply = Parcel.obtain();
        try {
            // Transaction code 2 with flags 0 is a blocking call. readException rethrows any
            // exception the remote side wrote into the reply.
            proxy.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public final void onEvent(long timestampMillis, Bundle bundle, String origin, String name) {
        try {
            EventInterceptor eventInterceptor = (EventInterceptor) this.delegate;
            eventInterceptor.interceptEvent(timestampMillis, bundle, origin, name);
        } catch (RemoteException e) {
            ServiceLogger service = ((AppMeasurementDynamiteService) this.owner).serviceLogger;
            // When the service has no logger, the exception is dropped without a message.
            if (service != null) {
                service.getLogger().warn.logWith(e, "Event interceptor threw exception");
            }
        }
    }

    public ServiceEventAdapter(ServiceRequest delegate) {
        this.delegate = delegate;
        this.owner = null;
    }
}
