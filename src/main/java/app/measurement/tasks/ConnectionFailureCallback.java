/*
 * Single-method callback that receives the result of a failed connection.
 */
package app.measurement.tasks;

import playservices.ConnectionResult;

public interface ConnectionFailureCallback {
    void onConnectionFailed(ConnectionResult result);
}
