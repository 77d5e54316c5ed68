/*
 * Abstract base that holds a listener holder and its required features; autoResolve is set to true
 * for every instance.
 */
package app.measurement.tasks;

import playservices.Feature;

public abstract class ListenerRegistrar<A, L> {
    public final ListenerHolder<L> listenerHolder;
    public final Feature[] features;
    public final boolean autoResolve;

    public ListenerRegistrar(ListenerHolder listenerHolder, Feature[] feature, int i) {
        this.listenerHolder = listenerHolder;
        this.features = feature;
        this.autoResolve = true;
    }
}
