/*
 * A listener event that calls w0 on a b_2 listener for kind 0 and o0 for any other kind; the event
 * time is not kept.
 */
package app.callbacks;

public final class StateCallback implements q4.n_2.a_2 {
    public final int kind;

    public StateCallback(b_2.a_2 eventTime, int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(Object listener) {
        switch (this.kind) {
            case 0:
                ((b_2) listener).w0();
                return;
            default:
                ((b_2) listener).o0();
                return;
        }
    }
}
