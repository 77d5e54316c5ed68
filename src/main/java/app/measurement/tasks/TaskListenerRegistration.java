/*
 * A RegistrationBase that keeps the builder it came from; the listener key goes only to the
 * superclass constructor.
 */
package app.measurement.tasks;

public final class TaskListenerRegistration extends RegistrationBase {
    public final RegistrationBuilder builder;

    public TaskListenerRegistration(RegistrationBuilder builder, ListenerHolder.ListenerKey listenerKey) {
        super(listenerKey);
        this.builder = builder;
    }
}
