/*
 * A ListenerRegistrar that also keeps the RegistrationBuilder it came from; the holder, features
 * and int go to the superclass.
 */
package app.measurement.tasks;

import playservices.Feature;

public final class FeatureRegistrar extends ListenerRegistrar {
    public final RegistrationBuilder registrar;

    public FeatureRegistrar(RegistrationBuilder registrar, ListenerHolder listenerHolder, Feature[] feature, int i) {
        super(listenerHolder, feature, i);
        this.registrar = registrar;
    }
}
