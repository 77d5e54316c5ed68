package analytics.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Holds a single-thread scheduled executor and the task pending on it.
 */
public final class ScheduledExecutorHolder {
    public final ScheduledExecutorService executor;
    public ScheduledFuture<?> pendingTask;
    public ScheduledExecutorHolder() {
        // One worker thread runs tasks in order. The unconfigurable wrapper stops the pool from
        // being reconfigured through a cast.
        executor = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
        this.pendingTask = null;
    }
}
