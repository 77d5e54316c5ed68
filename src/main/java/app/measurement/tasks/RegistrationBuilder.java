/*
 * Mutable holder for a listener holder, features, a minimum version and the remote calls passed as
 * registerMethod and unregisterMethod.
 */
package app.measurement.tasks;

import playservices.Feature;

import taskapi.TaskCompletionSource;

public final class RegistrationBuilder<A, L> {
    public ListenerHolder<L> listenerHolder;
    public Feature[] features;
    public int minVersion;
    public RemoteCall<A, TaskCompletionSource<Void>> registerMethod;
    public RemoteCall<A, TaskCompletionSource<Boolean>> unregisterMethod;
}
