package app.ui.components

import android.graphics.Bitmap
import android.util.TypedValue
import androidx.activity.m_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.f0_2
import androidx.compose.ui.platform.z0_2
import e9.g_2
import es.vodafone.games.R
import t8.n_2
import u0.h_2
import w.t1_2
import z0.t_2

@Composable
fun ImageCard(
    modifier: h_2 = t1_2.g(h_2.a_2.v),
    url: String? = null,
    roundTopCorners: Boolean = false,
    roundBottomCorners: Boolean = false,
    urlRequestBuilder: Any? = null,
    contentDescription: String? = null,
    placeholder: c1.c_2? = m_2.y(R.drawable.ic_games_placeholder),
    error: c1.c_2? = null,
    fallback: c1.c_2? = error,
    onLoading: ((t8.c_2.b_2.c_3) -> Unit)? = null,
    onSuccess: ((t8.c_2.b_2.d_2) -> Unit)? = null,
    onError: ((t8.c_2.b_2.b_3) -> Unit)? = null,
    alignment: u0.a_2 = u0.a_2.a_3.e,
    contentScale: n1.f = n1.f.a_2.b,
    alpha: Float = 1F,
    colorFilter: t_2? = null,
    transitionSteps: Int = 1,
) {
    // Holds zero, one or two entries; the top entry, when present, always comes before the bottom
    // one.
    val roundedCorners = mutableListOf<g9.a_2>()
    if (roundTopCorners) {
        // Radius comes from the cards corner radius resource
        val cornerTypedValue = TypedValue()
        val context = f0_2.b_4.current
        // With no context, getValue is skipped and the radius is read from an unfilled TypedValue.
        context?.resources?.getValue(
            R.dimen.cards_corner_radius,
            cornerTypedValue,
            true
        )
        val cornerRadius = cornerTypedValue.getFloat()
        roundedCorners.add(
            g9.a_2(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
            )
        )
    }
    if (roundBottomCorners) {
        // Unlike the top case, this radius is the fixed value 30 passed through i0, not a
        // resource.
        val cornerRadius =
            z0_2.e_4.current.i0(30)
        // Each entry repeats one radius in all four positions.
        roundedCorners.add(
            g9.a_2(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
            )
        )
    }
    n_2.b(
        // A given model is used as is; otherwise a request is built for the url
        urlRequestBuilder ?: d9.h_2.a_2(f0_2.b_4.current).apply {
            c = url
            b(500)
            m = te.a_2.I(roundedCorners)
            v = d9.a_2.ENABLED
            // RGB_565 uses two bytes per pixel and has no alpha channel, so transparency in the
            // image is not kept.
            h = Bitmap.Config.RGB_565
            f(g_2.c)
        }.a(),
        contentDescription,
        modifier,
        placeholder,
        error,
        fallback,
        onLoading,
        onSuccess,
        onError,
        alignment,
        contentScale,
        alpha,
        colorFilter,
        transitionSteps,
    )
}
