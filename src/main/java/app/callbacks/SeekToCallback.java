/*
 * Carries one position for three roles: on the session side, c calls seekTo on session.g.t; as a
 * controller command, e sends the position through i1 with the controller's c value and the
 * sequence number; as a listener event, a calls B. kind only affects a: 0 expects a b_2 listener
 * and any other value an sb.b_2 listener. target must match the role used, or the cast fails.
 */
package app.callbacks;

import android.os.RemoteException;

import k6.l3_2;
import k6.m1_2;
import k6.r2_2;

public final class SeekToCallback implements q4.n_2.a_2, m1_2.c_2, l3_2.e_2, qd.n_2.a_2 {
    public final int kind;
    public final long positionMs;
    public final Object target;

    public SeekToCallback(int kind, long positionMs, Object target) {
        this.kind = kind;
        this.target = target;
        this.positionMs = positionMs;
    }

    @Override
    public final void c(r2_2.d_2 controllerInfo) {
        l3_2 session = (l3_2) this.target;
        session.g.t.seekTo(this.positionMs);
    }

    @Override
    public final void e(k6.n_2 sessionBinder, int sequence) throws RemoteException {
        m1_2 controller = (m1_2) this.target;
        sessionBinder.i1(controller.c, sequence, this.positionMs);
    }

    @Override
    public final void a(Object listener) {
        switch (this.kind) {
            case 0:
                ((b_2) listener).B();
                return;
            default:
                ((sb.b_2) listener).B();
                return;
        }
    }
}
