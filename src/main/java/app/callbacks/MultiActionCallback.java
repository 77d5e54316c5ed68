/*
 * Packs many small callbacks into one class whose behaviour is chosen by kind. One object can act
 * as a listener event, a command sent to a session binder, a session-side handler that returns a
 * future, an event-with-flags callback, or a controller update. Each interface method casts first
 * and second according to kind, so a kind must be paired with the right argument types and the
 * right method; a mismatch fails with ClassCastException. The largest path, i, merges an incoming
 * state or command set into the controller and emits one event for each field that changed.
 */
package app.callbacks;

import android.os.Looper;
import android.os.RemoteException;
import android.util.Pair;
import android.view.Surface;

import java.util.List;

import k6.a1_2;
import k6.b1_2;
import k6.d4_2;
import k6.g4_2;
import k6.h4_2;
import k6.j1_2;
import k6.m1_2;
import k6.n4_2;
import k6.p4_2;
import k6.r2_2;
import k6.u2_2;
import k6.x0_2;
import k6.x1_2;
import k6.y0_2;
import k6.z0_2;

public final class MultiActionCallback implements q4.n_2.a_2, q4.n_2.b_2, m1_2.c_2, x1_2.a_2, d4_2.e_2, qd.n_2.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind to 9, the only kind that f treats specially; first and second are stored, but f's
     * kind-9 branch reads neither of them.
     */
    public MultiActionCallback(String second, n4.k0_2 first) {
        this.kind = 9;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void a(Object listener) {
        // Kinds 0, 1, 3 and 4 expect a b_2 listener, and kind 4 also passes first and second as
        // arguments; kind 11 and every unlisted kind expect an sb.b_2 listener.
        switch (this.kind) {
            case 0:
                ((b_2) listener).n0();
                return;
            case 1:
                ((b_2) listener).d0();
                return;
            case 3:
                ((b_2) listener).u0();
                return;
            case 4:
                ((b_2) listener).y0((b_2.a_2) this.first, (z4.r_2) this.second);
                return;
            case 11:
                ((sb.b_2) listener).y0();
                return;
            default:
                ((sb.b_2) listener).g0();
                return;
        }
    }

    @Override
    public final void e(k6.n_2 sessionBinder, int sequence) throws RemoteException {
        // Kind 5 sends second as a Surface; every other kind treats second as a List and wraps it
        // through q4.b_2.c into n4.i_2 before sending it. Both forward the controller's c value
        // and the caller's sequence number unchanged.
        switch (this.kind) {
            case 5: {
                m1_2 controller = (m1_2) this.first;
                Surface surface = (Surface) this.second;
                sessionBinder.U0(controller.c, sequence, surface);
                return;
            }
            default: {
                m1_2 controller = (m1_2) this.first;
                List items = (List) this.second;
                sessionBinder.y2(controller.c, sequence, new n4.i_2(q4.b_2.c(items)));
                return;
            }
        }
    }

    @Override
    public final Object f(u2_2 session, r2_2.d_2 caller, int sequence) {
        switch (this.kind) {
            case 9: {
                int sessionConstant = d4_2.f_2;
                // Kind 9 returns whatever session.d.k() produces once the null check below has
                // passed.
                xg.k_2 future = session.d.k();
                q4.a_2.d(future, "onSetRating must return non-null future");
                return future;
            }
            default: {
                d4_2.e_2 innerHandler = (d4_2.e_2) this.first;
                d4_2.c_2 resultHandler = (d4_2.c_2) this.second;
                int sessionConstant = d4_2.f_2;
                Object futureResult;
                // When session.g() is true, nothing is delegated and the caller gets an
                // already-built future holding p4_2(-100). Otherwise innerHandler runs with the
                // same arguments, and its future is passed to q4.e0_2.L together with a d0_2 built
                // from session, resultHandler and caller; the future that L returns is handed
                // back.
                if (session.g()) {
                    p4_2 errorResult = new p4_2(-100);
                    futureResult = new xg.k_2<>(errorResult);
                } else {
                    futureResult = q4.e0_2.L((xg.m_2) innerHandler.f(session, caller, sequence), new d0_2(session, resultHandler, caller));
                }
                return futureResult;
            }
        }
    }

    @Override
    public final void g(Object listener, n4.r_2 flags) {
        // The collector's e is read when the event fires, not at construction, and is paired with
        // the flags passed in.
        m0_2 analyticsCollector = (m0_2) this.first;
        n4.j0_2 player = (n4.j0_2) this.second;
        ((b_2) listener).l(player, new b_2.b_3(flags, analyticsCollector.e));
    }

    @Override
    public final void i(m1_2 controller) {
        // onAppThread starts true and is cleared only by the looper check in the default branch.
        int currentKind = this.kind;
        boolean onAppThread = true;
        switch (currentKind) {
            case 7: {
                h4_2 state = (h4_2) this.first;
                h4_2.b_2 stateOptions = (h4_2.b_2) this.second;
                int staticValue = x1_2.c;
                // All work is skipped unless controller.a() is true.
                if (controller.a()) {
                    h4_2 pendingState = controller.w;
                    // A pending state and options pair left by an earlier call is merged with the
                    // incoming pair first, using the controller's q; both w and x must be non-null
                    // for this. Example: pending P with options O and incoming S with T become the
                    // pair from A(P, O, S, T, q).
                    if (pendingState != null) {
                        h4_2.b_2 pendingOptions = controller.x;
                        if (pendingOptions != null) {
                            Pair merged = g4_2.A(pendingState, pendingOptions, state, stateOptions, controller.q);
                            state = (h4_2) merged.first;
                            stateOptions = (h4_2.b_2) merged.second;
                        }
                    }
                    // The pending fields are cleared before the branch below, so they never keep a
                    // state that has already been applied.
                    controller.w = null;
                    controller.x = null;
                    // While controller.j is non-empty, the merged state is only parked in w and x
                    // for a later call, and nothing is applied or emitted.
                    if (!controller.j.isEmpty()) {
                        controller.w = state;
                        controller.x = stateOptions;
                    } else {
                        h4_2 previous = controller.m;
                        // The new state is merged onto the current one with the fixed options
                        // h4_2.b_2.x; only the first element of the returned pair is kept, and m
                        // is replaced before any event is queued.
                        h4_2 updated = (h4_2) g4_2.A(previous, h4_2.b_2.x, state, stateOptions, controller.q).first;
                        controller.m = updated;
                        n4.h0 previousError = previous.v;
                        n4.h0 updatedError = updated.v;
                        // v counts as changed when the references differ and either the old value
                        // is null or h reports a difference. Two event-10 callbacks are then
                        // queued, the second only when the new v is non-null.
                        if (previousError != updatedError && (previousError == null || !previousError.h(updatedError))) {
                            controller.h.c(10, new x0_2(updated, 0));
                            if (updated.v != null) {
                                controller.h.c(10, new z0_2(updated, 1));
                            }
                        }
                        n4.x_2 previousItem = previous.n();
                        n4.x_2 updatedItem = updated.n();
                        // Each check below compares one field, or a pair of fields, of previous
                        // and updated, and passes a callback carrying updated to controller.h.c
                        // under its own event number when they differ; unchanged fields produce no
                        // event.
                        if (!q4.e0_2.a(previousItem, updatedItem)) {
                            controller.h.c(1, new h0(7, updatedItem, updated));
                        }
                        if (!q4.e0_2.a(previous.X, updated.X)) {
                            controller.h.c(2, new k6.x_2(updated, 3));
                        }
                        if (!q4.e0_2.a(previous.B, updated.B)) {
                            controller.h.c(12, new k6.y_2(updated, 3));
                        }
                        if (previous.C != updated.C) {
                            controller.h.c(8, new a1_2(updated, 2));
                        }
                        if (previous.D != updated.D) {
                            controller.h.c(9, new b1_2(updated, 2));
                        }
                        if (!q4.e0_2.a(previous.E, updated.E)) {
                            controller.h.c(0, new x0_2(updated, 3));
                        }
                        if (!q4.e0_2.a(previous.G, updated.G)) {
                            controller.h.c(15, new y0_2(updated, 3));
                        }
                        if (previous.H != updated.H) {
                            controller.h.c(22, new j1_2(updated, 4));
                        }
                        if (!q4.e0_2.a(previous.I, updated.I)) {
                            controller.h.c(20, new y0_2(updated, 0));
                        }
                        // J.v is compared with equals, so J must be non-null in both states; a
                        // change queues two callbacks under event 27.
                        if (!previous.J.v.equals(updated.J.v)) {
                            controller.h.c(27, new j1_2(updated, 1));
                            controller.h.c(27, new z0_2(updated, 0));
                        }
                        if (!q4.e0_2.a(previous.K, updated.K)) {
                            controller.h.c(29, new k6.x_2(updated, 1));
                        }
                        // L and M share event 30, and y and z share event 11 below, so a change in
                        // either field of a pair yields a single event.
                        if (previous.L != updated.L || previous.M != updated.M) {
                            controller.h.c(30, new k6.y_2(updated, 1));
                        }
                        if (previous.N != updated.N) {
                            controller.h.c(5, new a1_2(updated, 0));
                        }
                        if (previous.R != updated.R) {
                            controller.h.c(6, new b1_2(updated, 0));
                        }
                        if (previous.S != updated.S) {
                            controller.h.c(4, new x0_2(updated, 1));
                        }
                        if (previous.P != updated.P) {
                            controller.h.c(7, new y0_2(updated, 1));
                        }
                        if (previous.Q != updated.Q) {
                            controller.h.c(3, new j1_2(updated, 2));
                        }
                        if (!q4.e0_2.a(previous.F, updated.F)) {
                            controller.h.c(25, new k6.x_2(updated, 2));
                        }
                        if (!q4.e0_2.a(previous.y, updated.y) || !q4.e0_2.a(previous.z, updated.z)) {
                            controller.h.c(11, new k6.y_2(updated, 2));
                        }
                        if (!q4.e0_2.a(previous.T, updated.T)) {
                            controller.h.c(14, new a1_2(updated, 1));
                        }
                        if (previous.U != updated.U) {
                            controller.h.c(16, new b1_2(updated, 1));
                        }
                        if (previous.V != updated.V) {
                            controller.h.c(17, new x0_2(updated, 2));
                        }
                        if (previous.W != updated.W) {
                            controller.h.c(18, new y0_2(updated, 2));
                        }
                        if (!q4.e0_2.a(previous.Y, updated.Y)) {
                            controller.h.c(19, new j1_2(updated, 3));
                        }
                        // h.b runs once after all comparisons, even when nothing was queued.
                        controller.h.b();
                    }
                }
                return;
            }
            default: {
                // The default kind applies a new pair: session commands from first and player
                // commands from second.
                n4_2 sessionCommands = (n4_2) this.first;
                n4.j0_2.a_2 playerCommands = (n4.j0_2.a_2) this.second;
                int staticValue = x1_2.c;
                if (controller.a()) {
                    boolean playerCommandsChanged = !q4.e0_2.a(controller.o_2, playerCommands);
                    boolean sessionCommandsChanged = !q4.e0_2.a(controller.n, sessionCommands);
                    // Nothing happens when both sets equal the stored ones.
                    if (playerCommandsChanged || sessionCommandsChanged) {
                        boolean availableChanged = false;
                        if (playerCommandsChanged) {
                            controller.o_2 = playerCommands;
                            n4.j0_2.a_2 previousAvailable = controller.q;
                            // The available commands q are recomputed from the new player commands
                            // and p. Event 13 goes out through h.f only when the recomputed q
                            // differs from the previous one, so a change in o_2 that leaves q
                            // unchanged emits nothing.
                            controller.q = g4_2.z(playerCommands, controller.p);
                            if (!q4.e0_2.a(controller.q, previousAvailable)) {
                                availableChanged = true;
                            }
                        }
                        if (sessionCommandsChanged) {
                            controller.n = sessionCommands;
                        }
                        if (availableChanged) {
                            controller.h.f(13, new t4.d0_2(3, controller));
                        }
                        if (sessionCommandsChanged) {
                            k6.v_2 mediaController = controller.s();
                            mediaController.getClass();
                            // onAppThread becomes false when this runs on a looper other than the
                            // media controller's application looper; the flag is passed to
                            // q4.a_2.e before the controller listener's Q is called.
                            if (Looper.myLooper() != mediaController.getApplicationLooper()) {
                                onAppThread = false;
                            }
                            q4.a_2.e(onAppThread);
                            k6.v_2.b_2 controllerListener = mediaController.d;
                            controller.s();
                            controllerListener.Q();
                        }
                    }
                }
                return;
            }
        }
    }
}
