/*
 * Carries one of two deferred calls to an ActivityLifecycleListener service. Each constructor
 * fixes the mode and stores an owner and a target. execute later casts them back by mode to call
 * beginAdUnitExposure with an ad unit id, or onActivityDestroyed with the activity wrapped in a
 * WrappedObject, passing the inherited timestamp either way.
 */
package analytics.measurement;

import analytics.wrapper.WrappedObject;
import android.app.Activity;
import android.os.RemoteException;

public final class ActivityCallbackTask extends ActivityTask
{
    public final Object owner;

    public final Object target;

    // 0: begin ad unit exposure, 1: activity destroyed
    public final int mode;

    public ActivityCallbackTask(ExperimentContext experimentContext, Activity activity)
    {
        super(experimentContext.context, true);
        this.mode = 1;
        this.owner = experimentContext;
        this.target = activity;
    }

    @Override // analytics.measurement.ActivityTask
    public final void execute() throws RemoteException
    {
        // The casts below only hold if mode matches the constructor that set owner and target. Any
        // mode other than 0 takes the destroyed branch.
        switch (this.mode) {
            case 0:
                ((AdUnitContext) this.owner).service.beginAdUnitExposure((String) this.target, this.timestamp);
                break;
            default:
                // In this branch owner is an ExperimentContext, so the service is reached through
                // its context field rather than directly.
                ExperimentContext experimentContext = (ExperimentContext) this.owner;
                AdUnitContext adUnitContext = experimentContext.context;
                ActivityLifecycleListener activityLifecycleListener = adUnitContext.service;
                Activity activity = (Activity) this.target;
                activityLifecycleListener.onActivityDestroyed(new WrappedObject<>(activity), this.timestamp);
                break;
        }
    }

    public ActivityCallbackTask(AdUnitContext adUnitContext, String adUnitId)
    {
        super(adUnitContext, true);
        this.mode = 0;
        this.owner = adUnitContext;
        this.target = adUnitId;
    }
}
