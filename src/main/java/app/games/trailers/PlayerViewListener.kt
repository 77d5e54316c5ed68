package app.games.trailers

import android.view.View
import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.g0
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ui.b_2
import es.vodafone.games.R
import tc.m0_2

/**
 * Shows the progress bar only while playing. Only P acts; every other callback is left empty.
 */
class PlayerViewListener(
    val playerView: StyledPlayerView
) : com.google.android.exoplayer2.y_2.c_2 {
    override fun P(isPlaying: Boolean) {
        (playerView.findViewById<View>(R.id.exo_progress) as? b_2)
            ?.visibility = if (isPlaying) View.VISIBLE else View.GONE
    }

    override fun A(isLoading: Boolean) {}

    override fun B(playbackState: Int, playWhenReady: Boolean) {}

    override fun C(playbackParameters: Float) {}

    override fun D(playbackState: Int) {}

    override fun G(reason: Int, isPlaying: Boolean) {}

    override fun J(reason: Int, playWhenReady: Boolean) {}

    override fun K(trackSelectionParameters: rd.q_2) {}

    override fun M(reason: Int, previousPlaybackPositionMs: Int) {}

    override fun Q(error: com.google.android.exoplayer2.j_2) {}

    override fun R(error: g0) {}

    override fun T(commands: com.google.android.exoplayer2.y_2.a_2) {}

    override fun V(timeline: f0_2, reason: Int) {}

    override fun W(reason: Int) {}

    override fun X(reason: Int, oldConfiguration: com.google.android.exoplayer2.r_2) {}

    override fun Z(cues: tb.d_2) {}

    override fun b0(info: com.google.android.exoplayer2.i_2) {}

    override fun d() {}

    override fun d0(
        reason: Int,
        oldPosition: com.google.android.exoplayer2.y_2.d_2,
        newPosition: com.google.android.exoplayer2.y_2.d_2
    ) {}

    override fun e0(surface: com.google.android.exoplayer2.s_2) {}

    override fun h() {}

    override fun h0(events: com.google.android.exoplayer2.y_2.b_2) {}

    override fun i(shuffleModeEnabled: Boolean) {}

    override fun l0(trackSelectionParameters: nd.j_2) {}

    override fun m0(trackSelections: com.google.android.exoplayer2.j_2) {}

    override fun o(loadingProgress: Int) {}

    override fun o0(trackGroups: m0_2, trackSelections: nd.h_2) {}

    override fun q0(player: com.google.android.exoplayer2.x_2) {}

    override fun s(size: Int) {}

    override fun t0(cameraMotionListener: com.google.android.exoplayer2.s_2) {}

    override fun u(playing: Boolean) {}

    override fun v(items: List<*>) {}

    override fun x(repeatMode: Int) {}

    override fun y(shuffleModeEnabled: Boolean) {}

    override fun z(metadata: jc.a_2) {}
}
