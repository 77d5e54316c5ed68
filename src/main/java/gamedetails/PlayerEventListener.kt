package gamedetails

import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerView
import es.vodafone.games.R

/**
 * Only P does anything. Every other override is an empty body the listener interface requires.
 */
class PlayerEventListener(
    private val playerView: StyledPlayerView
) : com.google.android.exoplayer2.y_2.c_2 {

    /**
     * A true flag shows the progress bar and a false one hides it: 0 is View.VISIBLE and 8 is
     * View.GONE.
     */
    override fun P(isPlaying: Boolean) {
        val controller = playerView.findViewById<View>(R.id.exo_progress)
        // as? yields null when exo_progress is absent or of another type. Visibility then stays
        // unchanged.
        val progress = controller as? com.google.android.exoplayer2.ui.b_2
        progress?.setVisibility(if (isPlaying) 0 else 8)
    }

    override fun A(p0: Boolean) {}

    override fun B(p0: Int, p1: Boolean) {}

    override fun C(p0: Float) {}

    override fun D(p0: Int) {}

    override fun G(p0: Int, p1: Boolean) {}

    override fun J(p0: Int, p1: Boolean) {}

    override fun K(p0: rd.q_2) {}

    override fun M(p0: Int, p1: Int) {}

    override fun Q(p0: com.google.android.exoplayer2.j_2) {}

    override fun R(p0: com.google.android.exoplayer2.g0) {}

    override fun T(p0: com.google.android.exoplayer2.y_2.a_2) {}

    override fun V(p0: com.google.android.exoplayer2.f0_2, p1: Int) {}

    override fun W(p0: Int) {}

    override fun X(p0: Int, p1: com.google.android.exoplayer2.r_2) {}

    override fun Z(p0: tb.d_2) {}

    override fun b0(p0: com.google.android.exoplayer2.i_2) {}

    override fun d() {}

    override fun d0(
        p0: Int,
        p1: com.google.android.exoplayer2.y_2.d_2,
        p2: com.google.android.exoplayer2.y_2.d_2
    ) {}

    override fun e0(p0: com.google.android.exoplayer2.s_2) {}

    override fun h() {}

    override fun h0(p0: com.google.android.exoplayer2.y_2.b_2) {}

    override fun i(p0: Boolean) {}

    override fun l0(p0: nd.j_2) {}

    override fun m0(p0: com.google.android.exoplayer2.j_2) {}

    override fun o(p0: Int) {}

    override fun o0(p0: tc.m0_2, p1: nd.h_2) {}

    override fun q0(p0: com.google.android.exoplayer2.x_2) {}

    override fun s(p0: Int) {}

    override fun t0(p0: com.google.android.exoplayer2.s_2) {}

    override fun u(p0: Boolean) {}

    override fun v(p0: List<Any?>) {}

    override fun x(p0: Int) {}

    override fun y(p0: Boolean) {}

    override fun z(p0: jc.a_2) {}
}
