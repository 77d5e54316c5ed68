/*
 * Runs one of four callback jobs chosen by kind, casting target, client and argument for that
 * kind. The jobs are: bringing a LifecycleCallback up to a LifecycleFragment's current stage,
 * reading the install referrer from a bound service and logging it as a campaign event, applying
 * or clearing a service property, and sending default event parameters to the service. Each kind
 * expects its own object types, so a wrong pairing fails with ClassCastException.
 */
package app.measurement.tasks;

import android.content.ServiceConnection;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;

import binding.BindingTracker;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import common.Preconditions;

import measurement.DefaultEventSender;
import measurement.DefaultParamsTask;
import measurement.Flags;
import measurement.Function;
import measurement.ReferrerTask;
import measurement.ServiceCallback;
import measurement.ServiceEvent;
import measurement.ServiceOwner;

import measurementservice.AppMeasurement;
import measurementservice.InstallReferrerService;

public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object client;
    public final Object argument;

    public CallbackTask(int kind, Object target, Object client, Object argument) {
        this.kind = kind;
        this.target = target;
        this.client = client;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                LifecycleFragment fragment = (LifecycleFragment) this.target;
                // Replays, in order, the stages the fragment has already reached. Example: state 3
                // gives onCreate, onStart and onResume, and state 4 adds onStop after those. state
                // is re-read before each step.
                if (fragment.state > 0) {
                    LifecycleCallback callback = (LifecycleCallback) this.client;
                    Bundle savedState = fragment.savedState;
                    // The callback gets the sub-bundle stored under the argument key, matching how
                    // LifecycleFragment.onSaveInstanceState nests each callback's state. With no
                    // saved state it gets null.
                    callback.onCreate(savedState != null ? savedState.getBundle((String) this.argument) : null);
                }

                if (((LifecycleFragment) this.target).state >= 2) {
                    ((LifecycleCallback) this.client).onStart();
                }

                if (((LifecycleFragment) this.target).state >= 3) {
                    ((LifecycleCallback) this.client).onResume();
                }

                if (((LifecycleFragment) this.target).state >= 4) {
                    ((LifecycleCallback) this.client).onStop();
                }

                // For the destroyed stage the callback is only checked for null; no callback
                // method runs.
                if (((LifecycleFragment) this.target).state >= 5) {
                    ((LifecycleCallback) this.client).getClass();
                }

                return;
            case 1:
                ReferrerTask holder = (ReferrerTask) this.target;
                Function service = holder.helper;

                String packageName = holder.packageName;
                InstallReferrerService referrerService = (InstallReferrerService) this.client;
                ServiceConnection connection = (ServiceConnection) this.argument;
                // This job must run on the worker thread, and the check is repeated after the
                // service call returns.
                service.runtime.getScheduler().checkOnWorkerThread();
                Bundle referrerRequest = new Bundle();
                referrerRequest.putString("package_name", packageName);
                BaseBundle response;
                try {
                    // A null response or any exception leaves response null, and the job goes
                    // straight to unbinding.
                    response = referrerService.getInstallReferrer(referrerRequest);
                    if (response == null) {
                        service.runtime.getLogger().error.log("Install Referrer Service returned a null response");
                        response = null;
                    }
                }
                catch (Exception e) {
                    service.runtime.getLogger().error.logWith(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    response = null;
                }
                service.runtime.getScheduler().checkOnWorkerThread();
                if (response != null) {
                    // Converts seconds to milliseconds; a missing key reads as 0. Example: 120 s
                    // becomes 120000 ms.
                    long installBegin = response.getLong("install_begin_timestamp_seconds", 0) * 1000L;
                    if (installBegin == 0) {
                        service.runtime.getLogger().warn.log("Service response is missing Install Referrer install timestamp");
                    }
                    else {
                        String referrer = response.getString("install_referrer");
                        if (referrer == null || referrer.isEmpty()) {
                            service.runtime.getLogger().error.log("No referrer defined in Install Referrer response");
                        }
                        else {
                            service.runtime.getLogger().verbose.logWith(referrer, "InstallReferrer API result");
                            // The referrer is prefixed with ? so that Uri.parse treats it as a
                            // query string for campaign parsing.
                            Bundle campaignParams = service.runtime.getUtils().parseCampaignParams(Uri.parse(String.valueOf(new String("?")).concat(String.valueOf(referrer))));
                            if (campaignParams == null) {
                                service.runtime.getLogger().error.log("No campaign params defined in Install Referrer result");
                            }
                            else {
                                String medium = campaignParams.getString("medium");
                                // A medium that is set and is neither (not set) nor organic,
                                // ignoring case, must come with a click timestamp. Any other
                                // medium is logged without one.
                                if (medium != null && !"(not set)".equalsIgnoreCase(medium) && !"organic".equalsIgnoreCase(medium)) {
                                    final long campaignClickTime = response.getLong("referrer_click_timestamp_seconds", 0L) * 1000L;
                                    if (campaignClickTime == 0L) {
                                        service.runtime.getLogger().error.log("Install Referrer is missing click timestamp for ad campaign");
                                        // This early return unbinds as well, so the connection is
                                        // released on this path too.
                                        BindingTracker.getInstance().unbindService(service.runtime.context, connection);
                                        return;
                                    }
                                    campaignParams.putLong("click_timestamp", campaignClickTime);
                                }
                                // The install begin time works as a dedupe key: a referrer with
                                // the same install time as the last logged one is not logged
                                // again.
                                if (installBegin == service.runtime.getPreferences().loggedReferrerTimestamp.getValue()) {
                                    service.runtime.getLogger().verbose.log("Install Referrer campaign has already been logged");
                                }
                                else {
                                    AppMeasurement.INSTANCE.supplier.get().load();
                                    // Logs when the install referrer flag is off, or when
                                    // collection is enabled. The timestamp is stored before the
                                    // event is logged, so a later run with the same install time
                                    // is skipped.
                                    if (!service.runtime.config.isEnabled(null, Flags.installReferrerFlag) || service.runtime.isCollectionEnabled()) {
                                        service.runtime.getPreferences().loggedReferrerTimestamp.setValue(installBegin);
                                        service.runtime.getLogger().verbose.logWith("referrer API", "Logging Install Referrer campaign from sdk with ");
                                        campaignParams.putString("_cis", "referrer API");
                                        service.runtime.getEventLogger().logEvent("auto", "_cmp", campaignParams);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached on every path except the early return above, which does its own
                // unbinding.
                BindingTracker.getInstance().unbindService(service.runtime.context, connection);
                return;
            case 2:
                ((ServiceOwner)this.target).manager.checkInitialized();
                // After checkInitialized, a null property value clears the property and any other
                // value applies it.
                if (((ServiceEvent)this.client).property.value() == null) {
                    ((ServiceOwner)this.target).manager.clearProperty((ServiceEvent)this.client, (ServiceCallback)this.argument);
                }
                else {
                    ((ServiceOwner)this.target).manager.applyProperty((ServiceEvent)this.client, (ServiceCallback)this.argument);
                }
                return;

            default:
                DefaultParamsTask task = (DefaultParamsTask) this.target;
                DefaultEventSender sender = task.sender;
                // Without a sender nothing is sent; the failure is only logged.
                if (sender == null) {
                    task.runtime.getLogger().error.log("Failed to send default event parameters to service");
                }
                else {
                    try {
                        // The callback must be non-null before the remote call. A RemoteException
                        // from the send is logged, not rethrown.
                        Preconditions.checkNotNull((ServiceCallback) this.client);
                        sender.sendDefaultEventParameters((Bundle)this.argument, (ServiceCallback)this.client);
                    } catch (RemoteException e) {
                        ((DefaultParamsTask) this.target).runtime.getLogger().error.logWith(e, "Failed to send default event parameters to service");
                    }
                }
        }
    }
}
