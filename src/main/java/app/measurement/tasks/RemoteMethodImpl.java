/*
 * A concrete RemoteMethod that also keeps the builder it was built from, so the builder's executor
 * stays reachable afterwards.
 */
package app.measurement.tasks;

import playservices.Feature;

public final class RemoteMethodImpl extends RemoteMethod {
    public final RemoteMethod.RemoteMethodBuilder builder;

    public RemoteMethodImpl(RemoteMethod.RemoteMethodBuilder builder, Feature[] feature, boolean checksFeatures, int minVersion) {
        super(feature, checksFeatures, minVersion);
        this.builder = builder;
    }
}
