/*
 * A listener event that calls h on a b_2 listener; of its constructor arguments, only value is
 * kept.
 */
package app.callbacks;

public final class RefreshCallback implements q4.n_2.a_2 {
    public final Object value;

    public RefreshCallback(b_2.a_2 eventTime, Object value, long timeMs) {
        this.value = value;
    }

    @Override
    public final void a(Object listener) {
        ((b_2) listener).h();
    }
}
