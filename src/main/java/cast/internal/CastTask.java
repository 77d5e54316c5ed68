/*
 * Runnable that bundles several unrelated jobs and picks one by its type field. Type 0 applies an
 * application status update to a cast session, and type 1 hands a pending callback to a
 * dispatcher. Type 2 starts a Tag Manager preview and then initializes Tag Manager. Type 3 sends a
 * measurement-enabled call to a service, and any other type reports a measurement service
 * disconnect. Each job casts target and argument to the classes it expects, so the objects given
 * to a constructor must match the chosen type.
 */
package cast.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Pair;

import common.ErrorReporter;
import app.markdown.Log2;

import tagmanager.ContainerLoadTask;
import tagmanager.MeasurementEventListener;
import tagmanager.MeasurementInterceptor;
import tagmanager.TagManagerComponentCallbacks;
import tagmanager.TagManagerController;
import tagmanager.TagManagerServiceConnection;
import tagmanager.TagManagerTask;

import java.util.concurrent.TimeUnit;

import measurement.MeasurementAppInfo;
import measurement.MeasurementService;
import measurement.MeasurementServiceClient;
import measurement.MeasurementServiceConnection;

import util.Preconditions;

public final class CastTask implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int type;
    /**
     * target and argument change meaning with type. For type 0 they are the session and its
     * status. Type 2 uses a Uri and a controller, type 3 uses app info and a client, and other
     * types use a component and a connection.
     */
    public final Object target;
    public final Object argument;

    /**
     * General constructor. Here target must be Parcelable, which fits the Uri, MeasurementAppInfo
     * and ComponentName read by type 2, type 3 and the default branch. A type that does not match
     * the supplied objects fails with ClassCastException in run().
     */
    public CastTask(Object argument, Parcelable target, int type) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    public CastTask(common.CallbackDispatcher dispatcher, callbacks.PendingCallback callback) {
        this.type = 1;
        this.target = dispatcher;
        this.argument = callback;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CastSessionImpl session = (CastSessionImpl) target;
                ApplicationStatusData status = (ApplicationStatusData) argument;
                AppIntent logger = CastSessionImpl.LOGGER;
                // changed is true when the new statusText differs from the stored
                // currentApplicationId according to AppAction.areEqual. Only then is the stored
                // value replaced.
                boolean changed = !AppAction.areEqual(status.statusText, session.currentApplicationId);
                if (changed) {
                    session.currentApplicationId = status.statusText;
                }
                logger.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", Boolean.valueOf(changed), Boolean.valueOf(session.firstApplicationStatusUpdate));
                // The listener is notified on a change or on the first update. A first update that
                // repeats the stored value still notifies, while a later identical update does
                // not.
                if (session.statusListener != null && (changed || session.firstApplicationStatusUpdate)) {
                    session.statusListener.onApplicationStatusChanged();
                }
                // Cleared after every update, even when no listener is set, so only the first
                // update forces a notification.
                session.firstApplicationStatusUpdate = false;
                return;
            case 1:
                ((common.CallbackDispatcher) target).dispatch((callbacks.PendingCallback) argument);
                return;
            case 2:
                String valueOf = String.valueOf((Uri) target);
                Log2.info(new StringBuilder(valueOf.length() + 25).append("Preview requested to uri ").append(valueOf).toString());
                TagManagerController controller = (TagManagerController) argument;
                String str;
                synchronized (controller.lock) {
                    // State 2 means initialization is still in progress. This same task is queued
                    // on pendingTasks, and run() returns without previewing.
                    if (((TagManagerController) argument).state == 2) {
                        Log2.info("Still initializing. Defer preview container loading.");
                        ((TagManagerController) argument).pendingTasks.add(this);
                        return;
                    } else {
                        // The preview needs only the first container id. A null id ends the task.
                        str = (String) ((TagManagerController) argument).getContainerIds().first;
                        if (str == null) {
                            Log2.warn("Preview failed (no container found)");
                            return;
                        } else if (((TagManagerController) argument).previewManager.startPreview((Uri) target, str)) {
                            // If Tag Manager has not been initialized, the task stops after
                            // startPreview without resetting the service or initializing.
                            if (((TagManagerController) argument).initialized) {
                                String valueOf2 = String.valueOf((Uri) target);
                                Log2.verbose(new StringBuilder(valueOf2.length() + 36).append("Starting to load preview container: ").append(valueOf2).toString());
                                boolean serviceReset;
                                TagManagerServiceConnection resetter = ((TagManagerController) argument).serviceConnection;
                                // The service is reset only when the connection reports that it is
                                // connected. A disconnected service and a RemoteException both
                                // count as a failed reset, and either one ends the task.
                                if (resetter.isConnected()) {
                                    try {
                                        resetter.service.reset();
                                        serviceReset = true;
                                    } catch (RemoteException e) {
                                        Log2.error("Error in resetting service", e);
                                        serviceReset = false;
                                    }
                                } else {
                                    serviceReset = false;
                                }
                                if (!serviceReset) {
                                    Log2.warn("Failed to reset TagManager service for preview");
                                    return;
                                } else {
                                    ((TagManagerController) argument).initialized = false;
                                    controller = ((TagManagerController) argument);
                                    controller.state = 1;
                                } 
                            } else {
                                String valueOf3 = String.valueOf((Uri) target);
                                Log2.info(new StringBuilder(valueOf3.length() + 84).append("Deferring container loading for preview uri: ").append(valueOf3).append("(Tag Manager has not been initialized).").toString());
                                return;
                            } 
                        } else {
                            String valueOf4 = String.valueOf((Uri) target);
                            Log2.warn(new StringBuilder(valueOf4.length() + 73).append("Cannot preview the app with the uri: ").append(valueOf4).append(". Launching current version instead.").toString());
                            return;
                        } 
                    } 
                }
                Log2.info("Initializing Tag Manager.");
                // The start time is taken before acquiring the lock, so the logged duration
                // includes any wait for the lock.
                long currentTimeMillis = System.currentTimeMillis();
                synchronized (controller.lock) {
                    if (controller.initialized) {
                        return;
                    }
                    try {
                        Context context = controller.context;
                        boolean serviceEnabled;
                        try {
                            // Looks up TagManagerService in the app's own package. A missing
                            // component or a disabled one stops initialization, but the finally
                            // block still marks it initialized.
                            ServiceInfo serviceInfo = context.getPackageManager().getServiceInfo(new ComponentName(context.getPackageName(), "com.google.android.gms.tagmanager.TagManagerService"), 0);
                            serviceEnabled = serviceInfo != null && serviceInfo.enabled;
                        } catch (PackageManager.NameNotFoundException e) {
                            serviceEnabled = false;
                        }
                        if (serviceEnabled) {
                            Pair pair = controller.getContainerIds();
                            str = (String) pair.first;
                            String str2 = (String) pair.second;
                            // Loading needs both the first and second container ids. If either is
                            // null, initialization still completes, but nothing is loaded or
                            // installed.
                            if (str == null || str2 == null) {
                                Log2.warn("Tag Manager's event handler WILL NOT be installed (no container loaded)");
                            } else {
                                String valueOf5 = String.valueOf(str);
                                Log2.verbose(valueOf5.length() != 0 ? "Loading container ".concat(valueOf5) : new String("Loading container "));
                                // Container loading runs on controller.executor. A type 0
                                // TagManagerTask is scheduled on controller.scheduler to run 5000
                                // ms later.
                                controller.executor.execute(new ContainerLoadTask(controller, str, str2));
                                controller.scheduler.schedule(new TagManagerTask(0, controller), 5000, TimeUnit.MILLISECONDS);
                                // The flag is set before anything is registered, so the
                                // interceptor, listener and component callbacks are installed at
                                // most once per controller. A RemoteException from either
                                // measurement call is reported, and the next registration still
                                // runs.
                                if (!controller.eventHandlerInstalled) {
                                    Log2.verbose("Installing Tag Manager event handler.");
                                    controller.eventHandlerInstalled = true;
                                    try {
                                        controller.measurementProxy.setEventInterceptor(new MeasurementInterceptor(controller));
                                    } catch (RemoteException e) {
                                        ErrorReporter.report("Error communicating with measurement proxy: ", e, controller.context);
                                    }
                                    try {
                                        controller.measurementProxy.registerEventListener(new MeasurementEventListener(controller));
                                    } catch (RemoteException e) {
                                        ErrorReporter.report("Error communicating with measurement proxy: ", e, controller.context);
                                    }
                                    controller.context.registerComponentCallbacks(new TagManagerComponentCallbacks(controller));
                                    Log2.verbose("Tag Manager event handler installed.");
                                } 
                            } 
                        } else {
                            Log2.warn("Tag Manager fails to initialize (TagManagerService not enabled in the manifest)");
                            return;
                        } 
                    } finally {
                        // Initialization is attempted only once, whatever its outcome.
                        controller.initialized = true;
                    }
                } 
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                Log2.verbose(new StringBuilder(53).append("Tag Manager initilization took ").append(currentTimeMillis2).append("ms").toString());
                return;
            case 3:
                MeasurementServiceClient client = (MeasurementServiceClient) argument;
                MeasurementService service = client.service;
                // When no service is bound, the call is logged as failed and onServiceCallDone is
                // not called.
                if (service == null) {
                    client.host.getLogger().error.log("Failed to send measurementEnabled to service");
                    return;
                }
                try {
                    Preconditions.checkNotNull((MeasurementAppInfo) target);
                    service.setMeasurementEnabled((MeasurementAppInfo) target);
                    ((MeasurementServiceClient) argument).onServiceCallDone();
                    return;
                } catch (RemoteException e2) {
                    ((MeasurementServiceClient) argument).host.getLogger().error.logWithValue(e2, "Failed to send measurementEnabled to the service");
                    return;
                }
            default:
                // Any type other than 0 to 3 lands here. target is treated as the disconnected
                // component, and argument as the connection whose client is notified.
                MeasurementServiceClient.handleServiceDisconnected(((MeasurementServiceConnection) argument).client, (ComponentName) target);
                return;
        }
    }

    /**
     * Fixes type 0, pairing a session with the status update to apply to it.
     */
    public CastTask(CastSessionImpl session, ApplicationStatusData status) {
        this.type = 0;
        this.target = session;
        this.argument = status;
    }
}
