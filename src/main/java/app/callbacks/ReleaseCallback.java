/*
 * A listener event that calls D on a b_2 listener; none of its constructor arguments are kept.
 */
package app.callbacks;

public final class ReleaseCallback implements q4.n_2.a_2 {
    public ReleaseCallback(b_2.a_2 eventTime, int firstValue, int secondValue) {
    }

    @Override
    public final void a(Object listener) {
        ((b_2) listener).D();
    }
}
