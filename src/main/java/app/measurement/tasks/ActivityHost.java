package app.measurement.tasks;

import android.app.Activity;
import android.content.Intent;

/**
 * Gives lifecycle helpers access to the host activity and a way to start activities for a result.
 */
public interface ActivityHost {

    /**
     * Returns the activity this host belongs to.
     */
    Activity getHostActivity();

    /**
     * Starts an activity for a result.
     */
    void startActivityForResult(Intent intent, int requestCode);
}
