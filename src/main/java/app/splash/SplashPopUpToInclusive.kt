/*
 * Makes popUpTo remove the target destination itself as well as the entries above it.
 */
package app.splash

import androidx.navigation.PopUpToBuilder

internal object SplashPopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(h: PopUpToBuilder) {
        h.inclusive = true
    }
}
