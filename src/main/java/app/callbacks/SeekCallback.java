/*
 * A listener event that passes the captured event time, window index and positionMs to the
 * listener's k; the fourth constructor argument is not kept.
 */
package app.callbacks;

public final class SeekCallback implements q4.n_2.a_2 {
    public final b_2.a_2 eventTime;
    public final long positionMs;
    public final int windowIndex;

    public SeekCallback(b_2.a_2 eventTime, int windowIndex, long positionMs, long otherPositionMs) {
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    @Override
    public final void a(Object listener) {
        b_2.a_2 time = this.eventTime;
        int index = this.windowIndex;
        long position = this.positionMs;
        ((b_2) listener).k(time, index, position);
    }
}
