/*
 * Serves two roles. As a listener event it calls F on a b_2 listener; as a controller command it
 * sends the enabled flag through w1, along with the controller's c value and the caller's sequence
 * number.
 */
package app.callbacks;

import android.os.RemoteException;

import k6.m1_2;

public final class RemoteCallbackDispatcher implements q4.n_2.a_2, m1_2.c_2 {
    public final boolean enabled;
    public final Object target;

    public RemoteCallbackDispatcher(Object target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void a(Object listener) {
        ((b_2) listener).F();
    }

    @Override
    public final void e(k6.n_2 session, int sequence) throws RemoteException {
        m1_2 controller = (m1_2) this.target;
        boolean value = this.enabled;
        session.w1(controller.c, sequence, value);
    }
}
