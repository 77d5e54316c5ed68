/*
 * Navigation host configuration parsed by getConfigNavHostState; @SerializedName fixes the JSON
 * keys, and only haveOnBoarding is nullable, declared with default false.
 */
package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConfigNavHostState(
    @SerializedName("screens")
    val screens: Screens,
    @SerializedName("mainDestination")
    val mainDestination: String,
    @SerializedName("startDestinationNavHost")
    val startDestinationNavHost: String,
    @SerializedName("haveOnBoarding")
    val haveOnBoarding: Boolean? = false
)
