/*
 * Posts a subclass's work to one main-thread handler shared by every instance, and records when
 * the latest post was requested. schedule removes any earlier post of this instance's runnable
 * before posting again.
 */
package analytics.core;

import static common.Preconditions.checkNotNull;

import android.os.Handler;

/**
 * Wrapper around a task on top of a handler. Here we track the time when the task is scheduled.
 */
public abstract class DelayedHandlerTask {
    public final AppContext context;
    public final callbacks.RunnableTask scheduledRunnable;

    /**
     * Zero after a cancel or a negative delay; otherwise the wall-clock time at which the latest
     * post was requested.
     */
    public volatile long scheduledAt;
    public static volatile MainThreadHandler sharedHandler;

    public DelayedHandlerTask(AppContext appContext) {
        checkNotNull(appContext);
        context = appContext;
        scheduledRunnable = new callbacks.RunnableTask(1, this);
    }

    public abstract void execute();

    public final Handler getHandler() {
        if (sharedHandler != null) {
            return sharedHandler;
        }
        // The volatile field lets the fast path skip the lock, and the second check under the lock
        // keeps two threads from both creating a handler.
        synchronized (DelayedHandlerTask.class) {
            if (sharedHandler == null) {
                sharedHandler = new MainThreadHandler(context.androidContext.getMainLooper());
            }
            return sharedHandler;
        }
    }

    public final void schedule(long delayMillis) {
        scheduledAt = 0L;
        getHandler().removeCallbacks(scheduledRunnable);
        // A negative delay only cancels: scheduledAt stays 0 and nothing is posted.
        if (delayMillis >= 0) {
            scheduledAt = System.currentTimeMillis();
            if (!getHandler().postDelayed(scheduledRunnable, delayMillis)) {
                context.logger().logWarning(delayMillis, "Failed to schedule delayed post. time");
            }
        }
    }

}
