/*
 * A listener event that calls S, casting the listener to b_2 for kind 0 and to sb.b_2 for any
 * other kind; the three numeric constructor arguments are not kept.
 */
package app.callbacks;

public final class ShuffleCallback implements q4.n_2.a_2, qd.n_2.a_2 {
    public final int kind;
    public final Object target;

    public ShuffleCallback(Object target, int index, long startMs, long endMs, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(Object listener) {
        switch (this.kind) {
            case 0:
                ((b_2) listener).S();
                return;
            default:
                ((sb.b_2) listener).S();
                return;
        }
    }
}
