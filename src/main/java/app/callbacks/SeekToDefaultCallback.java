/*
 * As a listener event, a calls z0 on a b_2 listener. On the session side, c passes positionMs,
 * narrowed to int by a cast, to seekToDefaultPosition on session.g.t.
 */
package app.callbacks;

import k6.l3_2;
import k6.r2_2;

public final class SeekToDefaultCallback implements q4.n_2.a_2, l3_2.e_2 {
    public final long positionMs;
    public final Object target;

    public SeekToDefaultCallback(long positionMs, Object target) {
        this.target = target;
        this.positionMs = positionMs;
    }

    @Override
    public final void a(Object listener) {
        ((b_2) listener).z0();
    }

    @Override
    public final void c(r2_2.d_2 controllerInfo) {
        l3_2 session = (l3_2) this.target;
        long position = this.positionMs;
        session.g.t.seekToDefaultPosition((int) position);
    }
}
