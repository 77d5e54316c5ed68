/*
 * Base description of a remote call: its required features, whether those features are checked,
 * and a minimum version. The nested builder collects an executor and these settings, and build
 * turns them into a RemoteMethodImpl.
 */
package app.measurement.tasks;

import common.Preconditions;

import playservices.Feature;

import taskapi.TaskCompletionSource;

public abstract class RemoteMethod<A, ResultT> {
    public final Feature[] features;
    public final boolean checksFeatures;
    public final int minVersion;

    public RemoteMethod(Feature[] feature, boolean checksFeatures, int minVersion) {
        this.features = feature;
        // True only when features are given and the flag is set. Example: null features with true
        // gives false.
        this.checksFeatures = feature != null && checksFeatures;
        this.minVersion = minVersion;
    }

    public static final class RemoteMethodBuilder<A, ResultT> {
        public RemoteCall<A, TaskCompletionSource<ResultT>> executor;
        public Feature[] features;
        public boolean autoResolve = true;
        public int requiredVersion = 0;

        public final RemoteMethodImpl build() {
            // build refuses to proceed without an executor. Features may stay null, which turns
            // feature checking off.
            Preconditions.checkArgument("execute parameter required", this.executor != null);
            return new RemoteMethodImpl(this, this.features, this.autoResolve, this.requiredVersion);
        }
    }
}
