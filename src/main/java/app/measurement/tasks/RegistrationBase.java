/*
 * Abstract generic base whose constructor accepts a listener key but stores nothing.
 */
package app.measurement.tasks;

public abstract class RegistrationBase<A, L> {
    public RegistrationBase(ListenerHolder.ListenerKey<L> listenerKey) {}
}
