/*
 * Pairs a registrar with a registration base. unregisterTask is always NoOpRunnable.NO_OP, so
 * running it does nothing.
 */
package app.measurement.tasks;

public final class ListenerRegistration {
    public final Runnable unregisterTask;
    public final ListenerRegistrar<Object, ?> registrar;
    public final RegistrationBase<Object, ?> listenerBase;

    public ListenerRegistration(ListenerRegistrar registrar, RegistrationBase listenerBase) {
        Runnable runnable = NoOpRunnable.NO_OP;
        this.registrar = registrar;
        this.listenerBase = listenerBase;
        this.unregisterTask = runnable;
    }
}
