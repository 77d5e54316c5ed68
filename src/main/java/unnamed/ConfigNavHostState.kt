package unnamed

import androidx.annotation.Keep
import zh.b_2

/**
 * Only haveOnBoarding has a default, false, and it may still be null.
 */
@Keep
data class ConfigNavHostState(
    @b_2("screens")
    val screens: Screens,
    @b_2("mainDestination")
    val mainDestination: String,
    @b_2("startDestinationNavHost")
    val startDestinationNavHost: String,
    @b_2("haveOnBoarding")
    val haveOnBoarding: Boolean? = false
)
