/*
 * Creates a thread for each given runnable, and every thread gets the same fixed name.
 */
package analytics.core;

import java.util.concurrent.ThreadFactory;

public final class SchedulerThreadFactory implements ThreadFactory {

  @Override
  public final Thread newThread(Runnable r) {
    return new Thread(r, "google-tag-manager-scheduler-thread");
  }

}
